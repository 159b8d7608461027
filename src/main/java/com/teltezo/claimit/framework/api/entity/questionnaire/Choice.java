package com.teltezo.claimit.framework.api.entity.questionnaire;

/**
 * One answer a choice question offers: the text shown and the value stored.
 */
public class Choice {

    private String label;

    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
