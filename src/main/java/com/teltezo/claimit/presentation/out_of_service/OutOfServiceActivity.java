/*
 * Screen for recording out-of-service time ranges for one task, with start and end time fields, a
 * submit button and a list of earlier entries. The activity keeps the task id from its intent and
 * forwards each click to the injected presenter. The presenter answers through the View methods,
 * which fill or clear the fields, show snackbar errors, or show and hide the past entries. Picking
 * a time is a round trip: a field click goes to the presenter, the presenter calls
 * showTimePickerDialog, and the chosen time returns to presenter.timeSelected with the same title.
 * The inner adapter shows each entry's range and its length.
 */
package com.teltezo.claimit.presentation.out_of_service;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.OutOfService;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OutOfServiceActivity extends BaseActivity implements OutOfServiceContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.diariesRV)
    RecyclerView mDiariesRV;
    @BindView(R.id.rootCL)
    ConstraintLayout mRootCL;
    @BindView(R.id.past_entries)
    TextView mTVPastEntries;
    @BindView(R.id.startTimeTIL)
    TextInputLayout mStartTimeTIL;
    @BindView(R.id.startTimeET)
    TextInputEditText mStartTimeET;
    @BindView(R.id.endTimeTIL)
    TextInputLayout mEndTimeTIL;
    @BindView(R.id.endTimeET)
    TextInputEditText mEndTimeET;

    /**
     * Must be set by injectView before onCreate calls presenter.onCreate.
     */
    @Inject
    OutOfServiceContract.Presenter presenter;
    private long taskID;

    /**
     * The task id travels as the "id" extra, which onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, long taskId) {
        Intent intent = new Intent(context, OutOfServiceActivity.class);
        intent.putExtra("id", taskId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_of_service);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(view -> finish());
        mToolbar.setTitle(R.string.out_of_service);
        setSupportActionBar(mToolbar);
        // A missing extra gives task id 0, and submit later passes that value to the presenter.
        taskID = getIntent().getLongExtra("id", 0);
        // Passes only today's date; the task id is not used until submit.
        presenter.onCreate(LocalDate.now());
    }

    @Override
    protected void injectView() {
        // Builds a subcomponent from a module that holds this activity and fills the @Inject
        // fields, presenter among them.
        App.getAppComponent().plus(new OutOfServiceModule(this)).inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Both the close action and the toolbar's home button finish the screen.
            case R.id.action_close:
                finish();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.submitBTN)
    void submit() {
        // Sends the raw field text; a field that was never filled or was cleared gives an empty
        // string.
        presenter.submitClicked(taskID, mStartTimeET.getText().toString(), mEndTimeET.getText().toString());
    }

    @OnClick(R.id.startTimeET)
    void startTimeClick() {
        // The title string is handed back in timeSelected, which lets the presenter tell a start
        // pick from an end pick.
        presenter.startTimeClicked(getString(R.string.select_start_time));
    }

    @OnClick(R.id.endTimeET)
    void endTimeClick() {
        presenter.endTimeClicked(getString(R.string.select_end_time));
    }

    @Override
    public void showOutOfServiceEntries(List<OutOfService> diaries) {
        // Each call replaces both the layout manager and the adapter, so the list is rebuilt
        // rather than updated.
        mDiariesRV.setLayoutManager(new LinearLayoutManager(this));
        mDiariesRV.setAdapter(new OutOfServiceAdapter(diaries));
    }

    @Override
    public void showErrorOnlyToday() {
        Snackbar.make(mRootCL, R.string.error_only_today_allowed, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPastEntriesTitle() {
        mTVPastEntries.setVisibility(View.VISIBLE);
        mDiariesRV.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePastEntriesTitle() {
        mTVPastEntries.setVisibility(View.GONE);
        mDiariesRV.setVisibility(View.GONE);
    }

    @Override
    public void showNoStartTimeError() {
        Snackbar.make(mRootCL, R.string.error_start_time, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showNoEndTimeError() {
        Snackbar.make(mRootCL, R.string.error_end_time, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void clearInput() {
        mStartTimeET.setText("");
        mEndTimeET.setText("");
    }

    @Override
    public void showTimePickerDialog(String title) {
        // The picker opens in 24-hour mode at the current hour and minute.
        TimePickerDialog mTimePicker = new TimePickerDialog(this, (timePicker, selectedHour, selectedMinute) ->
                presenter.timeSelected(selectedHour, selectedMinute, title),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true);
        mTimePicker.setTitle(title);
        // The dialog's buttons exist only once it is shown, so their text colour is set in the
        // show listener.
        mTimePicker.setOnShowListener(dialogInterface -> {
            int primaryColor = getResources().getColor(R.color.colorAccent);
            mTimePicker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor);
            mTimePicker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(primaryColor);
        });
        mTimePicker.show();
    }

    @Override
    public void setStartTime(String startTime) {
        mStartTimeET.setText(startTime);
    }

    @Override
    public void setEndTime(String endTime) {
        mEndTimeET.setText(endTime);
    }

    @Override
    public void showInvalidTimeError() {
        Snackbar.make(mRootCL, R.string.time_error, Snackbar.LENGTH_SHORT).show();
    }

    class OutOfServiceAdapter extends RecyclerView.Adapter<OutOfServiceAdapter.OutOfServiceHolder> {

        /**
         * The adapter keeps the given list reference and shows the entries in their order in that
         * list.
         */
        private List<OutOfService> outOfServices;
        private DateTimeFormatter format;


        OutOfServiceAdapter(List<OutOfService> outOfServices) {
            this.outOfServices = outOfServices;
            // "H" is the 0–23 hour and "m" is the minute without padding. "9:5" and "9:05"
            // both parse. Stored times must fit this pattern or the parsing in onBindViewHolder
            // throws.
            this.format = DateTimeFormat.forPattern("H:m");
        }

        @NonNull
        @Override
        public OutOfServiceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_out_of_service,
                    viewGroup,
                    false);
            return new OutOfServiceHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OutOfServiceHolder outOfServiceHolder, int i) {
            // Shows the stored start and end strings as they are; only the duration needs parsing.
            outOfServiceHolder.mTimeTV.setText(String.format(getString(R.string.time_from_to), outOfServices.get(i).getStartTime(), outOfServices.get(i).getEndTime()));
            LocalTime startTime = format.parseLocalTime(outOfServices.get(i).getStartTime());
            LocalTime endTime = format.parseLocalTime(outOfServices.get(i).getEndTime());
            // Counts the minutes from start to end within one day; for example, "9:30" to "11:35"
            // gives 125, and an end earlier than the start gives a negative count.
            Minutes timeBetweenMins = Minutes.minutesBetween(startTime, endTime);
            int diifTime = timeBetweenMins.getMinutes();
            outOfServiceHolder.mTvMinDiff.setText(getTime(diifTime));
        }

        @Override
        public int getItemCount() {
            return outOfServices.size();
        }

        /**
         * Above 60 the count is split into hours and zero-padded minutes: 125 gives "(2 hour 05
         * mins)", 61 gives "(1 hour 01 min)" and 120 gives "(2 hour 00 min)", because a minute
         * part of 0 or 1 uses "min". At 60 or below the whole count is shown: 60 gives "(60 mins)"
         * and 1 gives "(1 min)".
         */
        private String getTime(int totalMins) {
            if (totalMins > 60) {
                int hour = totalMins / 60;
                int minutes = (totalMins % 60);
                String min = "mins";
                if (minutes <= 1) {
                    min = "min";
                }
                // Locale.ENGLISH keeps the digits in ASCII whatever the device locale is.
                return String.format(Locale.ENGLISH, "(%d hour %02d " + min + ")", hour, minutes);
            } else {
                String min = "mins";
                if (totalMins <= 1) {
                    min = "min";
                }
                return "(" + totalMins + " " + min + ")";
            }
        }

        class OutOfServiceHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.timeTV)
            TextView mTimeTV;
            @BindView(R.id.tvMinDiff)
            TextView mTvMinDiff;

            /**
             * The row's views are bound once here, so onBindViewHolder only sets their text.
             */
            OutOfServiceHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
