/*
 * Form screen for entering or editing one medication record that belongs to a task, with start and
 * end dates picked as a month and a year. The presenter fills the spinners through the view
 * methods, and in edit mode it also fills the fields. The submit button hands every field back to
 * the presenter as text. Start and end dates travel as one "<month>, <year>" string, which
 * setMedicationData splits on the comma to restore the spinner positions. A TIMESTAMP extra
 * selects edit mode and carries the medication id, and the end-date spinners are enabled only when
 * the drug is not currently taken.
 */
package com.teltezo.claimit.presentation.medication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class MedicationActivity extends BaseActivity implements MedicationContract.View {
    /**
     * The task the medication belongs to, read from the id extra; it is 0 when that extra is
     * absent.
     */
    private long taskID;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.monthSpinner)
    Spinner mMonthSpinner;
    @BindView(R.id.yearSpinner)
    Spinner mYearSpinner;
    @BindView(R.id.monthEndSpinner)
    Spinner mMonthEndSpinner;
    @BindView(R.id.yearEndSpinner)
    Spinner mYearEndSpinner;
    @BindView(R.id.etMedicineName)
    EditText mEtMedicineName;
    @BindView(R.id.etDose)
    EditText mEtDose;
    @BindView(R.id.doseTimeSpinner)
    Spinner mDoseTimeSpinner;
    @BindView(R.id.unitSpinner)
    Spinner mUnitSpinner;
    @BindView(R.id.etReasonTreatment)
    EditText mEtReasonTreatment;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.rootCL)
    View mRootCL;
    @BindView(R.id.radioDiagnosisYes)
    RadioButton radioDiagnosisYes;
    @BindView(R.id.radioDiagnosisNo)
    RadioButton radioDiagnosisNo;

    @Inject
    MedicationContract.Presenter presenter;
    /**
     * The month and year adapters are built in setMonthSpinner and setYearSpinner.
     * setMedicationData looks up positions in them, so those calls must come before it.
     */
    private ArrayAdapter monthAdapter;
    private ArrayAdapter yearAdapter;
    private ArrayAdapter monthEndAdapter;
    private ArrayAdapter yearEndAdapter;
    /**
     * The unit adapter created in setMonthSpinner is built over this same list, which setUnits
     * fills.
     */
    private List<String> mUnitArray = new ArrayList<>();
    private ArrayAdapter unitAdapter;
    /**
     * Backing list for the dose frequency spinner; setDailyFrequencies puts a prompt at position
     * 0, ahead of the stored values.
     */
    private List<String> mDailyFrequency = new ArrayList<>();
    private ArrayAdapter doseAdapter;
    /**
     * True only when the activity was opened with a TIMESTAMP extra, and it makes submit call
     * onUpdate instead of onSubmit.
     */
    private boolean isEdit;
    private long medicationID;

    /**
     * Builds the launch intent. The millis extra is added only for a non-null date, so the
     * receiver checks hasExtra before reading it.
     */
    public static Intent getCallingIntent(Context context, long id, DateTime dt) {
        Intent intent = new Intent(context, MedicationActivity.class);
        intent.putExtra("id", id);

        if (dt != null) {
            intent.putExtra("millis", dt.getMillis());
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication);

        ButterKnife.bind(this);

        taskID = getIntent().getLongExtra("id", 0);

        if (getIntent().hasExtra("millis")) {
            long millis = getIntent().getLongExtra("millis", 0);
            if (millis != 0) {
                DateTime dt = new DateTime(millis);
            }
        }

        // This runs before onEdit, so the presenter can set up the title, spinners and adapters
        // before the stored record is applied to them.
        presenter.onCreate(taskID);

        // A TIMESTAMP extra switches the form to edit mode, and its value is the medication id
        // that is loaded now and updated on submit.
        if (getIntent().hasExtra("TIMESTAMP")) {
            isEdit = true;
            medicationID = getIntent().getLongExtra("TIMESTAMP", 0);

            presenter.onEdit(medicationID);
        }
    }

    @Override
    protected void injectView() {
        App.getAppComponent()
                .plus(new MedicationModule(this))
                .inject(this);
    }

    @Override
    public void setUpTitle(String title) {
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        // getSupportActionBar reads the bar that was just installed from the toolbar, so it must
        // come after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setSaveButton(boolean isEnable) {
        mBtnSubmit.setEnabled(isEnable);
    }

    @OnClick(R.id.btnSubmit)
    void onClick() {
        String startMonth = (String) mMonthSpinner.getSelectedItem();
        String endMonth = (String) mMonthEndSpinner.getSelectedItem();

        String startYear = (String) mYearSpinner.getSelectedItem();
        String endYear = (String) mYearEndSpinner.getSelectedItem();

        // Dates are sent as "<month>, <year>", for example "Unknown, <year>" when the month is
        // unknown, and setMedicationData depends on this comma format. The end date is always
        // built, even from disabled spinners, and the flag below tells which one applies.
        String startTime = startMonth + ", " + startYear;
        String endTime = endMonth + ", " + endYear;

        boolean isCurrentlyTakingDrug = radioDiagnosisYes.isChecked();

        // The casts to String hold because every adapter here is built over String lists.
        String unit = (String) mUnitSpinner.getSelectedItem();
        String timePerDay = (String) mDoseTimeSpinner.getSelectedItem();

        if (isEdit) {
            presenter.onUpdate(medicationID, taskID, Utils.getText(mEtMedicineName),
                    startTime, isCurrentlyTakingDrug, endTime,
                    Utils.getText(mEtDose), unit, timePerDay, Utils.getText(mEtReasonTreatment));
        } else {
            presenter.onSubmit(taskID, Utils.getText(mEtMedicineName),
                    startTime, isCurrentlyTakingDrug, endTime,
                    Utils.getText(mEtDose), unit, timePerDay, Utils.getText(mEtReasonTreatment));
        }
    }

    @OnClick({R.id.radioDiagnosisYes, R.id.radioDiagnosisNo})
    void onRadioClick(View v) {
        // Both buttons share one branch. The end spinners follow the checked state of the Yes
        // button rather than which button was clicked, so a call with either id refreshes them.
        switch (v.getId()) {
            case R.id.radioDiagnosisYes:
            case R.id.radioDiagnosisNo:
                if (radioDiagnosisYes.isChecked()) {
                    mMonthEndSpinner.setEnabled(false);
                    mYearEndSpinner.setEnabled(false);
                } else {
                    mMonthEndSpinner.setEnabled(true);
                    mYearEndSpinner.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void setMonthSpinner(List<String> months) {
        // Adds an "Unknown" choice to the caller's own list, and that same list then backs both
        // the start and end month adapters.
        months.add("Unknown");

        monthAdapter = new ArrayAdapter<String>(MedicationActivity.this, android.R.layout
                .simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMonthSpinner.setAdapter(monthAdapter);

        monthEndAdapter = new ArrayAdapter<String>(MedicationActivity.this, android.R.layout
                .simple_spinner_item, months);
        monthEndAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMonthEndSpinner.setAdapter(monthEndAdapter);


        // The unit and dose adapters are also created here, so this call must happen before
        // setMedicationData, which looks up positions in them.
        unitAdapter = new ArrayAdapter<String>(MedicationActivity.this, android.R.layout
                .simple_spinner_item, mUnitArray);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mUnitSpinner.setAdapter(unitAdapter);

        doseAdapter = new ArrayAdapter<String>(MedicationActivity.this, android.R.layout
                .simple_spinner_item, mDailyFrequency);
        doseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDoseTimeSpinner.setAdapter(doseAdapter);
    }

    @Override
    public void setYearSpinner(List<String> years) {

        // The start and end year spinners share the same year list.
        yearAdapter = new ArrayAdapter<String>(MedicationActivity.this, android.R.layout
                .simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mYearSpinner.setAdapter(yearAdapter);

        yearEndAdapter = new ArrayAdapter<String>(MedicationActivity.this, android.R.layout
                .simple_spinner_item, years);
        yearEndAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mYearEndSpinner.setAdapter(yearEndAdapter);
    }

    @Override
    public void showError(String error) {
        Snackbar snackbar = Utils.showSnackBar(mRootCL, error, Snackbar.LENGTH_SHORT);
        snackbar.show();

    }

    @Override
    public void navigateToList() {
        finish();
    }

    @Override
    public void showDateError() {
        Snackbar snackbar = Utils.showSnackBar(mRootCL, getString(R.string.error_start_end), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void setMedicationData(Medication medication) {
        mEtMedicineName.setText(medication.getMedicineName());
        mEtDose.setText(medication.getDoseName());
        mEtReasonTreatment.setText(medication.getReason());

        boolean isTakingDrug = medication.isCurrentlyTaking();
        if (isTakingDrug) {
            radioDiagnosisYes.setChecked(true);
        } else {
            radioDiagnosisNo.setChecked(true);
        }
        // Passes the No button only to reuse the refresh in onRadioClick, so the end spinners
        // follow whichever button was just checked.
        onRadioClick(radioDiagnosisNo);

        String unit = medication.getUnit();
        String timePerDay = medication.getTimePerDay();

        // ArrayAdapter.getPosition returns -1 when the stored text is not among the choices.
        int unitPosition = unitAdapter.getPosition(unit);
        mUnitSpinner.setSelection(unitPosition);

        int timePosition = doseAdapter.getPosition(timePerDay);
        mDoseTimeSpinner.setSelection(timePosition);

        String startTime = medication.getStartDate();
        // Splits the stored "<month>, <year>" text, which must contain a comma. The month comes
        // out unpadded because onClick writes it directly before the comma, while the year keeps a
        // leading space that trim removes.
        String[] _time = startTime.split(",");
        String startMonth = _time[0];
        String startYear = _time[1].trim();

        int startMonthPosition = monthAdapter.getPosition(startMonth);
        int startYearPosition = yearAdapter.getPosition(startYear);

        mMonthSpinner.setSelection(startMonthPosition);
        mYearSpinner.setSelection(startYearPosition);


        // The end date is restored only for a drug that is no longer taken, which matches the
        // spinners that onRadioClick enables.
        if (!isTakingDrug) {
            String endTime = medication.getEndDate();
            String[] _time2 = endTime.split(",");
            String endMonth = _time2[0];
            String endYear = _time2[1].trim();

            int endMonthPosition = monthEndAdapter.getPosition(endMonth);
            int endYearPosition = yearEndAdapter.getPosition(endYear);

            mMonthEndSpinner.setSelection(endMonthPosition);
            mYearEndSpinner.setSelection(endYearPosition);
        }
    }

    @Override
    public void showQuantityError() {
        Snackbar.make(mRootCL, R.string.how_many_times, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setUnits(List<String> unitsFromDB) {
        // Appends rather than replaces, so each call adds the given units again.
        mUnitArray.addAll(unitsFromDB);
    }

    @Override
    public void setDailyFrequencies(List<String> dailyFrequencyFromDB) {
        // A prompt entry sits at position 0, ahead of the stored frequencies.
        mDailyFrequency.add("How many times?");
        mDailyFrequency.addAll(dailyFrequencyFromDB);
    }

    @Override
    public void showMedicineNameError() {
        Snackbar.make(mRootCL, R.string.error_medicine_name, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDoseQuantityError() {
        Snackbar.make(mRootCL, R.string.error_dose_name, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDoseTimeLineError() {
        Snackbar.make(mRootCL, R.string.error_dose_timeline, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showReasonError() {
        Snackbar.make(mRootCL, R.string.error_reason, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
