/*
 * Fetches and posts help-desk chat messages through the API and relays settings and database
 * lookups for the chat screen. Each network call first reads the participant pin and access token
 * from the settings repository. It then runs the request on the IO scheduler and delivers the
 * result to the caller's listener on the Android main thread. Notification events come from the
 * shared RxBus, which Dagger field-injects after the constructor runs, so onListenNotification
 * depends on injection having finished.
 */
package com.teltezo.claimit.presentation.chatbot;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Message;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.event.EventTypeNotification;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.bus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class ChatInteractor extends BaseInteractor implements ChatContract.Interactor {

    /**
     * Source of the participant pin, the access token, the screening id and the sync and update
     * flags used below.
     */
    private ISettingsRepository iSettingsRepository;
    @Inject
    RxBus mRxBus;

    @Inject
    public ChatInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag,ISettingsRepository settingsRepository) {
        super(logger, claimITApi, subscriptionBag);
        this.iSettingsRepository=settingsRepository;
    }

    @Override
    public void postMsg(String id, String message, String isActive, Listener<Response<List<Message>>> listener) {
        Token token=iSettingsRepository.getToken();
        String participantId=iSettingsRepository.getParticipatePin();
        claimITApi.postHelpDeskMsg(participantId,message,isActive,id,token.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }

    @Override
    public void getHelpMessages(int pageCount,String isActive, Listener<Response<List<Message>>> listener) {
        String participantId=iSettingsRepository.getParticipatePin();
        Token token=iSettingsRepository.getToken();
        // The page number is sent as text, so page 2 becomes "2".
        claimITApi.getHelpDeskMsg(participantId,isActive,String.valueOf(pageCount),token.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }

    @Override
    public void onListenNotification(int keepTogetherInMemory, Listener<EventTypeNotification> listener) {
        // Only notification events pass the type check. Each one is wrapped in a one-item
        // Observable, so the listener gets onNext and then onComplete for that single event.
        mRxBus.toObservable().subscribe(event -> {
            if (event instanceof EventTypeNotification) {
                Observable.just((EventTypeNotification) event)
                        .subscribe(listener);
            }
        });
    }

    @Override
    public void needToSync(boolean status) {
        iSettingsRepository.setNeedToSync(status);
    }

    @Override
    public String getTaskTitle(long taskId) {
        // blockingGet holds the calling thread until the database returns the stored stage task.
        StageTask stageTask = DatabaseHelper.getStageTask(taskId).blockingGet();
        return stageTask.getTaskTitle();
    }

    @Override
    public int getScreeningID() {
        // The screening id is read from the stored token rather than from a separate setting.
        return iSettingsRepository.getToken().getScreeningId();
    }

    @Override
    public void needToCallUpdateAPI(boolean needUpdate) {
        iSettingsRepository.setNeedToCallUpdateAPI(needUpdate);
    }
}
