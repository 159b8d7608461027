/*
 * Reads the user and chat settings from the settings repository, and stage task title and content
 * from the database helper. Each database lookup blocks the calling thread until its single result
 * arrives.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;

import javax.inject.Inject;

public class PendingDocumentInteractor extends BaseInteractor implements PendingDocumentContract.Interactor {

    private final ISettingsRepository repository;

    @Inject
    public PendingDocumentInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag, ISettingsRepository repository) {
        super(logger, api, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public User getUserDetail() {
        return repository.getUser();
    }

    @Override
    public String getTitle(long id) {
        // blockingGet waits on the calling thread and rethrows any lookup error; a caller on the
        // main thread stalls until the lookup completes.
        return DatabaseHelper.getStageTask(id).blockingGet().getTaskTitle();
    }

    @Override
    public String getDocumentContent(long id) {
        return DatabaseHelper.getStageTask(id).blockingGet().getDocumentContent();
    }

    @Override
    public boolean isStudyCoordinatorVisible() {
        // Missing chat data counts as visible; otherwise the chat's study coordinator flag
        // decides. getToken is called twice and must return a non-null token both times.
        return repository.getToken().getChat() == null || repository.getToken().getChat().isStudyCoordinator();
    }
}
