/*
 * Collects a date, a time and initials for a stool entry of one task, then sends the user either
 * straight to the questionnaire (No) or through a storage permission check, photo capture and
 * cropping to the retake screen (Yes). The arguments bundle supplies "id", "millis", "text" and
 * "key_date". In onViewCreated the presenter loads the task and calls back setMinDate and
 * setMaxDate. Those calls must happen before the date field is tapped, because onClick and
 * showDateDialog read minDate and maxDate. Both buttons first run validation, which formats the
 * fields back into a DateTime and asks the presenter whether that time is in range and not already
 * logged.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class StoolImageFragment extends BaseFragment implements StoolImageContract.View {

    /**
     * Request code for the capture activity. onActivityResult uses it to tell a capture result
     * apart from a crop result, which arrives with UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_CHOOSE = 1111;
    private Unbinder unbinder;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.etDate)
    EditText etDate;

    @BindView(R.id.etTime)
    EditText etTime;

    @BindView(R.id.btnNo)
    AppCompatButton btnNo;

    @BindView(R.id.btnYes)
    AppCompatButton btnYes;

    @BindView(R.id.container)
    View container;

    @Inject
    StoolImageContract.Presenter presenter;

    @BindView(R.id.linearBottom)
    LinearLayout linearBottom;

    @BindView(R.id.etInitial)
    EditText etInitial;

    /**
     * Set from the presenter's onCreate through setMaxDate and setMinDate. They stay null until
     * then.
     */
    private DateTime maxDate;
    private LocalDate minDate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // pushFragment in onClick and onImageCompressed goes through this reference, so it is only
        // assigned when the host activity implements FragmentNavigation.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_stool_image, container, false);
        // The returned Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Prefills the initials from the "text" argument. An empty or missing value leaves the
        // field as the layout defines it.
        final String initials = getArguments().getString("text");
        if (!TextUtils.isEmpty(initials)) {
            etInitial.setText(initials);
        }

        final long id = getArguments().getLong("id");
        // The presenter loads the task with this id and calls back setMinDate and setMaxDate,
        // which also fill the date field.
        presenter.onCreate(id);
    }

    private void showTimePickerDialog() {
        // The picker opens at the current hour and minute in 12-hour mode (false). The presenter
        // formats the choice with default_time_formatter and writes it back through
        // setSelectedTime.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view, hourOfDay, minute) -> {
            presenter.timeSelected(hourOfDay, minute, getString(R.string.default_time_formatter));
        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE), false);
        timePickerDialog.setTitle(getString(R.string.error_time));
        // requireNonNull throws if the dialog has no window. The transparent background only
        // affects how the dialog looks.
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePickerDialog.show();
    }

    private void showDateDialog() {

        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            // monthOfYear is zero-based, hence the +1. For example, day 5 and month index 0 give
            // "05-01-<year>", which is parsed and shown as "Jan 05, <year>".
            String date = String.format(Locale.ENGLISH, "%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year);
            final LocalDate localDate = DateTimeFormat.forPattern("dd-MM-yyyy")
                    .parseLocalDate(date);
            // This "MMM dd, yyyy" form must stay the same as the date part of the pattern parsed
            // in validation and as the text written in setMaxDate.
            etDate.setText(localDate.toString("MMM dd, yyyy", Locale.ENGLISH));
        };

        final Calendar instance = Calendar.getInstance(Locale.ENGLISH);
        final DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, onDateSetListener,
                instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH));

        // A lower bound is set only when minDate is before today. toDateTimeAtCurrentTime turns
        // that day into millis at the current time of day.
        if (minDate.isBefore(LocalDate.now())) {
            pickerDialog.getDatePicker().setMinDate(minDate.toDateTimeAtCurrentTime().getMillis());
        }

        pickerDialog.getDatePicker().setMaxDate(maxDate.getMillis());

        Objects.requireNonNull(pickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and touches outside the dialog do not dismiss it, so it can only be closed through
        // its own buttons.
        pickerDialog.setCancelable(false);
        pickerDialog.show();
    }

    @Override
    protected void injectView() {
        // Builds the presenter through StoolImageModule with this fragment as its view. The
        // presenter field is only usable after this runs.
        App.getAppComponent().plus(new StoolImageModule(this)).inject(this);
    }

    @OnClick({R.id.etDate, R.id.etTime, R.id.btnNo, R.id.btnYes})
    void onClick(View view) {
        if (view.getId() == R.id.btnYes) {
            // validation returns true when a check failed and its error is already shown, so the
            // flow stops here.
            if (validation()) return;
            // The presenter only calls back checkPermission. The camera opens once storage access
            // is granted.
            presenter.openCamera();
        } else if (view.getId() == R.id.btnNo) {

            if (validation()) return;

            final StoolQuestionnaireFragment questionnaire = new StoolQuestionnaireFragment();
            final Bundle bundle = new Bundle();
            // Passing null leaves filePath null and sets imageAttached to false in the model.
            bundle.putParcelable("bundle", getModel(null));
            questionnaire.setArguments(bundle);
            mFragmentNavigation.pushFragment(questionnaire);
        } else if (view.getId() == R.id.etDate) {

            // When minDate is on or after maxDate's day there is no range to choose from, so the
            // picker is not shown and the date set in setMaxDate stays.
            if (minDate.isAfter(maxDate.toLocalDate()) || minDate.isEqual(maxDate.toLocalDate())) {
                return;
            }

            // The picker also opens only when minDate is strictly before today.
            if (!minDate.isBefore(LocalDate.now())) {
                return;
            }

            showDateDialog();
        } else if (view.getId() == R.id.etTime) {
            showTimePickerDialog();
        }
    }

    // Returns true when the input is invalid and an error has been shown.
    private boolean validation() {
        // The checks run in order and stop at the first failure: time filled in, initials filled
        // in, time in range, and no entry already logged at that time.
        if (TextUtils.isEmpty(Utils.getText(etTime))) {
            showError(getString(R.string.error_time));
            return true;
        }
        if (TextUtils.isEmpty(Utils.getText(etInitial))) {
            showError(getString(R.string.initials_error));
            return true;
        }

        final String date = Utils.getText(etDate);
        final String time = Utils.getText(etTime);
        // Joins the two field texts, for example "Jan 05, <year>" and "03:30 PM", into one string.
        // If the text does not match this pattern, parseDateTime throws IllegalArgumentException,
        // so the time string written by setSelectedTime must have the "hh:mm a" shape.
        DateTime dateTime = DateTimeFormat.forPattern("MMM dd, yyyy hh:mm a").withLocale(Locale.ENGLISH).parseDateTime(date + " " + time);

        if (!presenter.isTimeValid(dateTime)) {
            showError(getString(R.string.valid_time));
            return true;
        }

        if (presenter.isTimeLogged(dateTime)) {
            showError(getString(R.string.valid_time_overlap));
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture activity returns the photo path in the "filename" extra. Cropping writes to
        // the shared temp image file and is started with this fragment, so its result comes back
        // here.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            final Uri sourceUri = Uri.fromFile(new File(data.getStringExtra("filename")));
            UCrop.of(sourceUri, Uri.fromFile(Utils.getTempImageFile(getContext()))).start(getContext(), this);
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            onImageCompressed(resultUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            showError(cropError.getMessage());
        }
    }

    @Override
    public void checkPermission() {
        // requestEachCombined emits one combined result for both permissions. It is granted only
        // when both are granted. The rationale branch runs when a denial can still be asked about
        // again. After a permanent denial neither branch runs and nothing is shown.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        pickImage();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        final Snackbar snackbar = Utils.showSnackBar(container, getString(R.string.allow_storage_image_permission),
                                BaseTransientBottomBar.LENGTH_LONG).setAction(R.string.ok_uppercase, view -> checkPermission());
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        // Lets the long permission message wrap to up to five lines instead of
                        // being cut off.
                        textView.setMaxLines(5);
                        snackbar.show();
                    }
                });
    }


    @Override
    public void onImageCompressed(String filePath) {

        final StoolImageRetakeFragment retakeFragment = new StoolImageRetakeFragment();
        final Bundle bundle = new Bundle();
        // The model carries the cropped path, so imageAttached is true whenever the path is
        // non-empty.
        bundle.putParcelable("bundle", getModel(filePath));
        retakeFragment.setArguments(bundle);
        mFragmentNavigation.pushFragment(retakeFragment);
    }


    /**
     * Combines the task id and "millis" from the arguments with the current text of the three
     * fields. A null or empty filePath marks the entry as having no image.
     */
    private StoolModel getModel(String filePath) {

        StoolModel stoolModel = new StoolModel();
        stoolModel.setTaskID(getArguments().getLong("id"));
        stoolModel.setDateTime(getArguments().getLong("millis"));
        stoolModel.setImageAttached(!TextUtils.isEmpty(filePath));
        stoolModel.setInitials(Utils.getText(etInitial));
        stoolModel.setDate(Utils.getText(etDate));
        stoolModel.setFilePath(filePath);
        stoolModel.setTime(Utils.getText(etTime));

        return stoolModel;
    }

    @Override
    public void showError(String message) {
        final Snackbar snackbar = Utils.showSnackBar(container, message, BaseTransientBottomBar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void setMinDate(LocalDate minDate) {
        this.minDate = minDate;
    }

    @Override
    public void setMaxDate(DateTime maxDate) {
        this.maxDate = maxDate;

        // A "key_date" argument takes priority. Otherwise the date field shows maxDate's day in
        // the same "MMM dd, yyyy" form the date picker writes.
        final String date = getArguments().getString("key_date");
        if (!TextUtils.isEmpty(date)) {
            etDate.setText(date);
        } else {
            etDate.setText(maxDate.toLocalDate().toString("MMM dd, yyyy", Locale.ENGLISH));
        }
    }

    @Override
    public void setSelectedTime(String timeString) {
        etTime.setText(timeString);
    }

    private void pickImage() {
        // The temp file is deleted before capture because the same file is later the crop
        // destination.
        Utils.deleteTempImage(Utils.getTempImageFile(getContext()).getAbsolutePath());
        startActivityForResult(new Intent(getContext(), PhotoCaptureActivity.class), REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no view code may run after onDestroyView.
        unbinder.unbind();
    }
}
