/*
 * Lets the user add a diary entry for a task by picking a date, typing initials and saving one
 * state from an expandable list. The activity asks the presenter to start in onCreate, and the
 * presenter calls back with the title, the date limits, the list groups and any errors. The limits
 * set through setMinDate and setMaxDate gate the date picker. The save listener hands the picked
 * date text and initials to the presenter, which can close the screen through navigateToList.
 */
package com.teltezo.claimit.presentation.crydiary.addcrylog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.crydiary.models.ChildModel;
import com.teltezo.claimit.presentation.crydiary.models.ItemSelectListener;
import com.teltezo.claimit.presentation.crydiary.models.MyChildViewHolder;
import com.teltezo.claimit.presentation.crydiary.models.ParentModel;
import com.teltezo.claimit.presentation.crydiary.models.ParentViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class CryDiaryLogActivity extends BaseActivity implements CryDiaryLogContract.View {

    @Inject
    CryDiaryLogContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPickDate)
    TextView tvPickDate;
    @BindView(R.id.etInitial)
    EditText etInitial;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvInitial)
    TextView tvInitial;
    @BindView(R.id.rootCL)
    ConstraintLayout rootCL;

    private long taskID;
    /**
     * Bounds for the pickable date, set by the presenter and read by onClick and showDateDialog,
     * so both must arrive before the date field is tapped.
     */
    private DateTime maxDate;
    private LocalDate minDate;

    public static Intent getCallingIntent(Context context, long id, DateTime dateTime) {
        Intent intent = new Intent(context, CryDiaryLogActivity.class);
        intent.putExtra("id", id);
        if (dateTime != null) {
            intent.putExtra("millis", dateTime.getMillis());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cry_diary);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        taskID = getIntent().getLongExtra("id", 0);

        // Unlike the list screen, loading happens once here rather than on each resume.
        presenter.onCreate(taskID);
    }

    @Override
    protected void injectView() {
        App.getAppComponent()
                .plus(new CryDiaryLogModule(this))
                .inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes this screen directly.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setDisplayTitle(String taskTitle) {
        setTitle(taskTitle);

        // Today's date is the default, in the same dd-MM-yyyy text the picker writes; setMaxDate
        // may replace it.
        tvPickDate.setText(LocalDate.now().toString("dd-MM-yyyy", Locale.ENGLISH));
    }

    @OnClick({R.id.tvPickDate})
    void onClick() {
        LocalDate today = LocalDate.now();
        // The picker opens only when the minimum day is strictly earlier than both the maximum day
        // and today. A minimum three days before a maximum of yesterday opens it, while equal
        // minimum and maximum days leave the date fixed.
        if (!(minDate.isAfter(maxDate.toLocalDate())||minDate.isEqual(maxDate.toLocalDate()))
                && minDate.isBefore(today)) {
            showDateDialog();
        }
    }

    public void showDateDialog() {
        // Picker months are zero-based, hence the +1. Day 5 of month index 0 is written as 05-01-
        // followed by the year, which is the text the presenter receives on save.
        DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) ->
                tvPickDate.setText(String.format(Locale.ENGLISH, "%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year));

        // The dialog opens on the current day.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

        DatePickerDialog pickerDialog;

        pickerDialog = new DatePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar, listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The lower bound is applied only when the minimum day is in the past, and its millis use
        // the current time of day on that day.
        if (minDate.isBefore(LocalDate.now()))
            pickerDialog.getDatePicker().setMinDate(minDate.toDateTimeAtCurrentTime().getMillis());

        pickerDialog.getDatePicker().setMaxDate(maxDate.getMillis());
        // requireNonNull turns a missing dialog window into an immediate NullPointerException.
        Objects.requireNonNull(pickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Not cancelable, so the dialog is left only through its own buttons.
        pickerDialog.setCancelable(false);
        pickerDialog.show();
    }

    @Override
    public void setUpView(List<ParentModel> parentModels) {
        // With no item animator, expanding and collapsing groups redraw at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MyAdapter(this, parentModels));
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(rootCL, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToList() {
        finish();
    }

    @Override
    public void setMinDate(LocalDate date) {
        minDate = date;
    }

    @Override
    public void showTimeError() {
        Utils.showSnackBar(rootCL, getString(R.string.choose_proper_time), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showOverlapTimeError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_time_overlap), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setMaxDate(DateTime maxDate) {
        this.maxDate = maxDate;

        LocalDate today = LocalDate.now();
        // When today is on or past the maximum day, the field shows the maximum day instead of
        // today, so the default never lies beyond the picker's upper bound.
        if (today.isAfter(maxDate.toLocalDate()) || today.isEqual(maxDate.toLocalDate())) {
            tvPickDate.setText(maxDate.toLocalDate().toString("dd-MM-yyyy", Locale.ENGLISH));
        }
    }

    /**
     * Receives the save and cancel actions from child rows. It is created with the activity, so it
     * exists before MyAdapter builds any child holder.
     */
    ItemSelectListener listener = new ItemSelectListener() {
        @Override
        public void onItemSaved(ChildModel model, ExpandableGroup group) {
            // Empty initials stop the save with a message. Otherwise the presenter gets the task
            // id, the chosen state and its group, the date text as shown and the initials.
            if (TextUtils.isEmpty(Utils.getText(etInitial))) {
                showError(getString(R.string.initials_error));
            } else {
                presenter.onSave(taskID, model, group,
                        Utils.getText(tvPickDate), Utils.getText(etInitial));
            }
        }

        @Override
        public void onItemCancel() {
            finish();
        }
    };

    /**
     * Two-level adapter: group rows come from list_item_parent and child rows from
     * item_cry_diary_state, and each child is wired to the activity's listener.
     */
    public class MyAdapter extends ExpandableRecyclerViewAdapter<ParentViewHolder, MyChildViewHolder> {
        private final Context context;

        public MyAdapter(Context context, List<ParentModel> groups) {
            super(groups);
            this.context = context;
        }

        @Override
        public ParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_parent, parent, false);
            return new ParentViewHolder(v);
        }

        @Override
        public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cry_diary_state, parent, false);
            return new MyChildViewHolder(view, listener);
        }

        @Override
        public void onBindChildViewHolder(MyChildViewHolder holder, int flatPosition,
                                          ExpandableGroup group, int childIndex) {
            // The group is cast to ParentModel, so every group handed to the adapter must be one.
            final ChildModel model = ((ParentModel) group).getItems().get(childIndex);
            holder.setData(context, model, group);
        }

        @Override
        public void onBindGroupViewHolder(ParentViewHolder holder, int flatPosition,
                                          ExpandableGroup group) {
            holder.setParentTitle(group);
        }

        @Override
        public void onGroupExpanded(int positionStart, int itemCount) {
            // The superclass records the expansion first. The loop then walks flat positions from
            // last to first and collapses expanded group rows other than the one just opened at
            // positionStart - 1, so walking backwards leaves the lower indexes unchanged while
            // collapses shrink the list.
            super.onGroupExpanded(positionStart, itemCount);

            //close any other open groups (view type 2 is a group row)
            for (int i = getItemCount() - 1; i >= 0; i--) {
                if (i <= getItemCount() && i != positionStart - 1
                        && getItemViewType(i) == 2
                        && isGroupExpanded(i)) {
                    toggleGroup(i);
                }
            }
        }

    }
}
