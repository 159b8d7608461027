package com.teltezo.claimit.framework.api.entity.questionnaire;

/**
 * A conditional question to insert into the list, after its parent question, at the given
 * index.
 */
public class InsertQuestionModel {

    private final Question question;

    private final int index;

    private final Question parentQuestion;

    public InsertQuestionModel(Question question, int index, Question parentQuestion) {
        this.question = question;
        this.index = index;
        this.parentQuestion = parentQuestion;
    }

    public Question getQuestion() {
        return question;
    }

    public int getIndex() {
        return index;
    }

    public Question getParentQuestion() {
        return parentQuestion;
    }
}
