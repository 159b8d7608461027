/*
 * Drives the allergy entry screen. onCreate fills the month and year spinners and the title from
 * the interactor. onSubmit and onUpdate validate the form, then save or update an Allergies
 * record, and onEdit loads one record into the view. Save and update disable the save button while
 * the call runs; success navigates to the list, and failure re-enables the button and shows the
 * error message.
 */
package com.teltezo.claimit.presentation.medication.allergies;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.Allergies;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Validates the allergy form and turns it into Allergies records. Only the first failing check is
 * shown, in this order: name, comment, start date.
 */
public class AllergiesPresenterImpl implements AllergiesContract.Presenter {
    private final AllergiesContract.View view;
    private final AllergiesContract.Interactor interactor;

    public AllergiesPresenterImpl(AllergiesContract.View view, AllergiesContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long id) {
        view.setMonthSpinner(interactor.getMonths());
        view.setYearSpinner(interactor.getYears());
        // The task lookup is synchronous and its title is read straight off the result, so id must
        // name an existing task.
        view.setUpTitle(interactor.getTaskDetails(id).getTaskTitle());
    }

    @Override
    public void onSubmit(long taskID, String name, String startDate, boolean isDiagnosisResolved, String comment) {
        if (isValid(name, startDate, comment)) {
            // The button goes off before the save starts, so a second tap cannot queue a duplicate
            // record; only the error path turns it back on, because success leaves the screen.
            view.setSaveButton(false);
            // The current time becomes the timestamp, the key later edits use.
            Allergies allergies = new Allergies(new DateTime(), name, startDate, isDiagnosisResolved, comment, taskID);
            interactor.saveAllergie(allergies, new Listener<Long>() {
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
    }

    @Override
    public void onEdit(long id) {
        interactor.getAllergy(id, new Listener<Allergies>() {
            @Override
            public void onNext(Allergies allergies) {
                super.onNext(allergies);
                view.setAllergiesData(allergies);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showError(t.getMessage());
            }
        });
    }

    @Override
    public void onUpdate(long allergieID, long taskID, String name, String startDate, boolean isDiagnosisResolved, String comment) {
        if (isValid(name, startDate, comment)) {
            view.setSaveButton(false);
            // Rebuilding the DateTime from the same millis keeps the key of the stored row.
            Allergies allergies = new Allergies(new DateTime(allergieID), name, startDate, isDiagnosisResolved, comment, taskID);
            interactor.updateAllergy(allergies, new Listener<Boolean>() {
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
    }

    /**
     * The checks stop at the first failure, so exactly one error shows. startDate is not tested
     * for emptiness here, so it must be non-null once name and comment are filled.
     */
    private boolean isValid(String name, String startDate, String comment) {
        if (TextUtils.isEmpty(name)) {
            view.showAllergiesNameError();
            return false;
        }
        if (TextUtils.isEmpty(comment)) {
            view.showCommentError();
            return false;
        }
        if (!isStartDateValid(startDate)) {
            view.showDateError();
            return false;
        }
        return true;
    }

    /**
     * The start date is "<month>, <year>" and may not lie in the future. With an "Unknown" month
     * only the year is compared.
     */
    private boolean isStartDateValid(String startDate) {
        if (startDate.contains("Unknown")) {
            DateTimeFormatter yearFormat = DateTimeFormat.forPattern("YYYY");
            // For "Unknown, 2020" the split gives " 2020", which is trimmed and parsed as the
            // year; the text must contain a comma, or index 1 does not exist.
            DateTime year = DateTime.parse(startDate.split(",")[1].trim(), yearFormat);
            // The current year itself passes, since the comparison is less-or-equal.
            return year.getYear() <= new DateTime().getYear();
        }
        DateTimeFormatter format = DateTimeFormat.forPattern("MMM, YYYY").withLocale(Locale.ENGLISH);
        // For "Mar, 2020" the parse yields 1 March 2020 at midnight, so a month passes once its
        // first day has begun, including the current month; Locale.ENGLISH makes the month
        // abbreviation match English text whatever the device locale.
        return DateTime.parse(startDate, format).isBeforeNow();
    }
}
