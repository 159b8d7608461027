/*
 * Exposes a date structure string and a separator string; no setters exist, so the values can only
 * come from reflection-based parsing.
 */
package com.teltezo.claimit.framework.api.entity.questionnaire;

public class DateFormat {
    private String structure;
    private String separator;

    public String getStructure() {
        return structure;
    }

    public String getSeparator() {
        return separator;
    }
}
