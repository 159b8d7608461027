/*
 * Presenter for the type step. It titles the screen from the stored task and checks that a type
 * was picked. It then wraps the chosen title and description into a JSON type object. That object
 * goes into a StoolIndexModel with the task id, scheduled millis and bowel-movement string, all
 * passed through unchanged from the first step.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.teltezo.claimit.framework.api.entity.StoolIndexModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;

public class SelectBristolTypePresenterImpl implements SelectBristolTypeContract.Presenter {

    private final SelectBristolTypeContract.View view;
    private final SelectBristolTypeContract.Interactor interactor;

    public SelectBristolTypePresenterImpl(SelectBristolTypeContract.View view, SelectBristolTypeContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        StageTask task = interactor.getTask(taskID);
        if (task != null) {
            view.setupTitle(task.getTaskTitle());
        }
    }

    @Override
    public void onNext(long taskID, long dateTime, String bowelMovementDateTime, String title, String description) {
        // A null or empty title means no row was chosen, so nothing is built.
        if (TextUtils.isEmpty(title)) {
            view.showSelectTypeError();
            return;
        }
        // Stored with the log as the type's JSON and read back as a StoolTypeModel.
        JsonObject type = new JsonObject();
        type.addProperty("title", title);
        type.addProperty("description", description);
        type.addProperty("imageURL", "");
        // The argument order follows the StoolIndexModel constructor: task id, millis, type JSON,
        // then the movement string.
        view.navigateToAddType(new StoolIndexModel(taskID, dateTime, type, bowelMovementDateTime));
    }
}
