/*
 * Backs the tasks screen's contract. getTasks runs blocking database reads inside a stream passed
 * to BaseInteractor's applyFiltersAndSubscribe, which delivers the filtered list to the listener.
 * The other methods answer at once from the settings repository, the network helper or a task's
 * JSON details. Which stage is queried depends on what the settings repository holds when the
 * stream runs.
 */
package com.teltezo.claimit.presentation.tasks;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Data of the pending-tasks list: the stage tasks of the current stage that are active or done,
 * read from the local database. The presenter adds the scheduled (time dependent) instances.
 */
public class TasksInteractor extends BaseInteractor implements TasksContract.Interactor {

    private final ISettingsRepository repository;
    private final NetworkUtil networkUtil;

    @Inject
    public TasksInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag,
                           ISettingsRepository repository, NetworkUtil networkUtil) {
        super(logger, api, subscriptionBag);
        this.repository = repository;
        this.networkUtil = networkUtil;
    }

    /**
     * The current stage is the one of the stored current task model, or else the stage of the
     * current stage task. Tasks first activated after the given date are left out.
     */
    @Override
    public void getTasks(LocalDate date, Listener<List<StageTask>> listener) {
        // fromCallable defers the blocking database calls until the stream is subscribed.
        applyFiltersAndSubscribe(Observable.fromCallable(() -> {
            List<StageTask> result = new ArrayList<>();
            int stageID;
            CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();
            if (currentTaskModel != null) {
                stageID = currentTaskModel.getStageID();
            } else {
                StageTask current = DatabaseHelper.getStageTask(repository).blockingGet();
                // With neither a stored task model nor a current stage task there is no stage to
                // query, so an empty list is returned rather than an error.
                if (current == null) return result;
                stageID = current.getStageID();
            }
            for (StageTask task : DatabaseHelper.getStageListPendingTask(stageID).blockingGet()) {
                // Undated tasks are always kept; a dated task is kept when its day is on or before
                // the given date, e.g. a task dated the 5th shows for the 5th or the 6th but not
                // the 4th.
                if (task.getDate() == null || !new LocalDate(task.getDate()).isAfter(date))
                    result.add(task);
            }
            return result;
        }), listener);
    }

    @Override
    public TimeTaskImageDetails getImageDetails(StageTask task) {
        // Gson returns null for a null or empty details string, so a task without details yields
        // null image details rather than an exception.
        TimeTaskDetails taskDetails = new Gson().fromJson(task.getTaskDetails(), TimeTaskDetails.class);
        return taskDetails == null ? null : taskDetails.getImageDetails();
    }

    @Override
    public boolean isDocumentRedirect() {
        return repository.isDocumentRedirect();
    }

    @Override
    public void showRetryError(boolean show) {
        repository.showRetryError(show);
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkUtil.isNetworkConnected();
    }

    @Override
    public String getTrialOnHoldMessage() {
        return repository.getTrialOnHoldMessage();
    }

    @Override
    public boolean isTrialOnHold() {
        return repository.isTrialOnHold();
    }
}
