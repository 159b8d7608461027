/*
 * Drives the allergies list screen. onCreate reads the task title and a JSON details string from
 * the interactor and pushes the title and message texts to the view. It then shows progress and
 * loads the list asynchronously until the listener answers. Comment, edit and remove taps on a row
 * go straight to view methods. Delete and complete go through the interactor, and their Listener
 * callbacks either update the view or show the error message.
 */
package com.teltezo.claimit.presentation.medication.allergies.allergieslist;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.Allergies;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllergiesListPresenterImpl implements AllergiesListContract.Presenter {

    private final AllergiesListContract.Interactor interactor;
    private final AllergiesListContract.View view;
    /**
     * Each text is only assigned when the JSON has its key, so a missing key keeps the earlier
     * value, which is null until first set.
     */
    private String descriptionText;
    private String confirmCheckboxText;

    public AllergiesListPresenterImpl(AllergiesListContract.View view, AllergiesListContract.Interactor mInteractor) {
        this.view = view;
        this.interactor = mInteractor;

    }

    @Override
    public void onTapComment(Allergies allergies) {
        view.showDialog(allergies);
    }

    @Override
    public void onEdit(Allergies allergies) {
        view.onEditMedication(allergies);
    }

    @Override
    public void onRemove(Allergies allergies) {
        view.onRemoved(allergies);
    }

    @Override
    public void onCreate(long taskID) {
        view.setUpTitle(interactor.getTaskDetails(taskID).getTaskTitle());
        try {
            // A malformed details string jumps to the catch and skips setUpMessage. The list is
            // still loaded afterwards, because the try covers only the parsing.
            JSONObject taskDetails = new JSONObject(interactor.getTaskDetails(taskID).getTaskDetails());
            if (taskDetails.has("descriptionText"))
                descriptionText = taskDetails.optString("descriptionText");
            if (taskDetails.has("confirmCheckboxText"))
                confirmCheckboxText = taskDetails.optString("confirmCheckboxText");
            view.setUpMessage(descriptionText, confirmCheckboxText);
        } catch (JSONException e) {
            e.printStackTrace();
            view.showError(e.getMessage());
        }
        view.showProgress();
        // Progress is hidden on both the success and the error path, so either outcome ends the
        // progress shown just above.
        interactor.getAllergiesList(taskID, new Listener<List<Allergies>>() {
            @Override
            public void onNext(List<Allergies> allergies) {
                super.onNext(allergies);
                AllergiesListPresenterImpl.this.view.hideProgress();
                AllergiesListPresenterImpl.this.view.showList(allergies);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AllergiesListPresenterImpl.this.view.hideProgress();
                AllergiesListPresenterImpl.this.view.showError(e.getMessage());
            }
        });

    }

    @Override
    public void onDelete(final Allergies allergies) {
        // The row is removed from the view only after the interactor reports success; on failure
        // the list stays as it is and the message is shown.
        interactor.onRemove(allergies, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                AllergiesListPresenterImpl.this.view.updateList(allergies);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AllergiesListPresenterImpl.this.view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void onCompleted(long taskID) {
        interactor.onComplete(taskID, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                AllergiesListPresenterImpl.this.view.taskCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AllergiesListPresenterImpl.this.view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void showSubmitAlert() {
        view.showSubmitAlert();
    }

    @Override
    public void needToSync(boolean needToSync) {
        interactor.needToSync(needToSync);
    }

}
