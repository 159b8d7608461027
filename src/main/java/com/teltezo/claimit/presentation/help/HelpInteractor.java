/*
 * Returns the trial's help desks, trying three sources in order: the config row's JSON parsed with
 * Gson, the list on the stored token, and an empty list.
 */
package com.teltezo.claimit.presentation.help;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.persistance.db.ConfigModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the help desks: the login stores them as JSON in the config row ("help"); the token kept
 * in the settings is the fallback.
 */
public class HelpInteractor extends BaseInteractor implements HelpContract.Interactor {

    private final ISettingsRepository repository;

    @Inject
    public HelpInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag,
                          ISettingsRepository repository) {
        super(logger, api, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public List<HelpDeskModel> getHelpDeskItems() {
        ConfigModel config = DatabaseHelper.getConfigModel().blockingGet();
        // A missing config row or an empty help string skips parsing and goes to the token.
        if (config != null && !TextUtils.isEmpty(config.getHelp())) {
            // The TypeToken subclass carries the generic type, so Gson builds HelpDeskModel items
            // rather than plain maps.
            List<HelpDeskModel> items = new Gson().fromJson(config.getHelp(),
                    new TypeToken<List<HelpDeskModel>>() {
                    }.getType());
            // A null parse result, as from the text "null", falls through to the token.
            if (items != null) return items;
        }
        Token token = repository.getToken();
        if (token != null && token.getmHelpDeskModel() != null) {
            return token.getmHelpDeskModel();
        }
        // A new empty list keeps the contract's never-null promise when neither source has desks.
        return new ArrayList<>();
    }
}
