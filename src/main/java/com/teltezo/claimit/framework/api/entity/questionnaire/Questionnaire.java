/*
 * Wraps the list of Question fields; the constructor and setter store the given list itself, so
 * later changes to that list show through getFields.
 */
package com.teltezo.claimit.framework.api.entity.questionnaire;

import java.util.List;

public class Questionnaire {

    private List<Question> fields;

    public Questionnaire(List<Question> fields) {
        this.fields = fields;
    }

    public List<Question> getFields() {
        return fields;
    }

    public void setFields(List<Question> fields) {
        this.fields = fields;
    }
}
