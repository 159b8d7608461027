package com.teltezo.claimit.framework.api.entity.questionnaire;

/**
 * A rule of an answer dependency: when the earlier answer equals answerValue, this answer must
 * pass the validation (for "range", lie between minValue and maxValue inclusive).
 */
public class SelectedAnswer {

    private String answerValue;

    private String validationType;

    private int minValue;

    private int maxValue;

    private String validationAlert;

    public String getAnswerValue() {
        return answerValue;
    }

    public String getValidationType() {
        return validationType;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public String getValidationAlert() {
        return validationAlert;
    }
}
