/*
 * Gives the stool log screen a blocking task lookup from the local database and a way to flag a
 * sync in the settings repository.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import javax.inject.Inject;

public class StoolInteractor extends BaseInteractor implements StoolContract.Interactor {

    private final ISettingsRepository settingsRepository;

    @Inject
    public StoolInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag,
                           ISettingsRepository settingsRepository) {
        super(logger, claimITApi, subscriptionBag);
        this.settingsRepository = settingsRepository;
    }

    @Override
    public StageTask getTask(long taskId) {
        // blockingGet waits on the calling thread until the database read completes; the presenter
        // calls this from the activity's onCreate, so that thread waits.
        return DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public void setNeedToSync(boolean needToSync) {
        // Only stores the flag; this class starts no sync itself.
        settingsRepository.setNeedToSync(needToSync);
    }
}
