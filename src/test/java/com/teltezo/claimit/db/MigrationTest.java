/*
 * Writes a version-2 schema and rows directly with SQLiteDatabase, then opens the database through
 * DBFlow's AppDatabaseDefinition so that its migrations run. It then checks the migrated rows and
 * the stored version 8. Task rows are keyed by Timestamp and taskID, so they are read back with
 * getTaskWithTimeStamp using the timestamps 1, 2 and 3 inserted here. The checks cover the derived
 * active window, the update time taken from the photo row, the details matching the stage task's,
 * and the default flags.
 */
package com.teltezo.claimit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.teltezo.claimit.framework.persistance.db.AppDatabaseDefinition;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Task;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A version-2 database of an earlier install is brought to version 8 by Migration3 to Migration8. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void version2DatabaseIsMigratedWithItsRows() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes any database left by an earlier init, so the old schema is created from scratch.
        app.deleteDatabase("claimitDB.db");
        long photoTime = new DateTime(2025, 3, 10, 8, 30).getMillis();
        // try-with-resources closes this handle before DBFlow opens the same file.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("claimitDB.db"), null)) {
            old.execSQL("CREATE TABLE `Task`(`Timestamp` INTEGER, `Date` TEXT, `taskID` INTEGER, `maxOccurrence` INTEGER,"
                    + " `actualOccurrence` INTEGER, `completed` INTEGER, `alertTime` INTEGER, `alertMsg` TEXT, `showAlert` INTEGER,"
                    + " `showAlertState` INTEGER, `dependencyScheduledTask` INTEGER, `showOnDependencyComplete` INTEGER, `status` TEXT,"
                    + " PRIMARY KEY(`Timestamp`, `taskID`))");
            old.execSQL("CREATE TABLE `StageTask`(`taskID` INTEGER, `stageID` INTEGER, `taskTitle` TEXT, `taskType` TEXT,"
                    + " `active` INTEGER, `completed` INTEGER, `taskDetails` TEXT, `dependencyTaskID` INTEGER, PRIMARY KEY(`taskID`))");
            old.execSQL("CREATE TABLE `ImageUpload`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `datetime` INTEGER, `date` TEXT,"
                    + " `taskID` INTEGER, `type` TEXT, `imagePath` TEXT, `category` TEXT, `uploadTime` INTEGER, `isStoolFresh` INTEGER, `fileURL` TEXT)");
            old.execSQL("CREATE TABLE `Medication`(`Timestamp` TEXT, `medicineName` TEXT, `startDate` TEXT, `doseName` TEXT,"
                    + " `unit` TEXT, `timePerDay` TEXT, `reason` TEXT, PRIMARY KEY(`Timestamp`))");
            // In stage 2, task 201 is completed and inactive, and task 202 is active and not
            // completed.
            old.execSQL("INSERT INTO StageTask VALUES (201, 2, 'Stool log', 'stool_index_log', 0, 1, '{\"repeat\":true}', 0),"
                    + " (202, 2, 'Hot flash log', 'hot_flash', 1, 0, '{\"repeat\":false}', 0)");
            // Timestamps 1, 2 and 3 are the keys used to read the rows back; task 203 has no
            // StageTask row.
            old.execSQL("INSERT INTO Task VALUES (1, '2025-03-10', 201, 1, 1, 1, 0, '', 0, 0, 0, 0, 'SUBMITTED'),"
                    + " (2, '2025-03-10', 202, 1, 0, 0, 0, '', 0, 0, 0, 0, 'CURRENT'),"
                    + " (3, '2025-03-10', 203, 1, 0, 0, 0, '', 0, 0, 0, 0, 'CURRENT')");
            // A photo row for task 201 on the same date; its datetime is expected as the migrated
            // row's update time.
            old.execSQL("INSERT INTO ImageUpload (datetime, date, taskID, uploadTime) VALUES (?, '2025-03-10', 201, 5)",
                    new Object[]{photoTime});
            // The stored version 2 determines which migrations run on the next open.
            old.setVersion(2);
        }

        FlowManager.init(new AppDatabaseDefinition(app));
        Task logged = DatabaseHelper.getTaskWithTimeStamp(201, new DateTime(1)).blockingGet();
        Task open = DatabaseHelper.getTaskWithTimeStamp(202, new DateTime(2)).blockingGet();
        // The active window runs from the start of the row's Date to the start of the next day.
        assertEquals(new LocalDate(2025, 3, 10).toDateTimeAtStartOfDay(), logged.getActiveStartTime());
        assertEquals(new LocalDate(2025, 3, 11).toDateTimeAtStartOfDay(), logged.getActiveEndTime());
        assertEquals(photoTime, logged.getUpdateTime().getMillis());
        // Task 202 has no photo row, so it gets no update time.
        assertNull(open.getUpdateTime());
        assertEquals("{\"repeat\":true}", logged.getTimeTaskDetails());
        assertTrue("the stage with a closed task is completed", DatabaseHelper.getStageTask(202L).blockingGet().isStageCompleted());
        assertFalse(open.isExpired());
        assertFalse(open.isActive());
        assertFalse(logged.isUploaded());
        assertFalse("a task without a stage row", DatabaseHelper.getTaskWithTimeStamp(203, new DateTime(3)).blockingGet().isActive());
        // Reopened read-only to read the stored version apart from DBFlow.
        try (SQLiteDatabase migrated = SQLiteDatabase.openDatabase(app.getDatabasePath("claimitDB.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(8, migrated.getVersion());
        }
    }
}
