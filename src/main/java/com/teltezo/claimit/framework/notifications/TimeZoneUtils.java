/*
 * Shifts stored times after the device time zone changes so that they keep the same local
 * wall-clock reading in the new zone. updateDateTime makes one background pass over tasks, stored
 * questionnaire responses, the current task and the halt-out time, then records the new zone in
 * the settings. getOffsetDifference and getUpdateDate supply each timestamp's offset change and
 * its shifted value. The pass also deletes all queued notification alerts, and the listener
 * receives true on the main thread once the pass completes.
 */
package com.teltezo.claimit.framework.notifications;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.NotificationAlert;
import com.teltezo.claimit.framework.persistance.db.QuestionnaireResult;
import com.teltezo.claimit.framework.persistance.db.Task;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class TimeZoneUtils {
    /**
     * All reads and writes go through the settings repository and DatabaseHelper on a new thread.
     * If any step throws, for example on malformed response JSON, the listener gets the error
     * instead and the new zone is not saved, so the next call works from the same old zone.
     */
    public static void updateDateTime(ISettingsRepository settingsRepository, Listener<Boolean> listener) {
        Observable
                .just(settingsRepository)
                .subscribeOn(Schedulers.newThread())
                .map(settings -> {
                    String oldTimezone = settings.getOldTimeZone();
                    String currentTimezone = DateTimeZone.getDefault().getID();

                    //update tasks
                    Iterator tasksIterator = DatabaseHelper.getTasks().iterator();
                    while (tasksIterator.hasNext()) {
                        Task t = (Task) tasksIterator.next();
                        // Tasks are left unchanged when the settings report that the API time zone
                        // changed; the questionnaire pass below has no such check.
                        if (t.getActiveStartTime() != null && !settings.isAPITimezoneChanged()) {

                            DateTime updatedDate;
                            long startOffsetDiff = getOffsetDifference(t.getActiveStartTime().getMillis(), oldTimezone, currentTimezone);
                            // Example: an old offset of +2h and a new offset of +5h give a
                            // difference of 10,800,000 ms, so 180 minutes are subtracted, and a
                            // 09:00 start in the old zone still reads 09:00 in the new one.
                            updatedDate = getUpdateDate(startOffsetDiff < 0, TimeUnit.MILLISECONDS.toMinutes(Math.abs(startOffsetDiff)), t.getActiveStartTime().getMillis());
                            t.setActiveStartTime(updatedDate);


                            long endOffsetDiff = getOffsetDifference(t.getActiveEndTime().getMillis(), oldTimezone, currentTimezone);
                            updatedDate = getUpdateDate(endOffsetDiff < 0, TimeUnit.MILLISECONDS.toMinutes(Math.abs(endOffsetDiff)), t.getActiveEndTime().getMillis());
                            t.setActiveEndTime(updatedDate);

                            boolean isUpdated = t.update().blockingGet();
                        }
                    }

                    //reset alerts queue
                    Delete.table(NotificationAlert.class);

                    //update questionnaires
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                    // Each response array is rebuilt whole, and every element is expected to hold
                    // a questionDate string in yyyy-MM-dd HH:mm:ss form.
                    Iterator responsesIterator = DatabaseHelper.getQuestionnaires().iterator();
                    while (responsesIterator.hasNext()) {
                        QuestionnaireResult q = (QuestionnaireResult) responsesIterator.next();
                        JSONArray jsonArray = new JSONArray(q.getResponses());
                        JSONArray updatedJsonArray = new JSONArray();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String oldDate = jsonObject.getString("questionDate");
                            // The date string has no zone of its own, so it is parsed in the old
                            // zone and written back in the current default zone.
                            long oldDateMillis = formatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(oldTimezone))).parseDateTime(oldDate).getMillis();
                            long questionDateOffsetDiff = getOffsetDifference(oldDateMillis, oldTimezone, currentTimezone);
                            DateTime questionDate = getUpdateDate(questionDateOffsetDiff < 0, TimeUnit.MILLISECONDS.toMinutes(Math.abs(questionDateOffsetDiff)), oldDateMillis);
                            // new DateTime in getUpdateDate uses the default zone, which is the
                            // current zone, so the string is written as current-zone local time.
                            jsonObject.put("questionDate", questionDate.toString("yyyy-MM-dd HH:mm:ss"));
                            updatedJsonArray.put(jsonObject);
                        }

                        q.setResponses(updatedJsonArray.toString());
                        q.update().blockingGet();
                    }

                    //update currentTaskModel and haltOutTime
                    CurrentTaskModel currentTaskModel = settings.getCurrentTaskModel();
                    if (currentTaskModel != null && !settings.isAPITimezoneChanged()) {
                        // Only the start time is shifted, and only for time-dependent tasks with a
                        // nonzero end time.
                        if (currentTaskModel.isTimeDependent() && currentTaskModel.getEndTime() != 0) {
                            long currentTaskOffsetDiff = getOffsetDifference(currentTaskModel.getStartTime(), oldTimezone, currentTimezone);
                            currentTaskModel.setStartTime(getUpdateDate(currentTaskOffsetDiff < 0, TimeUnit.MILLISECONDS.toMinutes(Math.abs(currentTaskOffsetDiff)), currentTaskModel.getStartTime()).getMillis());
                            settings.storeCurrentTask(currentTaskModel);
                        }
                    }

                    // Zero means no halt-out time is set; unlike the tasks, this shift runs even
                    // when the API time zone changed.
                    if (settings.getHaltOutTime() != 0) {
                        long taskQuestionnaireOffsetDiff = getOffsetDifference(settings.getHaltOutTime(), oldTimezone, currentTimezone);
                        settings.setHaltOutTime(getUpdateDate(taskQuestionnaireOffsetDiff < 0, TimeUnit.MILLISECONDS.toMinutes(Math.abs(taskQuestionnaireOffsetDiff)), settings.getHaltOutTime()).getMillis());
                    }
                    //store new timezone. If not update again.
                    settings.saveTimezone(currentTimezone);
                    // By this point the current zone has been saved as the old one, so an
                    // immediate rerun computes zero differences and shifts nothing.
                    return true;

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);

    }

    /**
     * Returns how many milliseconds the current zone is ahead of the old zone at that instant.
     * Each zone's offset is taken at that time, so daylight saving is included, and an
     * unrecognised ID resolves to GMT through TimeZone.getTimeZone.
     */
    private static long getOffsetDifference(long timeStamp, String oldTimeZone, String currentTimezone) {
        long oldGMTOffset = TimeZone.getTimeZone(oldTimeZone).getOffset(timeStamp);
        long currentGMTOffset = TimeZone.getTimeZone(currentTimezone).getOffset(timeStamp);
        return currentGMTOffset - oldGMTOffset;
    }

    /**
     * Callers pass add when the difference is negative, so the result is always timeStamp minus
     * the difference, truncated to whole minutes by the callers' toMinutes; the DateTime uses the
     * JVM default zone.
     */
    private static DateTime getUpdateDate(boolean add, long offsetMinutes, long timeStamp) {
        return add ? new DateTime(timeStamp).plusMinutes((int) offsetMinutes) : new DateTime(timeStamp).minusMinutes((int) offsetMinutes);
    }
}
