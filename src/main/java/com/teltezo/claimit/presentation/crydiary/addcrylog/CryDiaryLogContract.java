package com.teltezo.claimit.presentation.crydiary.addcrylog;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;
import com.teltezo.claimit.presentation.crydiary.models.ChildModel;
import com.teltezo.claimit.presentation.crydiary.models.ParentModel;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Contract of the screen that adds one cry diary log.
 */
public interface CryDiaryLogContract {

    interface View extends IBaseView {
        void setDisplayTitle(String taskTitle);

        void setMinDate(LocalDate date);

        void setMaxDate(DateTime maxDate);

        /**
         * One expandable group per time slot of the day.
         */
        void setUpView(List<ParentModel> parentModels);

        void showError(String message);

        void showTimeError();

        void showOverlapTimeError();

        void navigateToList();
    }

    interface Presenter extends IBasePresenter {
        void onCreate(long taskID);

        /**
         * date is "dd-MM-yyyy"; model carries the chosen "HH:mm" start and end times and states.
         */
        void onSave(long taskID, ChildModel model, ExpandableGroup group, String date, String notes);
    }

    interface Interactor extends IBaseInteractor {
        String getTitle(long taskID);

        /**
         * Earliest moment a log may be entered for; never null.
         */
        DateTime getMinDate(long taskID);

        /**
         * Latest moment a log may be entered for, or null when the task sets no limit.
         */
        DateTime getMaxDate(long taskID);

        void getData(long taskID, Listener<List<ParentModel>> listener);

        void saveDiary(CryDiaryLog cryDiaryLog, Listener<Long> listener);
    }
}
