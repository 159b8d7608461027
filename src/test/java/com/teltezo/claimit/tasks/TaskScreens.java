package com.teltezo.claimit.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltezo.claimit.R;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.main.MainActivity;

import com.teltezo.claimit.Robo;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the task screens' tests share: picking a time as a person does, opening a task from the dashboard, a screen to host a dialog, reading a snackbar and an upload. */
final class TaskScreens {

    private TaskScreens() {
    }

    /** A plain screen in the app's theme, set up, for showing a dialog and recreating it. */
    static ActivityController<FragmentActivity> dialogScreen() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        screen.get().setTheme(R.style.AppTheme);
        return screen.setup();
    }

    /** Taps the time field and sets the time in the picker it opens. */
    static void pickTime(View field, int hour, int minute) {
        Robo.click(field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        Robo.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the row of the task with that title on the dashboard's timeline of today's tasks. */
    static void openFromDashboard(MainActivity main, String title) {
        RecyclerView rows = main.findViewById(R.id.timelineView);
        for (int i = 1; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (title.contentEquals(((TextView) row.findViewById(R.id.titleTV)).getText())) {
                Robo.click(row.findViewById(R.id.rootCL));
                return;
            }
        }
        throw new AssertionError("no task " + title + " on the dashboard");
    }

    /** The answers of the task in the last upload the backend accepted from the participant ("" for none). */
    static String uploadedAnswers(BackendServer backend, String participantID, long taskID) {
        List<JsonObject> uploads = backend.uploads(participantID);
        for (JsonElement task : uploads.get(uploads.size() - 1).getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("taskID").getAsLong() == taskID) return task.getAsJsonObject().get("answers").getAsString();
        }
        return "";
    }

    /** What the screen shows once a snackbar has replaced the one before it. */
    static String shown(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return Robo.visibleText(screen);
    }
}
