/*
 * Tests DatabaseHelper on a Robolectric database. It covers reading stage tasks and dated task
 * rows, completing a task through repeated updateTask calls, the unsynced queries, and saving,
 * discarding and expiring hot flash logs. occurrence writes one CURRENT task row for a day, active
 * from that day's start to the next day's start, with a given maximum. saveLog stores a
 * HotFlashLogModel under task 202.
 */
package com.teltezo.claimit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DatabaseHelper's operations the sync, the task screens and the upload rest on, on a real database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * maxTimes is the fourth constructor argument; the test below shows two updateTask calls
     * completing a row built with 2.
     */
    private static Task occurrence(long taskID, LocalDate day, int maxTimes) {
        DateTime start = day.toDateTimeAtStartOfDay();
        Task task = new Task(start, day, taskID, maxTimes, 0, false, 0, "", false, false, 0, false,
                start, start.plusDays(1), Task.STATUS.CURRENT);
        task.setTimeTaskDetails("{\"repeat\":true}");
        task.save().blockingGet();
        return task;
    }

    @Test
    public void syncedTasksAreReadBackByDateAndTaskThenCompletedAndUploaded() {
        StageTask stage = new StageTask();
        stage.setStageID(2);
        stage.setTaskID(201);
        stage.setTaskTitle("Stool log");
        stage.setTimeDependent(true);
        stage.setTaskType(StageTask.TaskType.stool_index_log);
        stage.save().blockingGet();
        LocalDate today = new LocalDate();
        // Two rows for 201, yesterday and today, each allowing two occurrences; only today's
        // counts in today's list.
        occurrence(201, today.minusDays(1), 2);
        occurrence(201, today, 2);

        assertEquals("Stool log", DatabaseHelper.getStageTask(201L).blockingGet().getTaskTitle());
        assertEquals(today.minusDays(1), DatabaseHelper.getTask(201, today.minusDays(1)).blockingGet().getDate());
        assertEquals(today, DatabaseHelper.getTask(201, today).blockingGet().getDate());
        assertNull(DatabaseHelper.getTask(202, today).blockingGet());
        assertEquals(1, DatabaseHelper.getTodayTaskList().size());

        // The first update counts one of two occurrences on today's row without completing it. The
        // second reaches two of two, which completes the row, deactivates it and removes it from
        // today's list, while yesterday's row stays open.
        DatabaseHelper.updateTask(201, null);
        assertEquals(1, DatabaseHelper.getTask(201, today).blockingGet().getActualOccurrence());
        assertFalse(DatabaseHelper.getTask(201, today).blockingGet().isCompleted());
        DatabaseHelper.updateTask(201, null);
        Task done = DatabaseHelper.getTask(201, today).blockingGet();
        assertTrue(done.isCompleted());
        assertFalse(done.isActive());
        assertTrue(DatabaseHelper.getTodayTaskList().isEmpty());
        assertFalse(DatabaseHelper.getTask(201, today.minusDays(1)).blockingGet().isCompleted());

        // With today's row marked uploaded, only yesterday's row of 201 is still unsynced, and
        // stage 2 still has one unsynced stage task.
        done.setUploaded(true);
        done.update().blockingGet();
        assertEquals(1, DatabaseHelper.getTasksByIDUnSync(201).size());
        assertEquals(1, DatabaseHelper.getStageTaskListWithIDUnSync(2).blockingGet().size());
    }

    private static void saveLog(int logID, String logDate, boolean completed) {
        HotFlashLogModel model = new HotFlashLogModel();
        model.setLogID(logID);
        model.setLogDate(logDate);
        model.setCompleted(completed);
        // Completed logs get an empty entry list and open ones a null list.
        model.setLogEntries(completed ? new ArrayList<>() : null);
        DatabaseHelper.saveLog(202, model);
    }

    @Test
    public void hotFlashLogsAreSavedDiscardedAndExpired() {
        String twoDaysAgo = new DateTime().minusDays(2).withTimeAtStartOfDay().plusHours(8).toString("yyyy-MM-dd HH:mm:ss");
        // Saving log ID 1 twice leaves one row, which holds the later, completed state.
        saveLog(1, twoDaysAgo, false);
        saveLog(1, twoDaysAgo, true);
        List<HotFlashLog> logs = DatabaseHelper.getHotFlashList(202);
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).isCompleted());

        // Discarding adds a second log after the first, with ID 2 and label 2, marked discarded;
        // both count among completed logs.
        DatabaseHelper.logDiscard(new DateTime(), 202);
        HotFlashLog discarded = DatabaseHelper.getHotFlashList(202).get(1);
        assertEquals(2, discarded.getLogID());
        assertEquals(2, discarded.getLabel());
        assertTrue(discarded.isDiscarded());
        assertEquals(2, DatabaseHelper.getCompletedHotFlashLog(202).size());

        String details = "{\"hotFlashDetails\":{\"expiryTimeForLog\":86400}}";
        // With this expiry setting, the log from two days ago at 08:00 is past its expiry. The
        // check also marks it expired, with an expiry date at 23:59:59 of its own day.
        assertTrue(DatabaseHelper.isExpired(202, details, twoDaysAgo, 1));
        HotFlashLog expired = DatabaseHelper.getHotFlashUsingLogDate(202, 1, twoDaysAgo);
        assertTrue(expired.isExpired());
        assertEquals(twoDaysAgo.substring(0, 10) + " 23:59:59", expired.getExpiredDate());
        assertFalse("a log of today is not past its expiry", DatabaseHelper.isExpired(202, details,
                new DateTime().withTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss"), 1));
        assertFalse("an empty log is not marked", DatabaseHelper.isExpired(202, details, discarded.getLogDate(), 2));
    }
}
