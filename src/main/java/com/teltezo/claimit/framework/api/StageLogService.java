/*
 * Background job that resends stored stage-log requests to the API and keeps only those that did
 * not succeed. Each queued request gets the current access token and is sent with a blocking call.
 * The repository list is then overwritten with the failures plus anything queued while the job
 * ran. Work is started through enqueueWork with a fixed job ID.
 */
package com.teltezo.claimit.framework.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.request.StageLogRequest;
import com.teltezo.claimit.presentation.App;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class StageLogService extends JobIntentService {

    public static final int JOB_ID = 111;
    private static final boolean isRelease = true;
    @Inject
    ISettingsRepository repository;
    @Inject
    IClaimITApi iClaimITApi;

    public StageLogService() {
        App.getAppComponent().inject(this);
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, StageLogService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        Token token = repository.getToken();

        // The job does nothing when offline, when there is no token, or when the trial ID parses
        // above 5; a non-numeric trial ID throws NumberFormatException.
        if (!App.isNetworkConnected() || token == null || Integer.parseInt(token.getTrialID()) > 5) {
            return;
        }

        List<StageLogRequest> requests = repository.getStageLogRequest();
        List<StageLogRequest> tempRequests = new ArrayList<>();

        token = repository.getToken();

        for (StageLogRequest request : requests) {

            request.setAccessToken(token.getAccessToken());

            // Errors are turned into an empty string so one failed call does not stop the loop;
            // empty results are kept for retry.
            String res = iClaimITApi.stageLogUpdate(request)
                    .onErrorReturnItem("")
                    .blockingSingle();

            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject baseObj = new JSONObject(res);

                    if (!baseObj.optBoolean("status")) {
                        tempRequests.add(request);
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON is added to neither path, so that request
                    // is not kept.
                    e.printStackTrace();
                }
            } else {
                tempRequests.add(request);
            }

        }

        /* Keep the requests that failed for the next run */
        List<StageLogRequest> current = repository.getStageLogRequest();
        // Entries added after the first read sit beyond the original size; for example, if 3 were
        // read at the start and 5 exist now, items 3 and 4 are kept.
        if (current.size() > requests.size()) {
            tempRequests.addAll(current.subList(requests.size(), current.size()));
        }
        repository.saveStageLogRequest(tempRequests);

    }
}
