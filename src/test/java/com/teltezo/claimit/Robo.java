package com.teltezo.claimit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.intro.IntroActivity;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import androidx.core.app.JobIntentService;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: the backend stand-in the app talks to, waiting for the app's
 * background work, opening the screen an activity started, and reading what a screen shows.
 */
public final class Robo {

    private static BackendServer backend;

    private Robo() {
    }

    /**
     * A new backend stand-in for this test (the last one stops), with the app pointed at it and the
     * app's permissions granted, as a person allows them.
     */
    public static synchronized BackendServer backend() {
        // The last test's app may still have requests under way on Rx's threads; they end here
        // instead of reaching this test's server with that app's session.
        Schedulers.shutdown();
        Schedulers.start();
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RetrofitUrlManager.getInstance().setGlobalDomain(backend.url());
        forgetJobEnqueuers();
        forgetEventSubscribers();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        return backend;
    }

    /**
     * JobIntentService keeps, in a static map, each service's enqueuer with the JobScheduler of the
     * app that first enqueued it; a test's new app needs new ones, or its work goes to the last
     * test's scheduler, which runJobs never sees.
     */
    private static void forgetJobEnqueuers() {
        try {
            java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The EventBus is the process's: a screen the last test left open would answer this test's
     * events with that test's session; its subscribers are let go here.
     */
    private static void forgetEventSubscribers() {
        try {
            java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * First run as a person does it: the participant ID, a new password, the intro agreed to; ends
     * on the main screen, signed in.
     */
    public static MainActivity signIn(String participantID, String password) {
        LoginPassCodeActivity screen = Robolectric.buildActivity(LoginPassCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.pinET)).setText(participantID);
        click(screen.findViewById(R.id.submitBTN));
        waitUntil("participant confirmed", () -> screen.findViewById(R.id.enterPasswordBTN).isShown());
        click(screen.findViewById(R.id.enterPasswordBTN));
        ((EditText) screen.findViewById(R.id.newPasswordET)).setText(password);
        ((EditText) screen.findViewById(R.id.confirmPasswordET)).setText(password);
        click(screen.findViewById(R.id.passCodeLoginBTN));
        IntroActivity intro = next(IntroActivity.class);
        click(intro.findViewById(R.id.agreeBTN));
        return next(MainActivity.class);
    }

    /**
     * Hands the result of a screen the caller started for a result (once it has finished) back
     * to the caller, as Android does when the screen closes.
     */
    public static void returnResult(Activity caller, Activity screen) {
        waitUntil(screen.getClass().getSimpleName() + " finished", screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A photo as a person takes it: the camera screen the caller opened shoots (the camera
     * stand-in hands a placeholder picture) and its result goes back to the caller.
     */
    public static void takePhoto(Activity caller) {
        PhotoCaptureActivity camera = next(PhotoCaptureActivity.class);
        click(camera.findViewById(R.id.imgCapture));
        returnResult(caller, camera);
    }

    /**
     * Cropping as a person does it: the crop screen the caller opened keeps the frame as it is,
     * its Crop button is tapped and the cropped copy goes back to the caller.
     */
    public static void crop(Activity caller) {
        com.yalantis.ucrop.UCropActivity crop = next(com.yalantis.ucrop.UCropActivity.class);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("Crop".contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                click(buttons.getChildAt(i));
            }
        }
        returnResult(caller, crop);
    }

    /**
     * signIn, then waits until the main screen's first sync is handled: the trial's stage tasks
     * stored, the upload the dashboard starts run (runJobs) and no progress dialog left showing.
     */
    public static MainActivity signInAndSync(String participantID, String password) {
        MainActivity main = signIn(participantID, password);
        waitUntil("stage tasks stored", () -> !DatabaseHelper.getStageList().isEmpty());
        waitUntil("sync and upload done", () -> {
            runJobs();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
        return main;
    }

    /** Taps the view, then lets the main looper run (ButterKnife drops a second tap in one frame). */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a tap on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts, checks its class and opens it. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (started[0].getComponent() == null || !type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0]);
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Taps the main screen's drawer entry of that name (e.g. "Profile", "Settings"), once the drawer lists it. */
    public static void openDrawerItem(MainActivity main, String name) {
        androidx.recyclerview.widget.RecyclerView items = main.findViewById(R.id.rvDrawer);
        waitUntil("drawer entry " + name, () -> {
            for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                items.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                // lays the list out now: a drawer refreshed by the sync has a new adapter not yet laid out
                items.measure(View.MeasureSpec.makeMeasureSpec(items.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(items.getHeight(), View.MeasureSpec.EXACTLY));
                items.layout(items.getLeft(), items.getTop(), items.getRight(), items.getBottom());
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = items.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    // the sync changed the list during this pass: look again on the next one
                    return false;
                }
                View row = holder.itemView;
                if (name.contentEquals(((TextView) row.findViewById(R.id.drawerItemName)).getText())) {
                    click(row.findViewById(R.id.drawerItemContainer));
                    return true;
                }
            }
            return false;
        });
    }

    /** Taps Start on the row of the task with that title in the list the "Pending tasks" drawer entry shows. */
    public static void startTask(MainActivity main, String title) {
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.tasksRV);
        waitUntil("tasks listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && title.contentEquals(((TextView) row.findViewById(R.id.titleTV)).getText())) {
                click(row.findViewById(R.id.startBTN));
                return;
            }
        }
        throw new AssertionError("no task " + title + " in the list");
    }

    /**
     * Runs the work the app enqueued for its JobIntentServices (the upload of SyncAPIService, the
     * activity log of StageLogService), as Android does; Robolectric's JobScheduler keeps the jobs
     * but runs none.
     */
    public static void runJobs() {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            try {
                Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
                if (!JobIntentService.class.isAssignableFrom(type)) {
                    continue;
                }
                scheduler.cancel(job.getId());
                Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(Robolectric.setupService(type), new Intent(RuntimeEnvironment.getApplication(), type));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every shown TextView (buttons and fields too) on the screen, one per line. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
