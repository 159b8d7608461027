package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model;

/**
 * One picture answer of a stool question, read from the task's "questions" JSON. The selected flag
 * is screen state only.
 */
public class StoolQuestionnaireOptions {

    private String name;

    private String imageURL;

    private String indicator;

    private transient boolean selected;

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getIndicator() {
        return indicator;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
