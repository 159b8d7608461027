/*
 * Names the app's SQLite database and its schema version, and carries the schema steps numbered 3
 * to 8 that bring existing data forward. Each step runs on the open DatabaseWrapper. Most steps
 * first add columns with ALTER TABLE, then read every Task row, fill the new columns and save each
 * task back with a blocking update, so the columns must exist before the rows are touched.
 * Migration7 reads columns that earlier steps add or fill (active window, update time, task
 * details, group IDs), so the steps only make sense applied in ascending order.
 */
package com.teltezo.claimit.framework.persistance.db;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.presentation.common.constants.Constants;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Maybe;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class AppDatabase {

    static final String NAME = "claimitDB";

    /**
     * Schema version; it matches the highest-numbered migration below.
     */
    static final int VERSION = 8;


    public static class Migration3 extends BaseMigration {

        @Override
        public void migrate(@NonNull DatabaseWrapper database) {
            database.execSQL("ALTER TABLE Task ADD COLUMN activeStartTime TEXT");
            database.execSQL("ALTER TABLE Task ADD COLUMN activeEndTime TEXT");
            database.execSQL("ALTER TABLE Task ADD COLUMN updateTime TEXT");

            // Tasks are read only after the columns exist, because the update below writes them.
            List<Task> tasks = SQLite.select().from(Task.class).queryList(database);

            for (Task task : tasks) {
                // The default active window is the task's whole day: 1440 minutes from its
                // start-of-day.
                DateTime start = task.getDate().toDateTimeAtStartOfDay();
                DateTime end = start.plusMinutes(Constants.DAY_SPAN_TIME);

                // Only tasks that occurred at least once get an update time: the upload time of
                // the newest image for that task and date, or else the task's date at the current
                // time of day.
                if (task.getActualOccurrence() > 0) {
                    ImageUpload image = SQLite.select()
                            .from(ImageUpload.class)
                            .where(ImageUpload_Table.taskID.eq(task.getTaskID()))
                            .and(ImageUpload_Table.date.eq(task.getDate()))
                            .orderBy(ImageUpload_Table.uploadTime, false)
                            .limit(1)
                            .querySingle(database);
                    if (image != null) {
                        task.setUpdateTime(image.getDateTime());
                    } else {
                        task.setUpdateTime(task.getDate().toDateTimeAtCurrentTime());
                    }
                }
                task.setActiveStartTime(start);
                task.setActiveEndTime(end);
                // blockingGet waits for the RX update to finish before the next task is processed.
                task.update(database).blockingGet();
            }
        }
    }

    public static class Migration4 extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper database) {
            database.execSQL("ALTER TABLE Medication ADD COLUMN endDate TEXT");
            database.execSQL("ALTER TABLE Medication ADD COLUMN currentlyTaking TEXT");
            database.execSQL("ALTER TABLE Medication ADD COLUMN taskID INTEGER");
            database.execSQL("ALTER TABLE StageTask ADD COLUMN stageCompleted INTEGER");
            database.execSQL("ALTER TABLE Task ADD COLUMN timeTaskDetails TEXT");

            // Mark stages that have inactive, completed tasks as completed
            List<StageTask> stageTasks = SQLite.select().from(StageTask.class)
                    .where(StageTask_Table.active.eq(false))
                    .and(StageTask_Table.completed.eq(true))
                    .groupBy(StageTask_Table.stageID)
                    .queryList(database);

            if (!stageTasks.isEmpty()) {
                for (StageTask stageTask : stageTasks) {
                    SQLite.update(StageTask.class)
                            .set(StageTask_Table.stageCompleted.eq(true))
                            .where(StageTask_Table.stageID.eq(stageTask.getStageID()))
                            .query(database);
                }
            }

            List<Task> tasks = SQLite.select().from(Task.class).queryList(database);
            for (Task task : tasks) {
                // querySingle takes the first matching StageTask, so a task with several stage
                // entries copies the details of whichever row comes first; tasks without one are
                // saved unchanged.
                StageTask stageTask = SQLite.select().from(StageTask.class)
                        .where(StageTask_Table.taskID.eq(task.getTaskID()))
                        .querySingle(database);
                if (stageTask != null) {
                    task.setTimeTaskDetails(stageTask.getTaskDetails());
                }
                task.update(database).blockingGet();
            }
        }
    }

    public static class Migration5 extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper database) {
            // Existing rows get NULL in these new columns; nothing in this step fills them.
            database.execSQL("ALTER TABLE StageTask ADD COLUMN groupID INTEGER");
            database.execSQL("ALTER TABLE StageTask ADD COLUMN dependencyGroupID INTEGER");

            database.execSQL("ALTER TABLE Task ADD COLUMN groupID INTEGER");
            database.execSQL("ALTER TABLE Task ADD COLUMN dependencyGroupID INTEGER");
        }
    }

    public static class Migration6 extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper database) {
            database.execSQL("ALTER TABLE Task ADD COLUMN expired INTEGER");
            // Mark all existing tasks as not expired
            List<Task> tasks = SQLite.select().from(Task.class).queryList(database);
            for (Task task : tasks) {
                // The new column is NULL for existing rows, so each task is set to false
                // explicitly.
                task.setExpired(false);
                task.update(database).blockingGet();
            }
        }
    }

    public static class Migration7 extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper database) {
            database.execSQL("ALTER TABLE Task ADD COLUMN active INTEGER");

            // Completed tasks are inactive; incomplete tasks are checked against their schedule
            List<Task> tasks = SQLite.select().from(Task.class).queryList(database);
            for (Task task : tasks) {
                if (!task.isCompleted()) {
                    task.setActive(isActive(task, database));
                } else {
                    task.setActive(false);
                }
                task.update(database).blockingGet();
            }
        }

        /**
         * Decides whether a not-completed task is active now by taking the first rule that
         * applies: a scheduled-task dependency, then a group dependency, then the plain active
         * window when there is no stage dependency, and finally a window relative to the completed
         * dependency task.
         */
        private boolean isActive(Task task, DatabaseWrapper database) {
            boolean isActive = false;

            // Maybe.blockingGet yields null when the task has no StageTask row.
            StageTask stageTask = getStageTask(task.getTaskID(), database).blockingGet();
            TimeTaskDetails timeTaskDetails = Utils.getTimeTaskDetails(task.getTimeTaskDetails());
            DateTime startTime = new DateTime(task.getActiveStartTime());
            DateTime endTime = new DateTime(task.getActiveEndTime());
            DateTime now = new DateTime();

            if (task.getDependencyScheduledTask() != 0) {
                LocalDate yesterday = LocalDate.now().minusDays(1);
                Task dependencyTask = getTask(task.getDependencyScheduledTask(), yesterday, database).blockingGet();
                // Active only if the dependency's occurrence whose window covers this time
                // yesterday exists and has an actual occurrence of 0.
                isActive = dependencyTask != null && dependencyTask.getActualOccurrence() == 0;
            } else if (task.getDependencyGroupID() != 0) {
                int groupID = task.getDependencyGroupID();
                List<Task> groupTasks = getGroupTasks(groupID, task.getDate(), database);
                // Active only when no incomplete group task remains on this task's date, the task
                // starts the next day, and the newest completed group task was not updated today;
                // otherwise it stays false.
                if (groupTasks.size() == 0 && timeTaskDetails.isStartNextDay()) {
                    Task latestGroupTask = getLatestCompletedGroupTask(groupID, database);
                    isActive = latestGroupTask != null
                            && !new DateTime(latestGroupTask.getUpdateTime()).toLocalDate().isEqual(new LocalDate());
                }

            } else if (stageTask == null || stageTask.getDependencyTaskID() == 0) {
                // Both bounds are exclusive: a task whose window is 08:00 to 20:00 is inactive at
                // exactly 08:00 and active at 08:00:01.
                isActive = startTime.isBefore(now) && now.isBefore(endTime);
            } else {
                StageTask stageTask1 = getStageTask(stageTask.getDependencyTaskID(), database).blockingGet();
                Boolean isRepeat = Utils.getTimeTaskDetails(stageTask1.getTaskDetails()).isRepeat();
                Task task1;
                // For a repeating dependency only today's occurrence counts; otherwise any row
                // with that task ID is used.
                if (isRepeat) {
                    task1 = getTask(stageTask.getDependencyTaskID(), LocalDate.now(), database).blockingGet();
                } else {
                    task1 = getAppointmentTask(stageTask.getDependencyTaskID(), database).blockingGet();
                }
                if (task1 != null && task1.isCompleted() && task1.getActualOccurrence() > 0) {
                    if (timeTaskDetails.getStartTimeRelativeTo() != 0) {
                        DateTime updateTime = task1.getUpdateTime();

                        // The window is offset in seconds from the dependency's update time: with
                        // updateTime 10:00, startTime 3600 and endTime 7200, the task is active
                        // strictly between 11:00 and 12:00.
                        startTime = updateTime.plusSeconds((int) timeTaskDetails.getStartTime());
                        endTime = updateTime.plusSeconds((int) timeTaskDetails.getEndTime());
                        isActive = startTime.isBeforeNow() && now.isBefore(endTime);
                    } else {
                        isActive = startTime.isBefore(now) && now.isBefore(endTime);
                    }
                }
            }
            return isActive;
        }

        /**
         * Wraps the query in RX and leaves blocking to the caller; the Maybe completes empty when
         * no row matches.
         */
        private Maybe<Task> getTask(long taskID, LocalDate date, DatabaseWrapper database) {
            // The given date at the current time of day
            DateTime dateTime = date.toDateTimeAtCurrentTime();

            // Matches the occurrence of the task whose active window strictly contains that
            // instant.
            return RXSQLite.rx(SQLite.select()
                    .from(Task.class)
                    .where(Task_Table.taskID.eq(taskID))
                    .and(Task_Table.activeStartTime.lessThan(dateTime))
                    .and(Task_Table.activeEndTime.greaterThan(dateTime))
            ).querySingle(database);
        }

        /**
         * Incomplete tasks of the group scheduled on the given date; the query runs synchronously.
         */
        private List<Task> getGroupTasks(int groupID, LocalDate date, DatabaseWrapper database) {
            return RXSQLite.rx(SQLite.select()
                    .from(Task.class)
                    .where(Task_Table.groupID.eq(groupID))
                    .and(Task_Table.Date.eq(date))
                    .and(Task_Table.completed.eq(false))
            ).queryList(database).blockingGet();
        }

        /**
         * Newest completed task of the group by update time, or null when the group has none.
         */
        private Task getLatestCompletedGroupTask(int groupID, DatabaseWrapper database) {
            return RXSQLite.rx(SQLite.select()
                    .from(Task.class)
                    .where(Task_Table.groupID.eq(groupID))
                    .and(Task_Table.completed.eq(true))
                    .orderBy(Task_Table.updateTime, false)
                    .limit(1)
            ).querySingle(database).blockingGet();
        }

        /**
         * The first StageTask row for the task ID, if any.
         */
        private Maybe<StageTask> getStageTask(long taskID, DatabaseWrapper database) {
            return RXSQLite.rx(
                    SQLite.select()
                            .from(StageTask.class)
                            .where(StageTask_Table.taskID.eq(taskID))
            ).querySingle(database);
        }

        /**
         * Returns the first row for the task ID regardless of date; used for non-repeating
         * dependencies.
         */
        private Maybe<Task> getAppointmentTask(long taskID, DatabaseWrapper database) {
            return RXSQLite.rx(SQLite.select()
                    .from(Task.class)
                    .where(Task_Table.taskID.eq(taskID))).querySingle(database);
        }
    }

    public static class Migration8 extends BaseMigration {
        @Override
        public void migrate(@NonNull DatabaseWrapper database) {
            // Only adds columns, so existing rows hold NULL in each of them.
            database.execSQL("ALTER TABLE StageTask ADD COLUMN serverID INTEGER");
            database.execSQL("ALTER TABLE Task ADD COLUMN serverID INTEGER");
            database.execSQL("ALTER TABLE Task ADD COLUMN isUploaded INTEGER");
            database.execSQL("ALTER TABLE StageTask ADD COLUMN isUploaded INTEGER");
            database.execSQL("ALTER TABLE StageTask ADD COLUMN expired INTEGER");
        }
    }


}
