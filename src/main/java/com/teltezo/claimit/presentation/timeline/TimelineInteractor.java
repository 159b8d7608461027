/*
 * Builds the list of stage tasks shown on the timeline and moves the participant's stages forward
 * as their tasks finish or time runs out. The settings repository holds the shared state: the
 * current stage model, the stage's max date, halt status and the token. getStageTasks reads that
 * state, turns scheduled Task rows and tag rules into visible StageTask rows, and hands the result
 * to checkState, which either delivers it or closes the stage. Whenever the stored state changes,
 * for example a new current model is saved or a task is retired, getStageTasks calls itself again
 * to rebuild from the new state. Database calls block on the calling thread, except
 * saveConfirmLog, which runs on a new thread and reports on the main thread.
 */
package com.teltezo.claimit.presentation.timeline;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.request.StageLogRequest;
import com.teltezo.claimit.framework.api.entity.stagetask.NotificationModel;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.api.entity.stagetask.StageDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.framework.persistance.db.NotificationAlert;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.StageTask_Table;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogEntry;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method serves the timeline screen through TimelineContract.Interactor; most simple
 * ones pass straight through to the repository, while getStageTasks and its private helpers hold
 * the stage and scheduling logic.
 */
class TimelineInteractor extends BaseInteractor implements TimelineContract.Interactor {
    private static final String TAG = TimelineInteractor.class.getCanonicalName();

    /**
     * The logger, API and subscription bag are handed to BaseInteractor; only the repository is
     * kept here, and every stage flow below reads and writes through it.
     */
    @Inject
    public TimelineInteractor(ILogger logger,
                              IClaimITApi claimITApi,
                              SubscriptionBag subscriptionBag,
                              ISettingsRepository repository) {
        super(logger, claimITApi, subscriptionBag);
        this.repository = repository;
    }

    /**
     * The result depends on which check matches first: a halt gives an empty list; a passed max
     * date closes the stage; a stored current model builds that stage's list; with no model,
     * either the next pending stage is opened or the first stage is set up. Every branch that
     * changes stored state ends by calling getStageTasks again, so the listener is fed by the
     * final pass.
     */
    @Override
    public void getStageTasks(final Listener<List<StageTask>> listener) {
        // During a halt nothing is loaded; Observable.just emits the empty list and then
        // completes, all on the calling thread.
        if (repository.isInHalt()) {
            Observable.just(new ArrayList<StageTask>())
                    .subscribe(listener);
            return;
        }
        //check for max date;
        if (!TextUtils.isEmpty(repository.getMaxDate())) {
            LocalDate localDate = LocalDate.parse(repository.getMaxDate());
            // The stage closes as soon as the current moment passes midnight at the start of the
            // max date. With max date D, a call late on D - 1 still builds the list, and any call
            // on D goes to checkMaxDate instead.
            if (LocalDate.now().toDateTimeAtCurrentTime().getMillis() > localDate.toDateTimeAtStartOfDay().getMillis()) {
                checkMaxDate(listener);
                return;
            }
        }

        if (repository.getCurrentTaskModel() != null) {

            CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();

            List<StageTask> returnResult = new ArrayList<>();
            if (currentTaskModel.isTimeDependent()) {

                // In a time-dependent stage, the stage tasks without a schedule go through the
                // same tag and dependency checks as a plain stage. The scheduled ones are then
                // taken from the Task table in the loop below.
                List<StageTask> stageTasks = DatabaseHelper.getStageTaskNotTimeDependent(currentTaskModel.getStageID());
                try {
                    // checkForDynamicTag retires at most one task per call and then returns true.
                    // The whole build restarts so that the retired task is no longer in the list
                    // that gets read.
                    if (checkForDynamicTag(stageTasks)) {
                        getStageTasks(listener);
                        return;
                    }
                    List<StageTask> activeAndInactiveStageTasks=fetchTasks(stageTasks);

                    returnResult.addAll(activeAndInactiveStageTasks);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<Task> currentTask = DatabaseHelper.getTasks();
                // With no scheduled rows left, the stage model is dropped and the rebuild takes
                // the no-model branch, which opens the next stage or reports an empty list.
                if (currentTask.isEmpty()) {
                    repository.removeCurrentTaskModel();
                    getStageTasks(listener);
                    return;
                }
                // Every scheduled row is re-evaluated on each call. Its active flag and any
                // recalculated window are written back with task.update(), so the stored rows show
                // the most recent evaluation.
                for (Task task : currentTask) {
                    DateTime startTime = new DateTime(task.getActiveStartTime());
                    DateTime endTime = new DateTime(task.getActiveEndTime());
                    DateTime currentTime = new DateTime();
                    // Both bounds are exclusive: a task whose window starts at exactly the current
                    // millisecond is not shown until the next call.
                    if (startTime.isBefore(currentTime) && currentTime.isBefore(endTime)) {
                        // A completed task inside its window is switched off and is not shown
                        // again for that window.
                        if (task.isCompleted()) {
                            task.setActive(false);
                            task.update().blockingGet();
                            continue;
                        }

                        StageTask stageTask = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();
                        // Scheduled rows from other stages are skipped without an update, so their
                        // stored active flag is left as it was.
                        if (stageTask.getStageID() != currentTaskModel.getStageID()) {
                            continue;
                        }
                        TimeTaskDetails timeTaskDetails = Utils.getTimeTaskDetails(task.getTimeTaskDetails());

                        // Four cases, checked in this order: a dependency on yesterday's
                        // occurrence of another scheduled task, a dependency on a task group, a
                        // dependency on another stage task, and no dependency. In each case the
                        // row is first set inactive and switched back on only when it is shown.
                        if (task.getDependencyScheduledTask() != 0) {

                            LocalDate yestardayDate = LocalDate.now();
                            // The dependency row is looked up for the day before today. The task
                            // appears only when that row exists and its actual occurrence count is
                            // zero; a missing row keeps it hidden.
                            Task yestardayTask = DatabaseHelper.getTask(task.getDependencyScheduledTask(), yestardayDate.minusDays(1)).blockingGet();
                            task.setActive(false);

                            if (yestardayTask != null && yestardayTask.getActualOccurrence() == 0) {
                                DatabaseHelper.activateTask(task.getTaskID());
                                StageTask stageTask1 = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();
                                if (timeTaskDetails.isShowDateInTitle()) {
                                    stageTask1.setTaskTitleWithDate(Utils.getTaskTitle(task.getDate(), stageTask1.getTaskTitle()));
                                } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                                    stageTask1.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(task.getActiveStartTime(), stageTask1));
                                } else if (timeTaskDetails.getDetails() != null) {
                                    addAppointmentTitle(stageTask1);
                                }
                                task.setActive(true);
                                stageTask1.setDateTime(task.getTimestamp());
                                returnResult.add(stageTask1);
                            }
                            task.update().blockingGet();

                        } else if (task.getDependencyGroupID() != 0) {
                            int groupID = task.getDependencyGroupID();
                            // Only group tasks dated on this task's date are counted. The
                            // dependent task is considered only when none remain for that date.
                            int groupTotalTask = DatabaseHelper.getGroupTasks(groupID, task.getDate()).size();
                            task.setActive(false);
                            if (groupTotalTask == 0) {

                                if (timeTaskDetails.isStartNextDay()) {
                                    // In start-next-day mode, the latest completed group task must
                                    // have been updated on some day other than today, so the
                                    // dependent task first shows the day after the group finishes.
                                    Task completedGroupTask = DatabaseHelper.getLatestCompletedGroupTask(groupID);
                                    if (completedGroupTask != null && !new DateTime(completedGroupTask.getUpdateTime()).toLocalDate().isEqual(new LocalDate())) {
                                        DatabaseHelper.activateTask(task.getTaskID());
                                        StageTask stageTask1 = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();
                                        if (timeTaskDetails.isShowDateInTitle()) {
                                            stageTask1.setTaskTitleWithDate(Utils.getTaskTitle(task.getDate(), stageTask1.getTaskTitle()));
                                        } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                                            stageTask1.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(task.getActiveStartTime(), stageTask1));
                                        } else if (timeTaskDetails.getDetails() != null) {
                                            addAppointmentTitle(stageTask1);
                                        }
                                        task.setActive(true);
                                        stageTask1.setDateTime(task.getTimestamp());
                                        returnResult.add(stageTask1);
                                    }
                                } else {
                                    // Otherwise every task in the group must be completed. With 3
                                    // tasks in the group and 3 completed the task appears; with 2
                                    // of 3 it stays hidden. Here the title may carry a date or day
                                    // offset, but no appointment title is applied.
                                    int totalCount = DatabaseHelper.getGroupIDTask(groupID).size();
                                    int completeCount = DatabaseHelper.getCompletedGroupTask(groupID).size();
                                    if (completeCount == totalCount) {
                                        DatabaseHelper.activateTask(task.getTaskID());
                                        StageTask stageTask1 = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();

                                        if (timeTaskDetails.isShowDateInTitle()) {
                                            stageTask1.setTaskTitleWithDate(Utils.getTaskTitle(task.getDate(), stageTask1.getTaskTitle()));
                                        } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                                            stageTask1.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(task.getActiveStartTime(), stageTask1));
                                        }
                                        task.setActive(true);
                                        stageTask1.setDateTime(task.getTimestamp());

                                        returnResult.add(stageTask1);
                                    }
                                }

                            }
                            task.update().blockingGet();
                        } else if (stageTask.getDependencyTaskID() != 0) {
                            // For a repeating dependency, today's scheduled row is checked. For a
                            // one-off dependency, the single row returned by getAppointmentTask is
                            // checked.
                            StageTask dependencyTask = DatabaseHelper.getStageTask(stageTask.getDependencyTaskID()).blockingGet();
                            TimeTaskDetails dependencyTimeTaskDetails = Utils.getTimeTaskDetails(dependencyTask.getTaskDetails());
                            Task dependencyScheduledTask;
                            if (dependencyTimeTaskDetails.isRepeat()) {
                                dependencyScheduledTask = DatabaseHelper.getTask(stageTask.getDependencyTaskID(), LocalDate.now()).blockingGet();
                            } else {
                                dependencyScheduledTask = DatabaseHelper.getAppointmentTask(stageTask.getDependencyTaskID()).blockingGet();
                            }
                            task.setActive(false);
                            // The dependency must exist, be completed and have a positive actual
                            // occurrence. The continue skips task.update(), so the inactive flag
                            // set just above is not saved in this case.
                            if (dependencyScheduledTask == null || !dependencyScheduledTask.isCompleted() || dependencyScheduledTask.getActualOccurrence() <= 0)
                                continue;

                            // The window is measured from the moment the dependency was completed.
                            // If it was completed at 10:00 with a start time of 3600 and an end
                            // time of 7200 seconds, the task is active from 11:00 to 12:00.
                            if (timeTaskDetails.getStartTimeRelativeTo() != 0) {
                                DateTime dependencyCompletedTime = dependencyScheduledTask.getUpdateTime();

                                DateTime dependentStartTime = dependencyCompletedTime.plusSeconds((int) timeTaskDetails.getStartTime());

                                DateTime dependentEndTime = dependencyCompletedTime.plusSeconds((int) timeTaskDetails.getEndTime());

                                currentTime = new DateTime();
                                task.setActiveStartTime(dependentStartTime);
                                // The new end time is stored only when it falls before the next
                                // midnight. A later end keeps the row's existing end time, while
                                // the start time is always moved.
                                if (dependentEndTime.isBefore(currentTime.plusDays(1).withTimeAtStartOfDay())) {
                                    task.setActiveEndTime(dependentEndTime);
                                }
                                if (dependentStartTime.isBeforeNow() && currentTime.isBefore(dependentEndTime)) {
                                    DatabaseHelper.activateTask(task.getTaskID());
                                    StageTask stageTask1 = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();

                                    if (timeTaskDetails.isShowDateInTitle()) {
                                        stageTask1.setTaskTitleWithDate(Utils.getTaskTitle(task.getDate(), stageTask1.getTaskTitle()));
                                    } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                                        stageTask1.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(task.getActiveStartTime(), stageTask1));
                                    } else if (timeTaskDetails.getDetails() != null) {
                                        addAppointmentTitle(stageTask1);
                                    }
                                    task.setActive(true);
                                    stageTask1.setDateTime(task.getTimestamp());
                                    returnResult.add(stageTask1);

                                }
                                task.update().blockingGet();
                                // Runs after the update so that insertNotificationAlertData, which
                                // re-reads the row, sees the recalculated window.
                                insertNotificationAlertData(task);


                            } else if (!TextUtils.isEmpty(timeTaskDetails.getStartTimeRelativeToTag())) {
                                DynamicTags dynamicTag = null;
                                if (timeTaskDetails.isRepeat()) {
                                    // For a repeating task, the tag is looked up by the key
                                    // "tag;yyyy-MM-dd" built from the task's date. A one-off task
                                    // uses the bare tag name. Without a value, the row is left
                                    // untouched for this pass.
                                    dynamicTag = DatabaseHelper.getDynamicTags(timeTaskDetails.getStartTimeRelativeToTag() + ";" + task.getDate().toString("yyyy-MM-dd"));
                                } else {
                                    dynamicTag = DatabaseHelper.getDynamicTags(timeTaskDetails.getStartTimeRelativeToTag());
                                }

                                if (dynamicTag == null || TextUtils.isEmpty(dynamicTag.getValue())) {
                                    continue;
                                }
                                currentTime = new DateTime();
                                // The tag value holds a 12-hour time such as "08:30 AM", and it is
                                // joined to today's date. With a start time of 1800 seconds the
                                // task opens at 09:00. A value in any other shape makes
                                // parseDateTime throw.
                                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd hh:mm a");

                                DateTime dateTime = formatter.parseDateTime(currentTime.toString("yyyy-MM-dd") + " " + dynamicTag.getValue());
                                DateTime dependencyCompletedTime = dateTime;
                                DateTime dependentStartTime = dependencyCompletedTime.plusSeconds((int) timeTaskDetails.getStartTime());
                                DateTime dependentEndTime = dependencyCompletedTime.plusSeconds((int) timeTaskDetails.getEndTime());
                                currentTime = new DateTime();
                                task.setActiveStartTime(dependentStartTime);
                                if (dependentEndTime.isBefore(currentTime.plusDays(1).withTimeAtStartOfDay())) {
                                    task.setActiveEndTime(dependentEndTime);
                                }
                                if (dependentStartTime.isBeforeNow() && currentTime.isBefore(dependentEndTime)) {
                                    DatabaseHelper.activateTask(task.getTaskID());
                                    StageTask stageTask1 = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();

                                    if (timeTaskDetails.isShowDateInTitle()) {
                                        stageTask1.setTaskTitleWithDate(Utils.getTaskTitle(task.getDate(), stageTask1.getTaskTitle()));
                                    } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                                        stageTask1.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(task.getActiveStartTime(), stageTask1));
                                    } else if (timeTaskDetails.getDetails() != null) {
                                        addAppointmentTitle(stageTask1);
                                    }
                                    task.setActive(true);
                                    stageTask1.setDateTime(task.getTimestamp());
                                    returnResult.add(stageTask1);
                                }
                                task.update().blockingGet();
                                insertNotificationAlertData(task);


                            } else {
                                // With neither a relative time nor a tag, a dependency that is met
                                // shows the task for its stored window right away.
                                task.setActive(true);

                                DatabaseHelper.activateTask(task.getTaskID());
                                StageTask stageTask1 = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();

                                if (timeTaskDetails.isShowDateInTitle()) {
                                    stageTask1.setTaskTitleWithDate(Utils.getTaskTitle(task.getDate(), stageTask1.getTaskTitle()));
                                } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                                    stageTask1.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(task.getActiveStartTime(), stageTask1));
                                } else if (timeTaskDetails.getDetails() != null) {
                                    addAppointmentTitle(stageTask1);
                                }
                                stageTask1.setDateTime(task.getTimestamp());
                                returnResult.add(stageTask1);
                                task.update().blockingGet();
                            }
                        } else {
                            // A task with no dependency is shown for the whole of its stored
                            // window.
                            task.setActive(true);
                            DatabaseHelper.activateTask(task.getTaskID());
                            StageTask stageTask1 = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();
                            if (timeTaskDetails.isShowDateInTitle()) {
                                stageTask1.setTaskTitleWithDate(Utils.getTaskTitle(task.getDate(), stageTask1.getTaskTitle()));
                            } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                                stageTask1.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(task.getActiveStartTime(), stageTask1));
                            } else if (timeTaskDetails.getDetails() != null) {
                                addAppointmentTitle(stageTask1);
                            }
                            stageTask1.setDateTime(task.getTimestamp());
                            returnResult.add(stageTask1);
                            task.update().blockingGet();
                        }
                    } else {
                        // Outside the window the row is switched off and saved, which hides a task
                        // whose window has just ended.
                        task.setActive(false);
                        task.update().blockingGet();
                    }


                }
                // The max date is worked out only once per stage; after that the stored value is
                // kept until checkMaxDate or initHalt removes it.
                if (TextUtils.isEmpty(repository.getMaxDate())) {
                    checkLastDay(currentTaskModel.getStageID());
                }
                checkState(returnResult, listener);

            } else {
                // For a stage without a schedule, all of its stage tasks go through the tag check
                // and dependency filtering. The result is then delivered or the stage is closed by
                // checkState.
                List<StageTask> currentTaskList = DatabaseHelper.getStageTaskList(currentTaskModel.getStageID()).blockingGet();
                try {
                    if (checkForDynamicTag(currentTaskList)) {
                        getStageTasks(listener);
                        return;
                    }
                    List<StageTask> task=fetchTasks(currentTaskList);

                    returnResult.addAll(task);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                checkState(returnResult, listener);
            }

        } else {

            // With no current model, a finished first stage means the next pending stage task, if
            // any, opens its stage. When none is left, the listener gets an empty list; no
            // completion signal is sent, unlike the halt path.
            if (repository.isFirstStageTaskComplete()) {
                StageTask stageTask = DatabaseHelper.getStageTask().blockingGet();
                if (stageTask != null) {
                    moveToNextStage(stageTask, listener);
                } else {
                    List<StageTask> stageTasks = new ArrayList<>();
                    try {
                        listener.onNext(stageTasks);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // First-stage setup: the stage task the repository points to decides the stage,
                // and its stage details decide whether the stage runs on a fixed schedule.
                StageTask stageTask = DatabaseHelper.getStageTask(repository).blockingGet();
                StageDetails stageDetails = isTimeDependentStage(stageTask);
                boolean isTimeDependent = false;
                if (stageDetails != null && stageDetails.isFixedTime()) {
                    isTimeDependent = true;
                }
                long startTime = 0L, endTime = 0L;
                if (isTimeDependent) {
                    // For a fixed-time stage, the start defaults to now but is overwritten by the
                    // start date of any stage task that already has one. When several do, the last
                    // one in the list wins.
                    startTime = System.currentTimeMillis();
                    endTime = stageDetails.getEndTime();

                    // Task rows must exist before the model is stored, because the rebuild that
                    // follows reads them from the Task table.
                    scheduleTasks(stageTask.getStageID());
                }
                List<StageTask> stageTaskList = DatabaseHelper.getStageTaskListWithID(stageTask.getStageID()).blockingGet();
                for (StageTask task : stageTaskList) {

                    if (task.getStartDate() == null) {
                        task.setStartDate(new DateTime());
                        // Stage tasks without a start date are stamped with the current time and
                        // saved, so scheduling on later calls measures from this moment.
                        task.update().toObservable().blockingFirst();
                    } else {
                        startTime = task.getStartDate().toDate().getTime();
                    }
                }

                // Storing the model sends the recursive call into the current-model branch, so
                // setup runs only once per stage.
                repository.storeCurrentTask(new CurrentTaskModel(stageTask.getStageID(), isTimeDependent, startTime, endTime));
                getStageTasks(listener);
            }

        }
    }

    @Override
    public String getTrialCompletionMessage() {
        return repository.getTrialCompletionMessage();
    }

    /**
     * Creates Task rows for every time-dependent stage task in the stage, except backend-only
     * ones, in one of three modes: relative to an appointment, repeating daily or weekly, or a
     * single window. After that, the stage's max date is recorded.
     */
    private void scheduleTasks(int stageID) {

        List<StageTask> stageTaskList = DatabaseHelper.getStageTaskList(stageID).blockingGet();
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withLocale(Locale.ENGLISH);

        for (StageTask stageTask : stageTaskList) {

            if (!stageTask.isTimeDependent()) {
                continue;
            }

            TimeTaskDetails timeTaskDetails = Utils.getTimeTaskDetails(stageTask.getTaskDetails());
            if (timeTaskDetails.isBackendOnly()) {
                continue;
            }

            if (timeTaskDetails.isRelativeToAppointment()) {
                if (!TextUtils.isEmpty(timeTaskDetails.getAppointmentDate())) {
                    // The appointment date is cut to midnight and the window is stretched around
                    // it. A before time of 86400 seconds opens it at midnight a day earlier, and
                    // the after time extends it past midnight of the appointment day.
                    DateTime appointmentDate = dateTimeFormatter.parseDateTime(timeTaskDetails.getAppointmentDate()).withTimeAtStartOfDay();

                    DateTime startTime = appointmentDate.minusSeconds((int) timeTaskDetails.getBeforeTime());
                    // Both window edges are corrected with getOffsetDifference so that a
                    // daylight-saving change between midnight and the edge does not shift the
                    // clock time.
                    startTime = getOffsetDifference(appointmentDate.getMillis(), startTime.getMillis());

                    DateTime endTime = appointmentDate.plusSeconds((int) timeTaskDetails.getAfterTime());
                    endTime = getOffsetDifference(appointmentDate.getMillis(), endTime.getMillis());

                    // Existence is checked on the date of the window start, while a new row gets
                    // the appointment date. A row found for that start date is left unchanged.
                    Task task = DatabaseHelper.getTask(stageTask.getTaskID(), startTime.toLocalDate()).blockingGet();

                    if (task == null) {
                        task = new Task(new DateTime(), appointmentDate.toLocalDate(), stageTask.getTaskID(),
                                timeTaskDetails.getMaxTimes(), 0, false,
                                timeTaskDetails.getAlertTime(), timeTaskDetails.getAlertMessage(),
                                timeTaskDetails.isShowAlert(), false, timeTaskDetails.getDependencyScheduledTask(),
                                timeTaskDetails.isShowOnDependencyComplete(), startTime, endTime, Task.STATUS.CURRENT);
                        task.setTimeTaskDetails(stageTask.getTaskDetails());
                        task.setGroupID(stageTask.getGroupID());
                        task.setDependencyGroupID(stageTask.getDependencyGroupID());
                        task.insert().toObservable().blockingSingle();
                    }
                }

                continue;
            }

            if (timeTaskDetails.isRepeat()) {

                // Utils.getDay turns the span between the details' end and start values into a day
                // count, and insertTasks writes one row per day starting from the stage start.
                int days = Utils.getDay(timeTaskDetails.getEndDate() - timeTaskDetails.getStartDate());
                insertTasks(timeTaskDetails, days, stageTask);
                continue;
            } else {
                // For a single window, the start day is, in order of preference: the stage task's
                // own start date, the day after the stage numbered one lower was completed, or
                // today.
                DateTime startDay = null;

                if (stageTask.getStartDate() != null) {
                    startDay = stageTask.getStartDate();
                } else {

                    int previousStageID = stageTask.getStageID() - 1;
                    if (previousStageID > 0) {
                        StageTask previousStageTask = DatabaseHelper.getStageTask(previousStageID).blockingGet();
                        if (previousStageTask != null) {

                            long stageCompleletDate = getStageCompletedDate(previousStageTask);
                            if (stageCompleletDate != 0) {
                                startDay = new DateTime(stageCompleletDate).withTimeAtStartOfDay().plusDays(1);
                            }
                        }


                    }
                    if (startDay == null) {
                        startDay = new DateTime();
                    }
                }

                TimeTaskDetails taskDetails = Utils.getTimeTaskDetails(stageTask.getTaskDetails());
                // In this mode the details' start and end values are seconds after the start day's
                // midnight. A start of 28800 and an end of 36000 give a window from 08:00 to 10:00
                // that day.
                DateTime startTime = startDay.withTimeAtStartOfDay().plusSeconds((int) taskDetails.getStartDate());
                startTime = getOffsetDifference(startDay.withTimeAtStartOfDay().getMillis(), startTime.getMillis());

                DateTime endTime = startDay.withTimeAtStartOfDay().plusSeconds((int) taskDetails.getEndDate());
                endTime = getOffsetDifference(startDay.withTimeAtStartOfDay().getMillis(), endTime.getMillis());

                // A one-off task gets at most one row: nothing is inserted when getAppointmentTask
                // already finds one for this task ID.
                Task task = DatabaseHelper.getAppointmentTask(stageTask.getTaskID()).blockingGet();
                if (task == null) {
                    Task currentTask = new Task(new DateTime(), startTime.toLocalDate(), stageTask.getTaskID(),
                            taskDetails.getMaxTimes(), 0, false,
                            taskDetails.getAlertTime(), taskDetails.getAlertMessage(),
                            taskDetails.isShowAlert(), false, taskDetails.getDependencyScheduledTask(),
                            taskDetails.isShowOnDependencyComplete(), startTime, endTime, Task.STATUS.CURRENT);
                    currentTask.setTimeTaskDetails(stageTask.getTaskDetails());
                    currentTask.setGroupID(stageTask.getGroupID());
                    currentTask.setDependencyGroupID(stageTask.getDependencyGroupID());
                    currentTask.insert().toObservable().blockingSingle();

                }
            }

        }
        // The max date is set after scheduling, from the stage's start date plus its length in
        // days.
        checkLastDay(stageID);
    }

    /**
     * Adds one alert row for a scheduled task when its stage details define a task-scope
     * notification. Nothing is added when an alert already exists for that task and date, when the
     * alert time has already passed, or when it would fall at or after the task's active end.
     */
    private void insertNotificationAlertData(Task scheduledTask) {

        // The row is read again so that the saved window, not the caller's copy, sets the alert
        // time.
        Task task = DatabaseHelper.getTaskSync(scheduledTask.getTaskID(), scheduledTask.getDate()).blockingGet();

        NotificationModel notificationModel = needToSetNotification(task);
        NotificationAlert alerts = DatabaseHelper.getNotificationAlert(task.getTaskID(), task.getDate());
        if (notificationModel != null && alerts == null) {

            NotificationAlert notificationAlerts = new NotificationAlert();
            notificationAlerts.setTimestamp(task.getTimestamp());
            notificationAlerts.setTaskDate(task.getDate());
            notificationAlerts.setAlertMessage(notificationModel.getAlertMessage());
            notificationAlerts.setStartTime(task.getActiveStartTime());
            notificationAlerts.setEndTime(task.getActiveEndTime());

            // The alert fires a set number of seconds after the window opens. With a start of
            // 09:00 and an alert time of 900 the alert is at 09:15, and it is saved only if that
            // is before the end time.
            DateTime alertTime = new DateTime(task.getActiveStartTime()).plusSeconds((int) notificationModel.getAlertTime());
            if (alertTime.isBeforeNow()) {
                return;
            }
            notificationAlerts.setAlertTime(alertTime);
            notificationAlerts.setTaskID(task.getTaskID());
            notificationAlerts.setScope(notificationModel.getScope());
            notificationAlerts.setNotificationType(notificationModel.getNotificationType());
            notificationAlerts.setTimeRelativeTo(notificationModel.getTimeRelativeTo());
            if (alertTime.isBefore(task.activeEndTime)) {
                notificationAlerts.insert().toObservable().blockingSingle();
            }

        }

    }

    /**
     * Returns the first notification whose scope is "task" and whose reference ID equals this
     * task's ID as text, both compared ignoring case. It returns null when the stage task, its
     * details or the Android notification list are missing or empty.
     */
    private NotificationModel needToSetNotification(Task task) {

        StageTask stageTask = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();
        if (stageTask == null || TextUtils.isEmpty(stageTask.getStageDetails())) {
            return null;
        }
        Gson gson = new Gson();
        StageDetails stageDetails = gson.fromJson(stageTask.getStageDetails(), StageDetails.class);
        if (stageDetails.getNotificationModelListAndroid() == null || stageDetails.getNotificationModelListAndroid().isEmpty()) {
            return null;
        }
        for (NotificationModel notificationModel : stageDetails.getNotificationModelListAndroid()) {
            // A notification whose scope or reference ID is null throws here, because
            // equalsIgnoreCase is called on those values.
            if (notificationModel.getScope().equalsIgnoreCase("task") && notificationModel.getReferenceID().equalsIgnoreCase(String.valueOf(task.getTaskID()))) {
                return notificationModel;
            }
        }
        return null;
    }

    /**
     * Writes one Task row for each of the next days days, starting from the stage task's start
     * date, or the forced next-day start, or today. Day i is the start day plus i days. Only
     * weekly tasks skip a day that already has a row.
     */
    private void insertTasks(TimeTaskDetails taskDetails, int days, StageTask stageTask) {
        for (int i = 0; i < days; i++) {

            DateTime startDate = null;
            if (stageTask.getStartDate() != null) {
                startDate = stageTask.getStartDate();
            } else {
                startDate = isForceStartNextDay(stageTask);
                if (startDate == null) {
                    startDate = new DateTime();
                }
            }

            boolean isWeeklyTask = taskDetails.getTimePeriod().equalsIgnoreCase("weekly");
            DateTime nextDay = startDate.plusDays(i);
            LocalDate localDate = nextDay.toLocalDate();
            Task dbTask = DatabaseHelper.getTask(stageTask.getTaskID(), localDate).blockingGet();
            if (isWeeklyTask && dbTask != null) {
                continue;
            }

            // Window length in seconds: weekly tasks get 604800 (seven days). A daily task with no
            // relative start uses its end time. A task whose start is relative to a dependency or
            // tag gets a full day, 86400, and its real window is set later in getStageTasks.
            int end = isWeeklyTask ? 7 * 24 * 60 * 60 : (int) (taskDetails.getStartTimeRelativeTo() == 0 && TextUtils.isEmpty(taskDetails.getStartTimeRelativeToTag()) ? taskDetails.getEndTime() : 24 * 60 * 60);
            long defaultStartTime = taskDetails.getStartDate();
            // The start value is seconds after the day's midnight, corrected for any
            // daylight-saving change. With a start of 21600 on day i, the row opens at 06:00 that
            // day.
            DateTime startTimeInLocal = nextDay.withTimeAtStartOfDay().plusSeconds((int) defaultStartTime);
            startTimeInLocal = getOffsetDifference(nextDay.withTimeAtStartOfDay().getMillis(), startTimeInLocal.getMillis());

            DateTime endTimeInLocal = startTimeInLocal.plusSeconds(end);
            // The end is the corrected start plus the length. With a 06:00 start and 86400
            // seconds, it ends at 06:00 the next day.
            endTimeInLocal = getOffsetDifference(startTimeInLocal.getMillis(), endTimeInLocal.getMillis());
            // The row's timestamp is its own date at the current time of day, while its task date
            // comes from the corrected start time.
            Task task = new Task(localDate.toDateTimeAtCurrentTime(), startTimeInLocal.toLocalDate(), stageTask.getTaskID(),
                    taskDetails.getMaxTimes(), 0, false,
                    taskDetails.getAlertTime(), taskDetails.getAlertMessage(),
                    taskDetails.isShowAlert(), false, taskDetails.getDependencyScheduledTask(),
                    taskDetails.isShowOnDependencyComplete(), startTimeInLocal, endTimeInLocal, Task.STATUS.CURRENT);
            task.setTimeTaskDetails(stageTask.getTaskDetails());
            task.setGroupID(stageTask.getGroupID());
            task.setDependencyGroupID(stageTask.getDependencyGroupID());
            task.insert().toObservable().blockingSingle();
        }
    }

    /**
     * Cancels a daylight-saving jump between a midnight reference and a target instant. Example:
     * midnight is in standard time and the target, 10 hours later, is after a spring-forward
     * change, so the wall clock reads 11:00. The offset difference is +1 hour, one hour is
     * subtracted, and the wall clock reads 10:00. toHours truncates, so a shift of less than an
     * hour is not corrected.
     */
    private static DateTime getOffsetDifference(long localTimeMillis, long utcMillis) {
        long offsetDiff = TimeZone.getDefault().getOffset(utcMillis) - TimeZone.getDefault().getOffset(localTimeMillis);
        long diffHours = TimeUnit.MILLISECONDS.toHours(Math.abs(offsetDiff));
        if (offsetDiff < 0) {
            return new DateTime(utcMillis).plusHours((int) diffHours);
        } else {
            return new DateTime(utcMillis).minusHours((int) diffHours);
        }
    }

    /**
     * Opens the given stage: stamps start dates on its stage tasks, schedules its Task rows if the
     * stage runs on a fixed schedule, stores the new current model, and rebuilds the list from it.
     */
    private void moveToNextStage(StageTask stageTask, Listener<List<StageTask>> listener) {


        StageDetails stageDetails = isTimeDependentStage(stageTask);
        boolean isTimeDependent = false;
        if (stageDetails != null && stageDetails.isFixedTime()) {
            isTimeDependent = true;
        }
        long startTime = 0L, endTime = 0L;

        List<StageTask> stageTaskList = DatabaseHelper.getStageTaskListWithID(stageTask.getStageID()).blockingGet();
        for (StageTask tmpStageTask : stageTaskList) {

            if (tmpStageTask.getStartDate() == null) {
                // A stage that must start the next day gets midnight after the previous stage's
                // last completion; otherwise it starts now. The date is saved at once, so later
                // scheduling reads it.
                DateTime startDate = isForceStartNextDay(tmpStageTask);
                if (startDate != null) {
                    tmpStageTask.setStartDate(startDate);
                } else {
                    tmpStageTask.setStartDate(new DateTime());
                }
                tmpStageTask.update().toObservable().blockingFirst();
            }
            // Only the first stage task's start date sets the model's start time, and only for a
            // fixed-time stage; otherwise the start stays 0.
            if (startTime == 0L && isTimeDependent) {
                startTime = tmpStageTask.getStartDate().getMillis();
            }

        }
        if (isTimeDependent) {
            endTime = stageDetails.getEndTime();
            scheduleTasks(stageTask.getStageID());
        }

        repository.storeCurrentTask(new CurrentTaskModel(stageTask.getStageID(), isTimeDependent, startTime, endTime));
        getStageTasks(listener);
    }

    /**
     * Returns midnight after the previous stage's last task completion when the trial ID is above
     * 6 and the stage details ask for a forced next-day start; otherwise returns null. A trial ID
     * that is not a whole number makes Integer.parseInt throw.
     */
    private DateTime isForceStartNextDay(StageTask task) {
        if (Integer.parseInt(repository.getToken().getTrialID()) > 6) {
            String taskDetails = task.getStageDetails();
            if (taskDetails != null && !TextUtils.isEmpty(taskDetails)) {
                Gson gson = new Gson();
                StageDetails stageDetails = gson.fromJson(taskDetails, StageDetails.class);
                if (stageDetails != null && stageDetails.isForceStartNextDay()) {
                    int previousStageID = task.getStageID() - 1;
                    if (previousStageID > 0) {
                        StageTask lastTask = DatabaseHelper.getLastTaskCompletionTime(previousStageID);
                        if (lastTask != null) {
                            return new DateTime(lastTask.getTimestamp()).withTimeAtStartOfDay().plusDays(1);
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Looks for the first stage task whose tag rule fails. That task is switched off, stamped with
     * the current time, marked stage-completed and saved, and true is returned. The check stops at
     * the first retirement so that the caller can restart on fresh data.
     */
    private boolean checkForDynamicTag(List<StageTask> taskList) throws JSONException {

        for (StageTask stageTask : taskList) {

            // Details that are not valid JSON throw JSONException. The exception leaves this
            // method and ends the whole scan.
            JSONObject jsonObject = new JSONObject(stageTask.getTaskDetails());
            if (jsonObject.has("dependencyTag") && jsonObject.has("dependencyValue")) {
                DynamicTags dynamicTag = DatabaseHelper.getDynamicTags(jsonObject.getString("dependencyTag"));
                // In the single-tag form, a tag that is not set yet leaves the task alone; only a
                // value that is set and differs retires it.
                if (dynamicTag == null || TextUtils.isEmpty(dynamicTag.getValue())) {
                    continue;
                }
                if (!dynamicTag.getValue().equalsIgnoreCase(jsonObject.getString("dependencyValue"))) {
                    stageTask.setActive(false);
                    stageTask.setTimestamp(new Timestamp(System.currentTimeMillis()).getTime());
                    stageTask.setStageCompleted(true);
                    stageTask.update().blockingGet();
                    return true;
                }
            } else if (jsonObject.has("tagDependency")) {
                // exposeTask turns false when any listed tag is missing, and then the task is
                // never retired; result folds the per-tag matches together.
                boolean exposeTask = true, result = false;

                JSONArray jsonArray = jsonObject.getJSONArray("tagDependency");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tagDependency = jsonArray.getJSONObject(i);
                    DynamicTags dynamicTag = DatabaseHelper.getDynamicTags(tagDependency.getString("dependencyTag"));
                    if (dynamicTag == null) {
                        exposeTask = false;
                    } else {
                        if (dynamicTag.getTaskID() != 0) {
                            StageTask stageTask1 = DatabaseHelper.getStageTask(dynamicTag.getTaskID()).blockingGet();
                            // When a tag was set by a stage task that is neither completed nor
                            // stage-completed, the scan of the whole list ends with false, even
                            // for tasks after this one.
                            if (stageTask1 != null && (!stageTask1.isCompleted() && !stageTask1.isStageCompleted())) {
                                return false;
                            }
                        }
                        boolean boundCondition = dynamicTag.getValue().equalsIgnoreCase(tagDependency.optString("dependencyValue"));

                        if (tagDependency.optString("operator").equalsIgnoreCase("OR")) {
                            // The fold starts at false, but an AND entry in first place
                            // starts from true, so a single matching AND entry yields true.
                            result = result || boundCondition;
                        } else {
                            // An AND entry at index 0 ignores the starting false; later AND
                            // entries require the running result. For [A AND, B AND, C OR] the
                            // result is (A && B) || C.
                            result = (i == 0 || result) && boundCondition;
                        }
                    }
                }

                // A task is retired only when all of its tags exist and the folded condition is
                // false.
                if (exposeTask && !result) {
                    stageTask.setActive(false);
                    stageTask.setTimestamp(new Timestamp(System.currentTimeMillis()).getTime());
                    stageTask.setStageCompleted(true);
                    stageTask.update().blockingGet();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the stage tasks whose dependencies are met and marks each one active in the database.
     * For a task that depends on another, the dependency stage task must be completed or
     * stage-completed; otherwise its scheduled row must be completed or expired. The tag and
     * approval checks in checkDependency must also pass.
     */
    private List<StageTask> fetchTasks(List<StageTask> stageTaskList) throws JSONException {

        List<StageTask> returnTasks=new ArrayList<>();
        for (StageTask task : stageTaskList) {
            if (task.getDependencyTaskID() != 0L) {
                StageTask dependencyID = DatabaseHelper.getStageTask(task.getDependencyTaskID()).blockingGet();
                if (dependencyID != null && (dependencyID.isCompleted() || dependencyID.isStageCompleted())) {
                    boolean dependencyResult = checkDependency(task);
                    if (dependencyResult) {
                        addAppointmentTitle(task);
                        DatabaseHelper.activateTask(task.getTaskID());
                        returnTasks.add(task);
                    }

                } else {

                    // This fallback covers a dependency tracked only as a scheduled row. Tasks
                    // kept here are activated, but their appointment title is not set.
                    Task dependencyTask = DatabaseHelper.getAppointmentTask(task.getDependencyTaskID()).blockingGet();
                    if (dependencyTask != null && (dependencyTask.isCompleted() || dependencyTask.isExpired())) {
                        boolean dependencyResult = checkDependency(task);
                        if (dependencyResult) {
                            DatabaseHelper.activateTask(task.getTaskID());
                            returnTasks.add(task);
                        }

                    }
                }
            } else {
                boolean dependencyResult = checkDependency(task);
                if (dependencyResult) {
                    // Tasks without a dependency get their appointment title before being
                    // activated and returned, so the screen can show the appointment line.
                    addAppointmentTitle(task);
                    DatabaseHelper.activateTask(task.getTaskID());

                    // mark as active
                    returnTasks.add(task);
                }

            }

        }

        return returnTasks;
    }

    /**
     * Sets an appointment line as the title when the task details mention appointmentDetails and
     * the task's lab appointment has status "created"; otherwise the title is left as it is.
     * Invalid JSON is printed and treated like details without appointmentDetails.
     */
    private void addAppointmentTitle(StageTask stageTask) {

        String taskDetail = stageTask.getTaskDetails();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(taskDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null && jsonObject.has("appointmentDetails")) {
            LabAppointment labAppointment = DatabaseHelper.getLabTask(stageTask.getTaskID());
            if (labAppointment != null && labAppointment.getStatus().equalsIgnoreCase("created")) {
                String appointmentDateTime = labAppointment.getAppointmentDateTime();
                // The stored appointment uses "yyyy-MM-dd HH:mm" and is shown as "MMM dd, hh:mm
                // a". A stored time of 14:30 is shown as 02:30 PM.
                DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm").parseDateTime(appointmentDateTime);
                appointmentDateTime = dateTime.toString("MMM dd, hh:mm a");
                LocalDate appointmentDate = dateTime.toLocalDate();

                // An appointment today, from 9 o'clock device time onward, or one already in the
                // past, asks for confirmation or a new time. Future appointments show the time,
                // with an extra HTML line when the requisition form is available.
                if (appointmentDate.isEqual(LocalDate.now()) && new DateTime().getHourOfDay() >= 9) {
                    stageTask.setTaskTitleWithAppointment("Confirm/Reschedule Appointment");
                } else if (appointmentDate.isBefore(LocalDate.now())) {
                    stageTask.setTaskTitleWithAppointment("Confirm/Reschedule Appointment");
                } else if (labAppointment.isRequisitionFormAvailable()) {
                    String requisitionFormAvailableMessage = "View/Change Appointment " + appointmentDateTime + "<br>";
                    requisitionFormAvailableMessage += "<font color='#65bc23'>\"Click Here for Requisition Form\"</font>";
                    stageTask.setTaskTitleWithAppointment(requisitionFormAvailableMessage);
                } else {
                    stageTask.setTaskTitleWithAppointment("View/Change Appointment " + appointmentDateTime);
                }
            }
        }
    }

    /**
     * Decides whether a task may be shown. Approval rules are tested first, then a single tag,
     * then a tag list; details with none of these pass. For approval, showIfApproved is returned
     * as is when the referenced task is approved and negated when it is not. Example:
     * showIfApproved false and not approved gives true.
     */
    private boolean checkDependency(StageTask task) throws JSONException {
        JSONObject jsonObject = new JSONObject(task.getTaskDetails());
        if (task.getTaskType().equals(StageTask.TaskType.display_message)
                && jsonObject.has("showIfApproved")) {
            // The referenced ID comes from backendDependencyTask and is 0 when missing. If no
            // stage task is found, isApprove() is called on null and throws.
            StageTask checkForApprove = DatabaseHelper.getStageTask(getBackendDependencyTask(task.getTaskDetails()).longValue()).blockingGet();
            boolean isApproved = checkForApprove.isApprove();
            boolean showWhenApproved = jsonObject.optBoolean("showIfApproved");
            if (isApproved) {
                return showWhenApproved;
            } else
                return !showWhenApproved;
        } else if (jsonObject.has("dependencyTag") && jsonObject.has("dependencyValue")) {
            DynamicTags dynamicTag = DatabaseHelper.getDynamicTags(jsonObject.getString("dependencyTag"));
            if (dynamicTag != null) {
                // A single tag must be set and equal the expected value, ignoring case; an unset
                // tag hides the task.
                return dynamicTag.getValue().equalsIgnoreCase(jsonObject.getString("dependencyValue"));
            } else {
                return false;
            }
        } else if (jsonObject.has("tagDependency")) {
            boolean result = false;
            JSONArray jsonArray = jsonObject.getJSONArray("tagDependency");
            for (int i = 0; i < jsonArray.length(); i++) {
                boolean boundCondition = false;
                JSONObject tagDependency = jsonArray.getJSONObject(i);
                DynamicTags dynamicTag = DatabaseHelper.getDynamicTags(tagDependency.getString("dependencyTag"));
                // In the list form, any missing tag hides the task at once. checkForDynamicTag, in
                // contrast, never retires a task over a missing tag.
                if (dynamicTag == null) {
                    return false;
                } else {
                    boundCondition = dynamicTag.getValue().equalsIgnoreCase(tagDependency.optString("dependencyValue"));
                }
                if (tagDependency.optString("operator").equalsIgnoreCase("OR")) {
                    result = result || boundCondition;
                } else {
                    result = (i == 0 || result) && boundCondition;
                }
            }
            return result;
        }

        return true;
    }

    /**
     * Reads backendDependencyTask from the task details and returns 0 when the key is missing or
     * the JSON cannot be parsed.
     */
    private Long getBackendDependencyTask(String taskDetails) {
        try {
            JSONObject jsonObject = new JSONObject(taskDetails);
            return jsonObject.optLong("backendDependencyTask", 0L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Tells whether the current stage still has work ahead, which keeps checkState from closing
     * it. It is true when a scheduled row after today belongs to the stage's tasks. When no such
     * rows exist, a time-dependent stage gets a trial-specific check. With no current model it
     * returns false.
     */
    @Override
    public boolean isTaskAvailableForStage() {
        boolean taskAvailableForStage = false;

        CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();
        if (currentTaskModel != null) {
            List<Task> taskList = DatabaseHelper.getTaskListAfterToday();

            if (taskList == null || taskList.isEmpty()) {

                if (currentTaskModel.isTimeDependent()) {
                    Token token = repository.getToken();
                    // For trial "4", the stage stays open until its start plus the end value in
                    // seconds. A start at T with an end of 172800 keeps it open until T plus two
                    // days, provided any Task rows exist.
                    if (token != null && token.getTrialID().equalsIgnoreCase("4")) {
                        List<Task> tasks = DatabaseHelper.getTasks();
                        if (!tasks.isEmpty()) {
                            DateTime startTime = new DateTime(currentTaskModel.getStartTime());
                            DateTime endTime = startTime.plusSeconds((int) currentTaskModel.getEndTime());
                            if (new DateTime().isBefore(endTime)) {
                                return true;
                            }
                        }
                    } else if (token != null && token.getTrialID().equalsIgnoreCase("7")) {
                        // For trial "7", the stage stays open while the first scheduled row's
                        // window has not yet opened.
                        if (!DatabaseHelper.getTasks().isEmpty()) {
                            Task task = DatabaseHelper.getFirstTask().blockingGet();
                            if (new DateTime().isBefore(task.getActiveStartTime())) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                // The IDs of the stage's tasks are matched against the future rows; one match is
                // enough.
                List<Long> taskIDList = DatabaseHelper.getTaskIDs(currentTaskModel.getStageID());

                for (Task task : taskList) {
                    if (taskIDList.contains(task.getTaskID())) {
                        taskAvailableForStage = true;
                        break;
                    }
                }
            }
        }
        return taskAvailableForStage;
    }

    @Override
    public boolean isUpdateAPCancelled() {
        return repository.isNextUpdateAPICancelled();
    }

    @Override
    public void enableTheUpdateAPIFlag(boolean isEnabled) {
        // The repository stores a cancel flag, so enabling the update call saves false and
        // disabling it saves true.
        repository.cancelNextUpdateAPICall(!isEnabled);
    }

    @Override
    public boolean isAutoRefreshEnable() {
        return repository.isAutoRefreshEnable();
    }

    @Override
    public boolean isFirstTimeOnDashboard() {
        return repository.isFirstTimeOnDashboard();
    }

    @Override
    public void setFirstTimeOnDashboard(boolean isFirstTimeOnDashboard) {
        repository.setFirstTimeOnDashboard(isFirstTimeOnDashboard);
    }

    /**
     * True once the first hot-flash log's start is before today's midnight, so a log that began on
     * an earlier day counts. A first log starting at exactly today's midnight gives false. With no
     * logs the answer is false.
     */
    @Override
    public boolean isHotFlashStarted(long taskID) {
        List<HotFlashLog> hotFlashLogs = DatabaseHelper.getHotFlashList(taskID);
        if (hotFlashLogs == null || hotFlashLogs.isEmpty())
            return false;
        String logStartDate = hotFlashLogs.get(0).getLogDate();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime logStartTime = formatter.parseDateTime(logStartDate);
        DateTime currentTime = new DateTime();
        return currentTime.withTimeAtStartOfDay().isAfter(logStartTime);
    }

    @Override
    public boolean isCheckForHotFlashOnFirstSync() {
        return repository.isCheckForHotFlashOnFirstSync();
    }

    @Override
    public void setCheckForHotFlashOnFirstSync(boolean isCheck) {
        repository.setCheckForHotFlashOnFirstSync(isCheck);
    }

    @Override
    public void setCheckForHotFlash(boolean isCheck) {
        repository.setCheckHotFlashLoginDashboard(isCheck);
    }

    /**
     * Records a confirmation with no bowel movement as a stool log, numbered by its day within the
     * task, and then updates the task. The work runs on a new thread, and true is delivered on the
     * main thread.
     */
    @Override
    public void saveConfirmLog(final StageTask stageTask, final PopupModel confirmModel, Listener<Boolean> listener) {
        Observable.just(stageTask)
                .subscribeOn(Schedulers.newThread())
                .map(new io.reactivex.functions.Function<StageTask, Boolean>() {
                    @Override
                    public Boolean apply(StageTask stageTask) throws Exception {
                        StoolCharacteristicLog stoolCharacteristicLog = new StoolCharacteristicLog();
                        DateTime entryTime = new DateTime();
                        // The entry time in milliseconds doubles as the log's ID, so two saves
                        // within the same millisecond produce the same ID.
                        stoolCharacteristicLog.setAutoID(entryTime.getMillis());
                        stoolCharacteristicLog.setTaskID(stageTask.getTaskID());
                        stoolCharacteristicLog.setEntryBy(confirmModel.getInitials());
                        stoolCharacteristicLog.setSubmittedOn(entryTime);
                        long task = stageTask.getTaskID();

                        Task scheduledTask = DatabaseHelper.getTask(task).blockingGet();

                        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy HH:mm:ss").withLocale(Locale.ENGLISH);


                        // The popup date must be in English "MMM dd, yyyy" form; it is pinned to
                        // 06:00 on that day.
                        DateTime submittedFor = formatter.parseDateTime(confirmModel.getDate() + " 06:00:00");

                        // The day number counts whole days from the task's active start, plus one.
                        // With a start at 00:00 on day D and a confirmation for D+2 at 06:00, it
                        // is day 3; with a start at 08:00 on D, it is day 2.
                        int day = Days.daysBetween(scheduledTask.getActiveStartTime(), submittedFor).getDays() + 1;
                        stoolCharacteristicLog.setSubmittedFor(submittedFor);
                        stoolCharacteristicLog.setDay(day);
                        stoolCharacteristicLog.setBowelMovement(false);
                        stoolCharacteristicLog.setImageAttached(false);
                        stoolCharacteristicLog.setImageURL("");
                        stoolCharacteristicLog.setConsistency("");
                        stoolCharacteristicLog.setColor("");
                        stoolCharacteristicLog.setAmount("");

                        stoolCharacteristicLog.insert().blockingGet();
                        DatabaseHelper.updateTask(stageTask.getTaskID(), null);

                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * An empty list either means the stage is waiting, when isTaskAvailableForStage says so, or
     * that the stage is finished. A finished stage is marked completed, logged, and then followed
     * by the next stage or a halt. A non-empty list is filtered first, and if nothing survives the
     * filter, the empty case is run.
     */
    private void checkState(List<StageTask> stageTaskList, Listener<List<StageTask>> listener) {
        if (stageTaskList.isEmpty()) {
            //if there is timedependent task left, report the empty list and keep the stage
            if (isTaskAvailableForStage()) {

                try {
                    listener.onNext(stageTaskList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                long startTime = 0, endTime = 0;
                boolean isTimeDependent = false;

                CurrentTaskModel currentModel = repository.getCurrentTaskModel();
                if (currentModel != null) {
                    startTime = currentModel.getStartTime();
                    endTime = currentModel.getEndTime();
                    isTimeDependent = currentModel.isTimeDependent();


                    List<StageTask> stageTasks = DatabaseHelper.getStageTaskListWithID(currentModel.getStageID()).blockingGet();
                    // Every stage task not yet completed is closed with the current time, so
                    // isCompleteAllStage and the next-stage lookup skip it.
                    for (StageTask stageTask : stageTasks) {
                        if (!stageTask.isStageCompleted()) {
                            stageTask.setActive(false);
                            stageTask.setStageCompleted(true);
                            stageTask.setTimestamp(new Timestamp(System.currentTimeMillis()).getTime());
                            stageTask.update().blockingGet();
                        }
                    }
                }
                // The completion log is queued before the next stage's start dates are written.
                addStageCompleteLog(currentModel);

                if (startTime != 0 && isTimeDependent) {

                    long currentStartTime = startTime;
                    DateTime startDateTime = new DateTime(currentStartTime);
                    // The nominal end is midnight of the start day plus the stage length in whole
                    // days. With a length of 3 days, a stage that started on day S ends at
                    // midnight starting S+3.
                    int days = Utils.getDayCeiling(endTime);
                    DateTime endDateTime = startDateTime.withTimeAtStartOfDay().plusDays(days).withTimeAtStartOfDay();
                    // Once the nominal end has passed, the next stage opens even if it asks to
                    // start the next day; if no stage is left, the app halts.
                    if (endDateTime.isBeforeNow()) {
                        StageTask stageTask = DatabaseHelper.getStageTask().blockingGet();
                        if (stageTask != null) {
                            moveToNextStage(stageTask, listener);
                        } else {
                            initHalt(listener);
                        }
                    } else {
                        StageTask stageTask = DatabaseHelper.getStageTask().blockingGet();
                        // Before the nominal end, or for stages without a schedule, a next stage
                        // that asks to start the next day causes a halt until tomorrow instead of
                        // opening now.
                        if (stageTask != null && !stageTask.isStartNextDay()) {
                            moveToNextStage(stageTask, listener);
                        } else {
                            initHalt(listener);
                        }
                    }
                } else {
                    StageTask stageTask = DatabaseHelper.getStageTask().blockingGet();
                    if (stageTask != null && !stageTask.isStartNextDay()) {
                        moveToNextStage(stageTask, listener);
                    } else {
                        initHalt(listener);
                    }
                }
            }


        } else {

            try {
                List<StageTask> newTasks = new ArrayList<>();
                // Holds the parallel task of a hot-flash task that is not shown, so that the
                // parallel task is hidden too. If several hot-flash tasks are hidden, only the
                // last one's partner is removed.
                long parallelTaskID = 0;
                for (StageTask stageTask : stageTaskList) {

                    String taskDetail = stageTask.getTaskDetails();
                    JSONObject jsonObject = new JSONObject(taskDetail);
                    boolean isBackendOnly = false;
                    // Backend-only tasks are switched off in the database and never shown.
                    if (jsonObject.has("backendOnly")) {
                        isBackendOnly = jsonObject.optBoolean("backendOnly");
                        if (isBackendOnly) {
                            stageTask.setActive(false);
                            stageTask.update().blockingGet();
                            continue;
                        }
                    }
                    boolean addTask = false;
                    if (stageTask.getTaskType() == StageTask.TaskType.hot_flash) {
                        addTask = checkHotFlashEntry(stageTask);
                        if (!addTask)
                            parallelTaskID = jsonObject.getLong("parallelTask");
                    } else {
                        addTask = true;
                    }

                    if (addTask) {
                        newTasks.add(stageTask);
                    }

                }
                if (parallelTaskID != 0) {
                    newTasks = checkForParallelTask(parallelTaskID, newTasks);
                }

                if (newTasks.isEmpty()) {
                    // Filtering can empty the list; the recursive call then decides whether the
                    // stage waits or closes.
                    checkState(newTasks, listener);
                    return;
                }


                listener.onNext(newTasks);
            } catch (Exception e) {
                // Any failure while filtering, including bad JSON, reaches the listener as an
                // error instead of a list.
                listener.onError(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new list without the task whose ID matches and leaves the input list unchanged.
     */
    private List<StageTask> checkForParallelTask(long taskID, List<StageTask> groupTask) {
        List<StageTask> stageTasks = new ArrayList<>();
        for (StageTask task : groupTask) {
            if (task.getTaskID() != taskID) {
                stageTasks.add(task);
            }
        }
        return stageTasks;
    }

    /**
     * Makes sure a hot-flash task has at least one log, then decides whether it should be shown.
     * Within 7 days of the first log's day, isLogTaskAdded decides. After that the task is shown
     * only while its last log is still being filled in; otherwise the task and its parallel task
     * are expired.
     */
    private boolean checkHotFlashEntry(StageTask stageTask) {
        List<HotFlashLog> taskList = DatabaseHelper.getHotFlashList(stageTask.getTaskID());

        if (taskList.isEmpty()) {
            repository.setCheckHotFlashLoginDashboard(true);
            DateTime utcDate = new DateTime();
            utcDate = utcDate.withTimeAtStartOfDay();
            if (stageTask.isTimeDependent()) {
                Task task = DatabaseHelper.getTask(stageTask.getTaskID()).blockingGet();
                // A scheduled hot-flash task's first log starts at its active start; otherwise it
                // starts at today's midnight.
                utcDate = new DateTime(task.getActiveStartTime());
            }
            String currentStartDate = utcDate.toString("yyyy-MM-dd HH:mm:ss");

            // The list is empty here, so the first log always gets ID 1.
            HotFlashLog hotFlashLog = new HotFlashLog(taskList.size() + 1, stageTask.getTaskID(),
                    null, false, false, false, null, currentStartDate,
                    currentStartDate, 1);
            hotFlashLog.insert().blockingGet();
        }
        taskList = DatabaseHelper.getHotFlashList(stageTask.getTaskID());
        if (!taskList.isEmpty()) {
            HotFlashLog topHotFlash = taskList.get(0);
            HotFlashLog hotFlashSpread = taskList.get(taskList.size() - 1);

            String startDate = topHotFlash.getLogDate();
            String endDate = hotFlashSpread.getLogDate();

            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

            DateTime startTime = dateTimeFormatter.parseDateTime(startDate).withTimeAtStartOfDay();
            DateTime endTime = dateTimeFormatter.parseDateTime(endDate).withTimeAtStartOfDay();
            DateTime currentDate = new DateTime().withTimeAtStartOfDay();

            int daysBetween = Days.daysBetween(startTime, currentDate).getDays();

            if (daysBetween >= 7) {

                DateTime day7Time = startTime.plusDays(6).withTimeAtStartOfDay();
                DateTime day6Time = startTime.plusDays(5).withTimeAtStartOfDay();
                DateTime day10Time = startTime.plusDays(9).withTimeAtStartOfDay();
                DateTime day9Time = startTime.plusDays(8).withTimeAtStartOfDay();

                // Example with the first log on day S: if the last log started on S+6 and today is
                // S+8, the task stays visible while that log has entries and is not completed,
                // discarded or expired. On S+9 the task expires.
                if ((day7Time.isEqual(endTime) && currentDate.isBefore(day10Time)) && (
                        !TextUtils.isEmpty(hotFlashSpread.getEntries()) &&
                                (!hotFlashSpread.isCompleted() &&
                                        !hotFlashSpread.isDiscarded() &&
                                        !hotFlashSpread.isExpired())
                )) {

                    return true;
                } else if ((day6Time.isEqual(endTime) && currentDate.isBefore(day9Time)) && (
                        !TextUtils.isEmpty(hotFlashSpread.getEntries()) &&
                                (!hotFlashSpread.isCompleted() &&
                                        !hotFlashSpread.isDiscarded() &&
                                        !hotFlashSpread.isExpired())
                )
                        ) {
                    return true;
                }
                try {
                    // A scheduled task expires its own Task row and its parallel task's row. A
                    // task without a schedule closes the stage task and its parallel stage task. A
                    // missing parallelTask key stops the process partway and is only printed.
                    if (stageTask.isTimeDependent()) {
                        Task currentTask = DatabaseHelper.getTask(stageTask.getTaskID()).blockingGet();
                        currentTask.setExpired(true);
                        currentTask.setActive(false);
                        currentTask.setUpdateTime(new DateTime());
                        currentTask.update().blockingGet();

                        try {
                            String timeTaskDetail = currentTask.getTimeTaskDetails();
                            JSONObject jsonObject = new JSONObject(timeTaskDetail);
                            long taskID = jsonObject.getLong("parallelTask");
                            Task parallelTask = DatabaseHelper.getTask(taskID).blockingGet();
                            parallelTask.setExpired(true);
                            parallelTask.setActive(false);
                            parallelTask.setUpdateTime(new DateTime());
                            parallelTask.update().blockingGet();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        stageTask.setTimestamp(timestamp.getTime());
                        stageTask.setStageCompleted(true);
                        stageTask.setActive(false);
                        stageTask.setExpire(true);
                        stageTask.update().blockingGet();


                        String taskDetail = stageTask.getTaskDetails();
                        JSONObject jsonObject = new JSONObject(taskDetail);
                        long taskID = jsonObject.getLong("parallelTask");
                        StageTask parallelTask = DatabaseHelper.getStageTask(taskID).blockingGet();
                        parallelTask.setTimestamp(timestamp.getTime());
                        parallelTask.setStageCompleted(true);
                        parallelTask.setActive(false);
                        parallelTask.setExpire(true);
                        parallelTask.update().blockingGet();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                return isLogTaskAdded(stageTask);
            }
        }
        // Reached only when the list is still empty right after the first log was inserted.
        return true;
    }

    /**
     * Decides whether the hot-flash task should stay visible by looking at its latest log. It
     * expects at least one log, which checkHotFlashEntry creates before calling. A closed latest
     * log leads to a model for the next log; an open one is checked for discard or expiry and
     * re-evaluated.
     */
    private boolean isLogTaskAdded(StageTask task) {

        DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        long taskID = task.getTaskID();

        StageTask hotFlash = DatabaseHelper.getStageTask(taskID).blockingGet();
        List<HotFlashLog> hotFlashLogs = DatabaseHelper.getHotFlashList(taskID);
        String taskDetail = hotFlash.getTaskDetails();

        int maxLogCount = 0;
        try {
            // maxLogCount stays 0 if the nested hotFlashDetails object or its count is missing.
            maxLogCount = new JSONObject(taskDetail).getJSONObject("hotFlashDetails").getInt("maxLogCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int currentID = hotFlashLogs.size();
        HotFlashLogModel hotFlashLogModel = new HotFlashLogModel();
        // A completed, expired or discarded latest log means a new log is due. It takes the next
        // ID, label 1 when no log has been completed yet and 2 otherwise, and a start time from
        // Utils.checkForDiscardLog.
        if (hotFlashLogs.get(currentID - 1).isCompleted() || hotFlashLogs.get(currentID - 1).isExpired() || hotFlashLogs.get(currentID - 1).isDiscarded()) {

            // start new day log
            currentID = currentID + 1;
            int listSize = DatabaseHelper.getCompletedLogCount(taskID).size();

            DateTime previousFlashLogUpdated = Utils.checkForDiscardLog(taskID, timeFormatter);

            hotFlashLogModel.setLastLogTime(previousFlashLogUpdated.toString("yyyy-MM-dd HH:mm:ss"));
            hotFlashLogModel.setLogDate(previousFlashLogUpdated.toString("yyyy-MM-dd HH:mm:ss"));
            int label = 2;
            if (listSize == 0) {
                label = 1;
            }
            hotFlashLogModel.setLabel(label);

            hotFlashLogModel.setCompleted(false);
            hotFlashLogModel.setLogEntries(new ArrayList<HotFlashLogEntry>());
            hotFlashLogModel.setLogID(currentID);
            hotFlashLogModel.setTaskID(taskID);


        } else {
            HotFlashLog hotFlashLog = hotFlashLogs.get(currentID - 1);
            hotFlashLogModel.setCompleted(hotFlashLog.isCompleted());
            hotFlashLogModel.setLastLogTime(hotFlashLog.getLastLogTime());
            hotFlashLogModel.setLogDate(hotFlashLog.getLogDate());
            hotFlashLogModel.setLogEntries(new Gson().fromJson(hotFlashLog.getEntries(), new TypeToken<List<HotFlashLogEntry>>() {
            }.getType()));
            hotFlashLogModel.setLogID(hotFlashLog.getLogID());
            hotFlashLogModel.setTaskID(hotFlashLog.getTaskID());
            hotFlashLogModel.setExpiredDate(hotFlashLog.getExpiredDate());
            hotFlashLogModel.setLabel(hotFlashLog.getLabel());

            // A log that Utils judges discarded is saved as discarded, and the check runs again,
            // taking the new-log branch on the second pass.
            if (Utils.isCurrentLogDiscarded(hotFlashLog)) {
                hotFlashLog.setDiscarded(true);
                hotFlashLog.update().blockingGet();
                return isLogTaskAdded(task);
            } else if (DatabaseHelper.isExpired(taskID, taskDetail, hotFlashLogModel.getLogDate(), hotFlashLogModel.getLogID())) {
                return isLogTaskAdded(task);
            }
        }

        HotFlashLogEntry hotFlashLogEntry = new HotFlashLogEntry();
        List<HotFlashLogEntry> entries = new ArrayList<>();
        if (hotFlashLogModel.getLogEntries() != null) {
            entries.addAll(hotFlashLogModel.getLogEntries());
        }

        entries.add(hotFlashLogEntry);
        hotFlashLogModel.setLogEntries(entries);

        // check if current active log is expired or not

        boolean isExpired = DatabaseHelper.isExpired(taskID, taskDetail, hotFlashLogModel.getLogDate(), hotFlashLogModel.getLogID());

        // Once the current log has expired, the task stays visible only until the completed-log
        // count reaches maxLogCount.
        if (isExpired) {
            boolean isCompleted = DatabaseHelper.isFlashLogCompleted(maxLogCount, hotFlash.getTaskID());
            return !isCompleted;
        }
        return true;
    }

    /**
     * Pauses the timeline until midnight starting tomorrow. It clears the max date and current
     * model, so the next call after the halt starts from the no-model branch, and it reports an
     * empty list.
     */
    private void initHalt(Listener<List<StageTask>> listener) {
        LocalDate nextDay = LocalDate.now().plusDays(1);

        repository.removeMaxDate();
        repository.setHaltOutTime(nextDay.toDateTimeAtStartOfDay().getMillis());
        repository.removeCurrentTaskModel();
        try {
            listener.onNext(new ArrayList<StageTask>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a "Stage Completed" note for the stage in the current model; with a null model
     * nothing happens. The completion time comes from getStageCompletedDate, else from the stage's
     * last task completion, else now. The log service is started whether or not a request was
     * queued.
     */
    private void addStageCompleteLog(CurrentTaskModel currentModel) {
        if (currentModel != null) {

            StageTask task = DatabaseHelper.getStageTaskWithLimit(currentModel.getStageID()).blockingGet();
            long timeStamp = getStageCompletedDate(task);
            if (DatabaseHelper.isStageCompleted(task.getStageID())) {
                // The fallback to the last task completion is used only when the whole stage is
                // recorded as completed.
                if (timeStamp == 0L) {
                    StageTask stageTask = DatabaseHelper.getLastTaskCompletionTime(task.getStageID());
                    if (stageTask != null) {
                        timeStamp = stageTask.getTimestamp();
                    }
                }
            }
            DateTime dateTime;
            if (timeStamp != 0L) {
                dateTime = new DateTime(timeStamp);
            } else {
                dateTime = new DateTime();
            }

            String stageCompletedMessage = repository.getParticipatePin() + " has completed " + task.getStage() + ".";
            Token token = repository.getToken();
            if (token != null) {
                StageLogRequest stageLogRequest = new StageLogRequest(token.getAccessToken(), token.getTrialID(),
                        repository.getParticipatePin(), 0, dateTime.toString("yyyy-MM-dd HH:mm:ss"),
                        "Stage Completed", "note", stageCompletedMessage);
                // The new request is added to the stored pending list, so earlier unsent requests
                // are kept for the log service.
                List<StageLogRequest> stageLogRequestList = repository.getStageLogRequest();
                stageLogRequestList.add(stageLogRequest);
                repository.saveStageLogRequest(stageLogRequestList);
            }
            App.startStageLogService();
        }
    }

    /**
     * Returns the parsed stage details, or null when the task or its details are missing. Callers
     * treat the stage as time-dependent only when isFixedTime() is true.
     */
    private StageDetails isTimeDependentStage(StageTask tasks) {
        StageDetails stageDetails = null;

        if (tasks == null || TextUtils.isEmpty(tasks.getStageDetails())) {
            return stageDetails;
        }

        Gson gson = new Gson();
        stageDetails = gson.fromJson(tasks.getStageDetails(), StageDetails.class);

        return stageDetails;
    }

    @Override
    public boolean isOnHalt() {
        return repository.isInHalt();
    }

    /**
     * True only when no StageTask row is left with stageCompleted false, which includes an empty
     * table.
     */
    @Override
    public boolean isCompleteAllStage() {
        List<StageTask> taskList = RXSQLite.rx(SQLite.select()
                .from(StageTask.class)
                .where(StageTask_Table.stageCompleted.eq(false)))
                .queryList()
                .blockingGet();
        return taskList.isEmpty();
    }

    @Override
    public TimeTaskImageDetails getImageDetails(StageTask stageTask) {
        // Parses the task details as TimeTaskDetails on each call and returns their image section,
        // or null when the details have none.
        TimeTaskDetails taskDetails = new Gson().fromJson(stageTask.getTaskDetails(), TimeTaskDetails.class);
        return taskDetails.getImageDetails();
    }

    @Override
    public void setNeedToSync(boolean isClaimed) {
        repository.setNeedToSync(isClaimed);
    }

    @Override
    public boolean isNonActiveTaskDay() {
        // True when any scheduled row falls after today, meaning today has no active task but
        // later days do.
        List<Task> taskListAfterToday = DatabaseHelper.getTaskListAfterToday();
        return !(taskListAfterToday == null || taskListAfterToday.isEmpty());
    }

    @Override
    public boolean isTrialOnHold() {
        return repository.isTrialOnHold();
    }

    @Override
    public boolean isNeedToSync() {
        // Returns true unconditionally; the value stored by setNeedToSync is not read here.
        return true;
    }

    @Override
    public String getTrialOnHoldMsg() {
        return repository.getTrialOnHoldMessage();
    }


    @Override
    public void unsubscribe() {
        // no-op
    }

    /**
     * The shared settings store: current stage model, max date, halt time, token and flags. Every
     * stage flow reads and changes it, and the order of those writes decides which branch the next
     * getStageTasks call takes.
     */
    private final ISettingsRepository repository;

    /**
     * Closes the stage whose max date has passed: marks its remaining stage tasks completed,
     * queues the completion log, clears the max date and model, and rebuilds, which takes the
     * no-model branch.
     */
    private void checkMaxDate(Listener<List<StageTask>> listener) {

        CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();
        if (currentTaskModel != null) {
            List<StageTask> stageTaskList = DatabaseHelper.getStageTaskListWithID(currentTaskModel.getStageID()).blockingGet();
            for (StageTask tmpStageTask : stageTaskList) {
                if (!tmpStageTask.isStageCompleted()) {

                    tmpStageTask.setTimestamp(new Timestamp(System.currentTimeMillis()).getTime());
                    tmpStageTask.setStageCompleted(true);
                    tmpStageTask.setActive(false);
                    tmpStageTask.update().blockingGet();
                }
            }
        }
        addStageCompleteLog(currentTaskModel);

        repository.removeMaxDate();
        repository.removeCurrentTaskModel();
        getStageTasks(listener);
    }

    /**
     * For a stage with a fixed schedule, stores the max date as its start date, or today, plus its
     * length in whole days. With a start on S and 3 days, the max date is S+3, and getStageTasks
     * closes the stage from midnight at the start of that day.
     */
    private void checkLastDay(int stageID) {
        StageTask stageTask = DatabaseHelper.getStageTask(stageID).blockingGet();
        StageDetails stageDetails = isTimeDependentStage(stageTask);
        boolean isTimeDependent = false;
        if (stageDetails != null && stageDetails.isFixedTime()) {
            isTimeDependent = true;
        }
        long timeDependentEndTime = 0;
        if (isTimeDependent) {
            timeDependentEndTime = stageDetails.getEndTime();

            DateTime dateTime = new DateTime();
            if (stageTask.getStartDate() != null) {
                dateTime = stageTask.getStartDate();
            }
            int days = Utils.getDayCeiling(timeDependentEndTime);


            String maxDate = dateTime.plusDays(days).toString("yyyy-MM-dd");
            repository.storeMaxDate(maxDate);
        }
    }


    /**
     * Gives the time a completed stage with a fixed schedule ended: the earlier of its nominal end
     * and the latest task completion. It returns 0 when the stage is not completed, has no end
     * length or is not fixed-time.
     */
    private long getStageCompletedDate(StageTask stageTask) {
        long needToReturnDate = 0L;

        if (DatabaseHelper.isStageCompleted(stageTask.getStageID()) &&
                stageTask.getStageDetails() != null) {
            StageDetails stageDetails = new Gson().fromJson(stageTask.getStageDetails(), StageDetails.class);
            if (stageDetails != null && stageDetails.getEndTime() != 0 && stageDetails.isFixedTime()) {
                StageTask latestData = DatabaseHelper.getLastTaskCompletionTimeTimeDependent(stageTask.getStageID());
                if (latestData != null && latestData.getTimestamp() != 0) {
                    DateTime latestDate = new DateTime(latestData.getTimestamp());
                    DateTime startDate = latestData.getStartDate();

                    int days = Utils.getDayCeiling(stageDetails.getEndTime());
                    // Example: a start on day S and 3 days give a nominal end at midnight starting
                    // S+3. If the last task was completed on S+1 at 15:00, that time is returned
                    // instead.
                    startDate = startDate.plusDays(days).withTimeAtStartOfDay();
                    if (startDate.isBefore(latestDate)) {
                        needToReturnDate = startDate.getMillis();
                    } else {
                        needToReturnDate = latestDate.getMillis();
                    }
                }

            }
        }
        return needToReturnDate;
    }
}
