/*
 * Tests two background upload services against a BackendServer, checking what reaches it and what
 * stays queued on the device. runWork builds a service with Robolectric and calls
 * JobIntentService's protected onHandleWork by reflection on a separate thread, then waits until
 * that thread ends, so each test's checks run after the work is over. The first test completes
 * task 101, stores its completion log, and then runs SyncAPIService before StageLogService. The
 * second checks that a skipped result upload leaves the upload flag set, and that a log queued
 * while the server is stopped stays queued.
 */
package com.teltezo.claimit.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.StageLogService;
import com.teltezo.claimit.framework.api.SyncAPIService;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload of the participant's results (SyncAPIService) and of the queued stage logs (StageLogService). */
@RunWith(RobolectricTestRunner.class)
public class UploadServicesTest {

    /** Runs the service's work on a worker thread, as JobIntentService does. */
    static void runWork(Class<? extends JobIntentService> type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        JobIntentService service = Robolectric.buildService(type, intent).create().get();
        // onHandleWork is protected and declared on JobIntentService, so it is looked up there and
        // made accessible; getDeclaredMethod on the subclass would not find an inherited method.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // An exception thrown by the work itself arrives as InvocationTargetException, a
        // ReflectiveOperationException, so it is rethrown unchecked too, because the lambda cannot
        // throw checked exceptions.
        Thread worker = new Thread(() -> {
            try {
                work.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        Robo.waitUntil(type.getSimpleName() + " done", () -> !worker.isAlive());
    }

    @Test
    public void completedTaskAndItsLogReachTheServer() throws Exception {
        BackendServer backend = Robo.backend();
        // the main screen's sync rewrites the stage tasks it read, so the task is completed after it
        Robo.signInAndSync("482-913-576", "Morning42");
        // Counting the uploads first lets the test read the new upload at index earlier, not the
        // one sent after the sign-in sync.
        int earlier = backend.uploads("482-913-576").size();
        ISettingsRepository settings = SettingsRepository.instance(RuntimeEnvironment.getApplication());
        DatabaseHelper.updateTask(101, null);
        DatabaseHelper.storeTaskCompletionLog(101, null, settings);

        runWork(SyncAPIService.class);
        Robo.waitUntil("upload", () -> backend.uploads("482-913-576").size() > earlier);
        JsonObject welcome = null;
        // Scans the tasks of the first new upload for ID 101; if none matches, welcome stays null
        // and the next line throws.
        for (JsonElement task : backend.uploads("482-913-576").get(earlier).getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("taskID").getAsLong() == 101) {
                welcome = task.getAsJsonObject();
            }
        }
        assertTrue(welcome.get("completed").getAsBoolean());
        assertEquals(1, welcome.get("timesCompleted").getAsInt());

        // Runs after the result upload; once the one log is on the server, the local request queue
        // must be empty.
        runWork(StageLogService.class);
        List<JsonObject> logs = backend.activities("482-913-576");
        assertEquals(1, logs.size());
        assertEquals("482-913-576 has completed Welcome.", logs.get(0).get("description").getAsString());
        assertTrue(settings.getStageLogRequest().isEmpty());
    }

    @Test
    public void nothingIsLostWhenTheUploadIsSkippedOrTheServerIsAway() throws Exception {
        BackendServer backend = Robo.backend();
        Robo.signIn("482-913-576", "Morning42");
        ISettingsRepository settings = SettingsRepository.instance(RuntimeEnvironment.getApplication());
        // With the flag cleared, the run must upload nothing, yet the flag must read set
        // afterwards, so the upload is still due.
        settings.setNeedToCallUpdateAPI(false);
        runWork(SyncAPIService.class);
        assertTrue(backend.uploads("482-913-576").isEmpty());
        assertTrue(settings.isNeedToCallUpdateAPI());

        DatabaseHelper.updateTask(101, null);
        DatabaseHelper.storeTaskCompletionLog(101, null, settings);
        // With the backend stopped, the log upload fails and the single queued request must remain
        // in settings.
        backend.stop();
        runWork(StageLogService.class);
        assertEquals(1, settings.getStageLogRequest().size());
    }
}
