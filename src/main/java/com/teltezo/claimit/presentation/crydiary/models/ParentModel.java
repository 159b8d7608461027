package com.teltezo.claimit.presentation.crydiary.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One time slot of the day as an expandable group; its title is the slot ("HH:mm - HH:mm") and
 * its item is the child row where the log is entered.
 */
public class ParentModel extends ExpandableGroup<ChildModel> {

    public ParentModel(String title, List<ChildModel> items) {
        super(title, items);
    }
}
