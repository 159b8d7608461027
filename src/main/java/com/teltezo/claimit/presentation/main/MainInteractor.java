/*
 * Supplies the main screen's data from the settings repository, the local database and the remote
 * API. Most getters read the stored token or user directly. getStageName, isHelpDeskAvailable and
 * getHelpDeskItems block on database queries, so they run on the caller's thread. logout runs its
 * request on the io scheduler and delivers the result to the listener on the main thread.
 */
package com.teltezo.claimit.presentation.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.constants.Constants;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class MainInteractor extends BaseInteractor implements MainContract.Interactor {

	private final ISettingsRepository repository;
	private final IClaimITApi iClaimITApi;

	/**
	 * Filled by field injection after construction; logout needs it to be set.
	 */
	@Inject
	NetworkUtil util;

	@Inject
	public MainInteractor(ILogger logService,
						  IClaimITApi iClaimITApi,
						  SubscriptionBag subscriptionBag,
						  ISettingsRepository repository) {
		super(logService, iClaimITApi, subscriptionBag);
		this.repository = repository;
		this.iClaimITApi = iClaimITApi;
	}

	@Override
	public void logout(Listener<String> listener) {
		// An offline logout fails at once without changing stored state.
		if(!util.isNetworkConnected()){
			listener.onError(new Throwable(Constants.CONNECTION_ERROR));
			return;
		}
		Token token = repository.getToken();
		iClaimITApi.logout(token.getAccessToken())
				.subscribeOn(Schedulers.io())
				.map(new Function<String, String>() {
					@Override
					public String apply(String s) throws Exception {
						// optBoolean gives false when status is missing, so the session flags are
						// cleared only on an explicit true. Invalid JSON throws, and RxJava passes
						// that to the listener as an error.
						JSONObject jsonObject = new JSONObject(s);
						boolean status = jsonObject.optBoolean("status");
						if(status){
							repository.setConsentGiven(false);
							repository.setLoggedIn(false);
							repository.setSessionTimeOut(false);
							repository.saveTimeout(0L);
						}
						return s;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(listener);
	}

	@Override
	public String getName() {
		// The first name and the last name are joined by a single space.
		return repository.getUser().getFirstName()+" "+repository.getUser().getLastName();
	}

	@Override
	public String getEmail() {
		return repository.getUser().getEmail();
	}

	@Override
	public String getStageName() {
		// Fallback order: an ended trial gives empty text; no current task gives the last
		// completed stage. A current task that has not started yet prefers the completed stage.
		// Otherwise the current task's own stage is used, then the last completed stage, then
		// empty text.
		if(isTrialEnd())
			return "";
		CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();
		DateTime dateTime = new DateTime();
		if(currentTaskModel == null) {
			StageTask lastTask = DatabaseHelper.getLastStageCompletedName().querySingle().blockingGet();
			return lastTask != null ? lastTask.getStage() : "";
		} else if(dateTime.isBefore(currentTaskModel.getStartTime())) {
			StageTask stageTask = DatabaseHelper.getCompletedStageName().blockingGet();
			if(stageTask != null)
				return stageTask.getStage();
		}
		// Reached only with a non-null currentTaskModel, because the null case has already
		// returned.
		StageTask completedTask = DatabaseHelper.getStageTask(currentTaskModel.getStageID()).blockingGet();
		if(completedTask != null)
			return completedTask.getStage();
		completedTask = DatabaseHelper.getLastStageCompletedName().querySingle().blockingGet();
		if(completedTask != null)
			return completedTask.getStage();
		return "";
	}

	@Override
	public boolean isTrialEnd() {
		return DatabaseHelper.isTrialCompleted();
	}

	@Override
	public boolean isHelpDeskAvailable() {
		return !TextUtils.isEmpty(DatabaseHelper.getConfigModel().blockingGet().getHelp());
	}

	@Override
	public boolean disableHelpButton() {
		return repository.getToken().isDisableHelpButton();
	}

	@Override
	public List<HelpDeskModel> getHelpDeskItems() {
		String helpString = DatabaseHelper.getConfigModel().blockingGet().getHelp();
		Type listType = new TypeToken<List<HelpDeskModel>>(){}.getType();
		// Parses the help JSON array into a list; Gson returns null for null or empty text.
		return new Gson().fromJson(helpString, listType);
	}

	@Override
	public boolean isTrialHaveAppointments() {
		return repository.getToken().isTrialHasAppointments();
	}

	@Override
	public boolean isTrialHasEIcDocument() {
		return repository.getToken().isHasEicDocuments();
	}

	@Override
	public Token getToken() {
		return repository.getToken();
	}
}
