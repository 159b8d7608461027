/*
 * Screen for writing a diary entry for a task and listing the day's entries, acting as the passive
 * view of a presenter. Taps on the time fields, radio buttons and submit button are forwarded to
 * the presenter with the raw text they show. The presenter validates and stores those choices,
 * then calls back into the View methods here to fill the time fields, show snackbars, clear input
 * or supply the list. The list is drawn by an inner adapter whose rows are bound through
 * ButterKnife, and the task id arrives as an intent extra read once in onCreate.
 */
package com.teltezo.claimit.presentation.diary;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.Diary;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class DiaryEntryActivity extends BaseActivity implements DiaryEntryContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.noteET)
    EditText mNoteET;
    @BindView(R.id.diariesRV)
    RecyclerView mDiariesRV;
    @BindView(R.id.rootCL)
    ConstraintLayout mRootCL;
    @BindView(R.id.past_entries)
    TextView mTVPastEntries;
    @BindView(R.id.textStartTime)
    TextView mTVStartTime;
    @BindView(R.id.textEndTime)
    TextView mTVEndTime;

    /**
     * Filled by injectView through the diary subcomponent, and must be set before onCreate calls
     * presenter.onCreate or that call fails on a null reference.
     */
    @Inject
    DiaryEntryContract.Presenter presenter;

    private long taskID;

    /**
     * Builds the intent that opens this screen; the key "id" must match the one read in onCreate,
     * which falls back to 0 when the extra is absent.
     */
    public static Intent getCallingIntent(Context context, long id) {
        Intent intent = new Intent(context, DiaryEntryActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_entry);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener((v)->finish());
        mToolbar.setTitle(R.string.ediary_entries);
        setSupportActionBar(mToolbar);
        taskID = getIntent().getLongExtra("id", 0);
        // Passes today's date once, and the presenter keeps it to reject later submissions once
        // the day has changed, e.g. a screen opened before midnight and submitted after.
        presenter.onCreate(LocalDate.now());
    }

    @Override
    protected void injectView() {
        // Wraps this activity in a DiaryEntryModule so the subcomponent can provide both the View
        // (this activity) and the presenter, then fills the @Inject field.
        App.getAppComponent().plus(new DiaryEntryModule(this)).inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.submitBTN)
    void submit(){

        // Times are sent as whatever the two text views show, so an unpicked or cleared time
        // arrives as an empty string and the presenter reports it as missing; only the note is
        // trimmed here.
        presenter.submitClicked(
                taskID,
                mNoteET.getText().toString().trim() ,
                mTVStartTime.getText().toString() ,
                mTVEndTime.getText().toString());

        Utils.hideKeyboard(this, mNoteET);

    }

    @OnClick(R.id.textStartTime)
    void startTimeClick(){
        presenter.startTimeClicked(getString(R.string.select_start_time));
    }

    @OnClick(R.id.textEndTime)
    void endTimeClick(){
        presenter.endTimeClicked(getString(R.string.select_end_time));
    }

    /**
     * Each radio button sends its visible label, so the stored issue and answers are the displayed
     * text, not an id, and the yes and no buttons of one question share the same presenter call.
     */
    @OnClick({R.id.rb_crying, R.id.rb_fussing, R.id.radio_question_one_yes, R.id.radio_question_one_no,
            R.id.radio_question_two_yes, R.id.radio_question_two_no})
    public void radioButtonSelected(View view) {
        switch (view.getId()){
            case R.id.rb_crying:
                presenter.issueSelected(((RadioButton) view).getText().toString());
                break;
            case R.id.rb_fussing:
                presenter.issueSelected(((RadioButton) view).getText().toString());
                break;
            case R.id.radio_question_one_no:
                presenter.answerOneSelected(((RadioButton) view).getText().toString());
                break;
            case R.id.radio_question_one_yes:
                presenter.answerOneSelected(((RadioButton) view).getText().toString());
                break;
            case R.id.radio_question_two_no:
                presenter.answerTwoSelected(((RadioButton) view).getText().toString());
                break;
            case R.id.radio_question_two_yes:
                presenter.answerTwoSelected(((RadioButton) view).getText().toString());
                break;
        }
    }

    @Override
    public void showDiaryEntries(List<Diary> diaries) {

        // A new adapter is built on each call, so every list the presenter delivers replaces the
        // previous rows entirely.
        mDiariesRV.setLayoutManager(new LinearLayoutManager(this));
        mDiariesRV.setAdapter(new DiaryEntryAdapter(diaries));

    }

    @Override
    public void showErrorNoText() {
        Snackbar.make(mRootCL,R.string.please_enter_note_before_submit, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorOnlyToday() {
        Snackbar.make(mRootCL,R.string.error_only_today_allowed, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorFillAllData() {
        Snackbar.make(mRootCL,R.string.e_diary_error_fill, Snackbar.LENGTH_LONG).show();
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
    public void showMessage(String message) {
        Snackbar.make(mRootCL, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showNoStartTimeError(String issue) {
        Snackbar.make(mRootCL,getString(R.string.error_select_start_time, issue),
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showNoEndTimeError(String issue) {
        Snackbar.make(mRootCL,getString(R.string.error_select_end_time, issue),
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void clearInput() {

        // Only the note and the two time fields are emptied, while the radio selections and the
        // issue and answers held by the presenter stay as they were.
        mNoteET.setText(null);
        mTVStartTime.setText(null);
        mTVEndTime.setText(null);

    }

    @Override
    public void showTimePickerDialog(String type) {

        TimePickerDialog mTimePicker;

        // Opens in 24-hour mode at the current time, and the chosen hour and minute go back with
        // the same type string so the presenter knows whether to update start or end.
        mTimePicker = new TimePickerDialog(DiaryEntryActivity.this, (timePicker, startTimeHour,
                                                                     startTimeMinute)
                -> presenter.timeSelected(startTimeHour, startTimeMinute, type), Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true);

        mTimePicker.setTitle(type);
        // Button colours are set in the show listener because the dialog's buttons exist only once
        // it is shown.
        mTimePicker.setOnShowListener(dialogInterface -> {
            mTimePicker.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(getResources()
                    .getColor(R.color.colorAccent));
            mTimePicker.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(getResources()
                    .getColor(R.color.colorAccent));
        });
        mTimePicker.show();
    }

    @Override
    public void setStartTime(String time) {
        mTVStartTime.setText(time);
    }

    @Override
    public void setEndTime(String time) {
        mTVEndTime.setText(time);
    }

    @Override
    public void showInvalidTimeError() {
        Snackbar.make(mRootCL,R.string.time_error, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A non-static inner class so that row binding can call the activity's getString for labels;
     * it only reads the list it was given.
     */
    class DiaryEntryAdapter extends RecyclerView.Adapter<DiaryEntryAdapter.DiaryViewHolder>{

        private List<Diary> diaries;

        DiaryEntryAdapter(List<Diary> diaries){
            this.diaries = diaries;
        }

        @NonNull
        @Override
        public DiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary,
                    parent, false);
            return new DiaryViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull DiaryViewHolder holder, int position) {

            holder.mTextTV.setText(diaries.get(position).getText());
            // The entry's timestamp is formatted as two-digit 24-hour time, e.g. 09:05, using the
            // device locale.
            holder.mTimeTV.setText(diaries.get(position).getTimestamp().toString("HH:mm",
                    Locale.getDefault()));
            // The issue_from_to resource receives three arguments in order: issue, start time and
            // end time, as stored strings.
            holder.mIssueTV.setText(String.format(getString(R.string.issue_from_to),
                    diaries.get(position).getIssue(), diaries.get(position).getStartTime(),
                    diaries.get(position).getEndTime()));

            // Each question row reads "label: answer", with the question text from resources
            // followed by the stored answer label.
            holder.mQuestionOne.setText(String.format("%s: %s",
                    getString(R.string.question_1_e_diary), diaries.get(position).getAnswerOne()));
            holder.getmQuestionTwo.setText(String.format("%s: %s",
                    getString(R.string.question_2_e_diary), diaries.get(position).getAnswerTwo()));

        }

        @Override
        public int getItemCount() {
            return diaries.size();
        }

        /**
         * Row views are bound once when the holder is created and reused each time the holder is
         * recycled for another position.
         */
        class DiaryViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.textTV)
            TextView mTextTV;
            @BindView(R.id.timeTV)
            TextView mTimeTV;
            @BindView(R.id.issueTV)
            TextView mIssueTV;
            @BindView(R.id.question_one)
            TextView mQuestionOne;
            @BindView(R.id.question_two)
            TextView getmQuestionTwo;

            DiaryViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

            }
        }
    }
}
