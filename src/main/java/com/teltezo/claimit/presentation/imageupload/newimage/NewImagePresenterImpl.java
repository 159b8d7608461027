/*
 * Drives the new-image screen: it turns view events into interactor calls and turns the Listener
 * callbacks into view updates, navigation or error messages. A submit passes through onSubmit,
 * where the name is checked. saveImage then shows the task's popups when there are any and
 * otherwise goes straight to finishTask, which records the image. Errors from the interactor are
 * shown using the exception's message.
 */
package com.teltezo.claimit.presentation.imageupload.newimage;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class NewImagePresenterImpl implements NewImageContract.Presenter {

    private final NewImageContract.View view;
    private final NewImageContract.Interactor interactor;

    public NewImagePresenterImpl(NewImageContract.View view, NewImageContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onImageClick() {
        // A tap on the image only asks the user first; replacing starts from onReplaceImage, which
        // just checks permission.
        view.showImageReplaceDialog();
    }

    @Override
    public void onReplaceImage() {
        view.checkPermission();
    }

    @Override
    public void fetchImageType(long taskID) {
        interactor.fetchImageType(taskID, new Listener<TimeTaskImageDetails>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(TimeTaskImageDetails timeTaskImageDetails) {
                super.onNext(timeTaskImageDetails);
                // One details object fills the option list, the description and the chart button,
                // whose reference image URL is passed along with its title.
                view.showData(timeTaskImageDetails.getmChartOptionsList());
                view.setDescription(timeTaskImageDetails.getChartTitle());
                view.setChartButtonTitle(timeTaskImageDetails.getChartButtonTitle(), timeTaskImageDetails.getRefImageUrl());
            }
        });
    }

    @Override
    public void onSubmit(String path, String name, long task_id, DateTime scheduledDate) {
        // TextUtils.isEmpty is true for both null and "", so a missing classification shows an
        // error and nothing is saved.
        if (TextUtils.isEmpty(name)) {
            view.showSelectTypeError();
        } else {
            saveImage(path, name, task_id, scheduledDate);
        }
    }

    @Override
    public void saveImage(String path, String name, long task_id, DateTime scheduledDate) {
        // fetchPopups returns synchronously and reads the database on the calling thread.
        List<PopupModel> listOfPopups = interactor.fetchPopups(task_id);
        // A null and an empty list are treated alike; for example, a task with no popups JSON goes
        // straight to finishTask with isFlagged true.
        if (listOfPopups != null && !listOfPopups.isEmpty()) {
            view.showPopups(listOfPopups);
        } else {
            finishTask(task_id, path, name, true, scheduledDate);
        }
    }

    @Override
    public void finishTask(long id, String path, String name, boolean isFlagged, DateTime scheduledDate) {
        interactor.updateTask(id, path, name, isFlagged, scheduledDate, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // The value is the task's completion flag after the update: a completed task leads
                // to the main screen, an unfinished one back to the image list.
                if (aBoolean) {
                    view.navigateToMainScreen();
                } else {
                    view.navigateToImageList();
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
    public void onImageCompress(File file) {
        interactor.onImageCompress(file, new Listener<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.onImageCompressed(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void setNeedToSync(boolean needToSync) {
        // Passed straight through; the interactor also always raises the update-API flag.
        interactor.setNeedToSync(needToSync);
    }
}
