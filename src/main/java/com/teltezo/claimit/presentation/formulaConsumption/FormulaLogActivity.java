/*
 * Screen for logging one formula-consumption entry for a task. It collects initials, a formula
 * type chosen from a two-column grid of radio rows, a date, a quantity, the amount left, and start
 * and end times, and hands them to the presenter on save. The presenter is injected and receives
 * the task id in onCreate. The View methods below are its callbacks: they set the title, formula
 * list, date limits and picked times, or show a snackbar for a specific error. Row selection lives
 * in the FormulaModel list that the activity shares with its nested adapter.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.formulaConsumption.model.FormulaModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FormulaLogActivity extends BaseActivity implements FormulaLogContract.View {
    @Inject
    FormulaLogContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.formulaRV)
    RecyclerView formulaRV;
    @BindView(R.id.etQuantity)
    EditText etQuantity;
    @BindView(R.id.etInitial)
    EditText etInitial;
    @BindView(R.id.etFormulaLeft)
    EditText etFormulaLeft;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.rootCL)
    ConstraintLayout rootCL;

    /**
     * Earliest selectable date, set by setMinDate. The date tap and showDateDialog read it without
     * a null check, so it must be set before the date field is tapped.
     */
    private LocalDate minDate;
    /**
     * Latest selectable date, also needed before any date tap. setMaxDate may also copy it into
     * tvDate.
     */
    private DateTime maxDate;
    private long taskID;
    /**
     * The same list object is handed to the adapter, and isPositionLast measures it. Its last
     * element is the row that carries free "other" text.
     */
    private List<FormulaModel> formulaModelList = new ArrayList<>();

    /**
     * Builds the launch intent. The task id goes under "id", and the date's epoch milliseconds go
     * under "millis" only when a date is given.
     */
    public static Intent getCallingIntent(
            Context context,
            long taskId,
            DateTime date) {
        Intent intent = new Intent(context, FormulaLogActivity.class);
        intent.putExtra("id", taskId);
        if (date != null) {
            intent.putExtra("millis", date.getMillis());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_consumption_log);
        // Binding must follow setContentView so the annotated views exist. It must also precede
        // the toolbar setup and presenter.onCreate, which both use those views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, because the action bar exists only once the
        // toolbar is installed. The home arrow it enables is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // A missing "id" extra falls back to 0.
        taskID = getIntent().getLongExtra("id", 0);
        // Runs last, so any presenter callback finds the views already bound.
        presenter.onCreate(taskID);
    }

    @Override
    protected void injectView() {
        App.getAppComponent()
                .plus(new FormulaLogModule(this))
                .inject(this);
    }

    @OnClick({R.id.btnFormulaCancel, R.id.tvStartTime, R.id.tvEndTime,
            R.id.btnSave, R.id.tvDate})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnFormulaCancel:
                finish();
                break;
            case R.id.tvDate:
                // The picker is requested only when minDate is strictly before maxDate's day and
                // also before today. For example, with minDate yesterday and maxDate next week it
                // opens; when minDate equals maxDate's day the tap does nothing. The request goes
                // through the presenter rather than straight to showDateDialog.
                if (!minDate.isAfter(maxDate.toLocalDate())
                        && !minDate.isEqual(maxDate.toLocalDate())) {
                    if (minDate.isBefore(new LocalDate())) {
                        presenter.showDateDialog();
                    }
                }
                break;
            case R.id.tvStartTime:
                showTimePickerDialog(true);
                break;
            case R.id.tvEndTime:
                showTimePickerDialog(false);
                break;
            case R.id.btnSave:
                // No checks happen here: every field goes to the presenter as raw text, and the
                // formula may be null.
                presenter.onSubmit(taskID, Utils.getText(etInitial), getFormula(),
                        Utils.getText(tvDate), Utils.getText(etQuantity), Utils.getText(etFormulaLeft),
                        Utils.getText(tvStartTime), Utils.getText(tvEndTime));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the title of the selected row, except for the last row, where it returns the typed
     * other text instead. Returns null when no row is selected. For example, if the last row is
     * selected with "X" typed, the result is "X" rather than that row's title.
     */
    private String getFormula() {
        for (FormulaModel model : formulaModelList) {
            if (model.isSelected()) {
                if (formulaModelList.indexOf(model) == (formulaModelList.size() - 1)) {
                    return model.getOtherText();
                } else {
                    return model.getTitle();
                }
            }
        }
        return null;
    }

    @Override
    public void showDateDialog() {
        // Picker months are zero-based, hence monthOfYear + 1. The parts are joined as dd-MM-yyyy,
        // parsed back to a LocalDate and shown as "MMM dd, yyyy". For day 5 and month index 2, the
        // string starts "05-03-" and the shown text starts "Mar 05,".
        DatePickerDialog.OnDateSetListener datePickerListener =
                (view, selectedYear, monthOfYear, dayOfMonth) -> {
                    String inputDate =
                            String.format(Locale.ENGLISH, "%02d-%02d-%d", dayOfMonth,
                                    monthOfYear + 1, selectedYear);

                    LocalDate selectedDate =
                            LocalDate.parse(inputDate,
                                    DateTimeFormat.forPattern("dd-MM-yyyy").withLocale(Locale.ENGLISH));

                    // set selected date into textview
                    tvDate.setText(selectedDate
                            .toString("MMM dd, yyyy", Locale.ENGLISH));
                };
        // The picker opens on the device's current date, independent of the min and max limits.
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar, datePickerListener, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // A lower bound is applied only when minDate lies before today; the upper bound from
        // maxDate is set on every call.
        if (minDate.isBefore(new LocalDate())) {
            datePickerDialog.getDatePicker().setMinDate(minDate.toDateTimeAtCurrentTime().getMillis());
        }
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getMillis());
        Objects.requireNonNull(datePickerDialog.getWindow())
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel disabled, back presses and outside touches do not dismiss the dialog, so it
        // closes only through its own buttons.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    @Override
    public void setFormulaName(List<FormulaModel> formulaNameArray) {
        // Appends to the existing list rather than replacing it, then builds a two-column grid
        // whose adapter shares that list.
        formulaModelList.addAll(formulaNameArray);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        formulaRV.setLayoutManager(gridLayoutManager);
        formulaRV.setNestedScrollingEnabled(true);
        formulaRV.setAdapter(new FormulaTypeAdapter(formulaModelList));
        // The last row spans both columns, giving its other text field the full width. With five
        // items the rows are (0,1), (2,3) and (4).
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isPositionLast(position)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void showTimeError() {
        // Unlike the other error messages, this snackbar anchors to the window's content view
        // instead of rootCL.
        Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.valid_time), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setDate() {
        // Shows today in the same "MMM dd, yyyy" form the picker writes.
        tvDate.setText(LocalDate.now().toString("MMM dd, yyyy", Locale.ENGLISH));
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(rootCL, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showFormulaNameError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_formulaName), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showRangeError(int from, int to, boolean isForQuantity) {
        // Both messages take from and to as format arguments; the flag only picks the quantity
        // wording or the formula-left wording.
        if (isForQuantity) {
            Utils.showSnackBar(rootCL, getString(R.string.error_range_formula_quantity, from, to), Snackbar.LENGTH_SHORT).show();
        } else {
            Utils.showSnackBar(rootCL, getString(R.string.error_range_formula_left, from, to), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showValidQuantityError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_quantity), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showInitialError() {
        Utils.showSnackBar(rootCL, getString(R.string.initials_error), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setMinDate(LocalDate date) {
        minDate = date;
    }

    @Override
    public void setMaxDate(DateTime date) {
        maxDate = date;
        LocalDate now = new LocalDate();
        // When today is on or after maxDate's day, the date field is preset to maxDate's day,
        // because today would lie past the allowed range.
        if (now.isAfter(maxDate.toLocalDate()) || now.isEqual(maxDate.toLocalDate())) {
            tvDate.setText(date.toLocalDate().toString("MMM dd, yyyy", Locale.ENGLISH));
        }
    }

    @Override
    public void showFormulaError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_providedName), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showLeftFormulaError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_formula_left), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showStartTimeError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_start_time), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showOverlapTimeError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_time_overlap), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showOverlapEndTimeError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_end_time_overlap), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showEndTimeError() {
        Utils.showSnackBar(rootCL, getString(R.string.valid_end_time), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens a 12-hour picker (the false argument turns off 24-hour mode) seeded with the current
     * hour and minute. The flag decides whether the pick goes to timeSelected or endTimeSelected;
     * both receive the default_time_formatter string as the format.
     */
    private void showTimePickerDialog(boolean startTime) {
        TimePickerDialog mTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (timePicker, selectedHour, selectedMinute) -> {
            if (startTime) {
                presenter.timeSelected(selectedHour, selectedMinute, getString(R.string.default_time_formatter));
            } else {
                presenter.endTimeSelected(selectedHour, selectedMinute, getString(R.string.default_time_formatter));
            }
        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE), false);
        mTimePicker.setTitle(getString(R.string.error_time));
        Objects.requireNonNull(mTimePicker.getWindow())
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTimePicker.show();
    }

    @Override
    public void setSelectedTime(String time) {
        tvStartTime.setText(time);
    }

    @Override
    public void setEndSelectedTime(String time) {
        tvEndTime.setText(time);
    }

    @Override
    public void navigateToFormulaList() {
        finish();
    }

    @Override
    public void setupTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the formula options as single-choice radio rows and writes each choice back into the
     * models. getFormula therefore reads the selection from the list, not from the views.
     */
    public class FormulaTypeAdapter extends RecyclerView.Adapter<FormulaTypeAdapter.MyViewHolder> {
        private List<FormulaModel> formulaNameArray;
        /**
         * Adapter position of the row last chosen by a tap. The value -1 means no tap has happened
         * yet, so there is no earlier row to clear.
         */
        private int lastPosition = -1;

        public FormulaTypeAdapter(List<FormulaModel> formulaNameArray) {
            this.formulaNameArray = formulaNameArray;
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_formula_name, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            FormulaModel model = formulaNameArray.get(position);
            holder.radioButton.setChecked(model.isSelected());
            holder.radioButton.setText(model.getTitle());
            // The other text field appears only on the last row, and only while that row is
            // selected. Every other bind hides and empties it, because a recycled holder may still
            // carry text from the last row.
            if (model.isSelected() && isPositionLast(position)) {
                holder.etOther.setVisibility(View.VISIBLE);
                holder.etOther.setText(model.getOtherText());
            } else {
                holder.etOther.setVisibility(View.GONE);
                holder.etOther.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return formulaNameArray.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.radioButton)
            RadioButton radioButton;
            @BindView(R.id.etOther)
            EditText etOther;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // A tap on the row already chosen returns early, so a choice cannot be toggled
                // off. Otherwise the tapped model flips, the earlier choice is cleared, and both
                // rows redraw. For example, with row 1 chosen, tapping row 3 of four deselects row
                // 1, selects row 3 and sets lastPosition to 3.
                itemView.setOnClickListener(view -> {
                    if (lastPosition == getAdapterPosition()) {
                        return;
                    }
                    boolean isSelected = formulaNameArray.get(getAdapterPosition()).isSelected();
                    formulaNameArray.get(getAdapterPosition()).setSelected(!isSelected);

                    if (lastPosition != -1) {
                        formulaNameArray.get(lastPosition).setSelected(false);
                        notifyItemChanged(lastPosition);
                    }
                    notifyItemChanged(getAdapterPosition());
                    lastPosition = getAdapterPosition();
                    // Every tap that changes the choice wipes the other text and redraws the last
                    // row. Leaving the other row and coming back therefore shows an empty field.
                    formulaNameArray.get(formulaNameArray.size() - 1).setOtherText("");
                    notifyItemChanged(formulaNameArray.size() - 1);
                });

                etOther.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Stored trimmed on the last model, and only while this holder is bound
                        // to the last row, since only the last row shows this field.
                        if (isPositionLast(getAdapterPosition())) {
                            formulaNameArray.get(formulaNameArray.size() - 1).setOtherText(editable.toString().trim());
                        }

                    }
                });
            }
        }
    }

    /**
     * Measures formulaModelList, the same object the adapter was given, so the index matches
     * adapter positions. The last index marks the free-text row for the grid span, for binding and
     * for getFormula.
     */
    public boolean isPositionLast(int position) {
        return position == (formulaModelList.size() - 1);

    }
}
