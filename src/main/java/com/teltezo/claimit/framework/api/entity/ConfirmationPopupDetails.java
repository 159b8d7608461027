/*
 * Plain holder for a popup's body text, its button text, a conditional answer string and an answer
 * count, with getters and setters and no behavior of its own.
 */
package com.teltezo.claimit.framework.api.entity;

public class ConfirmationPopupDetails {
    /**
     * The fields are package-private, so other classes in this package can reach them without the
     * accessors; answerCount is 0 until it is set.
     */
    String popupBody;
    String buttonText;
    String conditionalAnswer;
    int answerCount;

    public String getPopupBody() {
        return popupBody;
    }

    public void setPopupBody(String popupBody) {
        this.popupBody = popupBody;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getConditionalAnswer() {
        return conditionalAnswer;
    }

    public void setConditionalAnswer(String conditionalAnswer) {
        this.conditionalAnswer = conditionalAnswer;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }
}
