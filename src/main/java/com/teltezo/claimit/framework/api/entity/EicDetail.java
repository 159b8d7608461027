package com.teltezo.claimit.framework.api.entity;

import java.io.Serializable;

/**
 * One section of the informed-consent (EIC) introduction: its title, a short summary and the
 * full text.
 */
public class EicDetail implements Serializable {

    private String title;

    private String summary;

    private String content;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }
}
