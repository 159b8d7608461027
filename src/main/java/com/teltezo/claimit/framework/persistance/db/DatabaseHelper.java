/*
 * Static query and update helpers over the local DBFlow tables, each built with SQLite.select,
 * update or delete and run through RXSQLite. Reads either hand back the RxJava Maybe or Single for
 * the caller to subscribe to, or call blockingGet and return the row, list or null directly.
 * Completion flows through updateTask and completeParallelTask: they bump occurrence counts on
 * time-window Task rows or JSON counters in StageTask details, then stamp StageTask.timestamp,
 * which the "most recent" queries order by, and finishing a stage's completion task closes the
 * rest of that stage. Further groups handle hot-flash logs, lab appointments synced from a JSON
 * response, and the completion-log queue kept in ISettingsRepository.
 */
package com.teltezo.claimit.framework.persistance.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.rx2.language.RXModelQueriableImpl;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.api.entity.request.StageLogRequest;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.stagetask.StageDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogModel;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the one piece of shared state is the date formatter below, and every
 * other call reads or writes the database afresh.
 */
public class DatabaseHelper {

    /**
     * Used by activateTask to cut a date down to whole seconds: formatting 10:15:42.987 gives text
     * ending in 10:15:42, and parsing that back yields 10:15:42.000. A fixed locale keeps the
     * output independent of the device locale.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Returns every Task row, blocking until loaded; an empty table gives an empty list.
     */
    public static List<Task> getTasks() {
        return RXSQLite
                .rx(SQLite.select()
                        .from(Task.class))
                .queryList().blockingGet();
    }

    /**
     * Returns a list, not a boolean: the Task rows whose active window strictly contains the
     * current instant, that are not completed and whose showAlertState is still false. Example:
     * for a window of 09:00 to 10:00 the row qualifies at 09:30, but not at exactly 10:00, because
     * both comparisons are strict.
     */
    public static List<Task> isStudyActive() {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        return RXSQLite
                .rx(SQLite.select()
                        .from(Task.class)
                        .where(Task_Table.activeStartTime.lessThan(now))
                        .and(Task_Table.activeEndTime.greaterThan(now))
                        .and(Task_Table.completed.eq(false))
                        .and(Task_Table.showAlertState.eq(false)))
                .queryList().blockingGet();
    }

    /**
     * Same window and open-task filter as isStudyActive, but keeps only rows with showAlertState
     * true and actualOccurrence below 1, so an instance drops out after its first submission
     * through updateTask even when maxOccurrence is larger.
     */
    public static List<Task> getActiveTasks() {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        return RXSQLite
                .rx(SQLite.select()
                        .from(Task.class)
                        .where(Task_Table.activeStartTime.lessThan(now))
                        .and(Task_Table.activeEndTime.greaterThan(now))
                        .and(Task_Table.completed.eq(false))
                        .and(Task_Table.actualOccurrence.lessThan(1))
                        .and(Task_Table.showAlertState.eq(true)))
                .queryList().blockingGet();
    }

    /**
     * Looks a StageTask up by taskID; the Maybe completes empty when no row matches, and
     * blockingGet on it then returns null, which most callers in this class test for.
     */
    public static Maybe<StageTask> getStageTask(long taskID) {
        return RXSQLite
                .rx(SQLite.select()
                        .from(StageTask.class)
                        .where(StageTask_Table.taskID.eq(taskID)))
                .querySingle();
    }

    /**
     * The where clause already fixes the stage, so the GROUP BY folds all its rows into one; with
     * no ORDER BY, which row's columns come back is left to SQLite.
     */
    public static Maybe<StageTask> getStageTaskWithLimit(int stageID) {
        return RXSQLite
                .rx(SQLite.select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageID.eq(stageID))
                        .groupBy(StageTask_Table.stageID)
                        .limit(1))
                .querySingle();
    }

    /**
     * Takes the first row flagged active; the query has no ORDER BY, so if several rows are active
     * the choice is up to SQLite.
     */
    public static Maybe<StageTask> getActiveStageName() {
        return RXSQLite
                .rx(SQLite.select()
                        .from(StageTask.class)
                        .where(StageTask_Table.active.eq(true)))
                .querySingle();
    }

    /**
     * Ascending order on Timestamp, so the single row returned is the Task with the earliest
     * Timestamp.
     */
    public static Maybe<Task> getFirstTask() {
        return RXSQLite
                .rx(SQLite.select()
                        .from(Task.class)
                        .orderBy(Task_Table.Timestamp, true))
                .querySingle();
    }

    /**
     * Among rows whose stage is marked completed, returns the one with the largest timestamp, a
     * field that updateTask and completeParallelTask set when they finish a task.
     */
    public static Maybe<StageTask> getCompletedStageName() {
        return RXSQLite
                .rx(SQLite.select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageCompleted.eq(true))
                        .orderBy(StageTask_Table.timestamp, false))
                .querySingle();
    }

    /**
     * Picks the stage task to show. Until the settings report the first stage task as done, it
     * returns whatever row SQLite yields first, with no filter or order; afterwards it prefers an
     * active row, and otherwise looks for an unfinished row that depends on the most recently
     * stamped task.
     */
    public static Maybe<StageTask> getStageTask(ISettingsRepository settingsRepository) {
        if (!settingsRepository.isFirstStageTaskComplete()) {
            return RXSQLite.rx(SQLite
                    .select()
                    .from(StageTask.class)
                    .limit(1)).querySingle();
        } else {
            Maybe<StageTask> stageTask = RXSQLite.rx(SQLite.select()
                    .from(StageTask.class)
                    .where(StageTask_Table.active.eq(true)))
                    .querySingle();
            // blockingGet runs the query here only to test for a row; the Maybe is cold, so
            // returning it makes the caller's subscription run the same query a second time.
            if (stageTask.blockingGet() != null) {
                return stageTask;
            } else {
                // the task most recently touched; its dependents are the next candidates
                Where<StageTask> stageTaskModelQueriable = new Select(StageTask_Table.taskID).from(StageTask.class)
                        .orderBy(StageTask_Table.timestamp, false)
                        .limit(1);
                // The subquery yields the taskID of the row with the largest timestamp; rows whose
                // dependencyTaskID equals it and whose completed flag is not true qualify, and the
                // first of them is returned, or an empty Maybe when there are none.
                Maybe<StageTask> mayBeStageTask = RXSQLite.rx(SQLite.select()
                        .from(StageTask.class)
                        .where(StageTask_Table.dependencyTaskID.eq(stageTaskModelQueriable))
                        .and(StageTask_Table.completed.notEq(true)))
                        .querySingle();
                return mayBeStageTask;
            }
        }
    }

    /**
     * First row that is neither completed nor inside a completed stage. GROUP BY stageID plus
     * LIMIT 1 gives one row of one stage, but with no ORDER BY the query does not fix which stage
     * comes first.
     */
    public static Maybe<StageTask> getStageTask() {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.completed.eq(false)).and(StageTask_Table.stageCompleted.eq(false))
                .groupBy(StageTask_Table.stageID)
                .limit(1)).querySingle();
    }


    /**
     * Like the no-argument overload but limited to one stage: the first open row of that stage, or
     * an empty Maybe once all its rows are completed or the stage is closed.
     */
    public static Maybe<StageTask> getStageTask(int stageID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.completed.eq(false)).and(StageTask_Table.stageCompleted.eq(false))
                .and(StageTask_Table.stageID.eq(stageID))
                .limit(1)).querySingle();
    }

    /**
     * Every row of the stage that is neither completed nor stage-completed, as a Single for the
     * caller to run.
     */
    public static Single<List<StageTask>> getStageTaskList(int stageID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.completed.eq(false)).and(StageTask_Table.stageCompleted.eq(false))
                .and(StageTask_Table.stageID.eq(stageID)))
                .queryList();
    }

    /**
     * Every row of the stage whatever its flags.
     */
    public static Single<List<StageTask>> getStageTaskListWithID(int stageID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.stageID.eq(stageID)))
                .queryList();
    }

    /**
     * Rows of the stage whose isUploaded flag is still false; uploaded rows of the stage are left
     * out.
     */
    public static Single<List<StageTask>> getStageTaskListWithIDUnSync(int stageID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.stageID.eq(stageID))
                .and(StageTask_Table.isUploaded.eq(false)))
                .queryList();
    }

    /**
     * First row of the stage that carries a non-null stageDetails value; blocks until loaded and
     * returns null when the stage has none.
     */
    public static StageTask getStageTaskHasStageDetails(int stageID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.stageID.eq(stageID))
                .and(StageTask_Table.stageDetails.isNotNull()))
                .querySingle().blockingGet();
    }

    /**
     * First StageTask of the given type across all stages, or null when none exists.
     */
    public static StageTask getStageTaskWithSameTaskType(StageTask.TaskType taskType) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.taskType.eq(taskType)))
                .querySingle().blockingGet();
    }

    /**
     * OperatorGroup.clause wraps the OR in parentheses, giving stageID = s AND (active OR
     * completed). Without it the condition would read stageID = s AND active OR completed, and
     * completed rows of every stage would match.
     */
    public static Single<List<StageTask>> getStageListPendingTask(int stageID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.stageID.eq(stageID))
                .and(OperatorGroup.clause().and(StageTask_Table.active.eq(true)).or(StageTask_Table.completed.eq(true))))
                .queryList();
    }

    /**
     * Marks one StageTask active and, only when it has no date yet, stamps the current time cut to
     * whole seconds, so activating the same task again keeps its first date. Precondition: a row
     * with this taskID exists, since the lookup result is used without a null check.
     */
    public static void activateTask(long taskId) {
        StageTask stageTask = RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .where(StageTask_Table.taskID.eq(taskId)))
                .querySingle().blockingGet();
        stageTask.setActive(true);
        if (stageTask.getDate() == null) {
            // Formatting then parsing through the shared formatter drops the milliseconds; on
            // ParseException only the stack trace is printed and the date stays unset.
            String dateToStr = simpleDateFormat.format(new Date());
            try {
                stageTask.setDate(simpleDateFormat.parse(dateToStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        boolean state = stageTask.update().blockingGet();
    }

    /**
     * Returns the queriable without running it, so the caller chooses queryList, querySingle or
     * another operation; rows for the given day come newest Timestamp first.
     */
    public static RXModelQueriableImpl<Diary> getDiaries(LocalDate date) {
        return RXSQLite.rx(SQLite
                .select()
                .from(Diary.class)
                .where(Diary_Table.Date.is((date)))
                .orderBy(Diary_Table.Timestamp, false));
    }

    /**
     * Task instances whose window strictly contains now and that are not completed; unlike
     * getActiveTasks it ignores showAlertState and actualOccurrence.
     */
    public static List<Task> getTodayTaskList() {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.activeStartTime.lessThan(now))
                        .and(Task_Table.activeEndTime.greaterThan(now))
                        .and(Task_Table.completed.eq(false))
                )
                .queryList()
                .blockingGet();
    }

    /**
     * Same window as getTodayTaskList but keeps completed instances too.
     */
    public static List<Task> getAllTodayTaskList() {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.activeStartTime.lessThan(now))
                        .and(Task_Table.activeEndTime.greaterThan(now))
                )
                .queryList()
                .blockingGet();
    }

    /**
     * Records one submission of a task. When a time-window Task instance is found it counts the
     * occurrence on that row and stamps the matching StageTask; otherwise the StageTask itself is
     * advanced through the JSON counter in its taskDetails, and finishing a stage's completion
     * task closes the rest of that stage.
     */
    public static void updateTask(long taskId, org.joda.time.DateTime organisationDate) {
        boolean state = false;
        Task task=null;
        StageTask stageTask = null;
        // With a DateTime, the instance is chosen by an exact Timestamp match among those whose
        // window contains now; without one, the first instance whose window contains now is used.
        // Either lookup yields null when nothing matches, which sends control to the StageTask
        // branch.
        if (organisationDate != null) {
            task = getTask(taskId, organisationDate).blockingGet();
        } else {
            task = getTask(taskId).blockingGet();
        }
        TimeTaskDetails timeTaskDetails = null;
        if (task != null) {
            String details = task.getTimeTaskDetails();
            // Gson returns null for a null details string, and the parallel-task step below checks
            // for that.
            timeTaskDetails = new Gson().fromJson(details, TimeTaskDetails.class);
            int maxOccurrence = task.getMaxOccurrence();
            // Example: with maxOccurrence 3 and actualOccurrence 2, the count becomes 3 and the
            // instance is marked completed and inactive; from actualOccurrence 1 it becomes 2 and
            // stays active. A maxOccurrence of 0 or less completes it on the first call.
            int completed = task.getActualOccurrence() + 1;
            task.setActualOccurrence(completed);
            task.setCompleted(completed >= maxOccurrence ? true : false);

            task.setActive(!task.isCompleted());
            org.joda.time.DateTime time = new org.joda.time.DateTime();
            task.setUpdateTime(time);
            // The status becomes SUBMITTED on every call, whether or not this submission completed
            // the instance.
            task.setStatus(Task.STATUS.SUBMITTED);
            state = task.update().blockingGet();
            // The StageTask with the same taskID is stamped with the same millisecond value as the
            // Task's updateTime, so the timestamp-ordered StageTask queries see this task as the
            // latest one.
            stageTask = getStageTask(taskId).blockingGet();

            // A parallel task is finished only once this instance is completed and the details
            // name a non-zero parallelTask.
            if (timeTaskDetails != null)
                if (timeTaskDetails.getParallelTask() != 0 && task.isCompleted())
                    completeParallelTask(timeTaskDetails.getParallelTask());

            if (stageTask != null) {
                long timestamp = time.getMillis();
                stageTask.setTimestamp(timestamp);
                state = stageTask.update().blockingGet();
            }
        } else {

            // No Task instance in its window, so the StageTask row is the unit of work. It is read
            // without a null check, so a StageTask with this taskID has to exist.
            stageTask = getStageTask(taskId).blockingGet();
            long completionTask = -1;
            List<Long> completionTasksList = new ArrayList<>();
            // Completion tasks are read only when stageDetails is non-empty and names a non-zero
            // stageCompletionTask, and the stageCompletionTasks list is consulted only in that
            // case too; otherwise completionTask stays -1 and the list stays empty.
            if (!TextUtils.isEmpty(stageTask.getStageDetails())) {
                StageDetails stageDetails = new Gson().fromJson(stageTask.getStageDetails(), StageDetails.class);
                if (stageDetails.getStageCompletionTask() != 0) {

                    completionTask = stageDetails.getStageCompletionTask();
                    if (stageDetails.getStageCompletionTasks() != null && !stageDetails.getStageCompletionTasks().isEmpty())
                        completionTasksList.addAll(stageDetails.getStageCompletionTasks());
                }
            }
            String details = stageTask.getTaskDetails();
            boolean isComplete = false;
            JSONObject input = null;
            try {
                // Counter rule: when the details hold both maxTimes and minTimes, count is
                // incremented and the task completes once it reaches maxTimes; minTimes is only
                // tested for presence. Example: maxTimes 2 and no count yet gives count 1 and not
                // complete, and the next call gives 2 and complete. Without both keys a single
                // call completes it.
                input = new JSONObject(details);

                if (input.has("maxTimes") && input.has("minTimes")) {
                    int maxTimes = input.optInt("maxTimes");
                    int count = input.optInt("count", 0);
                    input.put("count", ++count);
                    if (count < maxTimes) {
                        isComplete = false;
                    } else {
                        isComplete = true;
                    }
                } else {
                    isComplete = true;
                }

                // The parallel task is completed on every submission whose details carry a
                // parallelTask key, even when this task is not yet complete.
                if (input.has("parallelTask")) {
                    long mParallelTask = input.getLong("parallelTask");
                    completeParallelTask(mParallelTask);
                }

                // The incremented count is persisted only by writing the JSON back here; a
                // JSONException before this point leaves the stored details as they were, while
                // isComplete keeps the value already reached.
                stageTask.setTaskDetails(input.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // completed and stageCompleted move together here, so a finished task also drops out
            // of the stage-open filters used by getStageTask and getStageTaskList.
            stageTask.setCompleted(isComplete);

            stageTask.setStageCompleted(isComplete);

            // Only a completing submission moves the timestamp, so partial submissions do not
            // change which row the timestamp-ordered queries treat as most recent.
            if (isComplete) {
                Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                stageTask.setTimestamp(timestamp.getTime());
            }
            stageTask.setActive(!isComplete);
            state = stageTask.update().blockingGet();

            // If this task is the stage's single completion task, or one of the listed ones, every
            // row of the stage still open is closed: made inactive, stamped and marked
            // stageCompleted, with its completed flag left as it was. A row just written with
            // completed true is already excluded by getStageTaskList's filter.
            if (completionTask == stageTask.getTaskID()) {
                List<StageTask> stageTaskList = getStageTaskList(stageTask.getStageID()).blockingGet();
                for (StageTask stageTask1 : stageTaskList) {
                    if (!stageTask1.isStageCompleted()) {
                        stageTask1.setActive(false);
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        stageTask1.setTimestamp(timestamp.getTime());
                        stageTask1.setStageCompleted(true);
                        state = stageTask1.update().blockingGet();
                    }
                }
            } else if(completionTasksList.contains(stageTask.getTaskID())){
                // Same closing step, reached when the task is not the single completion task but
                // appears in the stageCompletionTasks list.
                List<StageTask> stageTaskList = getStageTaskList(stageTask.getStageID()).blockingGet();
                for (StageTask stageTask1 : stageTaskList) {
                    if (!stageTask1.isStageCompleted()) {
                        stageTask1.setActive(false);
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        stageTask1.setTimestamp(timestamp.getTime());
                        stageTask1.setStageCompleted(true);
                        state = stageTask1.update().blockingGet();
                    }
                }
            }
        }

    }

    /**
     * Forces the task named as a parallel task to finish; a taskID of 0 means none and does
     * nothing. For a time-dependent task with an instance whose window contains now, that Task row
     * is completed outright whatever its occurrence count; otherwise the StageTask row is
     * completed directly.
     */
    public static void completeParallelTask(long taskID) {
        if (taskID != 0) {
            Task task=null;
            // Precondition: a StageTask row exists for taskID, since it is used without a null
            // check.
            StageTask stageTask = getStageTask(taskID).blockingGet();
            if(stageTask.isTimeDependent()) {
                task= getTask(taskID).blockingGet();
            }

            String details = stageTask.getTaskDetails();
            JSONObject input = null;
            try {
                input = new JSONObject(details);
                // The count is incremented when both keys exist, but unlike updateTask no maxTimes
                // threshold applies; completion is forced below regardless.
                if (input.has("maxTimes") && input.has("minTimes")) {
                    int maxTimes = input.optInt("maxTimes");
                    int count = input.optInt("count", 0);
                    input.put("count", ++count);
                }

                boolean state;
                // In this branch the incremented JSON count is not written back; only the Task row
                // and the StageTask timestamp change, and the StageTask's completed flag is not
                // set.
                if(task!=null){
                    int stageCompleted= task.getActualOccurrence()+1;
                    task.setActualOccurrence(stageCompleted);
                    task.setCompleted(true);
                    task.setActive(false);
                    org.joda.time.DateTime time = new org.joda.time.DateTime();
                    task.setUpdateTime(time);
                    task.setStatus(Task.STATUS.SUBMITTED);
                    state= task.update().blockingGet();
                    StageTask stage = getStageTask(taskID).blockingGet();
                    if(stage!=null){
                        long timestamp= time.getMillis();
                        stage.setTimestamp(timestamp);
                        state= stage.update().blockingGet();
                    }
                }else{
                    // Reached for tasks that are not time-dependent and for time-dependent ones
                    // with no instance in its window; stageCompleted is not set here, unlike in
                    // updateTask.
                    stageTask.setTaskDetails(input.toString());
                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                    stageTask.setCompleted(true);
                    stageTask.setTimestamp(timestamp.getTime());
                    stageTask.setActive(false);
                    state = stageTask.update().blockingGet();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Instance of the task whose window strictly contains the current instant; when several
     * instances overlap now, the first row returned is used.
     */
    public static Maybe<Task> getTask(long taskId) {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskId))
                        .and(Task_Table.activeStartTime.lessThan(now))
                        .and(Task_Table.activeEndTime.greaterThan(now))
                )
                .querySingle();
    }

    /**
     * Moves the query instant to the given day at the current clock time. Example: called at 14:30
     * for day D, it matches an instance whose window covers 14:30 on D.
     */
    public static Maybe<Task> getTask(long taskId, LocalDate organisationDate) {
        org.joda.time.DateTime queryDate = organisationDate.toDateTimeAtCurrentTime();
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskId))
                        .and(Task_Table.activeStartTime.lessThan(queryDate))
                        .and(Task_Table.activeEndTime.greaterThan(queryDate))
                )
                .querySingle();
    }

    /**
     * Requires both an exact Timestamp match and a window containing the current instant; the
     * timestamp argument itself is not compared with the window.
     */
    public static Maybe<Task> getTask(long taskId, org.joda.time.DateTime timestamp) {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskId))
                        .and(Task_Table.Timestamp.eq(timestamp))
                        .and(Task_Table.activeStartTime.lessThan(now))
                        .and(Task_Table.activeEndTime.greaterThan(now))
                )
                .querySingle();
    }

    /**
     * Exact taskID and Timestamp match with no window check, so past and future instances are
     * found too.
     */
    public static Maybe<Task> getTaskWithTimeStamp(long taskId, org.joda.time.DateTime timestamp) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskId))
                        .and(Task_Table.Timestamp.eq(timestamp))
                )
                .querySingle();
    }

    /**
     * All instances of the task whose window contains the given day at the current clock time, as
     * a list returned after blocking.
     */
    public static List<Task> getTaskList(long taskId, LocalDate organisationDate) {
        org.joda.time.DateTime queryDate = organisationDate.toDateTimeAtCurrentTime();
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskId))
                        .and(Task_Table.activeStartTime.lessThan(queryDate))
                        .and(Task_Table.activeEndTime.greaterThan(queryDate))
                )
                .queryList()
                .blockingGet();
    }

    /**
     * First Task row with this taskID, with no window or date check.
     */
    public static Maybe<Task> getAppointmentTask(long taskId) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskId))
                )
                .querySingle();
    }

    /**
     * Matches on the Date column only, so an instance of that day is found even after its window
     * has closed.
     */
    public static Maybe<Task> getTaskSync(long taskId, LocalDate organisationDate) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskId))
                        .and(Task_Table.Date.eq(organisationDate))
                )
                .querySingle();
    }

    /**
     * Out-of-service entries recorded for the day, newest Timestamp first.
     */
    public static Single<List<OutOfService>> getOutOfServiceEntries(LocalDate localDate) {
        return RXSQLite
                .rx(SQLite
                        .select().from(OutOfService.class)
                        .where(OutOfService_Table.Date.is((localDate)))
                        .orderBy(OutOfService_Table.Timestamp, false))
                .queryList();
    }

    /**
     * True only when no StageTask row has stageCompleted false; an empty table also gives true.
     * Example: rows flagged (true, true) give true, rows flagged (true, false) give false.
     */
    public static boolean isTrialCompleted() {
        List<StageTask> stageTaskList = RXSQLite
                .rx(SQLite.select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageCompleted.eq(false)))
                .queryList()
                .blockingGet();
        return stageTaskList != null && stageTaskList.isEmpty();
    }

    /**
     * True when no Task in the group is completed, which includes a group with no rows at all; one
     * completed instance makes it false.
     */
    public static boolean isGroupIDTask(int groupID) {
        List<Task> task = RXSQLite.rx(SQLite.select().from(Task.class)
                .where(Task_Table.groupID.eq(groupID))
                .and(Task_Table.completed.eq(true)))
                .queryList()
                .blockingGet();
        return task != null && task.isEmpty();
    }

    /**
     * Raw SQL: the cursor holds one row whose only column is the largest Date, or NULL when the
     * table is empty. The caller owns the cursor and has to close it.
     */
    public static FlowCursor getLastDayTask() {
        String query = "SELECT MAX(Date) FROM Task";
        StringQuery<Task> stringQuery = new StringQuery<>(Task.class, query);
        return stringQuery.query();
    }

    /**
     * Collects the taskID of every row of the stage in query order; a taskID repeated across rows
     * is added each time.
     */
    public static List<Long> getTaskIDs(int stageID) {
        List<Long> list = new ArrayList<>();
        List<StageTask> taskList = RXSQLite.rx(SQLite
                .select().from(StageTask.class)
                .where(StageTask_Table.stageID.eq(stageID)))
                .queryList().blockingGet();
        for (StageTask task : taskList) {
            list.add(task.getTaskID());
        }
        return list;
    }

    /**
     * The Date is turned into a Joda LocalDate in the default time zone before matching; an empty
     * list means no instance for that day.
     */
    public static Single<List<Task>> hasTask(Date date) {
        return RXSQLite.rx(SQLite
                .select()
                .from(Task.class)
                .where(Task_Table.Date.is(new LocalDate(date))))
                .queryList();
    }

    /**
     * Unexecuted queriable over all stage tasks, largest timestamp first, so the caller picks how
     * to run it.
     */
    public static RXModelQueriableImpl<StageTask> getLastStageCompletedName() {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .orderBy(StageTask_Table.timestamp, false));
    }

    /**
     * For stool_images only, rows must also be flagged isStoolFresh; other categories return every
     * row of the category. Both lists come newest datetime first.
     */
    public static Single<List<ImageUpload>> getImageUploadList(TimeTaskImageDetails.ImageCategory category) {

        if (category.equals(TimeTaskImageDetails.ImageCategory.stool_images)) {
            return RXSQLite.rx(SQLite.select()
                    .from(ImageUpload.class)
                    .where(ImageUpload_Table.category.eq(category)).and(ImageUpload_Table.isStoolFresh.eq(true))
                    .orderBy(ImageUpload_Table.datetime, false))
                    .queryList();
        } else {
            return RXSQLite.rx(SQLite.select()
                    .from(ImageUpload.class)
                    .where(ImageUpload_Table.category.eq(category))
                    .orderBy(ImageUpload_Table.datetime, false))
                    .queryList();
        }
    }

    /**
     * First StageTask row of the table, with no filter or order.
     */
    public static Maybe<StageTask> getTrialName() {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .limit(1))
                .querySingle();
    }

    /**
     * First ConfigModel row; storeConfig inserts a new row on each call, and this query has no
     * order to choose among several.
     */
    public static Maybe<ConfigModel> getConfigModel() {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(ConfigModel.class)
                        .limit(1)
                )
                .querySingle();
    }

    /**
     * Deletes every Task row.
     */
    public static void deleteTasks() {
        RXSQLite.rx(SQLite
                .delete()
                .from(Task.class))
                .query().blockingGet();
    }

    /**
     * Open rows of the stage whose timeDependent flag is false.
     */
    public static List<StageTask> getStageTaskNotTimeDependent(int stageID) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .where(StageTask_Table.completed.eq(false)).and(StageTask_Table.stageCompleted.eq(false))
                        .and(StageTask_Table.stageID.eq(stageID))
                        .and(StageTask_Table.timeDependent.eq(false))
                )
                .queryList().blockingGet();
    }

    /**
     * Most recent upload of the category by uploadTime, or null when the category has none.
     */
    public static ImageUpload getLatestImage(TimeTaskImageDetails.ImageCategory category) {
        return RXSQLite.rx(SQLite
                .select()
                .from(ImageUpload.class)
                .where(ImageUpload_Table.category.eq(category)).
                        orderBy(ImageUpload_Table.uploadTime, false))
                .querySingle().blockingGet();
    }

    /**
     * Row with the largest timestamp; updateTask and completeParallelTask set that field when a
     * task is submitted or finished.
     */
    public static Maybe<StageTask> getRecentStageID() {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class)
                .orderBy(StageTask_Table.timestamp, false)
                .limit(1))
                .querySingle();
    }

    /**
     * Inserts a new config row from the user's first name, last name and participant ID; existing
     * rows are kept, not replaced.
     */
    public static void storeConfig(User user) {
        ConfigModel configModel = new ConfigModel(user.getFirstName(), user.getLastName(), user.getParticipantID());
        Long id = configModel.insert().blockingGet();

    }

    /**
     * Returns every StageTask row; unlike getStageTaskListWithIDUnSync no isUploaded filter is
     * applied.
     */
    public static List<StageTask> getUnSyncData() {
        return RXSQLite.rx(SQLite
                .select()
                .from(StageTask.class))
                .queryList().blockingGet();
    }

    /**
     * Images of the task whose fileURL is still null.
     */
    public static List<ImageUpload> getImageUploadListByTaskID(long taskID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(ImageUpload.class)
                .where(ImageUpload_Table.taskID.eq(taskID))
                .and(ImageUpload_Table.fileURL.isNull()))
                .queryList().blockingGet();
    }

    /**
     * Every image of the task, with or without fileURL.
     */
    public static List<ImageUpload> getImageUploadListByTaskIDSync(long taskID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(ImageUpload.class)
                .where(ImageUpload_Table.taskID.eq(taskID)))
                .queryList().blockingGet();
    }

    /**
     * First image of the task in table order, or null.
     */
    public static ImageUpload getImageUpload(long taskID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(ImageUpload.class)
                .where(ImageUpload_Table.taskID.eq(taskID))
                .limit(1))
                .querySingle().blockingGet();
    }

    /**
     * One row per stage, ordered by ascending stageID; each row stands for its stage, and which
     * row of a stage is chosen is left to SQLite.
     */
    public static List<StageTask> getStageList() {
        return RXSQLite.rx(SQLite
                .select().from(StageTask.class)
                .orderBy(StageTask_Table.stageID, true)
                .groupBy(StageTask_Table.stageID))
                .queryList().blockingGet();
    }

    /**
     * Result of one task on one day; null when none was stored.
     */
    public static QuestionnaireResult getQuestionnaireResult(long taskID
            , LocalDate localDate) {
        return RXSQLite.rx(SQLite
                .select().from(QuestionnaireResult.class)
                .where(QuestionnaireResult_Table.taskID.eq(taskID))
                .and(QuestionnaireResult_Table.Date.eq(localDate)))
                .querySingle().blockingGet();
    }

    /**
     * Every instance of the task across all days.
     */
    public static List<Task> getTasksByID(long taskID) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskID)))
                .queryList().blockingGet();
    }

    /**
     * Instances of the task whose isUploaded flag is still false.
     */
    public static List<Task> getTasksByIDUnSync(long taskID) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.taskID.eq(taskID))
                        .and(Task_Table.isUploaded.eq(false)))
                .queryList().blockingGet();
    }

    /**
     * Images of the task for one day; the same filter as getImageUploadByTimeDependent.
     */
    public static List<ImageUpload> getImageUploadList(long taskID, LocalDate date) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(ImageUpload.class)
                        .where(ImageUpload_Table.taskID.eq(taskID))
                        .and(ImageUpload_Table.date.eq(date)))
                .queryList().blockingGet();
    }

    /**
     * Every ImageUpload row.
     */
    public static List<ImageUpload> getImageUploadList() {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(ImageUpload.class))
                .queryList().blockingGet();
    }

    /**
     * Latest image of the task on that day by uploadTime, or null.
     */
    public static ImageUpload getImageUploadListOrderBy(long taskID, LocalDate date) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(ImageUpload.class)
                        .where(ImageUpload_Table.taskID.eq(taskID))
                        .and(ImageUpload_Table.date.eq(date))
                        .orderBy(ImageUpload_Table.uploadTime, false)
                        .limit(1))
                .querySingle().blockingGet();
    }

    /**
     * Image of the task whose uploadTime equals the given value exactly, or null.
     */
    public static ImageUpload getImageUploadByTimeStamp(long taskID, long timestamp) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(ImageUpload.class)
                        .where(ImageUpload_Table.taskID.eq(taskID))
                        .and(ImageUpload_Table.uploadTime.eq(timestamp)))
                .querySingle().blockingGet();
    }

    /**
     * Same filter as getImageUploadList(long, LocalDate).
     */
    public static List<ImageUpload> getImageUploadByTimeDependent(long taskID, LocalDate date) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(ImageUpload.class)
                        .where(ImageUpload_Table.taskID.eq(taskID))
                        .and(ImageUpload_Table.date.eq(date)))
                .queryList().blockingGet();
    }

    /**
     * First result of the task on any day, or null.
     */
    public static QuestionnaireResult getQuestionnaire(long taskID) {
        return RXSQLite.rx(SQLite
                .select().from(QuestionnaireResult.class)
                .where(QuestionnaireResult_Table.taskID.eq(taskID)))
                .querySingle().blockingGet();
    }

    /**
     * One row per stage with no ORDER BY, unlike getStageList.
     */
    public static List<StageTask> getDistinctList() {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .groupBy(StageTask_Table.stageID))
                .queryList().blockingGet();
    }

    /**
     * True when at least one row of the stage is active.
     */
    public static boolean isStageActive(int currentStage) {
        List<StageTask> list = RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageID.eq(currentStage))
                        .and(StageTask_Table.active.eq(true)))
                .queryList().blockingGet();
        return list.size() > 0;
    }

    /**
     * First row of the stage with a non-null startDate, or null.
     */
    public static StageTask getStageStartData(int stage) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageID.eq(stage))
                        .and(StageTask_Table.startDate.isNotNull()).limit(1))
                .querySingle().blockingGet();
    }

    /**
     * Orders by timestamp only, without a completed filter, so it returns the same row as
     * getRecentStageID, but blocking.
     */
    public static StageTask getLastCompletedTask() {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .orderBy(StageTask_Table.timestamp, false)
                        .limit(1))
                .querySingle().blockingGet();
    }

    /**
     * Completed document_sign tasks with a stored path; the not-equal comparison excludes empty
     * paths and, because a comparison with NULL is not true in SQL, NULL paths as well.
     */
    public static List<StageTask> getDocTasks() {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .where(StageTask_Table.taskType.eq(StageTask.TaskType.document_sign))
                        .and(StageTask_Table.completed.eq(true))
                        .and(StageTask_Table.path.isNot("")))
                .queryList().blockingGet();
    }

    /**
     * Unfinished instances whose window ends after now, including ones that have not started yet.
     */
    public static List<Task> getTaskListAfterToday() {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Task.class)
                        .where(Task_Table.activeEndTime.greaterThan(now))
                        .and(Task_Table.completed.eq(false))
                )
                .queryList()
                .blockingGet();
    }

    /**
     * True when the stage has no row left with stageCompleted false; a stageID with no rows also
     * gives true.
     */
    public static boolean isStageCompleted(int stageID) {
        List<StageTask> stageTaskList = RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageID.eq(stageID))
                        .and(StageTask_Table.stageCompleted.eq(false)))
                .queryList().blockingGet();

        return stageTaskList.isEmpty();
    }


    /**
     * Most recently stamped completed row of the stage, or null.
     */
    public static StageTask getLastTaskCompletionTime(int stageID) {
        StageTask stageTask = RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageID.eq(stageID))
                        .and(StageTask_Table.completed.eq(true))
                        .orderBy(StageTask_Table.timestamp, false)
                        .limit(1))
                .querySingle().blockingGet();
        return stageTask;
    }

    /**
     * Most recently stamped row of the stage whose timestamp is non-zero, completed or not.
     */
    public static StageTask getLastTaskCompletionTimeTimeDependent(int stageID) {
        StageTask stageTask = RXSQLite
                .rx(SQLite
                        .select()
                        .from(StageTask.class)
                        .where(StageTask_Table.stageID.eq(stageID))
                        .and(StageTask_Table.timestamp.notEq(0L))
                        .orderBy(StageTask_Table.timestamp, false)
                        .limit(1))
                .querySingle().blockingGet();
        return stageTask;
    }

    /**
     * Medication rows stored for the task.
     */
    public static List<Medication> getMedicationList(Long currentActiveTask) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Medication.class)
                        .where(Medication_Table.taskID.eq(currentActiveTask)))
                .queryList().blockingGet();
    }

    /**
     * Allergy rows stored for the task.
     */
    public static List<Allergies> getAllergiesList(Long currentActiveTask) {
        return RXSQLite
                .rx(SQLite
                        .select()
                        .from(Allergies.class)
                        .where(Allergies_Table.taskID.eq(currentActiveTask)))
                .queryList().blockingGet();
    }

    /**
     * Deletes by Timestamp alone, so every medication row sharing that timestamp is removed,
     * whatever its task.
     */
    public static Cursor removeMedication(Medication medication) {
        return RXSQLite
                .rx(SQLite.delete(Medication.class).where(Medication_Table.Timestamp.eq(medication.getTimestamp())))
                .query()
                .blockingGet();
    }

    /**
     * Same as removeMedication for allergies: every row with the matching Timestamp goes.
     */
    public static Cursor removeAllergy(Allergies allergies) {
        return RXSQLite
                .rx(SQLite.delete(Allergies.class).where(Allergies_Table.Timestamp.eq(allergies.getTimestamp())))
                .query()
                .blockingGet();
    }

    /**
     * The millisecond value is wrapped in a Joda DateTime to compare against the Timestamp column;
     * null when nothing matches.
     */
    public static Medication getMedication(long timestamp) {
        return RXSQLite
                .rx(SQLite.select()
                        .from(Medication.class)
                        .where(Medication_Table.Timestamp.eq(new org.joda.time.DateTime(timestamp))))
                .querySingle().blockingGet();
    }
    /**
     * First tag whose dynamicVariable equals the argument, or null.
     */
    public static DynamicTags getDynamicTags(String variable) {
        return RXSQLite
                .rx(SQLite.select()
                        .from(DynamicTags.class)
                        .where(DynamicTags_Table.dynamicVariable.eq(variable)))
                .querySingle().blockingGet();
    }

    /**
     * Every DynamicTags row.
     */
    public static List<DynamicTags> getAllDynamicTags() {
        return RXSQLite.rx(SQLite.select().from(DynamicTags.class)).queryList().blockingGet();
    }

    /**
     * Same millisecond-to-DateTime lookup as getMedication, on allergies.
     */
    public static Allergies getAllergies(long timestamp) {
        return RXSQLite
                .rx(SQLite.select()
                        .from(Allergies.class)
                        .where(Allergies_Table.Timestamp.eq(new org.joda.time.DateTime(timestamp))))
                .querySingle().blockingGet();
    }

    /**
     * Looks a StageTask up by its title; with duplicate titles the first row returned wins.
     */
    public static StageTask getDocStageTask(String taskTitle) {
        return RXSQLite
                .rx(SQLite.select()
                        .from(StageTask.class)
                        .where(StageTask_Table.taskTitle.eq(taskTitle)))
                .querySingle().blockingGet();
    }

    /**
     * Open instances of the group on one day.
     */
    public static List<Task> getGroupTasks(int groupID, LocalDate localDate) {
        return RXSQLite.rx(SQLite.select().from(Task.class)
                .where(Task_Table.groupID.eq(groupID))
                .and(Task_Table.Date.eq(localDate))
                .and(Task_Table.completed.eq(false)))
                .queryList().blockingGet();
    }

    /**
     * Every instance of the group, in any state and on any day.
     */
    public static List<Task> getGroupIDTask(int groupID) {
        return RXSQLite.rx(SQLite.select().from(Task.class)
                .where(Task_Table.groupID.eq(groupID)))
                .queryList().blockingGet();
    }

    /**
     * Latest completed instance of the group by updateTime, or null.
     */
    public static Task getLatestCompletedGroupTask(int groupID) {
        return RXSQLite.rx(SQLite.select().from(Task.class)
                .where(Task_Table.groupID.eq(groupID))
                .and(Task_Table.completed.eq(true))
                .orderBy(Task_Table.updateTime, false)
                .limit(1))
                .querySingle().blockingGet();
    }

    /**
     * All completed instances of the group; an empty list means none.
     */
    public static List<Task> getCompletedGroupTask(int groupID) {
        return RXSQLite.rx(SQLite.select().from(Task.class)
                .where(Task_Table.groupID.eq(groupID))
                .and(Task_Table.completed.eq(true)))
                .queryList().blockingGet();
    }

    /**
     * Orders by updateTime with no completed filter; updateTask sets updateTime on every
     * submission, completing or not, so this is simply the instance touched last.
     */
    public static Task getLatestCompletedTask() {
        return RXSQLite.rx(SQLite.select().from(Task.class)
                .orderBy(Task_Table.updateTime, false)
                .limit(1))
                .querySingle().blockingGet();
    }

    /**
     * Every stool-index log, highest id first.
     */
    public static List<BristolStoolLog> getStoolIndexLogs() {
        return RXSQLite.rx(SQLite.select().from(BristolStoolLog.class).orderBy(BristolStoolLog_Table.id,false))
                .queryList()
                .blockingGet();
    }

    /**
     * Matches on the submitted column, converting the milliseconds to a Joda DateTime first.
     */
    public static BristolStoolLog getBristolStoolLog(long timestamp) {
        return RXSQLite
                .rx(SQLite.select()
                        .from(BristolStoolLog.class)
                        .where(BristolStoolLog_Table.submitted.eq(new org.joda.time.DateTime(timestamp))))
                .querySingle().blockingGet();
    }

    /**
     * Alert for one task on one day, or null.
     */
    public static NotificationAlert getNotificationAlert(long taskId, LocalDate localDate) {
        return RXSQLite.rx(SQLite
                .select().from(NotificationAlert.class)
                .where(NotificationAlert_Table.taskDate.eq(localDate))
                .and(NotificationAlert_Table.taskID.eq(taskId))
        ).querySingle().blockingGet();
    }

    /**
     * Every NotificationAlert row.
     */
    public static List<NotificationAlert> getNotificationList() {
        return RXSQLite.rx(SQLite
                .select().from(NotificationAlert.class))
                .queryList().blockingGet();
    }

    /**
     * Alarms are lost on reboot: clears the "already set" flag of the tasks and reminders still
     * ahead, so that NotificationHelper.initAlertTime sets their alarms again.
     */
    public static void clearAlertStates() {
        // now is taken once so both updates use the same cutoff; rows whose window or alert time
        // is already past keep their flag.
        DateTime now = new DateTime();
        RXSQLite.rx(SQLite.update(Task.class)
                .set(Task_Table.showAlertState.eq(false))
                .where(Task_Table.activeEndTime.greaterThan(now)))
                .query().blockingGet();
        // Alerts are matched on alertTime instead of a window end.
        RXSQLite.rx(SQLite.update(NotificationAlert.class)
                .set(NotificationAlert_Table.showAlertState.eq(false))
                .where(NotificationAlert_Table.alertTime.greaterThan(now)))
                .query().blockingGet();
    }

    /**
     * Deletes every LabAppointment row; fetchAppointment calls it before rebuilding the table from
     * a response.
     */
    public static void deleteLabAppointTask() {
        RXSQLite.rx(SQLite
                .delete()
                .from(LabAppointment.class))
                .query().blockingGet();
    }

    /**
     * Queues a StageLogRequest describing a submission in the settings repository. Nothing is
     * queued when no StageTask exists for taskID or no token is stored, and the entry is skipped
     * when the last queued description already contains the task's title.
     */
    public static void storeTaskCompletionLog(long taskID, DateTime date, ISettingsRepository settingsRepository) {
        StageTask stageTask = getStageTask(taskID).blockingGet();
        if (stageTask != null) {
            String taskTitle = stageTask.getTaskTitle();
            org.joda.time.DateTime dt = null;
            String details = stageTask.getTaskDetails();
            // Only time-dependent tasks with details look at their Task instance, found by exact
            // Timestamp among those whose window contains now. A malformed details string only
            // prints the stack trace and keeps the plain title.
            if (!TextUtils.isEmpty(details) && stageTask.isTimeDependent()) {
                try {
                    JSONObject jsonObject = new JSONObject(details);
                    Task mTask = getTask(taskID, date).blockingGet();
                    // With showDateInTitle true the title passes through Utils.getTaskTitle with
                    // the instance's date, and that decorated title goes into the subject and
                    // message.
                    if (jsonObject.has("showDateInTitle")) {
                        boolean showDateInTitle = jsonObject.optBoolean("showDateInTitle");
                        if (showDateInTitle && mTask != null) {

                            taskTitle = Utils.getTaskTitle(mTask.getDate(), taskTitle);
                        }
                    }
                    // A completed instance supplies its updateTime as the log time.
                    if (mTask != null && mTask.isCompleted())
                        dt = mTask.getUpdateTime();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Fallback order for the log time: the instance's updateTime, then a non-zero
            // StageTask timestamp, then the current time.
            if (dt == null) {
                if (stageTask.getTimestamp() != 0) dt = new org.joda.time.DateTime(stageTask.getTimestamp());
                else dt = new org.joda.time.DateTime();
            }
            // Time-dependent tasks use the title followed by "Submitted" as subject, others the
            // fixed "Task Completed".
            String subject = "Task Completed";
            if (stageTask.isTimeDependent())
                subject = taskTitle + " Submitted";
            String message;

            // The verb follows the StageTask's completed flag, so a task still counting towards
            // maxTimes is logged as Submitted.
            if (stageTask.isCompleted()) {
                message= settingsRepository.getParticipatePin() + " has completed " + taskTitle + ".";
            }else {
                message=  settingsRepository.getParticipatePin() + " has Submitted " + taskTitle + ".";
            }

            Token token = settingsRepository.getToken();
            if (token != null) {
                // The log time is sent as "yyyy-MM-dd HH:mm:ss" in the DateTime's own zone.
                StageLogRequest stageLogRequest = new StageLogRequest(token.getAccessToken(),token.getTrialID() ,
                        settingsRepository.getParticipatePin(), taskID, dt.toString("yyyy-MM-dd HH:mm:ss"), subject, "note", message);
                List<StageLogRequest> requests = settingsRepository.getStageLogRequest();
                if (requests.size() > 0) {
                    StageLogRequest lastLog = requests.get(requests.size() - 1);
                    String lastDescription = lastLog.getDescription();
                    // Duplicates are checked against the last queued entry only, by substring and
                    // with the undecorated title. Example: when the last entry's description
                    // contains "Survey A", a new entry for a task titled "Survey A" is dropped,
                    // and so is one titled "Survey"; an entry for another task queued in between
                    // lets it through again.
                    if (!lastDescription.contains(stageTask.getTaskTitle())) {
                        requests.add(stageLogRequest);
                        // The list is saved back only when an entry was added.
                        settingsRepository.saveStageLogRequest(requests);
                    }
                } else {
                    requests.add(stageLogRequest);
                    settingsRepository.saveStageLogRequest(requests);
                }
            }
        }
    }

    /**
     * Every StageTask row.
     */
    public static List<StageTask> getAllStageTask() {
        return RXSQLite.rx(SQLite.select().from(StageTask.class)).
                queryList().blockingGet();
    }

    /**
     * Every QuestionnaireResult row.
     */
    public static List<QuestionnaireResult> getQuestionnaires() {
        return RXSQLite.rx(SQLite.select().from(QuestionnaireResult.class)).
                queryList().blockingGet();
    }

    /**
     * Appointment for the task, or null; fetchAppointment uses it to choose between insert and
     * update.
     */
    public static LabAppointment getLabTask(long taskID) {
        return RXSQLite.rx(SQLite.select().from(LabAppointment.class)
                .where(LabAppointment_Table.taskID.eq(taskID)))
                .querySingle().blockingGet();
    }

    /**
     * Every LabAppointment row.
     */
    public static List<LabAppointment> getLabTaskList() {
        return RXSQLite.rx(SQLite.select().from(LabAppointment.class)).
                queryList().blockingGet();
    }

    /**
     * Logs of the task in ascending logID; logDiscard derives the next logID from its size, and
     * isFlashLogCompleted takes the first element's logDate as the start of the logging period.
     */
    public static List<HotFlashLog> getHotFlashList(long taskId) {
        return RXSQLite.rx(SQLite.select().from(HotFlashLog.class)
                .where(HotFlashLog_Table.taskID.eq(taskId))
                .orderBy(HotFlashLog_Table.logID,true))
                .queryList().blockingGet();
    }

    /**
     * Exact match on logID, logDate text and task; saveLog uses it as the key for insert or
     * update.
     */
    public static HotFlashLog getHotFlashUsingLogDate(long taskID, int logID, String date) {
        return RXSQLite
                .rx(SQLite.select().from(HotFlashLog.class)
                .where(HotFlashLog_Table.logID.eq(logID))
                .and(HotFlashLog_Table.logDate.eq(date))
                .and(HotFlashLog_Table.taskID.eq(taskID)))
                .querySingle().blockingGet();
    }

   /**
    * Match on logDate and task only; when several logIDs share a date, the first row returned is
    * used.
    */
   public static HotFlashLog getHotFlashUsingLogDate(long taskID, String date) {
        return RXSQLite.rx(SQLite.select().from(HotFlashLog.class)
                .where(HotFlashLog_Table.logDate.eq(date))
                .and(HotFlashLog_Table.taskID.eq(taskID)))
                .querySingle().blockingGet();
    }

    /**
     * Logs finished in any way, completed, expired or discarded; the clause keeps the ORs inside
     * parentheses so the task filter applies to all three.
     */
    public static List<HotFlashLog> getCompletedHotFlashLog(long taskId) {
        return RXSQLite.rx(SQLite.select().from(HotFlashLog.class)
                .where(HotFlashLog_Table.taskID.eq(taskId))
                .and(OperatorGroup.clause().and(HotFlashLog_Table.completed.eq(true))
                        .or(HotFlashLog_Table.expired.eq(true))
                        .or(HotFlashLog_Table.discarded.eq(true)))
                .orderBy(HotFlashLog_Table.logID, true))
                .queryList().blockingGet();
    }

    /**
     * Completed logs only, the same query as getCompletedLogCount.
     */
    private static List<HotFlashLog> getHotFlashLogIsCompleted(long taskId) {
        return RXSQLite.rx(SQLite.select().from(HotFlashLog.class)
                .where(HotFlashLog_Table.taskID.eq(taskId))
                .and(HotFlashLog_Table.completed.eq(true)))
                .queryList().blockingGet();
    }

    /**
     * Rebuilds the LabAppointment table from a server response. A false or missing status changes
     * nothing; otherwise all rows are deleted first and each appointment is inserted again, with
     * requisition PDFs fetched through Utils.downloadPDF and a status of confirmed or created.
     */
    public static void fetchAppointment(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        boolean status = jsonObject.optBoolean("status", false);
        if (status) {
            // From here on a missing key or malformed entry throws JSONException, and a
            // non-numeric task_id throws NumberFormatException; rows already deleted or inserted
            // before the failure stay as they are.
            JSONArray appointmentList = jsonObject.getJSONArray("appointments");
            deleteLabAppointTask();
            for (int i = 0; i < appointmentList.length(); i++) {
                LabAppointment labTask;
                JSONObject object1 = appointmentList.getJSONObject(i);
                JSONObject appointment = object1.getJSONObject("appointment");
                // When requisition_file is absent optString yields no text, so the form is treated
                // as unavailable.
                String availableRequisition = appointment.optString("requisition_file");
                long taskId = Long.parseLong(appointment.getString("task_id"));
                boolean isRequisitionFormAvailable = !TextUtils.isEmpty(availableRequisition);
                // Because every row was deleted before the loop, this finds a row only when the
                // same task_id appeared earlier in this response, and only then is the update
                // branch taken.
                labTask = getLabTask(taskId);
                String appointmentStatus = appointment.getString("appointment_status");

                AppointmentData appointmentData = new Gson().fromJson(object1.toString(), AppointmentData.class);
                // DateTimeZone.forID returns the default zone when the location's timezone is
                // null.
                DateTimeZone currentZone = DateTimeZone.forID(appointmentData.getLocationsModel().getTimezone());
                DateTimeFormatter format = DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH);
                // The offset in the string fixes the instant, and withZone renders it in the
                // location's zone. Example: a start of 14:00 at offset +0000 for a location five
                // hours behind UTC keeps the same millis but is stored as 09:00 in the "yyyy-MM-dd
                // HH:mm" text.
                DateTime dateTime = format.withZone(currentZone).parseDateTime(appointmentData.getResponse().getAppointmentStart());
                long datetimestamp = dateTime.getMillis();
                // The computed millis and local text are written into the parsed object before it
                // is serialised again as the stored appointment details.
                appointmentData.setTimestamp(datetimestamp);
                appointmentData.setDateTime(dateTime.toString("yyyy-MM-dd HH:mm"));
                String appointmentDetails = new Gson().toJson(appointmentData);

                if (labTask == null) {
                    // insert task in local db
                    LabAppointment labAppointTask = new LabAppointment(taskId
                            , appointmentDetails
                            , dateTime.toString("yyyy-MM-dd HH:mm")
                            , 0L
                            , isRequisitionFormAvailable);
                    // A PDF is downloaded when the form is available and either no local path is
                    // recorded or the file at that path is gone; the returned path is stored on
                    // the row.
                    if (isRequisitionFormAvailable) {
                        labAppointTask.setRequisitionFormURL(availableRequisition);
                        String appointRequisitionPath = labAppointTask.getRequisitionFormPath();
                        if (TextUtils.isEmpty(appointRequisitionPath)) {
                            String path = Utils.downloadPDF(availableRequisition, null);
                            labAppointTask.setRequisitionFormPath(path);
                        } else {
                            File file = new File(appointRequisitionPath);
                            if (!file.exists()) {
                                String path = Utils.downloadPDF(availableRequisition, null);
                                labAppointTask.setRequisitionFormPath(path);
                            }
                        }
                    }
                    // Any status text containing "confirmed" maps to confirmed; everything else, a
                    // missing status included, maps to created.
                    if (!TextUtils.isEmpty(appointmentStatus)
                            && appointmentStatus.contains("confirmed")) {
                        labAppointTask.setStatus("confirmed");
                    } else {
                        labAppointTask.setStatus("created");
                    }

                    long id = labAppointTask.insert().blockingGet();
                } else { // need to update Lab Appointment details

                    // The update branch overwrites time, details, availability and URL, then
                    // applies the same download and status rules as an insert.
                    labTask.setAppointmentDateTime(dateTime.toString("yyyy-MM-dd HH:mm"));
                    labTask.setAppointmentDetails(appointmentDetails);
                    labTask.setRequisitionFormAvailable(isRequisitionFormAvailable);
                    labTask.setRequisitionFormURL(availableRequisition);
                    if (isRequisitionFormAvailable) {
                        String requisitionPath = labTask.getRequisitionFormPath();
                        if (TextUtils.isEmpty(requisitionPath)) {
                            String path = Utils.downloadPDF(availableRequisition, null);
                            labTask.setRequisitionFormPath(path);
                        } else {
                            File file = new File(requisitionPath);
                            if (!file.exists()) {
                                String path = Utils.downloadPDF(availableRequisition, null);
                                labTask.setRequisitionFormPath(path);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(appointmentStatus) && appointmentStatus.contains("confirmed")) {
                        labTask.setStatus("confirmed");
                    } else {
                        labTask.setStatus("created");
                    }
                    boolean isUpdated = labTask.update().blockingGet();
                }
            }

        }
    }

    /**
     * Inserts or updates a hot-flash log keyed by task, logID and logDate. An update leaves the
     * key fields and the discarded flag untouched; entries are stored as Gson JSON, or as an empty
     * string when the model has none.
     */
    public static void saveLog(long taskID, HotFlashLogModel hotFlashLogModel) {
        boolean state;
        HotFlashLog hotFlashLog = getHotFlashUsingLogDate(taskID, hotFlashLogModel.getLogID(), hotFlashLogModel.getLogDate());
        if (hotFlashLog != null) {
            hotFlashLog.setCompleted(hotFlashLogModel.isCompleted());
            hotFlashLog.setLogDate(hotFlashLogModel.getLogDate());
            hotFlashLog.setEntries(hotFlashLogModel.getLogEntries() != null ?
                    new Gson().toJson(hotFlashLogModel.getLogEntries()) : "");
            hotFlashLog.setLastLogTime(hotFlashLogModel.getLastLogTime());
            hotFlashLog.setExpired(hotFlashLogModel.isExpired());
            hotFlashLog.setCompletedDate(hotFlashLogModel.getCompletedDate());
            hotFlashLog.setLabel(hotFlashLogModel.getLabel());
            state = hotFlashLog.update().blockingGet();
        } else {
            // New row: the key fields come from the arguments and the model, and discarded is not
            // set here.
            hotFlashLog = new HotFlashLog();
            hotFlashLog.setLastLogTime(hotFlashLogModel.getLastLogTime());
            hotFlashLog.setLogDate(hotFlashLogModel.getLogDate());
            hotFlashLog.setLogID(hotFlashLogModel.getLogID());
            hotFlashLog.setEntries(hotFlashLogModel.getLogEntries() != null ?
                    new Gson().toJson(hotFlashLogModel.getLogEntries()) : "");
            hotFlashLog.setTaskID(taskID);
            hotFlashLog.setCompleted(hotFlashLogModel.isCompleted());
            hotFlashLog.setExpired(hotFlashLogModel.isExpired());
            hotFlashLog.setCompletedDate(hotFlashLogModel.getCompletedDate());
            hotFlashLog.setLabel(hotFlashLogModel.getLabel());
            long id = hotFlashLog.insert().blockingGet();
        }
    }

    /**
     * Records a discarded day as its own log row with no entries. Example: with three logs for the
     * task already stored, the new row gets logID 4; its label is 1 when no completed log exists
     * yet and 2 otherwise.
     */
    public static void logDiscard(org.joda.time.DateTime dt, long taskID) {
        HotFlashLog hotFlashLog = new HotFlashLog();
        hotFlashLog.setTaskID(taskID);
        hotFlashLog.setCompleted(false);
        hotFlashLog.setEntries("");
        hotFlashLog.setDiscarded(true);
        hotFlashLog.setLogID(getHotFlashList(taskID).size() + 1);
        List<HotFlashLog> hotFlashLogs = getCompletedLogCount(taskID);
        int label = (hotFlashLogs.size() == 0) ? 1 : 2;
        hotFlashLog.setLabel(label);
        // The log date is the start of the given day, in the format that isFlashLogCompleted and
        // isExpired parse.
        hotFlashLog.setLogDate(dt.withTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss"));
        hotFlashLog.setLastLogTime("");
        long id = hotFlashLog.insert().blockingGet();
    }
    /**
     * Returns the list itself; callers take its size as the count.
     */
    public static List<HotFlashLog> getCompletedLogCount(long taskId) {
        return RXSQLite.rx(SQLite.select().from(HotFlashLog.class)
                .where(HotFlashLog_Table.taskID.eq(taskId))
                .and(HotFlashLog_Table.completed.eq(true)))
                .queryList().blockingGet();
    }

    /**
     * Returns true once the task is settled, either completed or expired, and false while logging
     * is still open. Precondition: the task has at least one hot-flash log, since the first one is
     * read without a check.
     */
    public static boolean isFlashLogCompleted(int requiredCount, long taskId) {
        List<HotFlashLog> completedLogs = getHotFlashLogIsCompleted(taskId);
        List<HotFlashLog> logs = getHotFlashList(taskId);
        String date = logs.get(0).getLogDate();
        // The period runs from the first log's day to six days later. Example: a first log on day
        // 0 gives a completionTime at the start of day 6; since isAfter is strict, day 6 still
        // counts as open and expiry starts on day 7.
        org.joda.time.DateTime completionTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date)
                .withTimeAtStartOfDay().plusDays(6).withTimeAtStartOfDay();

        org.joda.time.DateTime currentTime = new org.joda.time.DateTime().withTimeAtStartOfDay();


        // Completion is checked before expiry, so enough completed logs count as success even
        // after the period; updateTask then records the submission.
        if (completedLogs.size() >= requiredCount) {
            updateTask(taskId, null);
            return true;
        }
        if (currentTime.isAfter(completionTime)) {
            StageTask stageTask = getStageTask(taskId).blockingGet();
            // Time-dependent: the Task instance whose window contains now is expired and
            // deactivated, then the parallelTask named in its details is handled the same way. A
            // missing parallelTask key throws JSONException after the main task was already saved,
            // so only the parallel part is skipped.
            if (stageTask.isTimeDependent()) {
                Task task = getTask(taskId).blockingGet();
                task.setExpired(true);
                task.setActive(false);
                task.setUpdateTime(new org.joda.time.DateTime());
                boolean state = task.update().blockingGet();

                String details = task.getTimeTaskDetails();
                try {
                    JSONObject input = new JSONObject(details);
                    long parallelTaskID = input.getLong("parallelTask");
                    Task parallelTask = getTask(parallelTaskID).blockingGet();
                    parallelTask.setExpired(true);
                    parallelTask.setActive(false);
                    parallelTask.setUpdateTime(new org.joda.time.DateTime());
                    state = parallelTask.update().blockingGet();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Not time-dependent: the StageTask is closed and marked expired, then its
                // parallel StageTask receives the same timestamp and flags; a missing parallelTask
                // key skips only that second part.
                try {
                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                    stageTask.setTimestamp(timestamp.getTime());
                    stageTask.setStageCompleted(true);
                    stageTask.setActive(false);
                    stageTask.setExpire(true);
                    boolean state = stageTask.update().blockingGet();

                    String details = stageTask.getTaskDetails();
                    JSONObject input = new JSONObject(details);
                    long parallelTaskID = input.getLong("parallelTask");
                    StageTask parallelTask = getStageTask(parallelTaskID).blockingGet();
                    parallelTask.setTimestamp(timestamp.getTime());
                    parallelTask.setStageCompleted(true);
                    parallelTask.setActive(false);
                    parallelTask.setExpire(true);
                    state = parallelTask.update().blockingGet();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // True is returned for expiry even when the parallel task could not be updated.
            return true;
        }
        return false;
    }

    /**
     * Checks whether one hot-flash log has run past its expiry and, if so, marks it.
     * expiryTimeForLog is read in seconds from the hotFlashDetails object and defaults to 0, in
     * which case any past log date counts as expired; a missing hotFlashDetails object ends in the
     * catch and returns false.
     */
    public static boolean isExpired(long taskId, String details, String date, int logID) {
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            JSONObject mJsonObject = new JSONObject(details);
            JSONObject hotFlashDetails = mJsonObject.getJSONObject("hotFlashDetails");
            long seconds = hotFlashDetails.optLong("expiryTimeForLog");
            org.joda.time.DateTime currentTime = new org.joda.time.DateTime();
            // date has to be in "yyyy-MM-dd HH:mm:ss"; any other form makes Joda throw
            // IllegalArgumentException, which this catch does not handle.
            org.joda.time.DateTime logDate = formatter.parseDateTime(date);
            // The int cast holds for expiry periods up to about 68 years of seconds.
            logDate = logDate.plusSeconds((int) seconds);
            if (currentTime.isAfter(logDate)) {
                HotFlashLog hotFlashLog = getHotFlashUsingLogDate(taskId, logID, date);
                if (hotFlashLog != null) {
                    String entry = hotFlashLog.getEntries();
                    // A log is marked expired only when it holds entries; an empty or missing log
                    // makes the method return false even after the deadline.
                    if (!TextUtils.isEmpty(entry)) {
                        hotFlashLog.setExpired(true);
                        // Example: a log dated 00:00:00 on day D with an expiry of 86400 seconds
                        // has its deadline at 00:00:00 on D+1, and its expiredDate becomes
                        // 23:59:59 on D, the last second of the log's own day.
                        String expiredDate = logDate.withTimeAtStartOfDay().minusSeconds(1).toString("yyyy-MM-dd HH:mm:ss");
                        hotFlashLog.setExpiredDate(expiredDate);
                        boolean state = hotFlashLog.update().blockingGet();
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stool logs of the task, highest mID first.
     */
    public static List<StoolCharacteristicLog> getAllStoolLogs(Long taskID) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StoolCharacteristicLog.class)
                .where(StoolCharacteristicLog_Table.taskID.eq(taskID))
                .orderBy(StoolCharacteristicLog_Table.mID ,false))
                .queryList().blockingGet();
    }

    /**
     * Logs of the task whose day field equals the given number.
     */
    public static List<StoolCharacteristicLog> checkEntryByDay(long taskID , int day) {
        return RXSQLite.rx(SQLite
                .select()
                .from(StoolCharacteristicLog.class)
                .where(StoolCharacteristicLog_Table.taskID.eq(taskID))
                .and(StoolCharacteristicLog_Table.day.eq(day))
                )
                .queryList().blockingGet();
    }

    /**
     * Checks across all tasks for a log whose submittedFor equals the given DateTime exactly.
     */
    public static boolean isEntryAdded(org.joda.time.DateTime submittedFor) {
        List<StoolCharacteristicLog> stoolCharacteristicLogs =  RXSQLite.rx(SQLite
                .select()
                .from(StoolCharacteristicLog.class)
                .where(StoolCharacteristicLog_Table.submittedFor.eq(submittedFor)))
                .queryList().blockingGet();
        return stoolCharacteristicLogs != null && stoolCharacteristicLogs.size() > 0;
    }

    /**
     * Formula consumption rows of the task, in table order.
     */
    public static List<FormulaConsumptionModel> getConsumptionList(Long taskId) {
        return RXSQLite.rx(SQLite
                .select()
                .from(FormulaConsumptionModel.class)
                .where(FormulaConsumptionModel_Table.taskID.eq(taskId)))
                .queryList().blockingGet();
    }

    /**
     * Cry diary entries of the task, highest mID first.
     */
    public static List<CryDiaryLog> getAllCryDiary(Long taskId) {
        return RXSQLite.rx(SQLite
                .select()
                .from(CryDiaryLog.class)
                .where(CryDiaryLog_Table.taskID.eq(taskId))
                .orderBy(CryDiaryLog_Table.mID, false))
                .queryList().blockingGet();
    }

    /**
     * Feed image logs of the task, highest mID first.
     */
    public static List<FeedImageLog> getAllFeedLog(long taskId) {
        return  RXSQLite
                .rx(SQLite
                        .select()
                        .from(FeedImageLog.class)
                        .where(FeedImageLog_Table.taskID.eq(taskId))
                        .orderBy(FeedImageLog_Table.mID,false))
                .queryList().blockingGet();
    }

    /**
     * One consumption row by autoId, which must also belong to the task; null otherwise.
     */
    public static FormulaConsumptionModel getConsumptionLog(long id, long taskId) {
        return  RXSQLite
                .rx(SQLite
                        .select()
                        .from(FormulaConsumptionModel.class)
                        .where(FormulaConsumptionModel_Table.taskID.eq(taskId))
                        .and(FormulaConsumptionModel_Table.autoId.eq(id)))
                .querySingle().blockingGet();
    }

    /**
     * One stool log by autoID within the task, or null.
     */
    public static StoolCharacteristicLog getStoolCharacteristicLog(long id, long taskId) {
        return  RXSQLite
                .rx(SQLite
                        .select()
                        .from(StoolCharacteristicLog.class)
                        .where(StoolCharacteristicLog_Table.taskID.eq(taskId))
                        .and(StoolCharacteristicLog_Table.autoID.eq(id)))
                .querySingle().blockingGet();
    }

    /**
     * One cry diary entry by autoID within the task, or null.
     */
    public static CryDiaryLog getCryDiaryLog(long id, long taskId) {
        return  RXSQLite
                .rx(SQLite
                        .select()
                        .from(CryDiaryLog.class)
                        .where(CryDiaryLog_Table.taskID.eq(taskId))
                        .and(CryDiaryLog_Table.autoID.eq(id)))
                .querySingle().blockingGet();
    }

    /**
     * One feed image log by autoID within the task, or null.
     */
    public static FeedImageLog getFeedImageLog(long id, long taskId) {
        return  RXSQLite
                .rx(SQLite
                        .select()
                        .from(FeedImageLog.class)
                        .where(FeedImageLog_Table.taskID.eq(taskId))
                        .and(FeedImageLog_Table.autoID.eq(id)))
                .querySingle().blockingGet();
    }
}
