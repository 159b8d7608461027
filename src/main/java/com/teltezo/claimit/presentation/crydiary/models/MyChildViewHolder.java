/*
 * Child row of an expandable list that edits one ChildModel. It shows a two-column grid of
 * radio-style state choices, start and end time spinners, and save and cancel buttons. setData
 * binds the model and its group; pressing save copies the spinner selections into that model and
 * hands model and group to the listener. setData must therefore run before save can be pressed.
 * The inner adapter works on the model's own StateModel list, so a choice made in the grid is
 * already stored in the ChildModel when it is saved.
 */
package com.teltezo.claimit.presentation.crydiary.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.List;

public class MyChildViewHolder extends ChildViewHolder {
    private RecyclerView recyclerView;
    private Spinner startTime;
    private Spinner endTime;
    private Button btnSave, btnCancel;
    private ItemSelectListener itemSelectListener;
    private ChildModel childModel;
    private ExpandableGroup group;

    public MyChildViewHolder(View itemView, ItemSelectListener listener) {
        super(itemView);
        itemSelectListener = listener;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        startTime = (Spinner) itemView.findViewById(R.id.startTimeSpinner);
        endTime = (Spinner) itemView.findViewById(R.id.endTimeSpinner);
        btnSave = (Button) itemView.findViewById(R.id.btnSave);
        btnCancel = (Button) itemView.findViewById(R.id.btnCancel);


        // The spinners are filled from the model's start and end string arrays, so the casts hold.
        // The times are written into the bound model before the callback reads it.
        btnSave.setOnClickListener(view -> {
            childModel.setStartTime((String) startTime.getSelectedItem());
            childModel.setEndTime((String) endTime.getSelectedItem());
            itemSelectListener.onItemSaved(childModel, group);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        // With no animator, the full refresh after each state click redraws the grid without
        // change animations.
        recyclerView.setItemAnimator(null);
        btnCancel.setOnClickListener(view -> {
            itemSelectListener.onItemCancel();
        });
    }

    public void setData(Context context, ChildModel childModel, ExpandableGroup group) {
        this.childModel = childModel;
        this.group = group;
        // A new adapter is made on every bind, wrapping the model's list itself rather than a copy
        // of it.
        RadioAdapter radioAdapter = new RadioAdapter(childModel.getStateModelList());
        recyclerView.setAdapter(radioAdapter);

        ArrayAdapter<String> startTimeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, childModel.getStartArray());
        startTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        startTime.setAdapter(startTimeAdapter);

        ArrayAdapter<String> endTimeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, childModel.getEndArray());
        endTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        endTime.setAdapter(endTimeAdapter);
    }


    /**
     * Single-choice list of StateModels drawn as radio buttons. Selection lives in the models, and
     * each bind sets the checked state from isSelected.
     */
    private class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.MyViewHolder> {
        private List<StateModel> models;

        public RadioAdapter(List<StateModel> models) {
            this.models = models;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_formula_name, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
            StateModel stateModel = models.get(i);
            holder.radioButton.setText(stateModel.getTitle());
            holder.radioButton.setChecked(stateModel.isSelected());
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private RadioButton radioButton;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.radioButton);
                // Clears every model, then marks only the clicked one, which keeps at most one
                // state selected. A full refresh is needed so that the previously checked button
                // in another row is unchecked too.
                itemView.setOnClickListener(view -> {
                    for (StateModel model : models) {
                        model.setSelected(false);
                    }
                    models.get(getAdapterPosition()).setSelected(true);
                    RadioAdapter.this.notifyDataSetChanged();
                });
            }
        }
    }
}
