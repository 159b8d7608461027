package com.teltezo.claimit.presentation.chatbot.bot;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Single;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Reads the chatbot task and the participant id, and marks the task done when the chat ends.
 */
public class ChatBotInteractor extends BaseInteractor implements ChatBotContract.Interactor {

    private final ISettingsRepository repository;

    @Inject
    public ChatBotInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag,
                             ISettingsRepository repository) {
        super(logger, claimITApi, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public StageTask getStageTask(long taskId) {
        return DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public String getParticipantID() {
        // The id goes into the chat URL, so it is taken as stored, without dashes.
        return repository.getParticipantIDNoFormat();
    }

    @Override
    public void updateTask(long taskId, DateTime dateTime, Listener<Boolean> listener) {
        // Runs on the calling thread. The task is updated and its completion logged before the
        // completed flag is read back; any exception reaches listener.onError.
        Single.just(taskId).map(id -> {
            DatabaseHelper.updateTask(id, dateTime);
            repository.setFirstStageTask(true);
            DatabaseHelper.storeTaskCompletionLog(id, dateTime, repository);
            StageTask task = DatabaseHelper.getStageTask(id).blockingGet();
            return task.isCompleted();
        }).toObservable().subscribe(listener);
    }

    @Override
    public void setNeedToCallUpdateAPI(boolean needToCallUpdateAPI) {
        repository.setNeedToCallUpdateAPI(needToCallUpdateAPI);
    }
}
