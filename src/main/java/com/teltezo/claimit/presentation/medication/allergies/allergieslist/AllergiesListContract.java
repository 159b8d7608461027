package com.teltezo.claimit.presentation.medication.allergies.allergieslist;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

/**
 * Roles of the allergy list screen: the interactor loads and changes data, the presenter routes
 * actions, and the view renders them.
 */
public interface AllergiesListContract {

    interface Interactor extends IBaseInteractor {

        void getAllergiesList(long taskID, Listener<List<Allergies>> listener);

        void onRemove(Allergies allergies, Listener<Boolean> listener);

        /**
         * Marks the task done and queues its completion log.
         */
        void onComplete(long taskID, Listener<Boolean> listener);

        void needToSync(boolean needToSync);

        StageTask getTaskDetails(long taskID);
    }

    interface Presenter extends IBasePresenter {

        void onTapComment(Allergies allergies);

        void onEdit(Allergies allergies);

        /**
         * Only asks the view to confirm; onDelete performs the removal.
         */
        void onRemove(Allergies allergies);

        void onCreate(long taskID);

        void onDelete(Allergies allergies);

        void onCompleted(long taskID);

        void showSubmitAlert();

        void needToSync(boolean needToSync);
    }

    interface View extends IBaseView {

        /**
         * The given list replaces everything currently shown.
         */
        void showList(List<Allergies> allergies);

        void showError(String message);

        void showDialog(Allergies allergies);

        void onEditMedication(Allergies allergies);

        void onRemoved(Allergies allergies);

        void setUpTitle(String title);

        void setUpMessage(String description, String checkboxText);

        void taskCompleted();

        void showSubmitAlert();

        void updateList(Allergies allergies);

        void showProgress();

        void hideProgress();
    }
}
