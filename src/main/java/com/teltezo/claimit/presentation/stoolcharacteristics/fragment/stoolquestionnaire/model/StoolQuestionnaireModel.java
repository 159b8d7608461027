package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model;

import java.util.List;

/**
 * One stool question with its picture options, read from the task's "questions" JSON. The result
 * holds the chosen option names, comma-joined.
 */
public class StoolQuestionnaireModel {

    private String questionText;

    private List<StoolQuestionnaireOptions> options;

    private transient String result;

    public String getQuestionText() {
        return questionText;
    }

    public List<StoolQuestionnaireOptions> getOptions() {
        return options;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
