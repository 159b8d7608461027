/*
 * Ties together the three roles of the formula-consumption screen. The interactor reads a task and
 * its formula options and saves a consumption record, reporting the saved id through a listener.
 * The presenter takes user actions from the view. The view exposes setters and a separate error
 * display for each validation failure.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;
import com.teltezo.claimit.presentation.formulaConsumption.model.FormulaModel;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public interface FormulaLogContract {

    interface Interactor extends IBaseInteractor {
        StageTask getStageTask(long taskId);
        /**
         * Returns nothing; the outcome arrives through the Long-typed Listener instead.
         */
        void saveFormulaConsumption(FormulaConsumptionModel formulaConsumptionModel, Listener<Long> listener);
        List<FormulaModel> getFormulaModel(long taskId);
    }

    interface View extends IBaseView {
        void navigateToFormulaList();
        void setFormulaName(List<FormulaModel> formulaNameArray);
        void showError(String errorMessage);
        /**
         * from and to are inserted into the error text, and the flag chooses between the quantity
         * wording and the formula-left wording.
         */
        void showRangeError(int from, int to, boolean isForQuantity);
        void showInitialError();
        void showFormulaError();
        void showLeftFormulaError();
        void showFormulaNameError();
        void showStartTimeError();
        void showEndTimeError();
        void setMinDate(LocalDate date);
        void setMaxDate(DateTime date);
        void showTimeError();
        void showOverlapTimeError();
        void showOverlapEndTimeError();
        void showDateDialog();
        void setDate();
        void setupTitle(String title);
        void showValidQuantityError();
        void setSelectedTime(String selectedTime);
        void setEndSelectedTime(String endTime);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Every input arrives as text, and formula may be null when no option is selected.
         */
        void onSubmit(long taskId, String initials, String formula, String date,
                      String quantity, String formulaLeft, String startTime,
                      String endTime);

        void timeSelected(int selectedHour, int selectedMinutes, String format);
        void endTimeSelected(int selectedHour, int selectedMinutes, String format);
        void showDateDialog();
        void onCreate(long id);
    }
}
