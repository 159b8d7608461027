/*
 * Shows the formula consumption log for one task as a scrolling list, with an empty-state message
 * and a button that opens the entry screen. The screen reads the task id and an optional time from
 * its launch intent. It gives the id to the injected presenter on creation and asks the presenter
 * to fetch the log on every resume. The contract's View methods set the title and empty text
 * (setData), replace the list (showLog) and show a snackbar (showError). The inner adapter turns
 * each FormulaConsumptionModel into one row of formatted text.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogActivity;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FormulaLogListActivity extends BaseActivity implements FormulaLogListContract.View {

    /**
     * A null time adds no millis extra, so onCreate leaves dateTime null and passes null on to the
     * entry screen.
     */
    public static Intent getCallingIntent(Context context, long taskID, DateTime time) {
        Intent callingIntent = new Intent(context, FormulaLogListActivity.class);
        callingIntent.putExtra("id", taskID);
        if (time != null) {
            callingIntent.putExtra("millis", time.getMillis());
        }
        return callingIntent;
    }

    @BindView(R.id.tvEmptyMessage)
    TextView tvFirstEntry;

    /**
     * onCreate and onResume both call the presenter, so it must be injected before them.
     */
    @Inject FormulaLogListContract.Presenter presenter;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private long taskID;
    /**
     * Optional time from the launch intent, passed unchanged to the entry screen; null when none
     * was given.
     */
    private DateTime dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_consumption_log_list);
        // Must run before setSupportActionBar, because this bind is what fills the toolbar field.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        taskID = getIntent().getLongExtra("id", 0);
        if (getIntent().hasExtra("millis")) {
            long millis = getIntent().getLongExtra("millis", 0);
            // A stored value of 0 is treated like an absent extra, so dateTime stays null.
            if (millis != 0) {
                dateTime = new DateTime(millis);
            }
        }
        presenter.onCreate(taskID);
        presenter.cancelUpdateAPI();
    }

    @Override
    protected void injectView() {
        App.getAppComponent()
                .plus(new FormulaLogListModule(this))
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume rebuilds the list whenever the screen comes back to the
        // foreground, for example after the entry screen opened by the button closes.
        presenter.fetchLog(taskID);
    }

    @OnClick(R.id.fab)
    void OnClick() {
        startActivity(FormulaLogActivity.getCallingIntent(this, taskID, dateTime));
    }

    //region implementation

    @Override
    public void showLog(List<FormulaConsumptionModel> modals) {
        // An empty list shows the message set by setData; otherwise the message is removed from
        // the layout.
        if (modals.isEmpty()) {
            tvFirstEntry.setVisibility(View.VISIBLE);
        } else {
            tvFirstEntry.setVisibility(View.GONE);
        }
        // A new layout manager and a new adapter are attached on every call, replacing whatever
        // list was shown before.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter((new FormulaLogListAdapter(modals)));
    }

    @Override
    public void showError(String msg) {
        Snackbar snackBar = Utils.showSnackBar(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
        snackBar.show();
    }

    @Override
    public void setData(String title, String emptyScreenMessage) {
        setTitle(title);
        tvFirstEntry.setText(emptyScreenMessage);
    }

    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class FormulaLogListAdapter extends RecyclerView.Adapter<FormulaLogListAdapter.MyViewHolder> {

        /**
         * The list is kept by reference, not copied, and the adapter never modifies it.
         */
        private List<FormulaConsumptionModel> consumptionModals;

        public FormulaLogListAdapter(List<FormulaConsumptionModel> modal) {
            consumptionModals = modal;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formula, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            FormulaConsumptionModel modal = consumptionModals.get(position);
            holder.tvFormulaName.setText(modal.getFormulaName());

            holder.tvTypeDescription.setText(getString(R.string.provided_quantity, modal.getProvidedQuantity(), modal.getLeftQuantity()));
            // Precondition: stored start and end times must match this 12-hour pattern, for
            // example 02:30 PM, since parseDateTime throws IllegalArgumentException on other text.
            // The parsed time is printed back in the same pattern.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("hh:mm a").withLocale(Locale.ENGLISH);

            String startTime = getString(R.string.feed_start_time, fmt.parseDateTime(modal.getStartTime()).toString("hh:mm a", Locale.ENGLISH));
            holder.tvFeedingStartTime.setText(startTime);

            String endTime = getString(R.string.feed_end_time, fmt.parseDateTime(modal.getEndTime()).toString("hh:mm a", Locale.ENGLISH));
            holder.tvFeedingEndTime.setText(endTime);

            // The date is shown in English month-day-year form with a three-letter month, whatever
            // the device locale.
            holder.tvSubmittedFor.setText(getString(R.string.submitted_for, modal.getDate().toString("MMM dd, yyyy", Locale.ENGLISH)));

            // TimeAgo turns the entry timestamp into a relative phrase. The submitted string wraps
            // that phrase, and the by string then combines the result with the initials through
            // String.format.
            String submittedStr = getString(R.string.submitted, TimeAgo.using(modal.getTimestamp().getMillis()));

            String submittedByStr = String.format(getString(R.string.by), submittedStr, modal.getInitials());

            holder.tvTimeAgo.setText(submittedByStr);
        }

        @Override
        public int getItemCount() {
            return consumptionModals.size();
        }

        /**
         * Row holder whose six fields are filled by the Butterknife binding in its constructor.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvFeedingEndTime) TextView tvFeedingEndTime;
            @BindView(R.id.tvFormulaName) TextView tvFormulaName;
            @BindView(R.id.tvSubmittedFor) TextView tvSubmittedFor;
            @BindView(R.id.tvTimeAgo) TextView tvTimeAgo;
            @BindView(R.id.tvTypeDescription) TextView tvTypeDescription;
            @BindView(R.id.tvFeedingStartTime) TextView tvFeedingStartTime;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
