/*
 * Prepares the chatbot web page for a task and reports when it is done. onCreate loads the stored
 * stage task and parses its JSON details into bot settings. It then builds the chat URL with
 * participant, task and date query parameters and passes the details and title to the view.
 * onTaskComplete asks the interactor to update the task, then either sends the view back to main
 * or shows the error message.
 */
package com.teltezo.claimit.presentation.chatbot.bot;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.BotDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ChatBotPresenterImpl implements ChatBotContract.Presenter {
    private final ChatBotContract.View view;
    private final ChatBotContract.Interactor interactor;
    /**
     * The stage task loaded by the latest onCreate; each restart overwrites it.
     */
    private StageTask stageTask;

    public ChatBotPresenterImpl(ChatBotContract.View view, ChatBotContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskId) {
        stageTask = interactor.getStageTask(taskId);
        if (stageTask != null) {
            Gson gson = new Gson();
            TimeTaskDetails timeTaskDetails = gson.fromJson(stageTask.getTaskDetails(), TimeTaskDetails.class);
            BotDetails botDetails = timeTaskDetails.getBotDetails();
            String participateID = interactor.getParticipantID();
            // Joda copies "%20" literally because it holds no pattern letters, so the output has
            // an already URL-encoded space between date and time, ready for the query string.
            DateTimeFormatter d = DateTimeFormat.forPattern("yyyy-MM-dd%20HH:mm:ss");
            // Looks up this task's entry for today. If none is returned, the view is left
            // unchanged.
            Task task = DatabaseHelper.getTask(taskId, LocalDate.now()).blockingGet();
            if (task != null) {
                // The scheduled date is taken at midnight, so "date" always ends in 00:00:00 while
                // "currentDate" carries the current time. The result has the form
                // chatUrl?par=P&task=42&date=yyyy-MM-dd%2000:00:00&currentDate=yyyy-MM-dd%20HH:mm:ss.
                DateTime dateTime = task.getDate().toDateTimeAtStartOfDay();
                String chatUrl = botDetails.getChatUrl() + "?par=" + participateID + "&task=" + taskId + "&date=" + dateTime.toString(d) + "&currentDate=" + new DateTime().toString(d);
                // The full URL is written back into the same BotDetails object, and the view reads
                // it from there through getChatUrl.
                botDetails.setChatUrl(chatUrl);
                view.setTaskDetails(botDetails);
                view.setTaskTitle(stageTask.getTaskTitle());
            }
        }

    }

    @Override
    public void onTaskComplete(long taskId, DateTime scheduledDate) {
        interactor.updateTask(taskId, scheduledDate, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean status) {
                super.onNext(status);
                view.navigateToMain();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void setNeedToCallUpdateAPI(boolean needUpdate) {
        interactor.setNeedToCallUpdateAPI(needUpdate);
    }
}
