/*
 * Supplies the document screen's data. The task title and document text come from the local
 * database record for the task id, while the user and the chat flag come from the settings
 * repository. Each database read blocks the calling thread until the query returns, and the
 * presenter calls them from the activity's onCreate.
 */
package com.teltezo.claimit.presentation.documentsign;

import com.teltezo.claimit.domain.abstraction.IAssetsRepository;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskField;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * DocumentSignInteractor class handle all data related to Document class.
 */

public class DocumentSignInteractor extends BaseInteractor implements DocumentSignContract.Interactor {

    private final ISettingsRepository repository;
    private final IAssetsRepository iAssetsRepository;

    @Inject
    DocumentSignInteractor(ILogger logger, IClaimITApi api, SubscriptionBag bag, ISettingsRepository repository, IAssetsRepository iAssetsRepository) {
        super(logger, api, bag);
        this.repository = repository;
        this.iAssetsRepository = iAssetsRepository;
    }


    @Override
    public User getUserDetail() {
        return repository.getUser();
    }

    @Override
    public String getTitle(long taskId) {
        // blockingGet waits for the query and rethrows its error; the title and the content
        // getters each run their own query for the same task.
        StageTask stageTask = DatabaseHelper.getStageTask(taskId).blockingGet();
        return stageTask.getTaskTitle();

    }

    @Override
    public String getDocumentContent(long taskId) {
        StageTask stageTask = DatabaseHelper.getStageTask(taskId).blockingGet();
        return stageTask.getDocumentContent();
    }

    @Override
    public void getFieldDetails(long taskId, Consumer<List<TaskField>> consumer) {
    }

    @Override
    public boolean isStudyCoordinatorVisible() {
        // Visible when the token has no chat data, or when its chat reports a study coordinator;
        // the token is fetched twice.
        return repository.getToken().getChat() == null || repository.getToken().getChat().isStudyCoordinator();
    }
}
