package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.StoolIndexModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;

/**
 * Connects the screen to the interactor and holds the view for as long as the presenter lives.
 */
public class AddBristolTypePresenterImpl implements AddBristolTypeContract.Presenter {

    private final AddBristolTypeContract.View view;

    private final AddBristolTypeContract.Interactor interactor;

    public AddBristolTypePresenterImpl(AddBristolTypeContract.View view, AddBristolTypeContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * called on activity oncreate presenter method
     *
     * @param taskId - task id
     */
    @Override
    public void onCreate(long taskId) {

        //get task from db
        StageTask stageTask = interactor.getTask(taskId);

        //set stage task title
        view.setupTitle(stageTask.getTaskTitle());

        //set stage task completion message and button text
        view.setupCompletionMessage(stageTask.getCompletionMessage(), stageTask.getCompletionButton());
    }

    /**
     * called when finish button is clicked
     *
     * @param stoolModel - selected stool model
     */
    @Override
    public void onSubmit(StoolIndexModel stoolModel) {
        // Progress is shown before the asynchronous save. Each listener path hides it before
        // reacting.
        view.showProgress();
        interactor.saveStoolModel(stoolModel, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean isTaskCompletionLogSaved) {
                super.onNext(isTaskCompletionLogSaved);
                view.hideProgress();
                // The Boolean is unboxed here. false leads to the generic error message.
                if (isTaskCompletionLogSaved) {
                    view.navigateToList();
                } else {
                    view.showSomethingWentWrong();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                // Shows the raw exception message in a short snackbar.
                view.showError(e.getMessage());
            }
        });
    }
}
