/*
 * Contract for the medication form. The View shows choices, record data and validation errors; the
 * Presenter receives the form's lifecycle events and submitted values; and the Interactor stores
 * and loads medications. Saving, loading and updating report back through Listener callbacks,
 * while months, years, task details and the medication model are returned directly.
 */
package com.teltezo.claimit.presentation.medication;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.MedicationModel;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

public interface MedicationContract {
    interface View extends IBaseView {
        void setUpTitle(String title);
        void setMonthSpinner(List<String> months);
        void setYearSpinner(List<String> years);
        void showError(String message);
        void navigateToList();
        void showDateError();
        void setMedicationData(Medication medication);
        void setSaveButton(boolean isEnable);
        void showQuantityError();
        void setUnits(List<String> unitsFromDB);
        void setDailyFrequencies(List<String> dailyFrequencyFromDB);
        void showMedicineNameError();
        void showDoseQuantityError();
        void showDoseTimeLineError();
        void showReasonError();
    }

    interface Presenter extends IBasePresenter {
        void onCreate(long taskID);
        /**
         * Dates arrive as "<month>, <year>" text, and doseCount carries the daily frequency
         * selected in the form.
         */
        void onSubmit(long taskID, String medicineName, String startDate, boolean isCurrentlyTakingDrug, String endDate, String dose, String unit, String doseCount, String reason);
        void onEdit(long id);
        /**
         * id is the medication being updated, and taskID is the task it belongs to.
         */
        void onUpdate(long id, long taskID, String medicineName, String startDate, boolean isCurrentlyTakingDrug, String endDate, String dose, String unit, String doseCount, String reason);
    }

    interface Interactor extends IBaseInteractor {
        void saveMedication(Medication medication, Listener<Long> listener);
        List<String> getMonths();
        List<String> getYears();
        void getMedication(long id, Listener<Medication> listener);
        void updateMedication(Medication medication, Listener<Boolean> listener);
        StageTask getTaskDetails(long id);
        MedicationModel getMedicationModel(long id);
    }
}
