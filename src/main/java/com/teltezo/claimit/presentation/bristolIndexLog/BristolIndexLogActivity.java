/*
 * Takes a task ID, and an optional scheduled time, from its intent, and builds its graph through
 * BristolIndexLogModule with itself as the view. The date and time fields are filled only by the
 * pickers and the preset date. On Next, their text is handed to the presenter together with the
 * task ID and scheduled time. The presenter then calls back either one of the two error methods or
 * navigateToSelectType, which passes the values on to SelectBristolTypeActivity.
 */
package com.teltezo.claimit.presentation.bristolIndexLog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * First step of a Bristol stool entry: when the bowel movement happened. The date starts at today;
 * Next goes on to choosing the stool type.
 */
public class BristolIndexLogActivity extends BaseActivity implements BristolIndexLogContract.View {

    @Inject
    BristolIndexLogContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etDate)
    EditText etDate;
    @BindView(R.id.etTime)
    EditText etTime;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;

    private long taskID;
    /**
     * The task's scheduled time in epoch millis, 0 when none was given.
     */
    private long dateTime;

    /**
     * The millis extra is left out when there is no DateTime. onCreate reads it back with a
     * default of 0, which is what marks "none given".
     */
    public static Intent getCallingIntent(Context context, long taskID, @Nullable DateTime dateTime) {
        Intent intent = new Intent(context, BristolIndexLogActivity.class);
        intent.putExtra("id", taskID);
        if (dateTime != null) {
            intent.putExtra("millis", dateTime.getMillis());
        }
        return intent;
    }

    @Override
    protected void injectView() {
        // Builds the subcomponent with this activity as the contract's view, and injects the
        // presenter.
        App.getAppComponent().plus(new BristolIndexLogModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and setSupportActionBar must come
        // before getSupportActionBar, or the action bar is null.
        setContentView(R.layout.activity_bristol_index_log);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        taskID = getIntent().getLongExtra("id", 0);
        dateTime = getIntent().getLongExtra("millis", 0);
        // The date starts at today. etTime is left empty until a time is picked.
        etDate.setText(LocalDate.now().toString("MMM dd, yyyy", Locale.ENGLISH));
        // The presenter is told about the task only after the views are bound, since it can call
        // setupTitle on them.
        presenter.onCreate(taskID);
    }

    @OnClick({R.id.etDate, R.id.etTime, R.id.btnNext})
    void onClick(View view) {
        // Only the three bound views route here, so the else branch is the Next button.
        if (view.getId() == R.id.etDate) {
            showDateDialog();
        } else if (view.getId() == R.id.etTime) {
            showTimeDialog();
        } else {
            // The raw field text is passed on, and the presenter does the checking and calls back
            // with an error or a navigation.
            presenter.onNext(taskID, dateTime, Utils.getText(etDate), Utils.getText(etTime));
        }
    }

    private void showDateDialog() {
        // The dialog opens on today's date, whatever the field shows.
        Calendar calendar = Calendar.getInstance();
        // For example, a picked month index of 2 becomes March.
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, dayOfMonth) ->
                // The picker's month is zero-based.
                etDate.setText(new LocalDate(year, month + 1, dayOfMonth).toString("MMM dd, yyyy", Locale.ENGLISH)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Capping at the current moment blocks future days in the picker.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        // The false argument opens a 12-hour picker. The chosen time is written in the app's
        // default_time_formatter pattern, in English.
        new TimePickerDialog(this, (picker, hourOfDay, minute) ->
                etTime.setText(new LocalTime(hourOfDay, minute).toString(getString(R.string.default_time_formatter), Locale.ENGLISH)),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    @Override
    public void setupTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showTimeRequiredError() {
        Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.error_time), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showInvalidTimeError() {
        Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.valid_time), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToSelectType(long taskID, long dateTime, String bowelMovementDateTime) {
        // Passes on the task ID and scheduled time from this screen's intent, along with the date
        // and time text the presenter built.
        startActivity(SelectBristolTypeActivity.getCallingIntent(this, taskID, dateTime, bowelMovementDateTime));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back button, so it returns to whatever screen
            // opened this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
