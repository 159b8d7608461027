/*
 * Runs the hot flash log screen for one task. onInit reads the task's details JSON and its stored
 * logs, takes the latest open log or builds a new one, adds a blank entry, and sends the types and
 * texts to the view. saveLogEntries fills that entry with severity counters, sets its time span
 * and stores the model. When the log's day has passed, it also marks the log completed, and for a
 * label 1 log it stores the next log. onInit sets the model, entriesCount, maxCount and taskID
 * fields that later calls read, so it must run first.
 */
package com.teltezo.claimit.presentation.hotflashlog;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.framework.api.entity.HotFlashModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogEntry;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class HotFlashLogPresenterImpl implements HotFlashLogContract.Presenter {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Used only for an entry's logEntryTime, which keeps the zone offset; every other stored time
     * uses PATTERN.
     */
    private static final String PATTERNTZ = "yyyy-MM-dd HH:mm:ss Z";
    /**
     * Parses every stored log date and last log time, which this class writes with
     * toString(PATTERN), so values read back in the same format.
     */
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN);
    private final HotFlashLogContract.View view;
    private final HotFlashLogContract.Interactor interactor;
    private HotFlashLogModel model;
    /**
     * Index in the model's entry list of the entry being filled: the blank one onInit appends
     * last.
     */
    private int entriesCount = 0;
    /**
     * The maxLogCount from the task details, passed to the completion check; it keeps its previous
     * value, 0 at first, if the JSON fails to parse.
     */
    private int maxCount;
    private long taskID;

    public HotFlashLogPresenterImpl(HotFlashLogContract.View view, HotFlashLogContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void saveLog(long taskID, HotFlashLogModel logModel) {
        DatabaseHelper.saveLog(taskID, logModel);
    }

    @Override
    public boolean isFlashLogCompleted(int maxAttempts, long taskID) {
        return DatabaseHelper.isFlashLogCompleted(maxAttempts, taskID);
    }

    @Override
    public void onInit(long taskID) {
        this.taskID = taskID;
        // Blocks until the stage task loads; its details JSON supplies the types, the max count
        // and the expiry time.
        StageTask stageTask = DatabaseHelper.getStageTask(taskID).blockingGet();
        List<HotFlashLog> flashLogList = DatabaseHelper.getHotFlashList(taskID);
        String taskDetails = stageTask.getTaskDetails();
        try {
            /**
             * Show List of Hot Flash Names
             */
            JSONObject taskDetailsJson = new JSONObject(taskDetails);
            JSONObject hotFlashDetails = taskDetailsJson.getJSONObject("hotFlashDetails");

            // A missing key throws JSONException, which skips showing the types.
            maxCount = hotFlashDetails.getInt("maxLogCount");

            List<String> types = (List<String>) new Gson().fromJson(hotFlashDetails.getJSONArray("types").toString(),
                    new TypeToken<List<String>>() {}.getType());

            List<HotFlashModel> hotFlashModels = new ArrayList<>();

            for(String type :types){
                // Each type starts with a zero counter; saveLogEntries later reads these counters
                // by their position in the list.
                hotFlashModels.add(new HotFlashModel(0, type));
            }

                view.showTypes(hotFlashModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        int size = flashLogList.size();
        boolean isEmptyList = false;

        // A single stored log with no entries counts as first use: the completion message is shown
        // as an instruction, and the title is not set later.
        if ((size == 1) && TextUtils.isEmpty(flashLogList.get(0).getEntries())) {
            isEmptyList = true;
            String completionMessage = stageTask.getCompletionMessage();
            view.showInstruction(completionMessage);
        } else {
            view.showList();
            isEmptyList = false;
        }

        model = new HotFlashLogModel();

        // If the latest stored log is completed, expired or discarded, a new in-memory log gets
        // the next ID; three stored logs give ID 4. Its label is 1 while no log has been
        // completed, and 2 after that.
        if (flashLogList.get(size - 1).isCompleted() || flashLogList.get(size - 1).isExpired() || flashLogList.get(size - 1).isDiscarded()) {
            int currentLogID = flashLogList.size() + 1;
            int countOfPrevious = DatabaseHelper.getCompletedLogCount(taskID).size();
            // The date returned by Utils.checkForDiscardLog becomes both the log date and the
            // start of the recording window.
            DateTime currentDate = Utils.checkForDiscardLog(taskID, formatter);

            model.setLastLogTime(currentDate.toString(PATTERN));
            model.setLogDate(currentDate.toString(PATTERN));
            model.setCompleted(false);
            model.setLogEntries(new ArrayList<HotFlashLogEntry>());
            model.setLogID(currentLogID);
            model.setLabel(countOfPrevious == 0 ? 1 : 2);
            model.setTaskID(taskID);
        } else {
            // Otherwise the latest open log is reloaded, and its entries are decoded from the JSON
            // string stored with it.
            HotFlashLog flashLog = flashLogList.get(size - 1);
            model.setCompleted(flashLog.isCompleted());
            model.setLastLogTime(flashLog.getLastLogTime());
            model.setLogDate(flashLog.getLogDate());

            List<HotFlashLogEntry> logEntryList = new Gson().fromJson(flashLog.getEntries(),
                    new TypeToken<List<HotFlashLogEntry>>() {
                    }.getType());
            model.setLogEntries(logEntryList);
            model.setLogID(flashLog.getLogID());
            model.setLabel(flashLog.getLabel());
            model.setTaskID(flashLog.getTaskID());
            model.setExpiredDate(flashLog.getExpiredDate());

            // A log that Utils reports as discarded is flagged and saved. onInit then runs again
            // so the branch above creates the next log, and the return ends this pass.
            if (Utils.isCurrentLogDiscarded(flashLog)) {
                flashLog.setDiscarded(true);
                Boolean isDiscarded = flashLog.update().blockingGet();
                onInit(taskID);
                return;
            }
        }

        HotFlashLogEntry hotFlashLogEntry = new HotFlashLogEntry();
        List<HotFlashLogEntry> listEntries = new ArrayList<>();

        if (model.getLogEntries() != null) {
            listEntries.addAll(model.getLogEntries());
        }

        // Appends a blank entry for the user to fill, and entriesCount points at it; two saved
        // entries give index 2.
        listEntries.add(hotFlashLogEntry);
        model.setLogEntries(listEntries);
        entriesCount = listEntries.size() - 1;

        if (!isEmptyList)
            manageTitle();

        String toBeLogged = "Please record all hot flashes<br>" +
                "you had from: " + "<font color='#ff6f6f'>" +
                formatter.parseDateTime(model.getLastLogTime()).toString("dd MMM hh:mm a") + "</font>";
        view.setRecordHotFlashText(toBeLogged);

        // For an expired log, a toast is shown and the flow stops once enough logs are complete.
        // Otherwise onInit reloads, so a new log replaces the one just flagged as expired.
        if (isExpired(taskID, taskDetails, model.getLogDate(), model.getLogID())) {
            if (DatabaseHelper.isFlashLogCompleted(maxCount, stageTask.getTaskID())) {
                view.showExpiredToast();
                return;
            } else {
                onInit(taskID);
                return;
            }
        }

        // True once today's midnight is later than the stored log date, so any later calendar day
        // counts as past.
        DateTime currentDate = new DateTime().withTimeAtStartOfDay();
        DateTime logDate = formatter.parseDateTime(model.getLogDate());

        if (currentDate.isAfter(logDate) && !model.isCompleted()) {
            // A past, open log with an ID above 1 and no entries is marked discarded. Otherwise
            // the prompt asks for entries up to one minute before the midnight that follows the
            // log date.
            if (model.getLogID() > 1 && (model.getLogEntries() == null || model.getLogEntries().isEmpty())) {
                discardLog(taskID, model.getLogID(), model.getLogDate());
            } else {
                // A log date at midnight gives an end of 11:59 PM on that same day.
                String keepLogRangeText = "Enter logs from" + " <font color='#ff6f6f'>" +
                        formatter.parseDateTime(model.getLastLogTime()).toString("dd MMM hh:mm a")
                        + "</font>" + " to " +
                        "<font color='#ff6f6f'>" + logDate.plusDays(1).minusMinutes(1).toString("dd MMM hh:mm a")
                        + "</font>";
                view.setRecordHotFlashText(keepLogRangeText);
            }
        }

        String lastLogin = "Last Log-in: " + "<font color='#ff6f6f'>" + formatter.parseDateTime(model.getLastLogTime()).toString("E, hh:mm a") + "</font>";
        String hotFlashLogNumberText = "Number of hot flashes logged: " +
                "<font color='#ff6f6f'>" + getNumberOfLogs(model.getLogEntries()) + "</font>";

        view.setLastLoginText(lastLogin);
        view.showNumberOfHotFlash(hotFlashLogNumberText);
    }

    @Override
    public void discardLog(long taskId, int logID, String logDate) {
        // Finds the stored log by task, log ID and date string; when nothing matches, nothing
        // changes.
        HotFlashLog flashLog = DatabaseHelper.getHotFlashUsingLogDate(taskId, logID, logDate);
        if (flashLog != null) {
            flashLog.setDiscarded(true);
            // Waits for update() so the flag is stored before the caller goes on.
            Boolean isDiscarded = flashLog.update().blockingGet();
        }

    }

    @Override
    public int getNumberOfLogs(List<HotFlashLogEntry> listEntries) {
        int hfCount = 0;
        // Adds all four severity counters across every entry; entries (1,0,2,0) and (0,1,0,0) give
        // 4. A null list throws NullPointerException.
        for (HotFlashLogEntry logEntry : listEntries) {
            hfCount = hfCount + logEntry.getMild() + logEntry.getSevere()
                    + logEntry.getModerate() + logEntry.getVerySevere();
        }
        return hfCount;
    }

    @Override
    public boolean isExpired(long taskID, String taskDetails, String logDateString, int logID) {
        try {
            JSONObject taskDetailsJson = new JSONObject(taskDetails);
            JSONObject hotFlashDetails = taskDetailsJson.getJSONObject("hotFlashDetails");
            // optLong returns 0 when the key is absent, so the log expires as soon as its log date
            // has passed.
            long expiredInSeconds = hotFlashDetails.optLong("expiryTimeForLog");
            DateTime currentDate = new DateTime();
            DateTime logDate = formatter.parseDateTime(logDateString);
            DateTime expiredTime = logDate.plusSeconds((int) expiredInSeconds);
            if (currentDate.isAfter(expiredTime)) {
                HotFlashLog flashLog = DatabaseHelper.getHotFlashUsingLogDate(taskID, logID, logDateString);
                // A missing stored log, or one with no entries, is not reported as expired and is
                // left unchanged.
                if (flashLog == null || TextUtils.isEmpty(flashLog.getEntries()))
                    return false;
                flashLog.setExpired(true);
                // The stored expiry date is one second before the start of the expiry day; an
                // expiry at 14:00 is stored as 23:59:59 of the day before.
                DateTime expiryDate = expiredTime.withTimeAtStartOfDay().minusSeconds(1);
                flashLog.setExpiredDate(expiryDate.toString(PATTERN));
                Boolean isUpdated = flashLog.update().blockingGet();
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void saveLogEntries(List<HotFlashModel> modelList, boolean saveCounters) {
        // Edits the blank entry that onInit appended, so onInit must have run first.
        HotFlashLogEntry logEntry = model.getLogEntries().get(entriesCount);

        if (saveCounters) {
            for (int i = 0; i < modelList.size(); i++) {
                HotFlashModel hotFlashModel = modelList.get(i);
                // Counters map by position: 0 to mild, 1 to moderate, 2 to severe and 3 to very
                // severe. Any counter after those overwrites mild.
                switch (i) {
                    case 0:
                        logEntry.setMild(hotFlashModel.getCounter());
                        break;
                    case 1:
                        logEntry.setModerate(hotFlashModel.getCounter());
                        break;
                    case 2:
                        logEntry.setSevere(hotFlashModel.getCounter());
                        break;
                    case 3:
                        logEntry.setVerySevere(hotFlashModel.getCounter());
                        break;
                    default:
                        logEntry.setMild(hotFlashModel.getCounter());
                }
            }
        }

        DateTime currentDate = new DateTime();

        // By default the entry runs from the log's last log time up to now.
        logEntry.setFromTime(model.getLastLogTime());
        logEntry.setToTime(currentDate.toString(PATTERN));
        logEntry.setLogEntryTime(currentDate.toString(PATTERNTZ));
        DateTime logDate = formatter.parseDateTime(model.getLogDate());

        // The log day has passed: close the entry at the end of that day and complete the log
        if(currentDate.withTimeAtStartOfDay().isAfter(logDate) && !model.isCompleted()){
            logEntry.setFromTime(model.getLastLogTime());
            // Set to one minute before the midnight after the log date. It becomes both the
            // entry's end and the log's new last log time.
            String logDay12pm = logDate.plusDays(1).minusMinutes(1).toString(PATTERN);
            logEntry.setToTime(logDay12pm);
            logEntry.setLogEntryTime(currentDate.toString(PATTERNTZ));
            model.setLastLogTime(logDay12pm);
            model.setCompleted(true);
            model.setCompletedDate(currentDate.toString(PATTERN));

            // Only a label 1 log saves here and then stores the next log. A label 2 log goes on to
            // the common save below, already marked completed.
            if(model.getLabel() == 1){
                List<HotFlashLogEntry> logEntryList = model.getLogEntries();
                logEntryList.set(entriesCount, logEntry);
                model.setLogEntries(logEntryList);

                // Saves before the check so that the completion count includes this log.
                saveLog(taskID, model);
                if (isFlashLogCompleted(maxCount, taskID)) {
                    view.showLogCompletedDialog();
                    return;
                }

                List<HotFlashLog> flashLogList = DatabaseHelper.getHotFlashList(taskID);
                HotFlashLogModel logModel = new HotFlashLogModel();

                // The list is read after the save, so the next ID counts the log just completed.
                int currentLogID = flashLogList.size() + 1;
                int countOfPrevious = DatabaseHelper.getCompletedLogCount(taskID).size();
                // Checking for discarded hotflash logs
                DateTime currentLogDate = Utils.checkForDiscardLog(taskID, formatter);

                logModel.setLastLogTime(currentLogDate.toString(PATTERN));
                logModel.setLogDate(currentLogDate.toString(PATTERN));
                logModel.setCompleted(false);
                logModel.setLogID(currentLogID);
                logModel.setLabel(countOfPrevious == 0 ? 1 : 2);
                logModel.setTaskID(taskID);

                // The next log is stored with no entries set, and then the record dialog is shown.
                saveLog(taskID, logModel);
                view.showRecordDialog();
                return;
            }

        } else{
            // Within the log's day, the next entry starts where this one ends.
            model.setLastLogTime(currentDate.toString(PATTERN));
        }

        List<HotFlashLogEntry> logEntryList = model.getLogEntries();
        logEntryList.set(entriesCount, logEntry);
        model.setLogEntries(logEntryList);

        saveLog(taskID, model);


        // Saving may finish the required number of logs; if not, the user goes back to the
        // dashboard.
        if (isFlashLogCompleted(maxCount, taskID)) {
            view.showLogCompletedDialog();
            return;
        }

        view.navigateToDashboard();
    }

    @Override
    public void manageTitle() {
        if (model == null)
            return;
        // Label 1 gives title 1, and any other label gives title 2.
        if (model.getLabel() == 1) {
            view.setToolbarTitle("Hot Flash Log " + 1);
        } else {
            view.setToolbarTitle("Hot Flash Log " + 2);
        }
    }
}
