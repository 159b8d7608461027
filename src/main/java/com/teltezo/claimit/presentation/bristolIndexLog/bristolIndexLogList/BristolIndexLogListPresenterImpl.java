/*
 * Connects the list screen's view to the interactor. On creation it reads the task and fills the
 * title and the two notice texts from the task's JSON details. Each fetch shows progress, and
 * progress is hidden again on both success and error before the list or message is shown.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BristolIndexLogListPresenterImpl implements BristolIndexLogListContract.Presenter {

    private final BristolIndexLogListContract.View view;
    private final BristolIndexLogListContract.Interactor indexLogListInteractor;

    public BristolIndexLogListPresenterImpl(BristolIndexLogListContract.View view, BristolIndexLogListContract.Interactor indexLogListInteractor) {
        this.view = view;
        this.indexLogListInteractor = indexLogListInteractor;
    }

    @Override
    public void onCreate(long taskId) {
        // Blocks until the task is read; a null task would throw on the next line.
        StageTask task = indexLogListInteractor.getTask(taskId);
        view.setUpTitle(task.getTaskTitle());

        try {
            // Malformed detail JSON only prints a stack trace, leaving the title set and both
            // texts unchanged.
            JSONObject data = new JSONObject(task.getTaskDetails());
            // optString gives an empty string when the key is missing, so the view then shows
            // blank text.
            view.setDescription(data.optString("descriptionText"));
            view.setCheckBoxText(data.optString("confirmCheckboxText"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchLog(long taskId) {
        // Shown before the asynchronous load, so each fetch must end in hideProgress on either
        // path below.
        view.showProgress();
        indexLogListInteractor.fetchLog(taskId, new Listener<List<BristolStoolLog>>() {
            @Override
            public void onNext(List<BristolStoolLog> stoolLogs) {
                super.onNext(stoolLogs);
                view.hideProgress();
                view.showLog(stoolLogs);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                // Only the throwable's message reaches the view, and it may be null.
                view.showError(e.getMessage());
            }
        });
    }
}
