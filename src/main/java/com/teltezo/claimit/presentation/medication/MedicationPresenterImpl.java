/*
 * Validates the medication form, hands valid entries to the interactor and drives the view's
 * fields, errors and save button. onCreate fills the unit, frequency, month and year choices and
 * the title from the stage task. onSubmit creates a record, onEdit loads one into the form and
 * onUpdate rewrites one. onSubmit and onUpdate check fields in a fixed order, show only the first
 * failure, disable the save button while the interactor works and re-enable it on error.
 * isDateValid compares the month-and-year strings the form builds, checking years alone where a
 * month is "Unknown".
 */
package com.teltezo.claimit.presentation.medication;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.MedicationModel;
import com.teltezo.claimit.framework.persistance.db.Medication;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MedicationPresenterImpl implements MedicationContract.Presenter {
    private final MedicationContract.View view;
    private final MedicationContract.Interactor interactor;

    public MedicationPresenterImpl(MedicationActivity view, MedicationInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long id) {
        // The unit and daily frequency choices come from the stage task's JSON, not from fixed
        // lists.
        MedicationModel mediModel = interactor.getMedicationModel(id);
        view.setUnits(mediModel.getUnits());
        view.setDailyFrequencies(mediModel.getDailyFrequency());
        view.setMonthSpinner(interactor.getMonths());
        view.setYearSpinner(interactor.getYears());
        view.setUpTitle(interactor.getTaskDetails(id).getTaskTitle());
    }

    @Override
    public void onSubmit(long id, String name, String startDate,boolean isDate_Resolve, String endDate, String quantity, String unit, String dailyFreequency,String comment) {
        // Checks stop at the first failure, so at most one error shows per tap, in this order:
        // name, dose quantity, frequency, reason, then dates.
        if(TextUtils.isEmpty(name))
            view.showMedicineNameError();
        else if(TextUtils.isEmpty(quantity))
            view.showDoseQuantityError();
        else if(dailyFreequency.equalsIgnoreCase("How many times?"))
            view.showQuantityError();
        else if(TextUtils.isEmpty(comment))
            view.showReasonError();
        else if(isDateValid(isDate_Resolve, startDate, endDate)) {
            // Disabled before saving so a second tap cannot insert another record; it is
            // re-enabled only on error, because success closes the screen.
            view.setSaveButton(false);
            DateTime dt = new DateTime();
            // The current time becomes the record's timestamp, and that timestamp later serves as
            // its id for loading and editing.
            Medication medication = new Medication(dt,name,startDate,endDate,isDate_Resolve,quantity,unit,dailyFreequency,id,comment);
            interactor.saveMedication(medication, new Listener<Long>() {
                @Override
                public void onNext(Long aLong) {
                    super.onNext(aLong);
                    view.navigateToList();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    view.setSaveButton(true);
                    view.showError(t.getMessage());
                }
            });
        }
        else
            view.showDateError();
    }

    @Override
    public void onEdit(long id) {
        interactor.getMedication(id, new Listener<Medication>() {
            @Override
            public void onNext(Medication medication) {
                super.onNext(medication);
                view.setMedicationData(medication);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showError(t.getMessage());
            }
        });
    }

    @Override
    public void onUpdate(long id, long id1, String etMedication, String startDate,boolean isDate_Resolve, String endDate, String doseQuantity, String doseType, String etFrequencyName,String comment) {
        if(TextUtils.isEmpty(etMedication))
            view.showMedicineNameError();
        else if(TextUtils.isEmpty(doseQuantity))
            view.showDoseQuantityError();
        else if(etFrequencyName.equalsIgnoreCase("How many times?"))
            view.showQuantityError();
        else if(TextUtils.isEmpty(comment))
            view.showReasonError();
        else if(isDateValid(isDate_Resolve, startDate, endDate)) {
            view.setSaveButton(false);
            // Rebuilds the original timestamp from id in milliseconds so that updateMedication
            // finds the same stored record; id1 is the task id.
            DateTime dt = new DateTime(id);
            Medication medication = new Medication(dt,etMedication,startDate,endDate,isDate_Resolve,doseQuantity,doseType,etFrequencyName,id1,comment);
            interactor.updateMedication(medication, new Listener<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    view.navigateToList();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    view.setSaveButton(true);
                    view.showError(t.getMessage());
                }
            });
        }
        else
            view.showDateError();
    }

    // Dates are "MMM, YYYY"; an "Unknown" month falls back to comparing years only.
    private boolean isDateValid(boolean isCurrent, String startDate, String endDate) {
        // With an "Unknown" month only the year after the comma is parsed, so "Unknown, 2019"
        // gives 2019. When isCurrent is true the end date is never read, and the result is only
        // whether the start lies in the past.
        if (startDate.contains("Unknown") || endDate.contains("Unknown")) {
            DateTimeFormatter dateFormat = DateTimeFormat.forPattern("YYYY");
            DateTime start_date = DateTime.parse(startDate.split(",")[1].trim(), dateFormat);
            if (isCurrent && startDate.contains("Unknown")) {
                return start_date.isBeforeNow();
            } else if (isCurrent) {
                dateFormat = DateTimeFormat.forPattern("MMM, YYYY").withLocale(Locale.ENGLISH);
                DateTime full_start_date = DateTime.parse(startDate, dateFormat);
                return full_start_date.isBeforeNow();
            }
            // Known start, unknown end: the start must not lie in the future and its year must not
            // exceed the end year, so "Mar, 2020" with "Unknown, 2021" passes and with "Unknown,
            // 2019" fails.
            if (endDate.contains("Unknown") && !startDate.contains("Unknown")) {
                dateFormat = DateTimeFormat.forPattern("YYYY");
                int end_year = DateTime.parse(endDate.split(",")[1].trim(), dateFormat).getYear();
                int start_year = start_date.getYear();
                dateFormat = DateTimeFormat.forPattern("MMM, YYYY").withLocale(Locale.ENGLISH);
                DateTime full_start_date = DateTime.parse(startDate, dateFormat);
                if (full_start_date.isAfterNow())
                    return false;
                return full_start_date.isBeforeNow() && (start_year <= end_year);
            } else if (endDate.contains("Unknown") && startDate.contains("Unknown")) {
                dateFormat = DateTimeFormat.forPattern("YYYY");
                int end_year = DateTime.parse(endDate.split(",")[1].trim(), dateFormat).getYear();
                int start_year = start_date.getYear();
                return start_year <= end_year;
            } else if (!endDate.contains("Unknown") && startDate.contains("Unknown")) {
                dateFormat = DateTimeFormat.forPattern("MMM, YYYY").withLocale(Locale.ENGLISH);
                DateTime end_date = DateTime.parse(endDate, dateFormat);
                if (end_date.isAfterNow())
                    return false;
                int end_year = end_date.getYear();
                int start_year = start_date.getYear();
                return start_year <= end_year;
            }
            dateFormat = DateTimeFormat.forPattern("YYYY");
            DateTime end_date = DateTime.parse(endDate.split(",")[1].trim(), dateFormat);
            if (!start_date.isEqual(end_date) && !start_date.isBefore(end_date) || end_date.isAfterNow()) {
                return false;
            }
        } else {
            // English month abbreviations are parsed regardless of the device locale, matching the
            // form's month strings.
            DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("MMM, YYYY").withLocale(Locale.ENGLISH);
            DateTime date_Start = DateTime.parse(startDate,dateTimeFormat);
            if(isCurrent) {
                return date_Start.isBeforeNow();
            }
            DateTime date_End = DateTime.parse(endDate,dateTimeFormat);
            // Start may equal end, as in the same month. A parsed month is its first instant, so
            // an end in the current month is not after now and passes.
            if(date_Start.isEqual(date_End) || date_Start.isBefore(date_End)){
                if(!date_End.isAfterNow()){
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
