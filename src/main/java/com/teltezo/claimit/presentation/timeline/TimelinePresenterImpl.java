/*
 * Drives the timeline screen from the view's requests. It routes task taps by task type to
 * navigation calls and loads stage tasks on an io thread. Once the tasks are loaded, it chooses at
 * most one status message for the view. It also records hot flash entries and checks for missing
 * stool entries against DatabaseHelper. Several paths read the database with blockingGet on the
 * calling thread, and the save paths end by asking the view to syncAgain.
 */
package com.teltezo.claimit.presentation.timeline;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.api.entity.stagetask.StageDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.notifications.NotificationHelper;
import com.teltezo.claimit.framework.notifications.NotificationSync;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogEntry;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

class TimelinePresenterImpl implements TimelineContract.Presenter {

    private final TimelineContract.View view;
    private final TimelineContract.Interactor interactor;


    /**
     * Receives the concrete view and interactor from TimelineModule but keeps them only through
     * the contract interfaces.
     */
    TimelinePresenterImpl(TimelineView view, TimelineInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void stageTaskItemClick(StageTask stageTask) {
        StageTask.TaskType taskType = stageTask.getTaskType();
        // Each listed task type opens one screen with the task's ID and date time. Types not
        // listed do nothing. display_message builds its arguments through startDisplayMessage
        // instead.
        switch (taskType) {

            case e_diary:
                view.navigateToEDiaryScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case document_sign:
                view.navigateToDocumentSignScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case out_of_service:
                view.navigateToOutOfServiceScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case daily_questionnaire:
                view.navigateToQuestionnaireScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case image_upload:
                // The image details pick the screen: isShowTimeLine true opens image upload, false
                // opens diaper images, and null details open nothing.
                TimeTaskImageDetails imageDetails = interactor.getImageDetails(stageTask);
                if (imageDetails != null) {
                    if (imageDetails.isShowTimeLine()) {
                        view.navigateToImageUploadScreen(stageTask.getTaskID(),
                                stageTask.getDateTime());
                    } else {
                        view.navigateToDiaperImages(stageTask.getTaskID(), stageTask.getDateTime());
                    }
                }
                break;

            case device_task:
                view.navigateToDeviceTaskScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case display_message:
                startDisplayMessage(stageTask);
                break;

            case photo_scan:
                view.navigateToPhotoScanScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case medicine_list:
                view.navigateToMedicineScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case allergy_list:
                view.navigateToAllergyScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case webview:
                view.navigateToChatBotScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case appointment:
                view.navigateToChatScreen(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case stool_index_log:
                view.navigateToStoolIndex(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case schedule_appointment:
                view.navigateToLabAppointment(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case hot_flash:
                view.navigateToHotFlashLog(stageTask.getTaskID(), stageTask.getDateTime(), false);
                break;

            case stool_characteristics_log:
                // Null time and color open the stool characteristics log without preset values,
                // unlike the edit path of onConfirmLog.
                view.navigateToStoolCharacteristicsLog(stageTask.getTaskID(), stageTask.getDateTime(),
                        null, null);
                break;

            case feed_image_upload:
                view.navigateToFeedStoolImage(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case formula_consumption_log:
                view.navigateToFormula(stageTask.getTaskID(), stageTask.getDateTime());
                break;

            case crying_diary:
                view.navigateToCryingDiary(stageTask.getTaskID(), stageTask.getDateTime());
                break;
        }
    }

    @Override
    public void loadItemsForDate(LocalDate selectedDate) {

        // The map step builds the list on an io thread. The subscriber then decides what to show
        // on the main thread.
        Observable.just(selectedDate)
                .subscribeOn(Schedulers.io())
                .map(new Function<LocalDate, List<StageTask>>() {
                    @Override
                    public List<StageTask> apply(LocalDate localDate) {

                        // Collects whatever the interactor's onNext delivers. An error is printed
                        // and rethrown, so the view shows the error instead of the list.
                        List<StageTask> stageTasks = new ArrayList<>();
                        final Throwable[] loadError = new Throwable[1];

                        // The list is returned right after this call. Only tasks the listener has
                        // received by then are shown, and an error recorded by then ends the
                        // stream in onError.
                        interactor.getStageTasks(new Listener<List<StageTask>>() {
                            @Override
                            public void onNext(List<StageTask> listTask) {
                                super.onNext(listTask);
                                stageTasks.addAll(listTask);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                t.printStackTrace();
                                loadError[0] = t;
                            }
                        });

                        if (loadError[0] != null) {
                            throw Exceptions.propagate(loadError[0]);
                        }
                        return stageTasks;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<StageTask>>() {


                    @Override
                    public void onNext(List<StageTask> stageTaskList) {
                        // The checks run in priority order and show at most one message. Trial on
                        // hold comes first and replaces the list with an empty one. Then come all
                        // stages complete, halt, and a task available for the stage.
                        if (interactor.isTrialOnHold()) {
                            view.initStageAdapter(new ArrayList<>());
                            view.showTrialOnHold(interactor.getTrialOnHoldMsg());
                        } else {
                            view.initStageAdapter(stageTaskList);
                            if (interactor.isCompleteAllStage()) {
                                view.showEndTrialMsg(interactor.getTrialCompletionMessage());
                            } else if (interactor.isOnHalt()) {
                                // On halt, the message comes from the last completed stage's
                                // details. It falls back to "" when the stage, its details or its
                                // completion message is missing.
                                StageTask stageTasks = DatabaseHelper.getCompletedStageName().blockingGet();

                                if (stageTasks != null) {
                                    StageDetails details = getStageDetails(stageTasks);

                                    if (details != null && !TextUtils.isEmpty(details.getCompletionMessage())){
                                        view.showNextTaskMsg(true, details.getCompletionMessage());
                                    }else {
                                        view.showNextTaskMsg(true, "");
                                    }
                                }else {
                                    view.showNextTaskMsg(true, "");
                                }
                            } else if (interactor.isTaskAvailableForStage()) {
                                DateTime currentTime = new DateTime();
                                Task firstTask = DatabaseHelper.getFirstTask().blockingGet();
                                StageTask activeCurrentStage = DatabaseHelper.getActiveStageName().blockingGet();

                                StageTask lastCompletedStage;
                                StageDetails stageDetails = null;
                                StageDetails lastCompletedStageDetails = null;

                                if (activeCurrentStage != null){
                                    stageDetails = getStageDetails(activeCurrentStage);
                                }

                                lastCompletedStage = DatabaseHelper.getCompletedStageName().blockingGet();

                                if (lastCompletedStage != null){
                                  lastCompletedStageDetails = getStageDetails(lastCompletedStage);
                                }

                                Task task = DatabaseHelper.getLatestCompletedTask();

                                // The active stage's message is used when present, but a latest
                                // completed task with a non-zero group ID other than 3 blanks it.
                                // Example: group 3, group 0 or no task shows the message; group 2
                                // shows "".
                                if (stageDetails != null && !TextUtils.isEmpty(stageDetails.getCompletionMessage())){
                                    if (task != null && task.getGroupID() != 0){
                                        if (task.getGroupID() == 3){
                                           view.showNonActiveDayMsg(stageDetails.getCompletionMessage());
                                        }else {
                                            view.showNonActiveDayMsg("");
                                        }
                                    }else {
                                        view.showNonActiveDayMsg(stageDetails.getCompletionMessage());
                                    }
                                }else {
                                    // Before the first task starts, show the last completed stage's message
                                    if (currentTime.isBefore(firstTask.getActiveStartTime())) {
                                        if (lastCompletedStageDetails != null && !TextUtils.isEmpty(lastCompletedStageDetails.getCompletionMessage())){
                                            view.showNonActiveDayMsg(lastCompletedStageDetails.getCompletionMessage());
                                        }else {
                                            view.showNonActiveDayMsg("");
                                        }
                                    }else {
                                        view.showNonActiveDayMsg("");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the map step, including one rethrown from the listener,
                        // arrive here and show a load error instead of the list.
                        view.showLoadError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parses the stage's JSON details with Gson. An empty string or "{}" in any letter case gives
     * null, which is why every caller null-checks the result.
     */
    private StageDetails getStageDetails(StageTask activeStages) {
        if (!TextUtils.isEmpty(activeStages.getStageDetails()) && !activeStages.getStageDetails().equalsIgnoreCase("{}")) {
            return new Gson().fromJson(activeStages.getStageDetails(), StageDetails.class);
        } else {
            return null;
        }
    }

    @Override
    public void startDisplayMessage(StageTask task) {
        // Collects the display screen's arguments. The task ID always goes in, and millis goes in
        // only when the task's date time is non-null.
        Bundle bundle = new Bundle();
        bundle.putLong("id", +task.getTaskID());
        if (task.getDateTime() != null)
            bundle.putLong("millis", task.getDateTime().getMillis());
        bundle.putBoolean("admin_action", task.isRequireApproval());
        bundle.putBoolean("admin_action_approve", task.isApprove());
        try {
            // Invalid taskDetails JSON skips show_button, show_help_bar and POPUP_JSON. The bundle
            // is still sent with the title, message and button text.
            JSONObject jsonObject = new JSONObject(task.getTaskDetails());
            if (jsonObject.has("showButton")) {
                bundle.putBoolean("show_button", jsonObject.optBoolean("showButton"));
            }
            if (jsonObject.has("showInBackend")) {
                // show_help_bar is set to true whenever the key exists, whatever its value.
                bundle.putBoolean("show_help_bar", true);
            }
            if (!TextUtils.isEmpty(task.getPopups())) {
                bundle.putString("POPUP_JSON", task.getPopups());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("title", task.getTaskTitle());
        bundle.putString("msg", task.getCompletionMessage());
        bundle.putString("text", task.getCompletionButton());
        view.navigateToDisplayScreen(bundle);
    }

    @Override
    public void dashboardTaskMessage(StageTask stageTaskListStage) {
        view.showDashboardMsg(stageTaskListStage.getTaskTitle());
    }

    @Override
    public boolean isNeedToSync() {
        return interactor.isNeedToSync();
    }

    @Override
    public void setNeedToSync(boolean b) {
        interactor.setNeedToSync(b);
    }

    @Override
    public void initNotification(Context context) {
        // Notification setup runs on a new thread. Its true result is ignored and an error is only
        // printed, so the caller gets no signal either way.
        Observable.just(context)
                .subscribeOn(Schedulers.newThread())
                .map(context1 -> {
                    final NotificationHelper nh = NotificationHelper.init(context1);
                    nh.initAlertTime();
                    NotificationSync.scheduleJob();
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Listener<Boolean>() {
                    @Override
                    public void onNext(Boolean responseEntity) {
                        super.onNext(responseEntity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                    }
                });
    }

    @Override
    public void enableTheUpdateAPIFlag(boolean enable) {
        interactor.enableTheUpdateAPIFlag(enable);
    }

    @Override
    public boolean isUpdateAPICancelled() {
        return interactor.isUpdateAPCancelled();
    }

    @Override
    public boolean isAutoRefreshEnable() {
        return interactor.isAutoRefreshEnable();
    }

    @Override
    public boolean isFirstTimeOnDashboard(StageTask stageTask) {
        // When the stored first-time flag is false but the first-sync hot flash check is on, the
        // first stored hot flash log decides the answer.
        boolean isFirstTime = interactor.isFirstTimeOnDashboard();
        if (!isFirstTime && interactor.isCheckForHotFlashOnFirstSync()) {
            List<HotFlashLog> hotFlashList = DatabaseHelper.getHotFlashList(stageTask.getTaskID());
            if (hotFlashList != null && !hotFlashList.isEmpty()) {
                HotFlashLog log = hotFlashList.get(0);
                String logDate = log.getLogDate();
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime currentLogDate = formatter.parseDateTime(logDate);
                DateTime today = new DateTime().withTimeAtStartOfDay();
                // True only when the log's timestamp is before today's midnight, that is, from an
                // earlier day. Example: a log at 22:15 yesterday gives true and turns the hot
                // flash check on; a log at 08:00 today gives false.
                boolean status = today.isAfter(currentLogDate);
                if (status) {
                    interactor.setCheckForHotFlash(true);
                }
                return status;
            }
        }

        // Without the check, or with no stored logs, the interactor's flag is read again and
        // returned.
        return interactor.isFirstTimeOnDashboard();
    }

    @Override
    public boolean isHotFlashListAvailable(StageTask task) {
        List<HotFlashLog> hotFlashList =
                DatabaseHelper.getHotFlashList(task.getTaskID());
        return hotFlashList != null && !hotFlashList.isEmpty();
    }

    @Override
    public void updateHotFlashLog(StageTask task) {
        // Adds one entry to the task's newest hot flash log, or to a new log when the newest one
        // is finished. With no stored logs nothing happens.
        long taskId = task.getTaskID();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        HotFlashLogModel logModel = new HotFlashLogModel();
        List<HotFlashLog> hotFlashList =
                DatabaseHelper.getHotFlashList(task.getTaskID());
        if (hotFlashList != null && !hotFlashList.isEmpty()) {
            int index = hotFlashList.size() - 1;
            // A completed, expired or discarded newest log is not extended; a fresh log model is
            // built from the time Utils returns.
            if (hotFlashList.get(index).isCompleted() ||
                    hotFlashList.get(index).isExpired() || hotFlashList.get(index).isDiscarded()) {
                // The new log ID is the list size plus one. For example, 3 stored logs give ID 4.
                index = hotFlashList.size() + 1;
                DateTime dateTime = Utils.checkForDiscardLog(taskId, formatter);
                logModel.setLastLogTime(dateTime.toString("yyyy-MM-dd HH:mm:ss"));
                logModel.setLogDate(dateTime.toString("yyyy-MM-dd HH:mm:ss"));
                // The label is 1 while the task has no completed logs and 2 after that.
                logModel.setLabel(DatabaseHelper.getCompletedLogCount(taskId).size() == 0 ? 1 : 2);
                logModel.setCompleted(false);
                logModel.setLogEntries(new ArrayList<HotFlashLogEntry>());
                logModel.setTaskID(taskId);
                logModel.setCompleted(false);
                logModel.setLogEntries(new ArrayList<HotFlashLogEntry>());
                logModel.setLogID(index);
                logModel.setTaskID(taskId);
            } else {
                HotFlashLog log = hotFlashList.get(index);
                logModel.setCompleted(log.isCompleted());
                logModel.setLastLogTime(log.getLastLogTime());
                logModel.setLogDate(log.getLogDate());
                Gson gson = new Gson();
                // Entries are stored as a JSON array string and decoded back into HotFlashLogEntry
                // objects.
                logModel.setLogEntries(gson.fromJson(log.getEntries(),
                        new TypeToken<List<HotFlashLogEntry>>() {
                        }.getType()));
                logModel.setLogID(log.getLogID());
                logModel.setLabel(log.getLabel());
                logModel.setTaskID(log.getTaskID());

                // A log that Utils reports as discarded is saved with that flag, and the method
                // starts over on a freshly read list.
                if (Utils.isCurrentLogDiscarded(log)){
                    log.setDiscarded(true);
                    Boolean saveLog = log.update().blockingGet();
                    updateHotFlashLog(task);
                    return;
                }
            }
            DateTime currentDateTime = new DateTime();
            DateTime logDate = formatter.parseDateTime(logModel.getLogDate());
            // The entry spans from the log's last log time to now. The entry time also carries the
            // zone offset.
            HotFlashLogEntry logEntry = new HotFlashLogEntry();
            logEntry.setFromTime(logModel.getLastLogTime());
            logEntry.setToTime(currentDateTime.toString("yyyy-MM-dd HH:mm:ss"));
            logEntry.setLogEntryTime(currentDateTime.toString("yyyy-MM-dd HH:mm:ss Z"));
            List<HotFlashLogEntry> entries = logModel.getLogEntries();
            if (entries == null) {
                entries = new ArrayList<>();
            }
            entries.add(logEntry);

            logModel.setLogEntries(entries);

            // If the log's date is before today, nothing is saved and the view opens the hot flash
            // log with isNewLogAdded true. Otherwise the entry is saved to the log and lastLogTime
            // moves to now.
            if (currentDateTime.withTimeAtStartOfDay().toLocalDate().isAfter(logDate.toLocalDate())) {
                view.navigateToHotFlashLog(task.getTaskID(), null, true);
            } else {
                logModel.setLastLogTime(currentDateTime.toString("yyyy-MM-dd HH:mm:ss"));
                String taskDetails = task.getTaskDetails();
                try {
                    // maxLogCount is read from hotFlashDetails in the task JSON. If either is
                    // missing, the JSONException skips both the save and the completion check, but
                    // syncAgain still runs.
                    JSONObject jsonObject = new JSONObject(taskDetails);
                    JSONObject object = jsonObject.getJSONObject("hotFlashDetails");
                    int maxLogCount = object.getInt("maxLogCount");
                    DatabaseHelper.saveLog(task.getTaskID(), logModel);
                    DatabaseHelper.isFlashLogCompleted(maxLogCount, taskId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                view.syncAgain();
            }
        }
    }

    @Override
    public void setFirstTimeOnDashboard(boolean firstTime) {
        interactor.setFirstTimeOnDashboard(firstTime);
        // Turning the first-sync check off here means isFirstTimeOnDashboard reads only the
        // interactor flag from then on.
        interactor.setCheckForHotFlashOnFirstSync(false);
    }

    @Override
    public void checkYesterdayEntry(StageTask stageTask) {

        // Without a stored task nothing is checked. Otherwise the task's active start time is
        // compared with now, or with an earlier max date.
        Task task = DatabaseHelper.getTask(stageTask.getTaskID()).blockingGet();
        if (task != null) {
            DateTime endTime, startTime = task.getActiveStartTime();
            DateTime currentTime = new DateTime();
            endTime = currentTime;
            // A max date from Utils that lies at least one full day before now replaces now as
            // endTime, so the look-back starts from that date.
            DateTime dateTime = Utils.manageMaxDate(task);

            if (dateTime != null) {
                if (Days.daysBetween(dateTime, currentTime).getDays() > 0) {
                    endTime = dateTime;
                }
            }
            // Runs only when at least one full 24-hour period, as counted by Joda's
            // Days.daysBetween, lies between the task start and endTime.
            if (Days.daysBetween(startTime, endTime).getDays() > 0) {
                // Shortly after midnight (before 6 AM) the previous entry day is two days back
                int differenceDay;
                // Exactly midnight is outside this window and still steps back one day.
                if (endTime.isAfter(endTime.withTimeAtStartOfDay()) &&
                        endTime.isBefore(endTime.withTimeAtStartOfDay().plusHours(6))) {
                    differenceDay = 2;

                } else {
                    differenceDay = 1;
                }
                DateTime backDateTime = endTime.minusDays(differenceDay);
                // day counts from 1 on the start day. Example: start at 09:00 and endTime at 14:00
                // four days later. differenceDay is 1 and backDateTime is 14:00 three days after
                // start, so daysBetween gives 3 and day is 4.
                int day = Days.daysBetween(startTime, backDateTime).getDays() + 1;

                List<StoolCharacteristicLog> taskList =
                        DatabaseHelper.checkEntryByDay(task.getTaskID(), day);
                if (taskList.isEmpty() && !TextUtils.isEmpty(stageTask.getPopups())) {
                    Gson gson = new Gson();
                    String popup = stageTask.getPopups();
                    List<PopupModel> modalList = gson.fromJson(popup, new TypeToken<List<PopupModel>>() {
                    }.getType());
                    // The first popup's body gets a line break and the weekday with the date,
                    // formatted in the default locale. The popup's date field is formatted in
                    // English.
                    String prefix = modalList.get(0).getBody() + " \n ";
                    String postFix = backDateTime.toString("EEEE (MMM dd, yyyy)");

                    String message = prefix + postFix;

                    modalList.get(0).setBody(message);
                    modalList.get(0).setDate(backDateTime.toString("MMM dd, yyyy",
                            Locale.ENGLISH));

                    view.showStoolPopup(stageTask, modalList.get(0));
                }
            }

        }

    }

    @Override
    public void onConfirmLog(boolean editExisting, StageTask task, PopupModel popupModel) {
        // Editing opens the stool log with the popup's date and initials as its preset time and
        // color. Otherwise the confirmation is saved; success triggers syncAgain and failure shows
        // the error message.
        if (editExisting) {
            view.navigateToStoolCharacteristicsLog(task.getTaskID(), task.getDateTime(),
                    popupModel.getDate(),
                    popupModel.getInitials());
        } else {

            interactor.saveConfirmLog(task, popupModel, new Listener<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    view.syncAgain();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    view.showError(throwable.getMessage());
                }
            });
        }
    }
}
