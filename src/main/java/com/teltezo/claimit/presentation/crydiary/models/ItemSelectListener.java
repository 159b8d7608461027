package com.teltezo.claimit.presentation.crydiary.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

/**
 * Receives the save and cancel taps of a cry diary child row.
 */
public interface ItemSelectListener {
    /**
     * model holds the picked times and states; group is the slot the row belongs to.
     */
    void onItemSaved(ChildModel model, ExpandableGroup group);

    void onItemCancel();
}
