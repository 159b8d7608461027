/*
 * Presenter for the time step. It looks up the task to title the screen, then checks the entered
 * date and time before moving on. An empty field or a moment after now stops it with an error.
 * Otherwise the two strings are parsed as one English date-time and re-formatted for the next
 * screen.
 */
package com.teltezo.claimit.presentation.bristolIndexLog;

import android.text.TextUtils;

import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class BristolIndexLogPresenterImpl implements BristolIndexLogContract.Presenter {

    private final BristolIndexLogContract.View view;
    private final BristolIndexLogContract.Interactor interactor;

    public BristolIndexLogPresenterImpl(BristolIndexLogContract.View view, BristolIndexLogContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        // The task read blocks this thread, and a null task leaves the title as it was.
        StageTask task = interactor.getTask(taskID);
        if (task != null) {
            view.setupTitle(task.getTaskTitle());
        }
    }

    @Override
    public void onNext(long taskID, long dateTime, String date, String time) {
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
            view.showTimeRequiredError();
            return;
        }
        // Joining with a space gives, for example, "... 2021 08:30 PM" for the single pattern.
        // Text that does not match makes parseDateTime throw, and nothing here catches it.
        DateTime movement = DateTimeFormat.forPattern("MMM dd, yyyy hh:mm a").withLocale(Locale.ENGLISH)
                .parseDateTime(date + " " + time);
        // The moment is compared with the current instant, so a time just entered for the current
        // minute still passes.
        if (movement.isAfterNow()) {
            view.showInvalidTimeError();
            return;
        }
        // The list screen reads the stored time back with this pattern.
        view.navigateToSelectType(taskID, dateTime, movement.toString("yyyy-MM-dd hh:mm a", Locale.ENGLISH));
    }
}
