package com.teltezo.claimit.presentation.displaymessage;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Contract between the display-message screen, its presenter and the task storage.
 */
public interface DisplayMessageContract {

    interface View {

        void navigateToMain();

        /**
         * Replaces the message with the one whose dynamic fields were filled in.
         */
        void setCompletionMessage(String message);

        void showError(String message);

        void showPopups(List<PopupModel> popupModelList);
    }

    interface Presenter {

        /**
         * dateTime is null when the screen was opened without a time.
         */
        void onButtonClick(long id, DateTime dateTime);

        void needToSync(boolean needToSync);

        /**
         * popups is the JSON array of popups passed to the screen.
         */
        void showPopups(String popups);

        void needToCallUpdateAPI(boolean needToCallUpdateAPI);

        boolean isStudyCoordinator();

        void onSaveDynamicTag(DynamicTags dynamicTag);

        void checkCompletionMessage(String completionMessage, long id);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Completes the task and reports true once it is stored.
         */
        void saveTask(long id, DateTime dateTime, Listener<Boolean> listener);

        void saveDynamicTag(DynamicTags tag, Listener<Long> listener);

        void needToSync(boolean needToSync);

        void needToCallUpdateAPI(boolean needToCallUpdateAPI);

        boolean isStudyCoordinatorVisible();

        /**
         * Fills the message's {{name}} placeholders from the stored variable data.
         */
        void setCompletionMessage(String completionMessage, long id, Listener<String> listener);
    }
}
