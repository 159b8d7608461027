package com.teltezo.claimit.presentation.crydiary.addcrylog;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.constants.Constants;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.crydiary.models.ChildModel;
import com.teltezo.claimit.presentation.crydiary.models.ParentModel;
import com.teltezo.claimit.presentation.crydiary.models.StateModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access of the add cry diary log screen. Every call runs on the calling thread.
 */
public class CryDiaryLogInteractor extends BaseInteractor implements CryDiaryLogContract.Interactor {

    /**
     * The day is split into slots of this many minutes; each slot is one group of the list.
     */
    private static final int SLOT_MINUTES = 60;
    /**
     * Start and end times inside a slot can be picked in steps of this many minutes.
     */
    private static final int STEP_MINUTES = 5;
    private static final String TIME_PATTERN = "HH:mm";

    /**
     * Field injection happens after the constructor, so this is null inside it.
     */
    @Inject
    ISettingsRepository repository;

    @Inject
    public CryDiaryLogInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public String getTitle(long taskID) {
        StageTask stageTask = DatabaseHelper.getStageTask(taskID).blockingGet();
        return stageTask != null ? stageTask.getTaskTitle() : "";
    }

    @Override
    public DateTime getMinDate(long taskID) {
        Task task = DatabaseHelper.getTask(taskID).blockingGet();
        if (task != null) {
            try {
                DateTime minDate = Utils.manageMinDate(task);
                if (minDate != null)
                    return minDate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without an active task window only today can be logged.
        return new DateTime().withTimeAtStartOfDay();
    }

    @Override
    public DateTime getMaxDate(long taskID) {
        Task task = DatabaseHelper.getTask(taskID).blockingGet();
        if (task != null) {
            try {
                return Utils.manageMaxDate(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds one group per slot of the day, each with one child holding the slot's selectable
     * times and the task's states. The states come from the task details:
     * {"cryDiary": {"states": ["Crying", "Fussing", ...]}}. A slot's last end time "00:00" means
     * midnight at the end of the day.
     */
    @Override
    public void getData(long taskID, Listener<List<ParentModel>> listener) {
        Observable.just(taskID).map(id -> {
            StageTask stageTask = DatabaseHelper.getStageTask(id).blockingGet();
            JSONObject details = new JSONObject(stageTask.getTaskDetails());
            JSONArray states = details.getJSONObject("cryDiary").getJSONArray("states");

            DateTimeFormatter formatter = DateTimeFormat.forPattern(TIME_PATTERN).withLocale(Locale.ENGLISH);
            List<ParentModel> groups = new ArrayList<>();
            for (int slotStart = 0; slotStart < Constants.DAY_SPAN_TIME; slotStart += SLOT_MINUTES) {
                List<String> startArray = new ArrayList<>();
                List<String> endArray = new ArrayList<>();
                for (int minute = slotStart; minute < slotStart + SLOT_MINUTES; minute += STEP_MINUTES) {
                    startArray.add(formatter.print(LocalTime.MIDNIGHT.plusMinutes(minute)));
                    endArray.add(formatter.print(LocalTime.MIDNIGHT.plusMinutes(minute + STEP_MINUTES)));
                }

                List<StateModel> stateModels = new ArrayList<>();
                for (int i = 0; i < states.length(); i++) {
                    stateModels.add(new StateModel(states.getString(i)));
                }

                List<ChildModel> children = new ArrayList<>();
                children.add(new ChildModel(startArray, endArray, stateModels));

                String title = formatter.print(LocalTime.MIDNIGHT.plusMinutes(slotStart)) + " - "
                        + formatter.print(LocalTime.MIDNIGHT.plusMinutes(slotStart + SLOT_MINUTES));
                groups.add(new ParentModel(title, children));
            }
            return groups;
        }).subscribe(listener);
    }

    @Override
    public void saveDiary(CryDiaryLog cryDiaryLog, Listener<Long> listener) {
        Observable.just(cryDiaryLog).map(log -> {
            // Day numbering starts at 1 and counts whole days since the task became active.
            Task task = DatabaseHelper.getTask(log.getTaskID()).blockingGet();
            if (task != null) {
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd " + TIME_PATTERN).withLocale(Locale.ENGLISH);
                DateTime start = formatter.parseDateTime(log.getDate().toString("yyyy-MM-dd") + " " + log.getStartTime());
                log.setDay(Days.daysBetween(task.getActiveStartTime(), start).getDays() + 1);
            }

            Long id = log.insert().blockingGet();

            DatabaseHelper.updateTask(log.getTaskID(), null);
            repository.setNeedToCallUpdateAPI(true);
            return id;
        }).subscribe(listener);
    }
}
