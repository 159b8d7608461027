package com.teltezo.claimit.presentation.changepassword;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.presentation.common.utils.Utils;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Sends the password change for the logged-in participant (the participant pin is the uuid).
 */
public class ChangePasswordInteractor extends BaseInteractor implements ChangePasswordContract.Interactor {

    private final ISettingsRepository repository;

    @Inject
    public ChangePasswordInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag,
                                    ISettingsRepository repository) {
        super(logger, api, subscriptionBag);
        this.repository = repository;
    }

    /**
     * confirmPwd has already been checked against newPwd by the presenter; the server takes only
     * the old and the new password. On success the stored user keeps the new password and its
     * hash, as the login does, for the fingerprint and offline logins.
     */
    @Override
    public void updatePassword(String oldPwd, String newPwd, String confirmPwd, Listener<String> listener) {
        Token token = repository.getToken();
        applyFiltersAndSubscribe(
                applyErrorNextFilter(claimITApi.onChangePassword(repository.getParticipatePin(), oldPwd, newPwd,
                        token.getAccessToken()).doOnNext(response -> {
                    if (new JSONObject(response).optBoolean("status")) {
                        User user = repository.getUser();
                        user.setPassword(newPwd);
                        user.setHash(Utils.md5(repository.getParticipantIDNoFormat() + newPwd));
                        repository.setUser(user);
                    }
                })),
                listener);
    }

    /**
     * The help link shows unless the trial's chat settings turn the study coordinator off.
     */
    @Override
    public boolean isStudyCoordinatorVisible() {
        Token token = repository.getToken();
        return token.getChat() == null || token.getChat().isStudyCoordinator();
    }
}
