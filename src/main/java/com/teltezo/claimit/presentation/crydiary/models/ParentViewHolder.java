package com.teltezo.claimit.presentation.crydiary.models;

import android.view.View;
import android.widget.TextView;

import com.teltezo.claimit.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group row of the cry diary list showing the slot title; tapping it expands or collapses the slot.
 */
public class ParentViewHolder extends GroupViewHolder {
    private final TextView tvTitle;

    public ParentViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    public void setParentTitle(ExpandableGroup group) {
        tvTitle.setText(group.getTitle());
    }
}
