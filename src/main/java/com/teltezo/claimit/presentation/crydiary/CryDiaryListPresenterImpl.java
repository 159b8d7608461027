/*
 * onCreate first sets the title from the stored task when one is found, then asks the interactor
 * for the logs and passes the list, or the error's message, to the view. With the shown
 * interactor's unscheduled stream, the view is updated before onCreate returns. cancelUpdateAPI is
 * a straight pass-through.
 */
package com.teltezo.claimit.presentation.crydiary;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.util.List;

/**
 * Presenter of the cry diary list: sets the task title and shows the task's logs.
 */
public class CryDiaryListPresenterImpl implements CryDiaryListContract.Presenter {

    private final CryDiaryListContract.View view;
    private final CryDiaryListContract.Interactor interactor;

    public CryDiaryListPresenterImpl(CryDiaryListContract.View view, CryDiaryListContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        StageTask task = interactor.getTask(taskID);
        // A missing task leaves the title unset, but the logs are still requested.
        if (task != null)
            view.setUpTitle(task.getTaskTitle());
        interactor.getCryDiaryLogs(taskID, new Listener<List<CryDiaryLog>>() {
            @Override
            public void onNext(List<CryDiaryLog> cryDiaryLogs) {
                // The base Listener's onNext runs first, then the view receives the whole list.
                super.onNext(cryDiaryLogs);
                view.showCryDiaryLogs(cryDiaryLogs);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The message may be null for a throwable created without one.
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void cancelUpdateAPI() {
        interactor.cancelUpdateAPI();
    }
}
