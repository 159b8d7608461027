/*
 * Drives the medication list screen by turning view events into interactor calls and interactor
 * results into view updates. onCreate reads the task for its title and its JSON texts, then loads
 * the medication list between showProgress and hideProgress. The completion and deletion results
 * come back through Listener callbacks that choose the next view action, and the remaining events
 * go straight to the view.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.Medication;

import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter class to manage view events for the Medication List screen
 */
public class MedicationListPresenterImpl implements MedicationListContract.Presenter {
    private final MedicationListContract.View view;
    private final MedicationListContract.Interactor interactor;
    /**
     * Both stay null until onCreate finds the matching key, and a key missing on a later onCreate
     * leaves the earlier value in place.
     */
    private String descriptionText, confirmCheckboxText;

    public MedicationListPresenterImpl(MedicationListContract.View view, MedicationListContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long id) {
        // A task with this id must exist, because the result is dereferenced outside the try
        // block.
        view.setUpTitle(interactor.getTaskDetails(id).getTaskTitle());/*get Task title from db*/
        try {
            JSONObject jsonObject = new JSONObject(interactor.getTaskDetails(id).getTaskDetails());
            if (jsonObject.has("descriptionText")) {
                descriptionText = jsonObject.optString("descriptionText");
            }
            if (jsonObject.has("confirmCheckboxText")) {
                confirmCheckboxText = jsonObject.optString("confirmCheckboxText");
            }
            // Called even when a key is missing, in which case that argument is null or the value
            // from an earlier call.
            view.setUpMessage(descriptionText, confirmCheckboxText);
        } catch (JSONException e) {
            e.printStackTrace();
            view.showError(e.getMessage());
        }

        // The interactor runs the query on this thread, so onNext or onError, and with it
        // hideProgress, can run before getMedicationList returns.
        view.showProgress();
        interactor.getMedicationList(id, new Listener<List<Medication>>() {
            @Override
            public void onNext(List<Medication> medications) {
                super.onNext(medications);
                view.hideProgress();
                view.showList(medications);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.showError(e.getMessage());
            }
        });
    }

    private String descriptionText(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.has("descriptionText")) {
                body = jsonObject.optString("descriptionText");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void onTapReason(Medication medication) {
        view.showDialog(medication);
    }

    @Override
    public void onEdit(Medication medication) {
        view.onEditMedication(medication);
    }

    @Override
    public void onRemove(Medication medication) {
        // Only tells the view; this method deletes nothing, and deletion goes through onDelete.
        view.onRemoved(medication);
    }

    @Override
    public void onComplete(long id, DateTime dateTime) {
        interactor.onComplete(id, dateTime, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // true means no questionnaire update is needed, so the task is finished; false
                // means the task details ask for one.
                if (aBoolean) {
                    view.taskCompleted();
                } else {
                    view.callUpdateAPI();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void showSubmitAlert() {
        view.showSubmitAlert();
    }

    @Override
    public void onDelete(Medication medication) {
        interactor.onRemoveMedication(medication, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // The list is updated whenever onNext arrives, whether removeMedication reported
                // true or false.
                view.updateList(medication);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onError(e.getMessage());

            }
        });
    }

    @Override
    public void needToSync(boolean b) {
        interactor.needToSync(b);
    }
}
