/*
 * Presents the feed image screen. onCreate reads the stage task, takes the instructions and button
 * text from its details JSON and hands them to the view with the title. openCamera leaves the
 * permission check to the view. onSubmit shows progress while the interactor uploads, then either
 * goes to the dashboard or shows the error.
 */
package com.teltezo.claimit.presentation.feedimage;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedImagePresenterImpl implements FeedImageContract.Presenter {

    /**
     * Button text used when the task details name none.
     */
    private static final String DEFAULT_BUTTON_TEXT = "Upload Photo";

    private final FeedImageContract.View view;
    private final FeedImageContract.Interactor interactor;

    public FeedImagePresenterImpl(FeedImageContract.View view, FeedImageContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        // Blocking read of the task; its details JSON holds the instructions and the button text.
        StageTask task = DatabaseHelper.getStageTask(taskID).blockingGet();
        // With no stored task the view gets no setInfo call at all.
        if (task == null) return;
        String info = "";
        String buttonText = "";
        try {
            JSONObject details = new JSONObject(task.getTaskDetails());
            // optString gives "" for an absent key, so only unparsable details reach the catch;
            // both values then stay "" and the screen still opens.
            info = details.optString("descriptionText");
            buttonText = details.optString("buttonText");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: details {"descriptionText":"Take a photo"} with no buttonText leave buttonText
        // as "", so the button reads "Upload Photo".
        view.setInfo(info, TextUtils.isEmpty(buttonText) ? DEFAULT_BUTTON_TEXT : buttonText, task.getTaskTitle());
    }

    @Override
    public void openCamera() {
        view.checkForPermission();
    }

    @Override
    public void onSubmit(long taskID, String entryBy, String path) {
        view.showProgress();
        interactor.onSubmit(taskID, entryBy, path, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean done) {
                // The Boolean is not checked, so any emitted value hides the progress and goes to
                // the dashboard.
                super.onNext(done);
                view.hideProgress();
                view.navigateToDashboard();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.showError(e.getMessage());
            }
        });
    }
}
