/*
 * Declares the three roles of the medication list screen. The presenter receives user actions and
 * lifecycle calls. The interactor loads, removes and completes data and delivers results through
 * Listener callbacks. The view shows whatever the presenter passes to it. getTaskDetails is the
 * only interactor method that returns its result directly rather than through a Listener.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

import org.joda.time.DateTime;

public interface MedicationListContract {

    interface Interactor extends IBaseInteractor {

        void getMedicationList(long taskID, Listener<List<Medication>> medicationList);

        void onRemoveMedication(Medication medication, Listener<Boolean> isDeleted);

        /**
         * Takes the optional date passed along from the activity, which is null when none was
         * sent.
         */
        void onComplete(long taskID, DateTime dateTime, Listener<Boolean> isCompleted);

        void needToSync(boolean needToSync);

        StageTask getTaskDetails(long taskID);
    }

    interface Presenter extends IBasePresenter {

        void onTapReason(Medication medication);

        void onEdit(Medication medication);

        void onRemove(Medication medication);

        void onCreate(long taskID);

        void onDelete(Medication mMedication);

        /**
         * The activity calls this from the submit confirmation with its task id and possibly null
         * date.
         */
        void onComplete(long taskID, DateTime dateTime);

        void showSubmitAlert();

        void needToSync(boolean needToSync);
    }

    interface View extends IBaseView {

        void showList(List<Medication> mMedicationList);

        void showError(String message);

        void showDialog(Medication medication);

        void onEditMedication(Medication medication);

        void onRemoved(Medication medication);

        void onError(String message);

        void setUpTitle(String title);

        void setUpMessage(String description, String checkboxText);

        /**
         * The activity marks the task as needing sync and then closes the screen.
         */
        void taskCompleted();

        void showSubmitAlert();

        void updateList(Medication medication);

        /**
         * The activity starts the upload when the network is connected and otherwise completes the
         * task at once.
         */
        void callUpdateAPI();

        void showProgress();

        /**
         * Paired with showProgress around asynchronous loads, so each path that shows progress
         * should end by calling this.
         */
        void hideProgress();
    }
}
