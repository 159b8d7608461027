package com.teltezo.claimit.framework.api.entity.questionnaire;

import java.util.List;

/**
 * Validation of an answer that depends on another question's answer. Without a calculation, the
 * rules in selectedAnswer apply according to the previous question's answer; with one, the
 * answer is compared (condition) with a value calculated (calculationType, e.g. "age", in
 * calculationUnit "week" or "month") from the answer of calculationQuestionId.
 */
public class AnswerDependency {

    private boolean requiredCalculation;

    private String previousQuestionId;

    private List<SelectedAnswer> selectedAnswer;

    private String calculationQuestionId;

    private String calculationType;

    private String condition;

    private String calculationUnit;

    private String validationAlert;

    public boolean isRequiredCalculation() {
        return requiredCalculation;
    }

    public String getPreviousQuestionId() {
        return previousQuestionId;
    }

    public List<SelectedAnswer> getSelectedAnswer() {
        return selectedAnswer;
    }

    public String getCalculationQuestionId() {
        return calculationQuestionId;
    }

    public String getCalculationType() {
        return calculationType;
    }

    public String getCondition() {
        return condition;
    }

    public String getCalculationUnit() {
        return calculationUnit;
    }

    public String getValidationAlert() {
        return validationAlert;
    }
}
