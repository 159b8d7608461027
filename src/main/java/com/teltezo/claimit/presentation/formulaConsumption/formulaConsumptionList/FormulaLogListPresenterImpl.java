package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.util.List;

/**
 * Presenter of the formula consumption list: sets the title and empty-list message from the task
 * and loads the task's entries.
 */
public class FormulaLogListPresenterImpl implements FormulaLogListContract.Presenter {

    private final FormulaLogListContract.View view;
    private final FormulaLogListContract.Interactor interactor;

    public FormulaLogListPresenterImpl(FormulaLogListContract.View view, FormulaLogListContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        StageTask task = interactor.getTask(taskID);
        // The task's message may hold the {{active_trial_days}} placeholder; without a current task
        // the message is shown as it is.
        String message = task.getCompletionMessage();
        if (message != null) {
            String label = interactor.getNoEntryLabel(message);
            if (label != null)
                message = label;
        }
        view.setData(task.getTaskTitle(), message);
    }

    @Override
    public void fetchLog(long taskID) {
        // Both callbacks hide the progress before showing the result or the error.
        view.showProgress();
        interactor.fetchLog(taskID, new Listener<List<FormulaConsumptionModel>>() {
            @Override
            public void onNext(List<FormulaConsumptionModel> logs) {
                super.onNext(logs);
                view.hideProgress();
                view.showLog(logs);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void cancelUpdateAPI() {
        interactor.cancelUpdateAPI();
    }
}
