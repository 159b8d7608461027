package com.teltezo.claimit.framework.api.entity.questionnaire;

/**
 * A check on a question's answer: a regular expression the whole answer must match, or, for
 * type "range", inclusive bounds; the alert is shown when the check fails.
 */
public class Validation {

    private String type;

    private String regex;

    private String validationAlert;

    private int minMonths;

    private int maxMonths;

    public String getType() {
        return type;
    }

    public String getRegex() {
        return regex;
    }

    public String getValidationAlert() {
        return validationAlert;
    }

    public int getMinMonths() {
        return minMonths;
    }

    public int getMaxMonths() {
        return maxMonths;
    }
}
