/*
 * Reads and writes the task data behind the completion screen. getTask blocks the caller until the
 * database lookup returns. saveStoolModel runs on a new thread: it stores the stool record as
 * JSON, logs the task completion, updates the task and sets the first-stage-task flag in settings.
 * It then emits true to the listener on the main thread.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.StoolIndexModel;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class AddBristolTypeInteractor extends BaseInteractor implements AddBristolTypeContract.Interactor {
    private final ISettingsRepository settingsRepository;

    @Inject
    public AddBristolTypeInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag, ISettingsRepository settingsRepository) {
        super(logger, claimITApi, subscriptionBag);
        this.settingsRepository = settingsRepository;
    }

    @Override
    public StageTask getTask(long taskId) {
        // blockingGet waits on the calling thread for the lookup's result.
        return DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public void saveStoolModel(StoolIndexModel stoolModel, Listener<Boolean> listener) {
        // Each save runs on a fresh thread. The result is delivered on the main thread so the
        // listener can update views.
        Observable.just(stoolModel).subscribeOn(Schedulers.newThread()).map(stoolIndexModel -> {
            String jsonText = new Gson().toJson(stoolIndexModel.getModel());
            // Stores the current time as the record's creation time next to the bowel movement
            // time. The returned id is unused, but blockingGet makes the insert finish before the
            // completion log is written.
            Long itemId = new BristolStoolLog(new DateTime(), stoolIndexModel.getBowelMovementDateTime(), jsonText, stoolIndexModel.getTaskID()).insert().blockingGet();
            // A value of 0 means no date, so both calls receive null. Any other value is converted
            // from millis, for example new DateTime(millis).
            if (stoolModel.getDateTime() != 0L) {
                DateTime dateTime = new DateTime(stoolModel.getDateTime());
                DatabaseHelper.storeTaskCompletionLog(stoolModel.getTaskID(), dateTime, settingsRepository);
                DatabaseHelper.updateTask(stoolModel.getTaskID(), dateTime);
            } else {
                DatabaseHelper.storeTaskCompletionLog(stoolModel.getTaskID(), null, settingsRepository);
                DatabaseHelper.updateTask(stoolModel.getTaskID(), null);
            }
            settingsRepository.setFirstStageTask(true);
            // Emits true whenever every step succeeds. An exception from any step reaches the
            // listener's onError instead, so false is never emitted here.
            return true;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }
}
