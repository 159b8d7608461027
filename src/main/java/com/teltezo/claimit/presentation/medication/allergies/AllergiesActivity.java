/*
 * Screen for entering or editing an allergy against a stage task: a name, a month-and-year start,
 * a resolved yes or no choice and a comment. Views are bound by ButterKnife, and the presenter is
 * injected through an AllergiesModule subcomponent. The activity forwards input to the presenter
 * and shows what the presenter passes back. A "TIMESTAMP" extra switches it from creating a record
 * to editing the record with that timestamp.
 */
package com.teltezo.claimit.presentation.medication.allergies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class AllergiesActivity extends BaseActivity implements AllergiesContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.monthSpinner)
    Spinner mMonthSpinner;
    @BindView(R.id.etMedicineName)
    EditText etMedicineName;
    @BindView(R.id.radio_group_diagnosis)
    RadioGroup radio_group_diagnosis;
    @BindView(R.id.radioDiagnosisYes)
    RadioButton radioDiagnosisYes;
    @BindView(R.id.radioDiagnosisNo)
    RadioButton radioDiagnosisNo;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.yearSpinner)
    Spinner mYearSpinner;
    @BindView(R.id.rootCL)
    ConstraintLayout mRootCL;

    @Inject
    AllergiesContract.Presenter presenter;

    /**
     * Task id from the "id" extra; it is 1 when the extra is absent.
     */
    private long taskID;
    /**
     * Timestamp in milliseconds of the record being edited, used as its id; set only in edit mode.
     */
    private long allergiesID;
    private boolean isEdit = false;
    /**
     * Kept so that setAllergiesData can find the spinner positions of a stored month and year.
     */
    private ArrayAdapter monthAdapter;
    private ArrayAdapter yearAdapter;

    /**
     * Builds the intent for a new entry; a caller that wants edit mode must also add a long
     * "TIMESTAMP" extra.
     */
    public static Intent getCallingIntent(Context context, long id) {
        Intent intent = new Intent(context, AllergiesActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void injectView() {
        App.getAppComponent().plus(new AllergiesModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergies);
        // Views must be bound before presenter.onCreate, because the presenter's calls write
        // straight into them.
        ButterKnife.bind(this);
        taskID = getIntent().getLongExtra("id", 1);
        // Runs before onEdit, because setAllergiesData reads monthAdapter and yearAdapter, which
        // exist only after setMonthSpinner and setYearSpinner.
        presenter.onCreate(taskID);

        if (getIntent().hasExtra("TIMESTAMP")) {
            isEdit = true;
            allergiesID = getIntent().getLongExtra("TIMESTAMP",0);
            presenter.onEdit(allergiesID);
        }
    }

    @OnClick(R.id.btnSave)
    void onClick() {
        // Builds a string such as "Mar, 2020", the same shape setAllergiesData later splits at the
        // comma; the month may be "Unknown".
        String startDate = (String) mMonthSpinner.getSelectedItem() + ", " + (String) mYearSpinner.getSelectedItem();
        // Resolved only when the Yes radio is checked; with neither checked this is false.
        boolean isDiagnosisResolve = radioDiagnosisYes.isChecked();
        if (isEdit) {
            presenter.onUpdate(allergiesID,taskID, Utils.getText(etMedicineName), startDate, isDiagnosisResolve,Utils.getText(etComment));
        } else {
            presenter.onSubmit(taskID, Utils.getText(etMedicineName), startDate, isDiagnosisResolve,Utils.getText(etComment));
        }
    }

    @Override
    public void setMonthSpinner(List<String> months) {
        // Appends "Unknown" to the list passed in, so the caller's list changes too, and it
        // becomes the spinner's last choice.
        months.add("Unknown");
        monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMonthSpinner.setAdapter(monthAdapter);
    }

    @Override
    public void setYearSpinner(List<String> years) {
        yearAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mYearSpinner.setAdapter(yearAdapter);
    }

    @Override
    public void showError(String message) {
        Snackbar bar = Utils.showSnackBar(mRootCL, message, Snackbar.LENGTH_SHORT);
        bar.show();
    }

    @Override
    public void showAllergiesNameError() {
        Snackbar.make(mRootCL,R.string.enter_diagnosis, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCommentError() {
        Snackbar.make(mRootCL, R.string.enter_comment, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDateError() {
        Snackbar bar = Utils.showSnackBar(mRootCL, getString(R.string.error_start_end), Snackbar.LENGTH_SHORT);
        bar.show();
    }

    @Override
    public void navigateToList() {
        finish();
    }

    @Override
    public void setAllergiesData(Allergies allergies) {
        etComment.setText(allergies.getComment());
        etMedicineName.setText(allergies.getMedicineName());
        if (allergies.isDiagnosisResolved()) {
            radioDiagnosisYes.setChecked(true);
        } else {
            radioDiagnosisNo.setChecked(true);
        }
        String startDate = allergies.getStartDate();
        // "Mar, 2020" splits into "Mar" and, after trim, "2020"; each is then matched against the
        // adapter items.
        String startMonth = startDate.split(",")[0];
        String startYear = startDate.split(",")[1].trim();
        int monthIndex = monthAdapter.getPosition(startMonth);
        int yearIndex = yearAdapter.getPosition(startYear);
        mMonthSpinner.setSelection(monthIndex);
        mYearSpinner.setSelection(yearIndex);
    }

    @Override
    public void setUpTitle(String title) {
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setSaveButton(boolean flag) {
        btnSave.setEnabled(flag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen, and the event is still passed to super
                // afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
