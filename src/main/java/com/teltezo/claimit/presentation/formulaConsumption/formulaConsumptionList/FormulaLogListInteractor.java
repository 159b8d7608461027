/*
 * Supplies the log list screen's data from the local database and the settings repository.
 * fetchLog and getTask read the entries and the task by id. cancelUpdateAPI clears a settings
 * flag, and getNoEntryLabel writes the trial-day count into a label.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class FormulaLogListInteractor extends BaseInteractor implements FormulaLogListContract.Interactor {

    @Inject
    ISettingsRepository repository;
    @Inject
    public FormulaLogListInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public void fetchLog(long taskID, Listener<List<FormulaConsumptionModel>> listener) {
        // No scheduler is set, so the database query and the listener callback both run on the
        // thread that calls fetchLog.
        Observable.just(taskID)
                .map(DatabaseHelper::getConsumptionList)
                .subscribe(listener);
    }

    @Override
    public void cancelUpdateAPI() {
        repository.setNeedToCallUpdateAPI(false);
    }

    @Override
    public StageTask getTask(long taskID) {
        // Blocks the calling thread until the database read completes.
        return DatabaseHelper.getStageTask(taskID).blockingGet();
    }

    @Override
    public String getNoEntryLabel(String label) {
        CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();
        if(currentTaskModel != null) {
            long startTime = currentTaskModel.getStartTime();
            // Both ends are cut to midnight, so only whole calendar days count. A start three days
            // ago at any hour gives 3, and the +1 makes the first day count as day 1, so the
            // placeholder becomes 4.
            DateTime startDate = new DateTime(startTime).withTimeAtStartOfDay();
            Days days = Days.daysBetween(startDate, new DateTime().withTimeAtStartOfDay());
            String activeTrialDays = String.valueOf(days.getDays() + 1);
            return label.replace("{{active_trial_days}}", activeTrialDays);
        }
        return null;
    }
}
