package com.teltezo.claimit.presentation.crydiary.models;

/**
 * One selectable state (for example "Crying") of a cry diary child row.
 */
public class StateModel {

    private final String title;
    private boolean selected;

    public StateModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
