package com.teltezo.claimit.presentation.chatbot.bot;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.BotDetails;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import org.joda.time.DateTime;

/**
 * Contract between the chatbot screen, its presenter and the task storage.
 */
public interface ChatBotContract {

    interface View {

        /**
         * botDetails carries the full chat URL, query included.
         */
        void setTaskDetails(BotDetails botDetails);

        void setTaskTitle(String taskTitle);

        void navigateToMain();

        void showError(String message);
    }

    interface Presenter {

        void onCreate(long taskId);

        /**
         * scheduledDate is null when the screen was opened without one.
         */
        void onTaskComplete(long taskId, DateTime scheduledDate);

        void setNeedToCallUpdateAPI(boolean needUpdate);
    }

    interface Interactor extends IBaseInteractor {

        StageTask getStageTask(long taskId);

        String getParticipantID();

        /**
         * Marks the task done for the given date and reports the task's completed flag.
         */
        void updateTask(long taskId, DateTime dateTime, Listener<Boolean> listener);

        void setNeedToCallUpdateAPI(boolean needToCallUpdateAPI);
    }
}
