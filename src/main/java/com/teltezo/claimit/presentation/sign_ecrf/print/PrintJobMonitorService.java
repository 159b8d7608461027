/*
 * Watches this app's print jobs from the main thread. Each start posts one delayed check; each
 * check logs every job's label and state, then posts the next check while any job is queued,
 * started or blocked, and otherwise stops the service. The handler is the only scheduler, and
 * onStartCommand and onDestroy remove its pending check, so at most one check is waiting at a
 * time.
 */
package com.teltezo.claimit.presentation.sign_ecrf.print;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.util.Log;

/**
 * Started before a signed document is handed to the PrintManager. It polls the app's print jobs,
 * logs each state change, and stops itself once no job is queued, started or blocked any more.
 */
public class PrintJobMonitorService extends Service implements Runnable {

    private static final String TAG = PrintJobMonitorService.class.getSimpleName();
    private static final long POLL_PERIOD_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PrintManager printManager;

    @Override
    public void onCreate() {
        super.onCreate();
        printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start resets the wait instead of adding a second polling loop.
        handler.removeCallbacks(this);
        // The first check waits one period so the job just handed over is already listed.
        handler.postDelayed(this, POLL_PERIOD_MS);
        // The system does not restart the service if the process is killed; a new print has to
        // start it again.
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        boolean pending = false;
        // Without a PrintManager no job counts as pending, so the first check stops the service.
        if (printManager != null) {
            for (PrintJob job : printManager.getPrintJobs()) {
                PrintJobInfo info = job.getInfo();
                Log.d(TAG, info.getLabel() + ": " + stateName(info.getState()));
                // Jobs that are only created, or already completed, failed or canceled, do not
                // keep the service running.
                if (job.isQueued() || job.isStarted() || job.isBlocked()) {
                    pending = true;
                }
            }
        }
        if (pending) {
            handler.postDelayed(this, POLL_PERIOD_MS);
        } else {
            stopSelf();
        }
    }

    /**
     * Turns a PrintJobInfo state into a word for the log; any other value logs as unknown.
     */
    private static String stateName(int state) {
        switch (state) {
            case PrintJobInfo.STATE_CREATED:
                return "created";
            case PrintJobInfo.STATE_QUEUED:
                return "queued";
            case PrintJobInfo.STATE_STARTED:
                return "started";
            case PrintJobInfo.STATE_BLOCKED:
                return "blocked";
            case PrintJobInfo.STATE_COMPLETED:
                return "completed";
            case PrintJobInfo.STATE_FAILED:
                return "failed";
            case PrintJobInfo.STATE_CANCELED:
                return "canceled";
            default:
                return "unknown";
        }
    }

    @Override
    public void onDestroy() {
        // Drops a check still waiting in the handler so it cannot run after the service is gone.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
