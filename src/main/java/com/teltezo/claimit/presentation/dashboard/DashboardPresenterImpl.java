/*
 * Drives a dashboard screen that pairs a calendar with a server sync which rewrites the local task
 * database. onCreate, monthChanged and daySelected push month titles, event dates and the selected
 * day to the view, while onSync checks connectivity, calls the interactor's sync and reads the
 * JSON envelope's status flag and data version. When the server's data version is higher than the
 * stored one, startParsing runs updateDatabase on an IO thread. updateDatabase first walks every
 * task response, upserting its stage task, its type-specific answer rows and its scheduled Task
 * rows, then walks every stage response to set start dates, the current stage model and a possible
 * halt. Each path ends by hiding progress and either asking the view to fetch tasks again or
 * showing a retry view.
 */
package com.teltezo.claimit.presentation.dashboard;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltezo.claimit.domain.interactor.BasePresenter;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.response.Answer;
import com.teltezo.claimit.framework.api.entity.response.StageResponse;
import com.teltezo.claimit.framework.api.entity.response.SyncResponse;
import com.teltezo.claimit.framework.api.entity.response.TaskResponse;
import com.teltezo.claimit.framework.api.entity.stagetask.StageDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.FeedImageLog;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.framework.persistance.db.QuestionnaireResult;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.StageTask_Table;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardPresenterImpl extends BasePresenter implements DashboardContract.Presenter {

    /**
     * Month title format: full month name, a spaced dash, then the four-digit year. The same
     * instance formats both the calendar preview and the month title.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM - yyyy");
    /**
     * Shared parser for every server timestamp in the "yyyy-MM-dd HH:mm:ss" form. A string that
     * does not match makes Joda throw IllegalArgumentException, which is not a JSONException, so
     * inside startParsing it escapes the map step and reaches the subscriber's onError.
     */
    private DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Both collaborators come in through the constructor and never change, so every callback below
     * talks to the same view and interactor.
     */
    private final DashboardContract.View view;
    private final DashboardContract.Interactor interactor;

    /**
     * Package-private, so the presenter is built from inside this package with the concrete view
     * and interactor types.
     */
    DashboardPresenterImpl(DashboardView view, DashboardInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void onMyTasksClick() {
        // Pure delegation: navigation to the task list is handled entirely by the view.
        view.showMyTasks();
    }

    @Override
    public void onCreate(Date currentDate) {
        view.setExpandableLayout();
        view.setCalendarPreview(dateFormatForMonth.format(currentDate));
        view.setCurrentMonthTitle(dateFormatForMonth.format(currentDate));
        // Passes false, so scrolling to another month does not select that month's first day.
        view.shouldSelectFirstDayOfMonthOnScroll(false);
        view.setCalendarListeners();

        List<Date> events = interactor.getDays();

        view.setEvents(events);
    }

    @Override
    public void monthChanged(Date date) {
        view.setCurrentMonthTitle(dateFormatForMonth.format(date));

    }

    @Override
    public void daySelected(Date date) {
        view.getTasksByDate(date);
        view.changeMainTitle(LocalDate.fromDateFields(date));

    }

    @Override
    public void listenerSet() {
        view.changeMainTitle(LocalDate.now());

    }

    @Override
    public void onSync() {
        interactor.isSessionTimeout();
        if (!interactor.isNetworkAvailable()) {
            view.showRetryView(new Throwable("Internet connection is not available."));
        } else {
            view.showProgress();
            interactor.onSync(new Listener<String>() {

                @Override
                public void onNext(String response) {
                    super.onNext(response);
                    try {
                        // The response is the raw envelope text. Malformed JSON, or a missing
                        // "status" or "data" key, throws JSONException, which the catch below
                        // turns into a retry view.
                        JSONObject obj = new JSONObject(response);

                        if (obj.getBoolean("status")) {

                            JSONObject data = obj.getJSONObject("data");
                            // Gson maps the "data" object onto SyncResponse, while the same
                            // JSONObject is still read directly for the keys handled by hand
                            // below.
                            SyncResponse syncResponse = new Gson().fromJson(data.toString(), SyncResponse.class);

                            int currentDataVersion = syncResponse.getCurrentDataVersion();
                            // Version gate: with a stored version of 4 and a server version of 5
                            // the database is rewritten, but when both are 5 the tasks are only
                            // refetched. A repeated sync with unchanged data therefore never
                            // re-runs updateDatabase.
                            if (interactor.getVersion() < currentDataVersion) {
                                // The new version is stored before parsing starts. Parsing runs
                                // asynchronously afterwards, and its failure path does not roll
                                // this value back.
                                interactor.storeVersion(syncResponse.getCurrentDataVersion());
                                interactor.setTrialOnHold(syncResponse.isOnHold(), syncResponse.getOnHoldMessage());
                                interactor.setIsDocumentRedirect(data.optBoolean("document_redirect"));
                                interactor.setEICDocumentMessage(data.optString("alert_message"));
                                interactor.setQuestionnaireData(data.optString("dynamic_variables"));
                                // getJSONObject throws when "variable_data" is absent, which
                                // aborts this sync through the JSONException catch. The text is
                                // kept in the interactor and also copied onto the response,
                                // because updateDatabase reads it from the response to fill
                                // {{field}} placeholders.
                                JSONObject variableAnswerData = data.getJSONObject("variable_data");
                                interactor.storeVariableData(variableAnswerData.toString());
                                syncResponse.setVariableData(variableAnswerData.toString());
                                // Parsing continues on an IO thread. Progress stays visible until
                                // startParsing's subscriber hides it.
                                startParsing(syncResponse);
                            } else {
                                view.hideProgress();
                                view.fetchNextTasks();
                            }
                        } else {
                            // A false status still carries a data object. Hold state is saved only
                            // when the "on_hold" key is present, and optInt stores 0 as the
                            // version when "currentDataVersion" is missing.
                            JSONObject data = obj.getJSONObject("data");
                            if (data.has("on_hold")) {
                                interactor.storeVersion(data.optInt("currentDataVersion"));
                                interactor.setTrialOnHold(data.optBoolean("on_hold"), data.optString("on_hold_message"));
                                interactor.setQuestionnaireData(data.optString("dynamic_variables"));
                                interactor.setIsDocumentRedirect(data.optBoolean("document_redirect"));
                                interactor.setEICDocumentMessage(data.optString("alert_message"));
                            }
                            // Whether or not hold data was present, a false status ends like an
                            // unchanged version: progress hidden and tasks refetched.
                            view.hideProgress();
                            view.fetchNextTasks();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showRetryView(e);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                    view.hideProgress();

                    view.showRetryView(e);
                }
            });
        }
    }

    @Override
    public void needToSync(boolean needToSync) {
        interactor.setNeedToSync(needToSync);
    }

    @Override
    public boolean isNeedToSync() {
        return interactor.isNeedToSync();
    }

    @Override
    public void setNeedToSync(boolean needToSync) {
        interactor.setNeedToSync(true);
    }

    @Override
    public void needToCallUpdateAPI(boolean needToCall) {
        interactor.setNeedToCallUpdateAPI(needToCall);
    }

    @Override
    public boolean isDocumentRedirect() {
        return interactor.isDocumentRedirect();
    }

    @Override
    public void refreshAdapter() {
        view.fetchNextTasks();
    }

    /**
     * Observable.just emits the response once. The map step runs updateDatabase and reports true,
     * or false when a JSONException is caught. onNext treats true and false alike, so a JSON
     * failure part-way through still hides progress and refetches whatever was written before it.
     * Any other exception skips onNext and goes to onError.
     */
    private void startParsing(SyncResponse syncResponse) {
        // subscribeOn(io) keeps the many blockingGet database calls and the PDF download off the
        // main thread, and observeOn(mainThread) lets the subscriber touch the view.
        Observable.just(syncResponse)
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    try {
                        updateDatabase(response);
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return false;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Listener<Boolean>() {

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                view.hideProgress();
                view.fetchNextTasks();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failure path: the retry view is shown before progress is hidden, and the
                // throwable's message is also surfaced as an error.
                view.showRetryView(e);
                view.hideProgress();
                view.showError(e.getMessage());

            }
        });
    }

    /**
     * Runs in two passes whose order matters. The task pass inserts any missing stage tasks, and
     * the stage pass then reads those rows by stage ID to set start dates, the current stage model
     * and halt state. A JSONException anywhere stops the whole method and leaves rows already
     * written in place.
     */
    private void updateDatabase(SyncResponse response) throws JSONException {
        for (TaskResponse taskResponse :
                response.getTaskRequestList()) {
            // Blocking lookup by task ID; this is safe to block only because startParsing runs the
            // method on the IO scheduler.
            StageTask stageTask = DatabaseHelper.getStageTask(taskResponse.getTaskID())
                    .blockingGet();

            // A task the device has never seen is inserted through addStageTask and then read
            // back, so the updates below act on the stored row. If the read still returns null,
            // the task is skipped entirely.
            if (stageTask == null) {
                addStageTask(taskResponse);
                stageTask = DatabaseHelper.getStageTask(taskResponse.getTaskID())
                        .blockingGet();
            }
            if (stageTask != null) {
                // A task is active only when both the stage and the task carry 1: a stage flag of
                // 1 with a task flag of 0 gives false.
                stageTask.setActive(taskResponse.getStageDetails().getActive() == 1 && taskResponse.getActive() == 1);

                // For time-dependent tasks the completed flag is left alone, and completion is
                // tracked on the Task rows written by scheduleTasks. The stage-completed flag is
                // set only when the stage has a start time and the server now reports it as
                // inactive.
                if (stageTask.isTimeDependent()) {
                    StageResponse stageResponse = taskResponse.getStageDetails();
                    if (stageResponse != null && !TextUtils.isEmpty(stageResponse.getStartTime())) {
                        if (stageResponse.getActive() == 0) {
                            stageTask.setStageCompleted(true);
                        }
                    }
                } else {
                    // Non-time-dependent tasks take both completion flags from the server's 1/0
                    // value, and any active task has its uploaded flag cleared.
                    stageTask.setCompleted(taskResponse.getCompleted() == 1);
                    stageTask.setStageCompleted(taskResponse.getCompleted() == 1);
                    if (taskResponse.getActive() == 1) {
                        stageTask.setUploaded(false);
                    }
                }

                // Integer flags become booleans by comparing with 1, so any value other than 1,
                // including 0, reads as false.
                stageTask.setApprove(taskResponse.getApproved() == 1);
                stageTask.setRequireApproval(taskResponse.getApprovalRequired() == 1);

                // The server's values overwrite the local ones on every sync, so local edits to
                // these fields do not survive a version change.
                stageTask.setTaskDetails(taskResponse.getTaskDetails());
                stageTask.setPopups(taskResponse.getPopups());
                stageTask.setGroupID(taskResponse.getGroupID());
                stageTask.setServerID(taskResponse.getId());

                stageTask.setDependencyGroupID(taskResponse.getDependencyGroupID());
                stageTask.setDependencyTaskID(taskResponse.getDependencyTaskID());
                stageTask.setCompletionButton(taskResponse.getCompletionButtonTitle());
                stageTask.setStageCompletion(taskResponse.getStageCompletion() == 1);
                stageTask.setStage(taskResponse.getStageDetails().getName());
                stageTask.setMustComplete(taskResponse.getMustComplete() == 1);
                stageTask.setTaskFields(taskResponse.getTaskFields());
                stageTask.setExpire(taskResponse.getIsExpired() == 1);

                List<Answer> answers = taskResponse.getAnswer();

                // The task's reference date is the server task date when present, and the current
                // time otherwise. It seeds completion timestamps, questionnaire dates and the
                // scheduling below.
                DateTime startDate;
                if (!TextUtils.isEmpty(taskResponse.getTaskDate())) {
                    startDate = dtf.parseDateTime(taskResponse.getTaskDate());
                } else {
                    startDate = new DateTime();
                }


                String taskDetails = taskResponse.getTaskDetails();
                // Task details must be JSON object text, or a JSONException ends the whole update.
                // The completion message starts as the server's text and is rewritten only when
                // dynamic fields match.
                JSONObject taskDetailObject = new JSONObject(taskDetails);
                String completionMessage = taskResponse.getCompletionMessage();
                // Each dynamic field name is looked up in the variable data, and its non-empty
                // value replaces the {{name}} placeholder. For example, with field "dose" and
                // value "3", "Take {{dose}} now" becomes "Take 3 now". An empty or missing value
                // leaves the placeholder in the text.
                if (taskDetailObject.has("dynamicFields")) {
                    JSONObject variableDataObject = new JSONObject(response.getVariableData());
                    JSONArray array = taskDetailObject.getJSONArray("dynamicFields");
                    for (int i = 0; i < array.length(); i++) {
                        String field = array.getJSONObject(i).getString("name");
                        if (variableDataObject.has(field)) {
                            String value = variableDataObject.getString(field);
                            if (!TextUtils.isEmpty(value)) {
                                completionMessage = completionMessage.replace("{{" + field + "}}", value);
                            }
                        }

                    }
                }
                // display_message tasks do not use the substituted text. They store the raw server
                // message with its 40px font size replaced by 16px, while every other type stores
                // the substituted message.
                if (!(taskResponse.getTaskType() == StageTask.TaskType.display_message)) {
                    stageTask.setCompletionMessage(completionMessage);
                } else {
                    stageTask.setCompletionMessage(taskResponse.getCompletionMessage().replace("font-size:40px;", "font-size:16px;"));

                }

                // The timestamp is filled only once, while it is still 0, so later syncs keep the
                // first value. The source is picked in order: the task's completed date, then the
                // stage's start time, then the reference date. For example, with no completed date
                // and a stage start time present, the stage start's millis are used.
                if (stageTask.isCompleted()) {
                    if (stageTask.getTimestamp() == 0) {
                        if (!TextUtils.isEmpty(taskResponse.getCompletedDate())) {
                            stageTask.setTimestamp(dtf.parseDateTime(taskResponse.getCompletedDate()).getMillis());
                        } else if (taskResponse.getStageDetails() != null) {
                            if (!TextUtils.isEmpty(taskResponse.getStageDetails().getStartTime())) {
                                stageTask.setTimestamp(dtf.parseDateTime(taskResponse.getStageDetails().getStartTime()).getMillis());
                            } else {
                                stageTask.setTimestamp(startDate.getMillis());
                            }
                        } else {
                            stageTask.setTimestamp(startDate.getMillis());
                        }
                    }
                }
                if (taskDetailObject.has("showDateInTitle") && taskDetailObject.optBoolean("showDateInTitle")) {

                } else if (taskDetailObject.has("showPreviousDayOffset") && taskDetailObject.optBoolean("showPreviousDayOffset")) {

                } else {
                    stageTask.setTaskTitle(taskResponse.getTaskTitle());
                }

                // Type dispatch. Each branch writes its own answer tables or schedule rows and
                // changes only a few stageTask fields, which are saved together by the single
                // update at the end of the loop.
                if (taskResponse.getTaskType().equals(StageTask.TaskType.image_upload)) {

                    // Images are stored whenever answers exist. Scheduling here tests the raw
                    // time-dependent flag rather than isTimeDependent, so a missing active start
                    // time does not prevent it.
                    if (answers != null && !answers.isEmpty()) {
                        storeImage(taskResponse);
                    }
                    if (taskResponse.getTimeDependent() == 1) {
                        scheduleTasks(taskResponse, startDate);
                    }

                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.document_sign)) {
                    // The document content is replaced only when task fields are non-empty and not
                    // the literal "[]".
                    if (!TextUtils.isEmpty(taskResponse.getTaskFields()) && !taskResponse.getTaskFields().equalsIgnoreCase("[]")) {
                        stageTask.setDocumentContent(taskResponse.getTaskFields());
                    }
                    // Only the first answer is used. Its title, file name and password are packed
                    // into a JSON string stored as the task's answer.
                    if (answers != null && !answers.isEmpty()) {
                        Answer answer1 = answers.get(0);
                        JSONObject answerJson = new JSONObject();
                        answerJson.put("title", answer1.getTitle());
                        answerJson.put("file_name", answer1.getFile_name());
                        answerJson.put("password", answer1.getPassword());
                        stageTask.setAnswer(answerJson.toString());
                        // The PDF is fetched only for a completed task that has no local path yet,
                        // so later syncs reuse the stored file. downloadPDF is called inline on
                        // the IO thread, and the path it returns is saved with the stage task.
                        if (stageTask.isCompleted()) {
                            if (TextUtils.isEmpty(stageTask.getPath())) {
                                String path = interactor.downloadPDF(answer1.getFile_name(), stageTask);
                                stageTask.setPath(path);

                            }
                        }
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.medicine_list)) {

                    if (answers != null && !answers.isEmpty()) {

                        // Each answer is matched to a stored medication by formatting the row's
                        // timestamp with the server pattern and comparing it to the answer's date
                        // string, ignoring case. The list is re-queried for every answer, so a row
                        // inserted for an earlier answer in this loop can be matched by a later
                        // one.
                        for (Answer answer : answers) {
                            // Parsed up front but used only when a new row is created; an existing
                            // row keeps the timestamp that served as its match key.
                            DateTime timestamp = dtf.parseDateTime(answer.getDate());
                            Medication medication1 = null;
                            List<Medication> medications = DatabaseHelper.getMedicationList(taskResponse.getTaskID());
                            for (Medication medication : medications) {
                                String sDate = new DateTime(medication.getTimestamp()).toString("yyyy-MM-dd HH:mm:ss");
                                if (sDate.equalsIgnoreCase(answer.getDate())) {
                                    medication1 = medication;
                                    break;
                                }
                            }

                            if (medication1 != null) {
                                medication1.setUnit(answer.getDozeUnit());
                                medication1.setTimePerDay(answer.getQuantity());
                                medication1.setTaskID(stageTask.getTaskID());
                                medication1.setReason(answer.getReason());
                                // The end date is recorded only when the medication is no longer
                                // being taken, built as "<month>, <year>" from the answer. An
                                // existing row that is still being taken keeps whatever end date
                                // it already had.
                                if (answer.getCurrentlyTaking() == 0) {
                                    String endDate = answer.getEndMonth() + ", " + answer.getEndYear();
                                    medication1.setEndDate(endDate);
                                }
                                String startDate1 = answer.getStartMonth() + ", " + answer.getStartYear();
                                medication1.setMedicineName(answer.getName());
                                medication1.setStartDate(startDate1);
                                medication1.setDoseName(String.valueOf(answer.getDoze()));
                                medication1.setCurrentlyTaking(answer.getCurrentlyTaking() == 1);
                                // Blocking update on the IO thread; the matched row's timestamp is
                                // not changed.
                                medication1.update().blockingGet();

                            } else {

                                // A new row takes the same fields as the update path, plus the
                                // parsed answer timestamp that later syncs use to find it again.
                                Medication medication = new Medication();
                                medication.setUnit(answer.getDozeUnit());
                                medication.setTimePerDay(answer.getQuantity());
                                medication.setTaskID(stageTask.getTaskID());
                                medication.setReason(answer.getReason());
                                if (answer.getCurrentlyTaking() == 0) {
                                    String endDate = answer.getEndMonth() + ", " + answer.getEndYear();
                                    medication.setEndDate(endDate);
                                }
                                String startDate2 = answer.getStartMonth() + ", " + answer.getStartYear();
                                medication.setStartDate(startDate2);
                                medication.setDoseName(String.valueOf(answer.getDoze()));
                                medication.setCurrentlyTaking(answer.getCurrentlyTaking() == 1);

                                medication.setTimestamp(timestamp);
                                medication.setMedicineName(answer.getName());
                                medication.insert().blockingGet();
                            }
                        }
                    }


                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.allergy_list)) {

                    if (answers != null && !answers.isEmpty()) {

                        // Allergies follow the same rule as medications: rows are matched by their
                        // formatted timestamp against the answer date, and the list is re-read for
                        // every answer.
                        for (Answer answer : answers) {
                            DateTime timestamp = dtf.parseDateTime(answer.getDate());
                            Allergies allergies1 = null;
                            List<Allergies> allergiesList = DatabaseHelper.getAllergiesList(taskResponse.getTaskID());

                            for (Allergies allergies : allergiesList) {
                                String sDate = new DateTime(allergies.getTimestamp()).toString("yyyy-MM-dd HH:mm:ss");
                                if (sDate.equalsIgnoreCase(answer.getDate())) {
                                    allergies1 = allergies;
                                    break;
                                }
                            }

                            if (allergies1 != null) {
                                allergies1.setTaskID(stageTask.getTaskID());
                                allergies1.setComment(answer.getComment());
                                allergies1.setDiagnosisResolved(answer.getResolved() == 1);
                                // The diagnosis start is stored as "<month>, <year>", and the
                                // resolved flag comes from the 1/0 value.
                                String diagnosis = answer.getMonth() + ", " + answer.getYear();
                                allergies1.setStartDate(diagnosis);
                                allergies1.setMedicineName(answer.getName());
                                allergies1.update().blockingGet();
                            } else {
                                Allergies allergies = new Allergies();
                                allergies.setTaskID(stageTask.getTaskID());
                                allergies.setComment(answer.getComment());
                                allergies.setDiagnosisResolved(answer.getResolved() == 1);
                                String diagnosis = answer.getMonth() + ", " + answer.getYear();
                                allergies.setStartDate(diagnosis);
                                allergies.setMedicineName(answer.getName());
                                allergies.setTimestamp(timestamp);
                                allergies.insert().blockingGet();
                            }
                        }
                    }

                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.stool_index_log)) {
                    // This branch and the other log branches below act only when isTimeDependent
                    // holds. Without an active start time, their answers are ignored and nothing
                    // is scheduled.
                    if (isTimeDependent(taskResponse)) {

                        if (answers != null && !answers.isEmpty()) {
                            for (Answer answer : answers) {
                                // Stool log rows are keyed by the answer's creation value alone,
                                // and a new row uses that same value as its timestamp, so a later
                                // sync finds it again.
                                BristolStoolLog bristolStoolLog = DatabaseHelper.getBristolStoolLog(answer.getCreatedAt());

                                if (bristolStoolLog != null) {
                                    bristolStoolLog.setTaskID(stageTask.getTaskID());
                                    bristolStoolLog.setBowelMovementDateTime(answer.getBowelMovementDateTime());
                                    // The Bristol type is saved as a small JSON object holding
                                    // title, description and image URL.
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("title", answer.getTitle());
                                    jsonObject1.put("description", answer.getDescription());
                                    jsonObject1.put("imageURL", answer.getImageURL());
                                    bristolStoolLog.setBristolType(jsonObject1.toString());
                                    bristolStoolLog.update().blockingGet();
                                } else {
                                    BristolStoolLog bristolStoolLog1 = new BristolStoolLog();
                                    bristolStoolLog1.setTaskID(stageTask.getTaskID());
                                    bristolStoolLog1.setTimestamp(new DateTime(answer.getCreatedAt()));
                                    bristolStoolLog1.setBowelMovementDateTime(answer.getBowelMovementDateTime());
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("title", answer.getTitle());
                                    jsonObject1.put("description", answer.getDescription());
                                    jsonObject1.put("imageURL", answer.getImageURL());
                                    bristolStoolLog1.setBristolType(jsonObject1.toString());
                                    bristolStoolLog1.insert().blockingGet();
                                }
                            }

                        }
                        // Scheduling runs even when there are no answers, so the day's Task row
                        // exists before anything has been logged.
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.formula_consumption_log)) {
                    if (isTimeDependent(taskResponse)) {

                        if (answers != null && !answers.isEmpty()) {
                            for (Answer answer : answers) {
                                // Rows are found by the server identifier, parsed as a long,
                                // together with the task ID. A non-numeric identifier throws
                                // NumberFormatException, which reaches startParsing's onError.
                                FormulaConsumptionModel cofAnswer = DatabaseHelper.getConsumptionLog(Long.parseLong(answer.getIdentifier()), taskResponse.getTaskID());

                                boolean addMode = false;
                                if (cofAnswer == null) {
                                    cofAnswer = new FormulaConsumptionModel();
                                    addMode = true;
                                }

                                // These fields are copied on both insert and update; only the
                                // identity fields further down are limited to inserts.
                                cofAnswer.setDate(new LocalDate(answer.getDay()));
                                cofAnswer.setInitials(answer.getInitials());
                                cofAnswer.setStartTime(answer.getFeedStartTime());
                                cofAnswer.setEndTime(answer.getFeedEndTime());
                                cofAnswer.setProvidedQuantity(answer.getQuantity());
                                cofAnswer.setLeftQuantity(answer.getLeftoverQuantity());
                                cofAnswer.setFormulaName(answer.getName());
                                cofAnswer.setDay(answer.getDayNo());
                                cofAnswer.setTimestamp(dtf.parseDateTime(answer.getSubmittedAt()));

                                if (addMode) {
                                    // The identifier and task ID are set only on insert, because
                                    // they are the lookup key an existing row already carries.
                                    // Storing the server identifier as the auto ID lets the next
                                    // sync update this same row.
                                    cofAnswer.setAutoId(Long.parseLong(answer.getIdentifier()));
                                    cofAnswer.setTaskID(taskResponse.getTaskID());
                                    cofAnswer.insert().blockingGet();
                                } else {
                                    cofAnswer.update().blockingGet();
                                }
                            }
                        }
                        scheduleTasks(taskResponse, startDate);
                    }

                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.stool_characteristics_log)) {
                    if (isTimeDependent(taskResponse)) {

                        if (answers != null && !answers.isEmpty()) {
                            for (Answer answer : answers) {
                                // Same identifier-plus-task upsert as the formula log. Both
                                // submittedFor and submittedOn must match the server pattern.
                                StoolCharacteristicLog stoolCharacteristicAnswer = DatabaseHelper.getStoolCharacteristicLog(Long.parseLong(answer.getIdentifier()), taskResponse.getTaskID());

                                boolean addMode = false;
                                if (stoolCharacteristicAnswer == null) {
                                    stoolCharacteristicAnswer = new StoolCharacteristicLog();
                                    addMode = true;
                                }

                                stoolCharacteristicAnswer.setSubmittedFor(dtf.parseDateTime(answer.getSubmittedFor()));
                                stoolCharacteristicAnswer.setEntryBy(answer.getInitials());
                                stoolCharacteristicAnswer.setAmount(answer.getAmount());
                                stoolCharacteristicAnswer.setColor(answer.getColor());
                                stoolCharacteristicAnswer.setConsistency(answer.getConsistency());
                                stoolCharacteristicAnswer.setImageURL(answer.getImageURL());
                                stoolCharacteristicAnswer.setDay(answer.getDayNo());
                                // Image-attached and bowel-movement flags are true only for the
                                // value 1.
                                stoolCharacteristicAnswer.setImageAttached(answer.getImageAttached() == 1);
                                stoolCharacteristicAnswer.setBowelMovement(answer.getBowelMovement() == 1);
                                stoolCharacteristicAnswer.setSubmittedOn(dtf.parseDateTime(answer.getSubmittedOn()));

                                if (addMode) {
                                    stoolCharacteristicAnswer.setAutoID(Long.parseLong(answer.getIdentifier()));
                                    stoolCharacteristicAnswer.setTaskID(taskResponse.getTaskID());
                                    stoolCharacteristicAnswer.insert().blockingGet();
                                } else {
                                    stoolCharacteristicAnswer.update().blockingGet();
                                }
                            }
                        }
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.crying_diary)) {
                    if (isTimeDependent(taskResponse)) {

                        if (answers != null && !answers.isEmpty()) {
                            for (Answer answer : answers) {
                                // Cry diary rows use the same identifier-plus-task upsert. The
                                // diary date is the local date of the submittedForCryDiary
                                // timestamp.
                                CryDiaryLog cryDiaryLog = DatabaseHelper.getCryDiaryLog
                                        (Long.parseLong(answer.getIdentifier()), taskResponse.getTaskID());

                                boolean addMode = false;
                                if (cryDiaryLog == null) {
                                    cryDiaryLog = new CryDiaryLog();
                                    addMode = true;
                                }

                                cryDiaryLog.setEndTime(answer.getEndTime());
                                cryDiaryLog.setStartTime(answer.getStartTime());
                                cryDiaryLog.setSubmittedAt(dtf.parseDateTime(answer.getSubmittedTime()));
                                cryDiaryLog.setState(answer.getState());
                                cryDiaryLog.setInitials(answer.getInitials());
                                cryDiaryLog.setTimeDuration(answer.getTimeDuration());
                                cryDiaryLog.setDay(answer.getDayNo());
                                cryDiaryLog.setDate(dtf.parseDateTime(answer.getSubmittedForCryDiary()).toLocalDate());

                                if (addMode) {
                                    cryDiaryLog.setAutoID(Long.parseLong(answer.getIdentifier()));
                                    cryDiaryLog.setTaskID(taskResponse.getTaskID());
                                    cryDiaryLog.insert().blockingGet();
                                } else {
                                    cryDiaryLog.update().blockingGet();
                                }
                            }
                        }
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.feed_image_upload)) {
                    if (isTimeDependent(taskResponse)) {

                        if (answers != null && !answers.isEmpty()) {
                            for (Answer answer : answers) {
                                // Feed image rows store the submission time, the image URL and the
                                // entering initials, using the same keyed upsert.
                                FeedImageLog imageLog = DatabaseHelper.getFeedImageLog
                                        (Long.parseLong(answer.getIdentifier()), taskResponse.getTaskID());

                                boolean addMode = false;
                                if (imageLog == null) {
                                    imageLog = new FeedImageLog();
                                    addMode = true;
                                }
                                imageLog.setSubmittedAt(dtf.parseDateTime(answer.getSubmittedAt()));
                                imageLog.setImgUrl(answer.getImageURL());
                                imageLog.setEntryBy(answer.getInitials());

                                if (addMode) {
                                    imageLog.setAutoID(Long.parseLong(answer.getIdentifier()));
                                    imageLog.setTaskID(taskResponse.getTaskID());
                                    imageLog.insert().blockingGet();
                                } else {
                                    imageLog.update().blockingGet();
                                }
                            }
                        }
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.daily_questionnaire)) {
                    // Repeating questionnaires keep one result per task and day, looked up with
                    // the reference date; non-repeating ones keep one result per task.
                    if (isTimeDependent(taskResponse)) {
                        QuestionnaireResult result;
                        TimeTaskDetails taskDetails2 = Utils.getTimeTaskDetails(taskResponse.getTaskDetails());
                        if (taskDetails2.isRepeat()) {
                            result = DatabaseHelper.getQuestionnaireResult(taskResponse.getTaskID(), startDate.toLocalDate());
                        } else {
                            result = DatabaseHelper.getQuestionnaire(taskResponse.getTaskID());
                        }

                        // Answers become a JSON array of objects with questionDate, questionID,
                        // answer and question. That array replaces the result's whole responses
                        // text and does not merge with it.
                        if (answers != null && !answers.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (Answer answer : answers) {
                                JSONObject obj = new JSONObject();
                                obj.put("questionDate", answer.getQuestionDate());
                                obj.put("questionID", answer.getQuestionID());
                                obj.put("answer", answer.getAnswer());
                                obj.put("question", answer.getQuestion());
                                array.put(obj);
                            }
                            if (result == null) {
                                // A new result records the reference day, the task label, the
                                // responses and the task ID.
                                QuestionnaireResult questionnaireResult = new QuestionnaireResult(startDate.toLocalDate(), taskResponse.getLabel(), array.toString(), taskResponse.getTaskID());
                                questionnaireResult.insert().blockingGet();
                            } else {
                                result.setResponses(array.toString());
                                result.update().blockingGet();
                            }
                        }
                        scheduleTasks(taskResponse, startDate);
                    } else {
                        // A questionnaire that is not time-dependent keeps a single result per
                        // task and is never scheduled.
                        QuestionnaireResult result = DatabaseHelper.getQuestionnaire(taskResponse.getTaskID());
                        if (answers != null && !answers.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (Answer answer : answers) {
                                JSONObject obj = new JSONObject();
                                obj.put("questionDate", answer.getQuestionDate());
                                obj.put("questionID", answer.getQuestionID());
                                obj.put("answer", answer.getAnswer());
                                obj.put("question", answer.getQuestion());

                                array.put(obj);
                            }

                            if (result == null) {
                                QuestionnaireResult questionnaireResult = new QuestionnaireResult(startDate.toLocalDate(), taskResponse.getLabel(), array.toString(), taskResponse.getTaskID());
                                questionnaireResult.insert().blockingGet();
                            } else {
                                result.setResponses(array.toString());
                                result.update().blockingGet();
                            }
                        }
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.webview)) {
                    // Webview tasks carry no answers here; at most they get a schedule row.
                    if (isTimeDependent(taskResponse)) {
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.hot_flash)) {
                    // Hot flash answers are stored whether or not the task is time-dependent,
                    // keyed by task ID, log ID and log date, and every field is rewritten on each
                    // sync.
                    if (answers != null && !answers.isEmpty()) {
                        for (Answer answer : answers) {
                            HotFlashLog hotFlashLog = DatabaseHelper.getHotFlashUsingLogDate(taskResponse.getTaskID(), answer.getLogID(), answer.getLogDate());

                            boolean addMode = false;
                            if (hotFlashLog == null) {
                                hotFlashLog = new HotFlashLog();
                                addMode = true;
                            }
                            hotFlashLog.setDiscarded(answer.getDiscarded() == 1);
                            hotFlashLog.setExpired(answer.getExpired() == 1);
                            hotFlashLog.setExpiredDate(answer.getExpiredDate());
                            hotFlashLog.setCompleted(answer.getCompleted() == 1);
                            hotFlashLog.setCompletedDate(answer.getCompletedDate());
                            hotFlashLog.setEntries(answer.getLogEntries());
                            hotFlashLog.setLogID(answer.getLogID());
                            hotFlashLog.setLabel(answer.getHotFlashLabel());
                            hotFlashLog.setLastLogTime(answer.getLastLogTime());
                            hotFlashLog.setLogDate(answer.getLogDate());
                            hotFlashLog.setTaskID(taskResponse.getTaskID());
                            if (addMode) {
                                hotFlashLog.insert().blockingGet();
                            } else {
                                hotFlashLog.update().blockingGet();
                            }
                        }
                    }
                    // Scheduling for hot flash is still gated on isTimeDependent, separately from
                    // storing its answers.
                    if (isTimeDependent(taskResponse)) {
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.schedule_appointment)) {
                    if (isTimeDependent(taskResponse)) {
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.display_message)) {
                    if (isTimeDependent(taskResponse)) {
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.Dashboard_message)) {
                    if (isTimeDependent(taskResponse)) {
                        scheduleTasks(taskResponse, startDate);
                    }
                } else if (taskResponse.getTaskType().equals(StageTask.TaskType.appointment)) {

                    if (isTimeDependent(taskResponse)) {
                        scheduleTasks(taskResponse, startDate);
                    }
                }
                // One blocking save covers every stageTask change above, including the document
                // answer and PDF path.
                stageTask.update().blockingGet();
            }
        }


        // Stage-pass state: activeStageFound becomes true if any stage is active. inActiveStageID
        // and completedDate hold the last inactive stage, in list order, that has a completed
        // date. For example, with stages A and B inactive and completed and C active, the flag is
        // true and B's values are kept.
        int inActiveStageID = 0;
        String completedDate = null;
        boolean activeStageFound = false;

        for (StageResponse stageResponse : response.getStageRequestList()) {

            int stageID = stageResponse.getStageID();

            // A single stage task stands in for its stage when reading the stage details JSON, and
            // it may be null for a stage with no stored tasks.
            StageTask stageTask = DatabaseHelper.getStageTaskWithLimit(stageID).blockingGet();


            if (stageTask != null) {
                // For fixed-time stages the server's end time is written into the details JSON. It
                // is saved for every task of the stage with a bulk update and also set on the
                // in-memory row, so the re-parse at the active check below sees the new end time.
                StageDetails stageDetails = isTimeDependentStage(stageTask);
                if (stageDetails != null && stageDetails.isFixedTime()) {
                    stageDetails.setEndTime(stageResponse.getEndTime());
                    String json = new Gson().toJson(stageDetails);
                    stageTask.setStageDetails(json);
                    Cursor count = RXSQLite.rx(SQLite.update(StageTask.class)
                            .set(StageTask_Table.stageDetails.eq(json))
                            .where(StageTask_Table.stageID.eq(stageID)))
                            .query().blockingGet();
                }
            }

            if (stageResponse.getActive() == 1) {
                activeStageFound = true;
            } else {
                if (!TextUtils.isEmpty(stageResponse.getCompletedDate())) {
                    inActiveStageID = stageResponse.getStageID();
                    completedDate = stageResponse.getCompletedDate();
                }
            }

            // Every active stage saves a current-stage model. When its details are fixed-time, the
            // model carries the stage's start millis and its end time, otherwise it is marked not
            // time-dependent with 0 for both.
            if (stageResponse.getActive() == 1) {

                boolean isTimeDependent = false;
                long startTime = 0;
                long endTime = 0;


                // Re-parses the details that may have just been updated. A null stage task yields
                // null here, which falls through to the model that is not time-dependent.
                StageDetails stageDetails = isTimeDependentStage(stageTask);
                if (stageDetails != null && stageDetails.isFixedTime()) {
                    DateTime startDate = dtf.parseDateTime(stageResponse.getStartTime());
                    startTime = startDate.getMillis();
                    endTime = stageDetails.getEndTime();
                    isTimeDependent = true;
                    // The maximum calendar date is the stage start plus Utils.getDayCeiling of the
                    // end time in days, stored as a yyyy-MM-dd string.
                    int maxDays = Utils.getDayCeiling(endTime);
                    DateTime endDate = startDate.plusDays(maxDays);
                    interactor.storeMaxDate(endDate.toLocalDate().toString("yyyy-MM-dd"));
                }

                CurrentTaskModel currentTaskModel = new CurrentTaskModel(stageResponse.getStageID(), isTimeDependent, startTime, endTime);
                interactor.saveCurrentTaskModel(currentTaskModel);
            }

            // Every task of a stage that has a start time gets that start date. A stage that is
            // inactive and has a completed date also marks each of its tasks stage-completed,
            // fills any zero timestamp with the completed date, and then records a first completed
            // task through the interactor.
            if (!TextUtils.isEmpty(stageResponse.getStartTime())) {
                List<StageTask> taskList = DatabaseHelper.getStageTaskListWithID(stageID).blockingGet();

                DateTime dateTime = dtf.parseDateTime(stageResponse.getStartTime());

                if ((stageResponse.getActive() == 0) && !TextUtils.isEmpty(stageResponse.getCompletedDate())) {

                    for (StageTask listTask : taskList) {
                        listTask.setStartDate(dateTime);
                        listTask.setStageCompleted(true);
                        if (listTask.getTimestamp() == 0) {
                            listTask.setTimestamp(dtf.parseDateTime(stageResponse.getCompletedDate()).getMillis());
                        }
                        listTask.update().blockingGet();
                    }
                    interactor.setFirstTaskCompleted();

                } else {
                    for (StageTask listTask : taskList) {
                        listTask.setStartDate(dateTime);
                        listTask.update().blockingGet();
                    }
                }
            }


        }

        // Halt is considered only when no stage is active, the trial is not complete and no
        // current-stage model is stored.
        boolean isTrialCompleted = DatabaseHelper.isTrialCompleted();
        boolean haltFlag = false;
        CurrentTaskModel currentTaskModel = interactor.getCurrentTaskModel();
        if (!activeStageFound && !isTrialCompleted && currentTaskModel == null) {
            // A halt is needed when the last completed stage has no further tasks. This requires
            // that the latest stage task is missing or starts on the next day, and that
            // getStageTaskList returns an empty list for that stage.
            if (inActiveStageID != 0) {
                StageTask lastTask = DatabaseHelper.getStageTask().blockingGet();
                if (lastTask == null || lastTask.isStartNextDay()) {
                    List<StageTask> startNextTaskByDay = DatabaseHelper.getStageTaskList(inActiveStageID).blockingGet();
                    if (startNextTaskByDay.isEmpty()) {
                        haltFlag = true;
                    }
                }
            }

            // The halt starts only if one is not already running and today is not after the
            // completed day. With day D as the completed date, a sync on day D starts the halt,
            // while a sync on day D+1 does not.
            if (haltFlag && !TextUtils.isEmpty(completedDate) && !interactor.isInHalt()) {
                DateTime haltEndDate = dtf.parseDateTime(completedDate);
                LocalDate now = LocalDate.now();
                LocalDate haltDate = haltEndDate.toLocalDate();
                if (!now.isAfter(haltDate)) {
                    interactor.initHalt();
                }
            }
        }
    }

    /**
     * Requires both the flag value 1 and a non-empty active start time: a flag of 1 with an empty
     * start time gives false.
     */
    private boolean isTimeDependent(TaskResponse taskResponse) {
        return taskResponse.getTimeDependent() == 1 && !TextUtils.isEmpty(taskResponse.getActiveStartTime());
    }

    /**
     * Builds a new stage task from a server response. The stage details JSON and the
     * start-next-day flag are borrowed from an existing task of the same stage, or default to "{}"
     * and false. Colour and icon come from a task of the same type, or default to black and
     * "fa-file".
     */
    private void addStageTask(TaskResponse model) throws JSONException {
        StageTask stageTaskHasStageDetails = DatabaseHelper.getStageTaskHasStageDetails(model.getStageID());
        String stageDetail = "{}";
        boolean isStartNextDay = false;
        if (stageTaskHasStageDetails != null) {
            stageDetail = stageTaskHasStageDetails.getStageDetails();
            isStartNextDay = stageTaskHasStageDetails.isStartNextDay();
        }

        String color = "#000000";
        String iconCode = "fa-file";

        StageTask taskTypeTask = DatabaseHelper.getStageTaskWithSameTaskType(model.getTaskType());

        if (taskTypeTask != null) {
            color = taskTypeTask.getColor();
            iconCode = taskTypeTask.getIcon();
        }

        StageResponse stageDetails = model.getStageDetails();
        StageTask task = new StageTask();
        task.setStage(stageDetails.getName());
        task.setTrialID(interactor.getTrialID());
        task.setTaskType(model.getTaskType());
        task.setStageID(model.getStageID());
        task.setTaskID(model.getTaskID());
        task.setTaskTitle(model.getTaskTitle());
        task.setMustComplete(model.getMustComplete() == 1);
        task.setStageCompletion(model.getStageCompletion() == 1);
        task.setTimeDependent(model.getTimeDependent() == 1);
        task.setCompletionMessage(model.getCompletionMessage());
        task.setCompletionButton(model.getCompletionButtonTitle());
        task.setDependencyTaskID(model.getDependencyTaskID());
        task.setGroupID(model.getGroupID());
        task.setServerID(model.getId());
        task.setTaskDetails(model.getTaskDetails());
        task.setIcon(iconCode);
        task.setColor(color);
        task.setStageDetails(stageDetail);
        task.setStartNextDay(isStartNextDay);
        // Popups are re-parsed as a JSON array before being stored, so text that is not an array
        // throws JSONException and aborts the update.
        if (!TextUtils.isEmpty(model.getPopups())) {
            JSONArray popup = new JSONArray(model.getPopups());
            task.setPopups(popup.toString());
        }
        task.setTaskFields(model.getTaskFields());
        task.setActive(model.getActive() == 1);
        task.setCompleted(model.getCompleted() == 1);
        task.setRequireApproval(model.getApprovalRequired() == 1);
        task.setApprove(model.getApproved() == 1);
        task.setDependencyGroupID(model.getDependencyGroupID());
        // New rows start with CURRENT status, and the insert blocks until its first emission so
        // the caller's read-back can find the row.
        task.setSTATUS(Task.STATUS.CURRENT);
        task.insert().toObservable().blockingFirst();
    }

    /**
     * Chooses between three schedule shapes. A task relative to an appointment gets one Task row
     * windowed around the appointment day. A repeating task gets one row per day through
     * saveTimeDependentTasks. Any other task gets one row per task ID, using the server's active
     * window.
     */
    private void scheduleTasks(TaskResponse taskResponse, DateTime startDate) {
        TimeTaskDetails taskDetails = Utils.getTimeTaskDetails(taskResponse.getTaskDetails());
        if (taskDetails.isRelativeToAppointment()) {
            // Without an appointment date, nothing is scheduled or updated.
            if (!TextUtils.isEmpty(taskDetails.getAppointmentDate())) {
                DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime appointmentDate = dtf.parseDateTime(taskDetails.getAppointmentDate()).withTimeAtStartOfDay();
                DateTime startTime = null;
                DateTime endTime = null;
                // The window reaches beforeTime seconds before the appointment's midnight and
                // afterTime seconds after it, and both ends are later cut to the start of their
                // day. For example, a beforeTime of 172800 and an afterTime of 86400 give midnight
                // two days before to midnight one day after.
                startTime = appointmentDate.minusSeconds((int) taskDetails.getBeforeTime());
                endTime = appointmentDate.plusSeconds((int) taskDetails.getAfterTime());

                // The existing row is found by task ID alone, so each appointment-relative task
                // keeps a single row.
                Task timeTask = DatabaseHelper.getAppointmentTask(taskResponse.getTaskID()).blockingGet();
                if (timeTask == null) {
                    timeTask = new Task(new DateTime(), appointmentDate.toLocalDate(), taskResponse.getTaskID(), taskDetails.getMaxTimes(),
                            taskResponse.getTimesCompleted(), taskResponse.getCompleted() == 1, taskDetails.getAlertTime(), taskDetails.getAlertMessage(),
                            taskDetails.isShowAlert(), false, taskDetails.getDependencyScheduledTask(), taskDetails.isShowOnDependencyComplete(),
                            startTime.withTimeAtStartOfDay(), endTime.withTimeAtStartOfDay(), Task.STATUS.CURRENT);
                    timeTask.setTimeTaskDetails(taskResponse.getTaskDetails());
                    timeTask.setExpired(taskResponse.getIsExpired() == 1);
                    timeTask.setGroupID(taskResponse.getGroupID());
                    timeTask.setServerID(taskResponse.getId());
                    timeTask.setDependencyGroupID(taskResponse.getDependencyGroupID());

                    // A completed date becomes the row's update time; without one the update time
                    // is left unset.
                    if (!TextUtils.isEmpty(taskResponse.getCompletedDate())) {
                        timeTask.setUpdateTime(dtf.parseDateTime(taskResponse.getCompletedDate()));
                    }

                    if (taskResponse.getActive() == 1) {
                        timeTask.setUploaded(false);
                    }
                    timeTask.insert().toObservable().blockingSingle();
                } else {
                    // Updating refreshes the date, occurrences, completion, window, alert
                    // settings, flags and IDs from the server, while the row's identity stays the
                    // same.
                    timeTask.setDate(appointmentDate.toLocalDate());
                    timeTask.setMaxOccurrence(taskDetails.getMaxTimes());
                    timeTask.setActualOccurrence(taskResponse.getTimesCompleted());
                    timeTask.setCompleted(taskResponse.getCompleted() == 1);
                    timeTask.setActiveStartTime(startTime.withTimeAtStartOfDay());
                    timeTask.setActiveEndTime(endTime.withTimeAtStartOfDay());
                    timeTask.setAlertTime(taskDetails.getAlertTime());
                    timeTask.setAlertMsg(taskDetails.getAlertMessage());
                    timeTask.setShowAlert(taskDetails.isShowAlert());
                    timeTask.setTimeTaskDetails(taskResponse.getTaskDetails());
                    timeTask.setExpired(taskResponse.getIsExpired() == 1);
                    timeTask.setGroupID(taskResponse.getGroupID());
                    timeTask.setServerID(taskResponse.getId());
                    timeTask.setDependencyGroupID(taskResponse.getDependencyGroupID());
                    if (taskResponse.getActive() == 1) {
                        timeTask.setUploaded(false);
                    }
                    if (!TextUtils.isEmpty(taskResponse.getCompletedDate())) {
                        timeTask.setUpdateTime(dtf.parseDateTime(taskResponse.getCompletedDate()));
                    }
                    timeTask.update().blockingGet();
                }

            }
        } else {
            if (taskDetails.isRepeat()) {
                saveTimeDependentTasks(taskResponse, startDate);
            } else {
                DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                // A non-repeating task uses the server's active start and end times, which must
                // both be present in the server pattern.
                DateTime startTime = dtf.parseDateTime(taskResponse.getActiveStartTime());
                DateTime endTime = dtf.parseDateTime(taskResponse.getActiveEndTime());

                // Trials with an ID below 7 use whole-day active windows
                if (interactor.getTrialID() < 7) {
                    startTime = startTime.withTimeAtStartOfDay();
                    endTime = endTime.withTimeAtStartOfDay();
                }
                // Looked up by task ID, the same way as appointment-relative tasks, so each task
                // keeps a single row here too.
                Task timeTask = DatabaseHelper.getAppointmentTask(taskResponse.getTaskID()).blockingGet();
                if (timeTask == null) {
                    timeTask = new Task(new DateTime(), startTime.toLocalDate(), taskResponse.getTaskID(), taskDetails.getMaxTimes(),
                            taskResponse.getTimesCompleted(), taskResponse.getCompleted() == 1, taskDetails.getAlertTime(), taskDetails.getAlertMessage(),
                            taskDetails.isShowAlert(), false, taskDetails.getDependencyScheduledTask(), taskDetails.isShowOnDependencyComplete(),
                            startTime, endTime, Task.STATUS.CURRENT);

                    // Any completion count above 0 marks the row SUBMITTED and uses the completed
                    // date as its update time.
                    if (taskResponse.getTimesCompleted() > 0) {
                        timeTask.setUpdateTime(dtf.parseDateTime(taskResponse.getCompletedDate()));
                        timeTask.setStatus(Task.STATUS.SUBMITTED);
                    }
                    if (taskResponse.getActive() == 1) {
                        timeTask.setUploaded(false);
                    }
                    timeTask.setExpired(taskResponse.getIsExpired() == 1);
                    timeTask.setTimeTaskDetails(taskResponse.getTaskDetails());
                    timeTask.setGroupID(taskResponse.getGroupID());
                    timeTask.setServerID(taskResponse.getId());
                    timeTask.setDependencyGroupID(taskResponse.getDependencyGroupID());
                    timeTask.insert().toObservable().blockingFirst();
                } else {
                    // Same completion rule on update. The window, alert settings, occurrences,
                    // dependency and IDs are refreshed from the current server values.
                    if (taskResponse.getTimesCompleted() > 0) {
                        timeTask.setUpdateTime(dtf.parseDateTime(taskResponse.getCompletedDate()));
                        timeTask.setStatus(Task.STATUS.SUBMITTED);
                    }
                    timeTask.setTimeTaskDetails(taskResponse.getTaskDetails());
                    timeTask.setShowAlert(taskDetails.isShowAlert());
                    timeTask.setAlertMsg(taskDetails.getAlertMessage());
                    timeTask.setAlertTime(taskDetails.getAlertTime());
                    timeTask.setActiveEndTime(endTime);
                    timeTask.setActiveStartTime(startTime);
                    timeTask.setCompleted(taskResponse.getCompleted() == 1);
                    timeTask.setExpired(taskResponse.getIsExpired() == 1);
                    timeTask.setMaxOccurrence(taskDetails.getMaxTimes());
                    timeTask.setDependencyScheduledTask(taskDetails.getDependencyScheduledTask());
                    timeTask.setActualOccurrence(taskResponse.getTimesCompleted());
                    if (taskResponse.getActive() == 1) {
                        timeTask.setUploaded(false);
                    }
                    timeTask.setGroupID(taskResponse.getGroupID());
                    timeTask.setServerID(taskResponse.getId());
                    timeTask.setDependencyGroupID(taskResponse.getDependencyGroupID());
                    timeTask.update().toObservable().blockingFirst();
                }
            }
        }


    }

    /**
     * Keeps one Task row per task ID and calendar day, where the day is the reference date's local
     * date. A missing row is created; an existing row has its window, counts, flags and IDs
     * refreshed.
     */
    private void saveTimeDependentTasks(TaskResponse taskResponse, DateTime startDate) {
        Task task = DatabaseHelper.getTaskSync(taskResponse.getTaskID(), startDate.toLocalDate()).blockingGet();
        if (task == null) {
            // Task details are parsed directly with Gson here, and the day comes from the server
            // task date, the same field the reference date was taken from.
            TimeTaskDetails taskDetails = new Gson().fromJson(taskResponse.getTaskDetails(), TimeTaskDetails.class);
            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = dtf.parseDateTime(taskResponse.getActiveStartTime());
            DateTime endTime = dtf.parseDateTime(taskResponse.getActiveEndTime());
            DateTime completedTime = null;
            LocalDate taskDate = dtf.parseDateTime(taskResponse.getTaskDate()).toLocalDate();
            // The completion time is filled only when the completion count is above 0. The
            // server's completed date comes first. For image uploads, the upload returned for that
            // task and day comes next. Otherwise the task day at the current time of day is used.
            if (taskResponse.getTimesCompleted() > 0) {
                if(!TextUtils.isEmpty(taskResponse.getCompletedDate())){
                    completedTime = dtf.parseDateTime(taskResponse.getCompletedDate());
                } else if(taskResponse.getTaskType() == StageTask.TaskType.image_upload){
                    ImageUpload imageUpload = DatabaseHelper.getImageUploadListOrderBy(taskResponse.getTaskID(), taskDate);
                    if (imageUpload != null) {
                        completedTime = imageUpload.getDateTime();
                    } else {
                        completedTime = taskDate.toDateTimeAtCurrentTime();
                    }
                } else {
                    completedTime = taskDate.toDateTimeAtCurrentTime();
                }
            }

            task = new Task(new DateTime(), taskDate, taskResponse.getTaskID(), taskDetails.getMaxTimes(),
                    taskResponse.getTimesCompleted(), taskResponse.getCompleted() == 1, taskDetails.getAlertTime(), taskDetails.getAlertMessage(),
                    taskDetails.isShowAlert(), false, taskDetails.getDependencyScheduledTask(), taskDetails.isShowOnDependencyComplete(),
                    startTime, endTime, Task.STATUS.CURRENT);
            task.setTimeTaskDetails(taskResponse.getTaskDetails());
            task.setExpired(taskResponse.getIsExpired() == 1);
            // The update time is set only when a completion time was derived; a task with no
            // completions leaves it unset.
            if(completedTime != null) {
                task.setUpdateTime(completedTime);
            }
            if (taskResponse.getActive() == 1) {
                task.setUploaded(false);
            }
            task.setGroupID(taskResponse.getGroupID());
            task.setDependencyGroupID(taskResponse.getDependencyGroupID());
            task.setServerID(taskResponse.getId());
            task.insert().toObservable().blockingSingle();
        } else {
            // The server count is applied first, so the check below uses the server's value rather
            // than the stored one.
            task.setActualOccurrence(taskResponse.getTimesCompleted());
            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = dtf.parseDateTime(taskResponse.getActiveStartTime());
            DateTime endTime = dtf.parseDateTime(taskResponse.getActiveEndTime());

            // The completion time follows the same order as on insert, with the stored row's date
            // standing in for the server task date.
            if (task.getActualOccurrence() > 0) {
                DateTime completedTime;
                if (!TextUtils.isEmpty(taskResponse.getCompletedDate())) {
                    completedTime = dtf.parseDateTime(taskResponse.getCompletedDate());
                } else if(taskResponse.getTaskType() == StageTask.TaskType.image_upload){
                    ImageUpload imageUpload = DatabaseHelper.getImageUploadListOrderBy(taskResponse.getTaskID(), task.getDate());
                    if(imageUpload != null){
                        completedTime = imageUpload.getDateTime();
                    } else {
                        completedTime = task.getDate().toDateTimeAtCurrentTime();
                    }
                } else {
                    completedTime = task.getDate().toDateTimeAtCurrentTime();
                }
                task.setUpdateTime(completedTime);
            }

            task.setServerID(taskResponse.getId());
            task.setExpired(taskResponse.getIsExpired() == 1);
            task.setGroupID(taskResponse.getGroupID());
            task.setDependencyGroupID(taskResponse.getDependencyGroupID());
            if (taskResponse.getActive() == 1) {
                task.setUploaded(false);
            }
            task.setActiveStartTime(startTime);
            task.setActiveEndTime(endTime);
            task.setTimeTaskDetails(taskResponse.getTaskDetails());
            task.setCompleted(taskResponse.getCompleted() == 1);
            task.update().blockingGet();
        }
    }

    /**
     * Returns the parsed stage details, or null when the task is null or its details text is
     * empty. Callers then check isFixedTime themselves.
     */
    private StageDetails isTimeDependentStage(StageTask stageTask) {
        StageDetails stageDetails = null;
        if (stageTask != null) {
            if (!TextUtils.isEmpty(stageTask.getStageDetails())) {
                stageDetails = new Gson().fromJson(stageTask.getStageDetails(), StageDetails.class);
            }
        }
        return stageDetails;
    }

    /**
     * Upserts one image row per answer. For time-dependent tasks, the answer's captured time is
     * matched against the formatted upload times of that task's uploads on the task date.
     * Otherwise a single upload per task is looked up, which is re-queried for each answer.
     */
    private void storeImage(TaskResponse taskResponse) {
        List<Answer> answers = taskResponse.getAnswer();
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        if (answers != null && !answers.isEmpty()) {
            for (Answer answer : answers) {
                DateTime dateTime = dtf.parseDateTime(answer.getCapturedTime());
                ImageUpload imageUpload = null;

                // The task date is parsed again for each answer, and it must match the server
                // pattern.
                if (taskResponse.getTimeDependent() == 1) {
                    List<ImageUpload> imageUploadList = DatabaseHelper.getImageUploadByTimeDependent(taskResponse.getTaskID(),
                            (dtf.parseDateTime(taskResponse.getTaskDate()).toLocalDate()));
                    for (ImageUpload upload : imageUploadList) {
                        String sDate = new DateTime(upload.getUploadTime()).toString("yyyy-MM-dd HH:mm:ss");
                        if (sDate.equalsIgnoreCase(answer.getCapturedTime())) {
                            imageUpload = upload;
                            break;
                        }
                    }
                } else {
                    imageUpload = DatabaseHelper.getImageUpload(taskResponse.getTaskID());
                }

                // An existing row gets the classification, the freshness flag (valid equals 1) and
                // the file URL.
                if (imageUpload != null) {
                    imageUpload.setType(answer.getClassification());
                    imageUpload.setStoolFresh(answer.getValid() == 1);
                    imageUpload.setFileURL(answer.getFile_name());
                    imageUpload.update().blockingGet();
                } else {
                    // A new row takes the captured time as its date time, its day and its millis,
                    // along with the classification, the image category and the valid flag.
                    imageUpload = new ImageUpload(dateTime, dateTime.toLocalDate(), taskResponse.getTaskID(), answer.getClassification(), "",
                            answer.getImageCategory(), dateTime.getMillis(), answer.getValid() == 1);
                    imageUpload.setFileURL(answer.getFile_name());
                    imageUpload.insert().blockingGet();
                }

            }
        }
    }

    @Override
    public void checkForAutoRefresh() {
        // Auto refresh marks a sync as needed and runs onSync straight away, so the network check
        // and the version gate still apply.
        if (interactor.isAutoRefreshEnable()) {
            interactor.setNeedToSync(true);
            onSync();
        }
    }

    @Override
    public void showRetryError(boolean isRetry) {
        interactor.showRetryError(isRetry);
    }

    @Override
    public boolean isTimezoneChanged() {
        return interactor.isTimezoneChanged();
    }

    @Override
    public void updateData() {
        interactor.updateData(new Listener<Boolean>() {

            @Override
            public void onNext(Boolean isUpdated) {
                super.onNext(isUpdated);
                view.hideProgress();
                interactor.removeOldTimezone();
                view.fetchNextTasks();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                e.printStackTrace();
                view.showError(e.getMessage());
            }
        });
    }

}
