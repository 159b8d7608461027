package com.teltezo.claimit.framework.api.entity.questionnaire;

/**
 * The completion message shown after a questionnaire, with its picture.
 */
public class DailyQuestionnaire {

    private String message;

    private int resImage;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResImage() {
        return resImage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }
}
