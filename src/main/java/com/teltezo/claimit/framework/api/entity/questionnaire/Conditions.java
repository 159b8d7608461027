/*
 * Holds one condition entry made of an id, a type and a value, all strings, plus a selection flag
 * that is toggled apart from them. Each value has a plain getter and setter with no logic.
 */
package com.teltezo.claimit.framework.api.entity.questionnaire;

public class Conditions {
    private String conditionalId;
    private String conditionalType;
    private String conditionalValue;


    /**
     * Starts false and changes only through setSelected; the getter is isSelected rather than
     * getSelected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getConditionalId() {
        return conditionalId;
    }

    public void setConditionalId(String conditionalId) {
        this.conditionalId = conditionalId;
    }

    public String getConditionalValue() {
        return conditionalValue;
    }

    public void setConditionalValue(String conditionalValue) {
        this.conditionalValue = conditionalValue;
    }

    public String getConditionalType() {
        return conditionalType;
    }

    public void setConditionalType(String conditionalType) {
        this.conditionalType = conditionalType;
    }
}
