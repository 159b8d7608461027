/*
 * Wraps one placeholder string; the field has package access, so same-package classes can set it
 * directly as well as through the setter.
 */
package com.teltezo.claimit.framework.api.entity.questionnaire;

public class PlaceHolder {
   String placeHolder;

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }
}
