/*
 * Sets the host screen's title from its task and marks data for sync when the screen closes, both
 * through the interactor with no threading of its own.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics;

import com.teltezo.claimit.framework.persistance.db.StageTask;

public class StoolPresenterImpl implements StoolContract.Presenter {

    private final StoolContract.View view;
    private final StoolContract.Interactor interactor;

    public StoolPresenterImpl(StoolContract.View view, StoolContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskId) {
        StageTask task = interactor.getTask(taskId);
        // With no task found the toolbar keeps its default title.
        if (task != null) {
            view.setToolbarTitle(task.getTaskTitle());
        }
    }

    @Override
    public void onClose() {
        interactor.setNeedToSync(true);
    }
}
