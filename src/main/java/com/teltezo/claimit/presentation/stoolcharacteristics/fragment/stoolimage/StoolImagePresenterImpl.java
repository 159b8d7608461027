/*
 * Presenter for the stool image screen. onCreate loads the task synchronously and works out its
 * date bounds from it, and those bounds are pushed to the view. isTimeValid later checks a chosen
 * time against the same bounds and the task's active start time. Chosen times are turned into
 * display text for the view. The camera request is passed back to the view's permission check.
 * Image compression goes through the interactor, and its result or error message is sent to the
 * view.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.json.JSONException;

public class StoolImagePresenterImpl implements StoolImageContract.Presenter {

    private final StoolImageContract.View view;
    private final StoolImageContract.Interactor interactor;
    private Task task;
    private DateTime maxDate;
    private DateTime minDate;

    public StoolImagePresenterImpl(StoolImageContract.View view, StoolImageContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void openCamera() {
        view.checkPermission();
    }

    @Override
    public void compressFile(File file) {
        interactor.compressImageFile(file, new Listener<String>() {
            @Override
            public void onNext(String filePath) {
                super.onNext(filePath);
                view.onImageCompressed(filePath);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                view.showError(throwable.getMessage());
            }
        });
    }

    @Override
    public void onCreate(long id) {
        // blockingGet blocks the calling thread. It is called from onViewCreated, so the lookup
        // runs on the UI thread.
        task = DatabaseHelper.getTask(id).blockingGet();
        if (task != null) {

            try {
                // If the task data raises JSONException, the bounds are left unset and the view
                // gets neither setMinDate nor setMaxDate.
                minDate = Utils.manageMinDate(task);
                view.setMinDate(minDate.toLocalDate());
                maxDate = Utils.manageMaxDate(task);
                // When the task gives no maximum, the view uses the current moment instead. The
                // field itself stays null, so isTimeValid skips that bound.
                view.setMaxDate(maxDate != null ? maxDate : new DateTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void timeSelected(int hourOfDay, int minute, String format) {
        final String timeString = getTimeString(hourOfDay, minute, format);
        view.setSelectedTime(timeString);
    }

    @Override
    public boolean isTimeValid(DateTime dateTime) {

        // Requires onCreate to have set task. The min and max dates are checked only when they
        // are set.
        if (dateTime.isAfterNow()) {
            return false;
        }

        if (minDate != null && dateTime.isBefore(minDate)) {
            return false;
        }

        if (maxDate != null && dateTime.isAfter(maxDate)) {
            return false;
        }

        // Also rejected before the task's active start time. This dereferences task, so it relies
        // on onCreate having found the task.
        if (dateTime.isBefore(task.getActiveStartTime())) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isTimeLogged(DateTime dateTime) {
        // True when an entry already exists at this exact DateTime. The fragment then shows the
        // overlap error.
        return DatabaseHelper.isEntryAdded(dateTime);
    }

    /**
     * Sets the hour and minute on today's calendar and formats it with the given pattern in
     * English. For example, 15 and 30 with "hh:mm a" give "03:30 PM".
     */
    private String getTimeString(int hourOfDay, int minute, String format) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        SimpleDateFormat timeFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return timeFormat.format(calendar.getTime());
    }
}
