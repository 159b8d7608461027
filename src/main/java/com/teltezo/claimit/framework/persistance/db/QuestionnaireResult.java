package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.LocalDate;

/**
 * The answers given to a questionnaire task on a day, keyed on an auto-increment id. responses is
 * a JSON array of {questionDate, questionID, answer, question}.
 */
public class QuestionnaireResult extends BaseRXModel {

    public long id;
    public LocalDate date;
    /**
     * The questionnaire the answers belong to (its JSON or label).
     */
    public String questionnaire;
    public String responses;
    public long taskID;

    public QuestionnaireResult() {
    }

    public QuestionnaireResult(LocalDate date, String questionnaire, String responses, long taskID) {
        this.date = date;
        this.questionnaire = questionnaire;
        this.responses = responses;
        this.taskID = taskID;
    }

    public String getResponses() {
        return responses;
    }

    public void setResponses(String responses) {
        this.responses = responses;
    }
}
