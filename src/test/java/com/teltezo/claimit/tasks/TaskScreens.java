package com.teltezo.claimit.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.teltezo.claimit.Robo;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** What the task screens' tests share: picking a time as a person does, reading a snackbar. */
final class TaskScreens {

    private TaskScreens() {
    }

    /** Taps the time field and sets the time in the picker it opens. */
    static void pickTime(View field, int hour, int minute) {
        Robo.click(field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        Robo.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** What the screen shows once a snackbar has replaced the one before it. */
    static String shown(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return Robo.visibleText(screen);
    }
}
