/*
 * Groups the three roles of the allergies screen. The View shows lists, record data and errors,
 * the Interactor reads and writes Allergies records and the stage task, and the Presenter turns
 * form input into those calls. Saves, loads and updates answer through a Listener, while months,
 * years and task details are returned directly.
 */
package com.teltezo.claimit.presentation.medication.allergies;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

public interface AllergiesContract {

    interface View extends IBaseView {
        void setYearSpinner(List<String> years);
        void setMonthSpinner(List<String> months);
        void showError(String message);
        void showAllergiesNameError();
        void showDateError();
        void navigateToList();
        void setAllergiesData(Allergies allergies);
        void setUpTitle(String title);

        void setSaveButton(boolean flag);

        void showCommentError();

    }

    interface Interactor extends IBaseInteractor {
        List<String> getMonths();
        List<String> getYears();
        void saveAllergie(Allergies allergies, Listener<Long> listener);
        void getAllergy(long id, Listener<Allergies> listener);
        StageTask getTaskDetails(long taskID);
        void updateAllergy(Allergies allergies, Listener<Boolean> listener);
    }


    interface Presenter extends IBasePresenter {
        void onCreate(long id);
        void onSubmit(long taskID, String etMedication, String startDate, boolean isDate_Resolve, String comment);
        void onEdit(long id);
        /**
         * allergieID is the record's timestamp in milliseconds, and taskID is the stage task the
         * record belongs to.
         */
        void onUpdate(long allergieID, long taskID, String etMedication, String startDate, boolean isDate_Resolve, String comment);
    }
}
