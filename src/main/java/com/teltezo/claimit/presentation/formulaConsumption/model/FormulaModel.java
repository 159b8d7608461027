package com.teltezo.claimit.presentation.formulaConsumption.model;

/**
 * One selectable formula option of the formula log form. The last option of a list is the
 * free-text "other" one, whose typed name is kept in otherText.
 */
public class FormulaModel {

    private String title;
    private boolean selected;
    private String otherText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOtherText() {
        return otherText;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }
}
