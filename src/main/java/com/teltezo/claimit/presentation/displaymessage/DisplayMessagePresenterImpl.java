/*
 * Mediates between the activity and the interactor. Button and popup events become interactor
 * calls, and results come back as view calls: navigateToMain, showPopups, setCompletionMessage or
 * showError. Flag setters and the coordinator check are passed straight through.
 */
package com.teltezo.claimit.presentation.displaymessage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DisplayMessagePresenterImpl implements DisplayMessageContract.Presenter {

    private final DisplayMessageContract.View view;
    private final DisplayMessageContract.Interactor interactor;

    public DisplayMessagePresenterImpl(DisplayMessageContract.View view, DisplayMessageContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onButtonClick(long id, DateTime dateTime) {
        // Navigation happens only after the save succeeds. On error the screen stays open and the
        // error is shown to the user.
        interactor.saveTask(id, dateTime, new Listener<Boolean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                view.navigateToMain();
            }
        });
    }

    @Override
    public void needToSync(boolean needToSync) {
        interactor.needToSync(needToSync);
    }

    @Override
    public void showPopups(String popups) {
        // The TypeToken keeps the list's element type, which a plain class argument loses to
        // erasure, so Gson builds PopupModel objects rather than maps. Malformed JSON throws from
        // Gson and never reaches the view.
        Type listType = new TypeToken<ArrayList<PopupModel>>() {}.getType();
        List<PopupModel> popupModelList= new Gson().fromJson(popups, listType);
        view.showPopups(popupModelList);
    }

    @Override
    public void needToCallUpdateAPI(boolean needToCallUpdateAPI) {
        interactor.needToCallUpdateAPI(needToCallUpdateAPI);
    }

    @Override
    public boolean isStudyCoordinator() {
        return interactor.isStudyCoordinatorVisible();
    }

    @Override
    public void onSaveDynamicTag(DynamicTags dynamicTag) {
        // The inserted row ID is ignored and errors go only to the base Listener, so the view is
        // not told how the save went.
        interactor.saveDynamicTag(dynamicTag, new Listener<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void checkCompletionMessage(String completionMessage, long id) {
        // The interactor answers synchronously, so the view gets the filled message before this
        // returns; on a JSON error the message stays as given and the error is shown.
        interactor.setCompletionMessage(completionMessage,id, new Listener<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.setCompletionMessage(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }
}
