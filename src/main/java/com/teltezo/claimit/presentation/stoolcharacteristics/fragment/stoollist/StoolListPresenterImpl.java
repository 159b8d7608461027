/*
 * Fetches a task's stool logs through the interactor and forwards the outcome to the view. On
 * success the view gets an empty flag and then the list; on failure it gets the error's message.
 * The presenter keeps no state of its own beyond the view and interactor it is built with.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;

import java.util.List;

public class StoolListPresenterImpl implements StoolListContract.Presenter {

    private final StoolListContract.View view;
    private final StoolListContract.Interactor interactor;

    public StoolListPresenterImpl(StoolListContract.View view, StoolListContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void fetchLogs(long taskId) {
        interactor.fetchLogs(taskId, new Listener<List<StoolCharacteristicLog>>() {
            @Override
            public void onNext(List<StoolCharacteristicLog> logs) {
                super.onNext(logs);
                // The empty flag is set before the list is shown, and an empty list is still
                // passed to showLogs.
                view.showEmptyMessage(logs.isEmpty());
                view.showLogs(logs);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }
}
