/*
 * Runs as a background job that sends locally stored stage and task progress to the server in one
 * combined update request, uploading pending files first. onHandleWork decides whether to run,
 * sets two trial flags from the token's trial ID and calls updateData. updateData uploads
 * document-sign and image-upload files, builds one TaskRequest per task or per scheduled Task
 * instance through addTask and the create*JSON helpers, then one StageRequest per stage. It sends
 * them as an Upload with retries and posts the outcome as an UploadEvent on EventBus. When
 * isDSMTrial is set, getTasks and removeUploadedStageTasks record the rows sent in two shared
 * lists, and setUploadedTasks and setUploadedStageTasks mark those rows uploaded only after the
 * server reports success.
 */
package com.teltezo.claimit.framework.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.framework.api.entity.RetryAfterTimeoutWithDelay;
import com.teltezo.claimit.framework.api.entity.TaskHolder;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.event.UploadEvent;
import com.teltezo.claimit.framework.api.entity.request.Diagnostics;
import com.teltezo.claimit.framework.api.entity.request.DynamicTagModel;
import com.teltezo.claimit.framework.api.entity.request.StageRequest;
import com.teltezo.claimit.framework.api.entity.request.TaskRequest;
import com.teltezo.claimit.framework.api.entity.request.Upload;
import com.teltezo.claimit.framework.api.entity.stagetask.StageDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.FeedImageLog;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.framework.persistance.db.QuestionnaireResult;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncAPIService extends JobIntentService {
    /**
     * Job ID passed to JobIntentService.enqueueWork; work enqueued under this ID is handled by
     * this service class.
     */
    static final int JOB_ID = 1000;
    @Inject
    IClaimITApi mIClaimITApi;
    @Inject
    ISettingsRepository mISettingsRepository;
    /**
     * Set in onHandleWork before updateData runs; it switches stage and task queries to their
     * unsynced variants and turns on the tracking of rows to mark uploaded.
     */
    private boolean isDSMTrial;
    /**
     * Read only by isNotScheduled, so placeholder requests for tasks without Task rows are added
     * only when this is true.
     */
    private boolean isCrossPlatFormEnable;
    /**
     * Task IDs of stage tasks that were completed but not yet uploaded when the request was built;
     * setUploadedStageTasks marks them uploaded after a successful response.
     */
    List<Long> completedStageTasksID = new ArrayList<>();
    /**
     * ID and timestamp pairs of completed, not-yet-uploaded Task instances put into the request;
     * the timestamp lets setUploadedTasks find the exact instance again, since one task ID can
     * have several instances.
     */
    List<TaskHolder> completedTasks = new ArrayList<>();

    /**
     * Injection happens in the constructor so the repository fields are set before the system
     * delivers any work.
     */
    public SyncAPIService() {
        App.getAppComponent().inject(this);
    }

    /**
     * Static entry point callers use to queue a sync; the intent's extras are not read by
     * onHandleWork.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, SyncAPIService.class, JOB_ID, intent);
    }

    /**
     * Skips one sync when the settings flag is cleared: it reports success and resets the flag to
     * true, so only the next request is suppressed and later ones sync again.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if(!mISettingsRepository.isNeedToCallUpdateAPI()){
            EventBus.getDefault().post(new UploadEvent(true,""));
            mISettingsRepository.setNeedToCallUpdateAPI(true);
            return;
        }
        // The trial ID is stored as a string and parsed here; a non-numeric value would throw
        // before any sync work starts.
        int trialID = Integer.parseInt(mISettingsRepository.getToken().getTrialID());
        // Thresholds are strict: trial ID 6 sets isDSMTrial but not isCrossPlatFormEnable, trial
        // ID 7 or above sets both, and 5 or below sets neither.
        isDSMTrial = trialID > 5;
        isCrossPlatFormEnable = trialID > 6;
        updateData();
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, the
     * same text format used for every timestamp in the request.
     */
    public static String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default zone, so the same millis give different text on
        // devices set to different zones.
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Three phases run in order: upload pending files so their URLs exist, build task and stage
     * requests from the database, then send one Upload. File uploads must finish first because
     * answers built later read the stored URLs.
     */
    private void updateData() {
        // Candidate rows for file upload; if this returns null, the whole sync, including the
        // final request, is skipped.
        List<StageTask> imageTask = DatabaseHelper.getUnSyncData();
        Token token = mISettingsRepository.getToken();
        if (imageTask != null) {
            for (StageTask task : imageTask) {
                // A document-sign task needs upload only when it has a local path and no stored
                // answer; a stored answer means its file URL was already saved.
                if (task.taskType.equals(StageTask.TaskType.document_sign)) {
                    if (!TextUtils.isEmpty(task.getPath())) {
                        if (TextUtils.isEmpty(task.getAnswer())) {
                            String path = task.getPath();
                            HashMap<String, RequestBody> map = new HashMap<>();
                            Uri file_name = Uri.parse(path);
                            // Each multipart field is wrapped by toRequestBody, which sends an
                            // empty text body when the token is empty.
                            map.put("access_token", toRequestBody(token.getAccessToken()));
                            map.put("file_name", toRequestBody(file_name.getLastPathSegment()));
                            // The key closes the part's name quote and appends a filename
                            // attribute, so the part header also carries the file's last path
                            // segment as its file name.
                            map.put("file\"; filename=\"" + file_name.getLastPathSegment() + "\"", RequestBody.create(MediaType.parse("pdf/*"), new File(Objects.requireNonNull(file_name.getPath()))));

                            // Network failures are turned into an empty string, and the call
                            // blocks this worker thread until the server answers.
                            Observable<String> observable = mIClaimITApi.onFileUploadPart(map).onErrorReturnItem("");
                            String res = observable.blockingSingle();
                            // getURL returns an empty string for an empty response, a non-JSON
                            // body or a response whose status is false, so all of those count as
                            // failure below.
                            String url = getURL(res);
                            if (!TextUtils.isEmpty(url)) {
                                // The answer JSON holds the returned URL; saving it makes the
                                // check above skip this task on the next sync.
                                task.setAnswer(createAnswerJSON(url, task));
                                task.setSTATUS(Task.STATUS.UPLOADED);
                                task.update().blockingGet();
                            } else {
                                // A failed document upload aborts the whole sync, so no stage or
                                // task data is sent until the file uploads.
                                EventBus.getDefault().post(new UploadEvent(false, "Failed to upload file please try again"));
                                return;
                            }
                        }
                    }
                } else if (task.taskType.equals(StageTask.TaskType.image_upload)) {
                    // Image uploads are per file: each ImageUpload row with a path but no stored
                    // URL is sent separately.
                    List<ImageUpload> imageUploadList = DatabaseHelper.getImageUploadListByTaskID(task.getTaskID());
                    for (ImageUpload imageUpload : imageUploadList) {
                        if (!TextUtils.isEmpty(imageUpload.getImagePath())) {
                            if (TextUtils.isEmpty(imageUpload.getFileURL())) {
                                String path = imageUpload.getImagePath();
                                HashMap<String, RequestBody> map = new HashMap<>();
                                Uri file_name = Uri.parse(path);
                                map.put("access_token", toRequestBody(token.getAccessToken()));
                                map.put("file_name", toRequestBody(file_name.getLastPathSegment()));
                                map.put("file\"; filename=\"" + file_name.getLastPathSegment() + "\"", RequestBody.create(MediaType.parse("image/*"), new File(file_name.getPath())));

                                Observable<String> observable = mIClaimITApi.onFileUploadPart(map).onErrorReturnItem("");
                                String res = observable.blockingSingle();
                                String url = getURL(res);
                                // An image upload failure is not reported; the row keeps an empty
                                // URL and is retried on the next sync while the rest of this sync
                                // continues.
                                if (!TextUtils.isEmpty(url)) {
                                    task.setSTATUS(Task.STATUS.UPLOADED);
                                    task.update().blockingGet();

                                    // Storing the URL on the row lets createImageJson send it as
                                    // fileName later in this same run.
                                    imageUpload.setFileURL(url);
                                    imageUpload.update().blockingGet();
                                }
                            }
                        }
                    }
                }
            }
            // Stages whose tasks are turned into task requests; this list may be narrowed below
            // before use.
            List<StageTask> distinctList = DatabaseHelper.getStageList();
            List<StageTask> filterList = new ArrayList<>();
            List<TaskRequest> taskRequests = new ArrayList<>();

            // With isDSMTrial set and a sync version other than 1, only stages up to the current
            // stage are sent; for example, with current stage ID 3, stages 1 to 3 are kept and
            // stage 4 is dropped. Without a current task model, no filter applies.
            if (isDSMTrial && mISettingsRepository.getSyncVersion() != 1) {
                CurrentTaskModel currentTaskModel = mISettingsRepository.getCurrentTaskModel();
                if (currentTaskModel != null) {
                    int stageID = currentTaskModel.getStageID();
                    for (StageTask stageTask : distinctList) {
                        if (stageTask.getStageID() <= stageID) {
                            filterList.add(stageTask);
                        }
                    }
                    distinctList = filterList;
                }
            }
            for (StageTask stageTask : distinctList) {
                List<StageTask> stageTaskList;
                // Unsynced queries limit the request to rows not yet uploaded;
                // removeUploadedStageTasks records the completed ones so they can be flagged after
                // success.
                if (isDSMTrial) {
                    stageTaskList = DatabaseHelper.getStageTaskListWithIDUnSync(stageTask.getStageID()).blockingGet();
                    removeUploadedStageTasks(stageTaskList);
                } else {
                    stageTaskList = DatabaseHelper.getStageTaskListWithID(stageTask.getStageID()).blockingGet();
                }
                // Each task type builds its answers differently; the branches below send either
                // one request per stage task or one per Task instance from getTasks.
                for (StageTask taskHelper : stageTaskList) {
                    if (taskHelper.getTaskType().equals(StageTask.TaskType.document_sign)) {
                        // Document tasks send their stored answer, which holds the uploaded file
                        // URL once the upload above has succeeded.
                        TaskRequest taskRequest = addTask(taskHelper, null, taskHelper.getAnswer());
                        taskRequests.add(taskRequest);
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.image_upload)) {
                        // Time-dependent tasks send one request per scheduled Task instance; when
                        // there are none, a placeholder without answers is sent only if
                        // isNotScheduled allows it.
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());

                            if (timeDependentTaskList == null || timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            } else {
                                for (Task task : timeDependentTaskList) {
                                    // Images are matched to the instance by task ID and date, so
                                    // each instance carries only the images of its own day.
                                    List<ImageUpload> imageUploadList = DatabaseHelper.getImageUploadList(task.getTaskID(), task.getDate());
                                    TaskRequest taskRequest = null;
                                    try {
                                        taskRequest = addTask(taskHelper, task, createImageJson(imageUploadList, taskHelper));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        taskRequest = addTask(taskHelper, task, "");
                                    }
                                    taskRequests.add(taskRequest);
                                }
                            }
                        } else {
                            // A task that is not time-dependent sends all its images in one
                            // request; on a JSON error the task is left out of this sync.
                            List<ImageUpload> imageUploadList = DatabaseHelper.getImageUploadListByTaskIDSync(taskHelper.getTaskID());
                            try {
                                TaskRequest taskRequest = addTask(taskHelper, null, createImageJson(imageUploadList, taskHelper));
                                taskRequests.add(taskRequest);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.daily_questionnaire)) {

                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            if (timeDependentTaskList == null || timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            } else {
                                for (Task task : timeDependentTaskList) {
                                    QuestionnaireResult questionnaireResult;
                                    // Repeating instances read the questionnaire result stored for
                                    // their date; one-time instances read the task's single
                                    // result.
                                    if (Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isRepeat()) {
                                        questionnaireResult = DatabaseHelper.getQuestionnaireResult(task.getTaskID(), task.getDate());
                                    } else {
                                        questionnaireResult = DatabaseHelper.getQuestionnaire(task.getTaskID());
                                    }
                                    // A missing result becomes an empty answer rather than
                                    // skipping the instance.
                                    String answerJSON = questionnaireResult != null ? questionnaireResult.getResponses() : "";
                                    TaskRequest taskRequest = addTask(taskHelper, task, answerJSON);
                                    taskRequests.add(taskRequest);
                                }
                            }
                        } else {
                            QuestionnaireResult questionnaireResult = DatabaseHelper.getQuestionnaire(taskHelper.getTaskID());
                            String answerJSON = questionnaireResult != null ? questionnaireResult.getResponses() : "";
                            TaskRequest taskRequest = addTask(taskHelper, null, answerJSON);
                            taskRequests.add(taskRequest);
                        }

                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.allergy_list)) {
                        String answerJSON = "";
                        // Allergy answers are built only once the task or its stage is completed;
                        // otherwise the task is sent with empty answers.
                        if (taskHelper.isCompleted() || taskHelper.isStageCompleted()) {
                            List<Allergies> allergiesList = DatabaseHelper.getAllergiesList(taskHelper.getTaskID());
                            if (allergiesList != null && !allergiesList.isEmpty()) {
                                try {
                                    answerJSON = createAllergyAnswer(allergiesList, taskHelper);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        TaskRequest taskRequest = addTask(taskHelper, null, answerJSON);
                        taskRequests.add(taskRequest);
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.medicine_list)) {
                        String answerJSON = "";
                        if (taskHelper.isCompleted() || taskHelper.isStageCompleted()) {
                            List<Medication> medicationList = DatabaseHelper.getMedicationList(taskHelper.getTaskID());
                            if (medicationList != null && !medicationList.isEmpty()) {
                                try {
                                    answerJSON = createMedicationAnswer(medicationList, taskHelper);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        TaskRequest taskRequest = addTask(taskHelper, null, answerJSON);
                        taskRequests.add(taskRequest);
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.stool_index_log)) {
                        // For this log type and the four that follow, only time-dependent tasks
                        // are sent, and only their non-repeating instances; a task that is not
                        // time-dependent adds no request.
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            for (Task task : timeDependentTaskList) {
                                if (!Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isRepeat()) {
                                    // The stool index query takes no task ID, so every stored
                                    // Bristol log goes into each matching instance's answer.
                                    List<BristolStoolLog> stoolIndexLogs = DatabaseHelper.getStoolIndexLogs();
                                    String answerJSON = "";
                                    if (stoolIndexLogs != null && !stoolIndexLogs.isEmpty()) {
                                        try {
                                            answerJSON = createBristolIndexLogAnswer(stoolIndexLogs, taskHelper);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    TaskRequest taskRequest = addTask(taskHelper, task, answerJSON);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            // No null check here, unlike the image and questionnaire branches, so
                            // getTasks must return a list for these types.
                            if (timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                        }
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.formula_consumption_log)) {
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            for (Task task : timeDependentTaskList) {
                                if (!Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isRepeat()) {
                                    // Consumption entries are filtered by the instance's task ID.
                                    List<FormulaConsumptionModel> consumptionModelList = DatabaseHelper.getConsumptionList(task.getTaskID());
                                    String answerJSON = "";
                                    if (consumptionModelList != null && !consumptionModelList.isEmpty()) {
                                        try {
                                            answerJSON = createConsumptionJSON(consumptionModelList);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    TaskRequest taskRequest = addTask(taskHelper, task, answerJSON);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            if (timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                        }
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.stool_characteristics_log)) {
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            for (Task task : timeDependentTaskList) {

                                if (!Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isRepeat()) {
                                    // Stool characteristic logs are filtered by the instance's
                                    // task ID.
                                    List<StoolCharacteristicLog> allStoolLogs = DatabaseHelper.getAllStoolLogs(task.getTaskID());
                                    String answerJSON = "";
                                    if (allStoolLogs != null && !allStoolLogs.isEmpty()) {
                                        try {
                                            answerJSON = createStoolCharacteristicsLog(allStoolLogs);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    TaskRequest taskRequest = addTask(taskHelper, task, answerJSON);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            if (timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                        }
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.crying_diary)) {
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            for (Task task : timeDependentTaskList) {

                                if (!Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isRepeat()) {
                                    // Cry diary logs are filtered by the instance's task ID.
                                    List<CryDiaryLog> cryDiaryLogList = DatabaseHelper.getAllCryDiary(task.getTaskID());
                                    String answerJSON = "";
                                    if (cryDiaryLogList != null && !cryDiaryLogList.isEmpty()) {
                                        try {
                                            answerJSON = createCryDiaryJSON(cryDiaryLogList);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    TaskRequest taskRequest = addTask(taskHelper, task, answerJSON);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            if (timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                        }
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.feed_image_upload)) {
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            for (Task task : timeDependentTaskList) {

                                if (!Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isRepeat()) {
                                    // Feed image logs are filtered by the instance's task ID.
                                    List<FeedImageLog> feedImageLogList = DatabaseHelper.getAllFeedLog(task.getTaskID());
                                    String json = "";
                                    if (feedImageLogList != null && !feedImageLogList.isEmpty()) {
                                        try {
                                            json = createFeedLogJSON(feedImageLogList);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    TaskRequest taskRequest = addTask(taskHelper, task, json);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            if (timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                        }
                    } else if (taskHelper.getTaskType().equals(StageTask.TaskType.hot_flash)) {
                        // Hot flash logs are the exception among the log types: a task that is not
                        // time-dependent still sends all its logs in one request.
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            for (Task task : timeDependentTaskList) {

                                if (!Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isRepeat()) {
                                    List<HotFlashLog> hotFlashLogList = DatabaseHelper.getHotFlashList(task.getTaskID());
                                    String json = "";
                                    if (hotFlashLogList != null && !hotFlashLogList.isEmpty()) {
                                        try {
                                            json = createHotFlashLogJSON(hotFlashLogList);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    TaskRequest taskRequest = addTask(taskHelper, task, json);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            if (timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                        } else {
                            List<HotFlashLog> hotFlashLogList = DatabaseHelper.getHotFlashList(taskHelper.getTaskID());
                            String json = "";
                            if (hotFlashLogList != null && !hotFlashLogList.isEmpty()) {
                                try {
                                    json = createHotFlashLogJSON(hotFlashLogList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            TaskRequest taskRequest = addTask(taskHelper, null, json);
                            taskRequests.add(taskRequest);
                        }
                    }
                    else if(taskHelper.getTaskType().equals(StageTask.TaskType.webview)){
                        // Webview tasks carry no answers; only time-dependent ones are sent, one
                        // request per instance or a placeholder.
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            if(timeDependentTaskList==null || timeDependentTaskList.isEmpty()){
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            else {
                                for (Task task : timeDependentTaskList) {
                                    TaskRequest taskRequest = addTask(taskHelper, task, "");
                                    taskRequests.add(taskRequest);
                                }
                            }
                        }
                    }
                    else if(taskHelper.getTaskType().equals(StageTask.TaskType.schedule_appointment)){
                        // Appointment tasks carry no answers; unlike webview, a task that is not
                        // time-dependent is sent once with empty answers.
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            if(timeDependentTaskList==null || timeDependentTaskList.isEmpty()){
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, null);
                                    taskRequests.add(taskRequest);
                                }
                            }
                            else {
                                for (Task task : timeDependentTaskList) {
                                    TaskRequest taskRequest = addTask(taskHelper, task, "");
                                    taskRequests.add(taskRequest);
                                }
                            }
                        }
                        else{
                            TaskRequest taskRequest = addTask(taskHelper, null, "");
                            taskRequests.add(taskRequest);
                        }

                    }
                    else {
                        // Any other task type is sent without answers, so only its completion and
                        // scheduling fields reach the server.
                        if (taskHelper.isTimeDependent()) {
                            List<Task> timeDependentTaskList = getTasks(taskHelper.getTaskID());
                            if (timeDependentTaskList == null || timeDependentTaskList.isEmpty()) {
                                if (isNotScheduled(taskHelper.getTaskID())) {
                                    TaskRequest taskRequest = addTask(taskHelper, null, "");
                                    taskRequests.add(taskRequest);
                                }
                            } else {
                                for (Task task : timeDependentTaskList) {
                                    TaskRequest taskRequest = addTask(taskHelper, task, "");
                                    taskRequests.add(taskRequest);
                                }
                            }

                        } else {
                            TaskRequest taskRequest = addTask(taskHelper, null, "");
                            taskRequests.add(taskRequest);
                        }
                    }
                }
            }
            // Stage requests are built from every distinct stage, not the filtered list used for
            // tasks, so stage status is sent even for stages whose tasks were dropped.
            List<StageTask> distinctStageList = DatabaseHelper.getDistinctList();
            List<StageRequest> requests = new ArrayList<>();
            for (StageTask stageTask : distinctStageList) {
                StageRequest stageRequest = new StageRequest();
                stageRequest.setStageName(stageTask.getStage());
                // Stage details are passed on as raw JSON text when present, and parsed only to
                // copy the end time.
                if (!TextUtils.isEmpty(stageTask.getStageDetails())) {
                    stageRequest.setStageDetails(stageTask.getStageDetails());
                }
                if (stageTask.getStageDetails() != null) {
                    StageDetails stageDetails = new Gson().fromJson(stageTask.getStageDetails(), StageDetails.class);
                    stageRequest.setEndTime(stageDetails.getEndTime());
                }
                // Exactly one stage is marked active, the one matching the current task model;
                // with no model, every stage is inactive.
                CurrentTaskModel currentTaskModel = mISettingsRepository.getCurrentTaskModel();
                if (currentTaskModel == null) {
                    stageRequest.setActive(false);
                } else {
                    if (currentTaskModel.getStageID() == stageTask.getStageID()) {
                        stageRequest.setActive(true);
                    } else {
                        stageRequest.setActive(false);
                    }
                }
                // Without start data the start date is sent as an empty string rather than left
                // unset.
                StageTask stageStart = DatabaseHelper.getStageStartData(stageTask.getStageID());
                if (stageStart != null) {
                    stageRequest.setStartDate(stageStart.getStartDate().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
                } else {
                    stageRequest.setStartDate("");
                }
                // A completed stage prefers the fixed-time completion date from
                // getStageCompletedDate; when that is null or empty, the timestamp of the stage's
                // last completed task is used.
                if (DatabaseHelper.isStageCompleted(stageTask.getStageID())) {
                    String stageCompletedData = getStageCompletedDate(stageTask);
                    if (TextUtils.isEmpty(stageCompletedData)) {
                        StageTask completedTaskTime = DatabaseHelper.getLastTaskCompletionTime(stageTask.getStageID());
                        if (completedTaskTime != null) {
                            stageRequest.setCompletedDate(getDate(completedTaskTime.getTimestamp()));
                        }
                    } else {
                        stageRequest.setCompletedDate(stageCompletedData);
                    }
                }
                stageRequest.setStageID(stageTask.getStageID());
                requests.add(stageRequest);
            }
            String access_token = token.getAccessToken();
            Diagnostics diagnostics = Utils.getDiagnostics(this, mISettingsRepository);
            List<DynamicTagModel> dynamicTagList = getDynamicTags();


            // The request timestamp is the device's local time at send time, in the same text
            // format as the other dates.
            DateTime time = new DateTime();
            Upload upload = new Upload(time.toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH), access_token, mISettingsRepository.getSyncVersion(), requests, taskRequests, diagnostics, dynamicTagList);
            Observable<String> observable = mIClaimITApi.onUpdateData(upload).retryWhen(new RetryAfterTimeoutWithDelay(4, 2000));//Retry 4 times after 2 sec.

            // A single response is handled here; success or failure is reported once through an
            // UploadEvent either way.
            observable.subscribeWith(new DisposableObserver<String>() {

                @Override
                public void onNext(String response) {
                    String error = "";
                    boolean isSuccess;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        isSuccess = jsonObject.getBoolean("status");
                        // Rows are marked uploaded only on a success status, so a failed request
                        // leaves them to be sent again next time.
                        if (isSuccess) {
                            App.startStageLogService();
                            setUploadedStageTasks();
                            setUploadedTasks();
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The server's version is stored and sent back as the sync version in
                            // the next Upload; version 1 also disables the stage filter in
                            // updateData.
                            int serverSyncVersion = data.getInt("version");
                            mISettingsRepository.setSyncVersion(serverSyncVersion);
                            // needToSync is optional; when it is absent, the stored auto-refresh
                            // setting is left unchanged.
                            if (jsonObject.getJSONObject("data").has("needToSync")) {
                                mISettingsRepository.setAutoRefresh(jsonObject.getJSONObject("data").optBoolean("needToSync"));
                            }
                        } else {
                            // On failure only the first error's message is shown; with no errors,
                            // the event carries an empty message.
                            JSONArray array = jsonObject.getJSONArray("errors");
                            if (array.length() > 0) {
                                Type errList = new TypeToken<List<ErrorObj>>() {
                                }.getType();
                                List<ErrorObj> error_list = new Gson().fromJson(array.toString(), errList);
                                if (error_list != null && !error_list.isEmpty()) {
                                    error = error_list.get(0).getMessage();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        error = e.getLocalizedMessage();
                        isSuccess = false;
                    }
                    EventBus.getDefault().post(new UploadEvent(isSuccess, error));
                }

                // Called after the retries are used up; the throwable's message is passed to the
                // event.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new UploadEvent(false, e.getLocalizedMessage()));
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * Like every create*JSON helper here, an empty input list yields an empty string rather than
     * "[]", which addTask sends as empty answers.
     */
    private String createFeedLogJSON(List<FeedImageLog> feedImageLogList) throws JSONException {
        JSONArray array = new JSONArray();
        for (FeedImageLog feedImageLog : feedImageLogList) {
            JSONObject object = new JSONObject();
            object.put("identifier", feedImageLog.getAutoID());
            object.put("imageURL", feedImageLog.getImgUrl());
            object.put("submittedAt", feedImageLog.getSubmittedAt().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            object.put("initials", feedImageLog.getEntryBy());
            array.put(object);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    private String createCryDiaryJSON(List<CryDiaryLog> cryDiaryLogList) throws JSONException {
        JSONArray array = new JSONArray();
        for (CryDiaryLog cryDiaryLog : cryDiaryLogList) {
            JSONObject log = new JSONObject();
            log.put("identifier", cryDiaryLog.getAutoID());
            log.put("end_time", cryDiaryLog.getEndTime());
            log.put("start_time", cryDiaryLog.getStartTime());
            log.put("state", cryDiaryLog.getState());
            log.put("time_duration", cryDiaryLog.getTimeDuration());
            log.put("submitted_time", cryDiaryLog.getSubmittedAt().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            // The log's date is sent as midnight of that day, so submitted_for always has a time
            // part of 00:00:00.
            log.put("submitted_for", cryDiaryLog.getDate().toDateTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            log.put("initials", cryDiaryLog.getInitials());
            log.put("dayNo", cryDiaryLog.getDay());

            array.put(log);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    private String createStoolCharacteristicsLog(List<StoolCharacteristicLog> characteristicLogList) throws JSONException {
        JSONArray array = new JSONArray();
        for (StoolCharacteristicLog consumptionModel : characteristicLogList) {
            JSONObject object = new JSONObject();
            object.put("identifier", consumptionModel.getAutoID());
            object.put("imageAttached", consumptionModel.isImageAttached());
            // Empty or null text fields become empty strings so each key is still present in the
            // JSON.
            object.put("imageURL", TextUtils.isEmpty(consumptionModel.getImageURL()) ? "" : consumptionModel.getImageURL());
            object.put("consistency", TextUtils.isEmpty(consumptionModel.getConsistency()) ? "" : consumptionModel.getConsistency());
            object.put("amount", TextUtils.isEmpty(consumptionModel.getAmount()) ? "" : consumptionModel.getAmount());
            object.put("color", TextUtils.isEmpty(consumptionModel.getColor()) ? "" : consumptionModel.getColor());
            object.put("submittedOn", consumptionModel.getSubmittedOn().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            object.put("submittedFor", consumptionModel.getSubmittedFor().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            object.put("bowelMovement", consumptionModel.isBowelMovement());
            object.put("dayNo", consumptionModel.getDay());
            object.put("initials", consumptionModel.getEntryBy());
            array.put(object);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    private String createConsumptionJSON(List<FormulaConsumptionModel> consumptionModelList) throws JSONException {
        JSONArray array = new JSONArray();
        for (FormulaConsumptionModel consumptionModel : consumptionModelList) {
            JSONObject object = new JSONObject();
            object.put("identifier", consumptionModel.getAutoId());
            object.put("initials", consumptionModel.getInitials());
            // The day field is midnight of the entry's date, while submittedAt keeps the full time
            // of entry.
            object.put("day", consumptionModel.getDate().toDateTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            object.put("submittedAt", consumptionModel.getTimestamp().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            object.put("name", consumptionModel.getFormulaName());
            object.put("quantity", consumptionModel.getProvidedQuantity());
            object.put("leftoverQuantity", consumptionModel.getLeftQuantity());
            object.put("feedStartTime", consumptionModel.getStartTime());
            object.put("feedEndTime", consumptionModel.getEndTime());
            object.put("dayNo", consumptionModel.getDay());
            array.put(object);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    /**
     * True only when no Task row exists for this ID and isCrossPlatFormEnable is set; it gates the
     * placeholder requests for tasks with no instances.
     */
    private boolean isNotScheduled(long taskID) {
        return DatabaseHelper.getTask(taskID).blockingGet() == null && isCrossPlatFormEnable;
    }

    /**
     * With isDSMTrial set, only unsynced instances are returned and the completed ones are
     * recorded in completedTasks for marking after a successful upload; otherwise every instance
     * of the task is returned.
     */
    private List<Task> getTasks(long taskID) {
        if (isDSMTrial) {
            List<Task> listUnSync = DatabaseHelper.getTasksByIDUnSync(taskID);
            removeUploadedTasks(listUnSync);
            return listUnSync;
        }
        return DatabaseHelper.getTasksByID(taskID);
    }

    /**
     * Returns null unless the stage is completed and has fixed-time details with a non-zero end
     * time; the caller then falls back to the last task completion time.
     */
    private String getStageCompletedDate(StageTask stageTask) {
        if (DatabaseHelper.isStageCompleted(stageTask.getStageID()) && stageTask.getStageDetails() != null) {
            StageDetails stageDetailsModel = new Gson().fromJson(stageTask.getStageDetails(), StageDetails.class);
            if (stageDetailsModel == null || stageDetailsModel.getEndTime() == 0 || !stageDetailsModel.isFixedTime()) {
                return null;
            }

            StageTask lastTaskCompletionTime;
            // The last completed time-dependent task supplies both the completion time and the
            // start date used for the stage end.
            lastTaskCompletionTime = DatabaseHelper.getLastTaskCompletionTimeTimeDependent(stageTask.getStageID());

            if (!(lastTaskCompletionTime == null || lastTaskCompletionTime.getTimestamp() == 0)) {
                DateTime completionDateTime = new DateTime(lastTaskCompletionTime.getTimestamp());
                // Stage end is the start date plus the day count Utils.getDay derives from the end
                // time, at midnight; for example, a stage starting on day D with a 7-day count
                // ends at midnight of day D+7.
                DateTime stageEndDate = lastTaskCompletionTime.getStartDate().plusDays(Utils.getDay(stageDetailsModel.getEndTime())).withTimeAtStartOfDay();
                // The earlier of stage end and last completion is returned, so completions after
                // the stage ended are reported at the stage end.
                if (stageEndDate.isBefore(completionDateTime)) {
                    return getDate(stageEndDate.getMillis());
                } else {
                    return getDate(completionDateTime.getMillis());
                }
            }

        }
        return null;
    }

    /**
     * Returns an empty list rather than null when no tags are stored, so the Upload always has a
     * list.
     */
    private List<DynamicTagModel> getDynamicTags() {
        List<DynamicTags> dynamicTagModelList = DatabaseHelper.getAllDynamicTags();
        List<DynamicTagModel> dynamicTagRequestList = new ArrayList<>();
        if (dynamicTagModelList != null && !dynamicTagModelList.isEmpty()) {
            for (DynamicTags dynamicTagModel : dynamicTagModelList) {
                dynamicTagRequestList.add(new DynamicTagModel(dynamicTagModel.getDynamicVariable(), dynamicTagModel.getValue(), dynamicTagModel.getTaskID(), dynamicTagModel.getQuestionID()));
            }
        }
        return dynamicTagRequestList;
    }

    /**
     * The stageTask argument is not read; the answer depends only on the allergy rows.
     */
    private String createAllergyAnswer(List<Allergies> allergiesList, StageTask stageTask) throws JSONException {
        JSONArray array = new JSONArray();
        for (Allergies allergies : allergiesList) {
            JSONObject object = new JSONObject();
            object.put("resolved", allergies.isDiagnosisResolved());
            object.put("date", allergies.getTimestamp().toString("yyyy-MM-dd HH:mm:ss"));
            object.put("comment", allergies.getComment());
            // The start date must hold a comma: the text before it becomes the month and the
            // trimmed text after it the year, as in "month, year".
            String month = allergies.getStartDate().split(",")[0];
            String year = allergies.getStartDate().split(",")[1].trim();
            object.put("month", month);
            object.put("year", year);
            object.put("name", allergies.getMedicineName());
            array.put(object);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    private String createBristolIndexLogAnswer(List<BristolStoolLog> bristolStoolLogs, StageTask stageTask) throws JSONException {
        JSONArray array = new JSONArray();
        for (BristolStoolLog log : bristolStoolLogs) {
            // Each log stores its Bristol type as JSON text; its title, description and imageURL
            // keys must exist or a JSONException drops the whole answer for that instance.
            JSONObject json = new JSONObject(log.getBristolType());

            JSONObject log_json = new JSONObject();
            log_json.put("title", json.getString("title"));
            log_json.put("description", json.getString("description"));
            log_json.put("imageURL", json.getString("imageURL"));
            log_json.put("bowelMovementDateTime", log.getBowelMovementDateTime());
            // createdAt is sent as epoch milliseconds, unlike the formatted dates used by the
            // other logs.
            log_json.put("createdAt", log.getTimestamp().getMillis());

            array.put(log_json);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    private String createHotFlashLogJSON(List<HotFlashLog> hotFlashLogs) throws JSONException {
        JSONArray array = new JSONArray();
        for (HotFlashLog log : hotFlashLogs) {

            JSONObject log_json = new JSONObject();
            log_json.put("taskID", log.getTaskID());
            // Empty or null text fields become empty strings so the server always receives every
            // key.
            log_json.put("lastLogTime", TextUtils.isEmpty(log.getLastLogTime()) ? "" : log.getLastLogTime());
            log_json.put("logEntries", TextUtils.isEmpty(log.getEntries()) ? "" : log.getEntries());
            log_json.put("expired", log.isExpired());
            log_json.put("logID", log.getLogID());
            log_json.put("hotFlashLabel", log.getLabel());
            log_json.put("logDate", log.getLogDate());
            log_json.put("completed", log.isCompleted());
            log_json.put("discarded", log.isDiscarded());
            log_json.put("completedDate", TextUtils.isEmpty(log.getCompletedDate()) ? "" : log.getCompletedDate());
            log_json.put("expiredDate", TextUtils.isEmpty(log.getExpiredDate()) ? "" : log.getExpiredDate());

            array.put(log_json);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    /**
     * The stageTask argument is not read; each medication row becomes one JSON object.
     */
    private String createMedicationAnswer(List<Medication> medicationList, StageTask stageTask) throws JSONException {
        JSONArray array = new JSONArray();
        for (Medication medications : medicationList) {
            JSONObject object = new JSONObject();
            object.put("currentlyTaking", medications.isCurrentlyTaking());
            object.put("date", medications.getTimestamp().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            object.put("doze", medications.getDoseName());
            object.put("dozeUnit", medications.getUnit());
            // Start and end dates use the same "month, year" text split as allergies, so both need
            // a comma.
            String startDate = medications.getStartDate().split(",")[0];
            String startYear = medications.getStartDate().split(",")[1].trim();
            object.put("startMonth", startDate);
            object.put("startYear", startYear);
            // End month and year stay null for medications still being taken, and are only split
            // from the end date otherwise.
            String monthTaken = null;
            String yearTaken = null;
            if (!medications.isCurrentlyTaking()) {
                monthTaken = medications.getEndDate().split(",")[0];
                yearTaken = medications.getEndDate().split(",")[1].trim();
            }
            object.put("endMonth", monthTaken);
            object.put("endYear", yearTaken);
            object.put("name", medications.getMedicineName());
            object.put("quantity", medications.getTimePerDay());
            object.put("reason", medications.getReason());
            array.put(object);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    /**
     * Null or empty values become an empty text/plain body, so a multipart field is never built
     * from null.
     */
    private RequestBody toRequestBody(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Builds one request from a stage task and an optional Task instance; when the instance is
     * given, its completion, expiry, times, dates, IDs and details replace the stage task's
     * values.
     */
    private TaskRequest addTask(StageTask task, Task task1, String json) {
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setStageID(task.getStageID());
        if (task1 != null) {
            taskRequest.setCompleted(task1.isCompleted());
        } else {
            taskRequest.setCompleted(task.isCompleted());
        }
        if (TextUtils.isEmpty(task.getPopups())) {
            taskRequest.setPopups("");
        } else {
            taskRequest.setPopups(task.getPopups());
        }
        if (TextUtils.isEmpty(task.getTaskFields())) {
            taskRequest.setTaskFields("");
        } else {
            taskRequest.setTaskFields(task.getTaskFields());
        }
        taskRequest.setTaskID(task.getTaskID());
        if (task1 != null) {
            // An instance is active only if both it and its stage task are active.
            taskRequest.setActive(task1.isActive() && task.isActive());
        } else {
            taskRequest.setActive(task.isActive());
        }
        if (task1 != null) {
            taskRequest.setExpired(task1.isExpired());
        } else {
            taskRequest.setExpired(task.isExpire());
        }

        // With an instance, timesCompleted is its actual occurrence count and a completed date is
        // set only when that count is above zero and an update time exists.
        if (task1 != null) {
            taskRequest.setTimesCompleted(task1.getActualOccurrence());
            if (task1.getActualOccurrence() > 0) {
                if (task1.getUpdateTime() != null) {
                    taskRequest.setCompletedDate(task1.getUpdateTime().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
                }
            }
        } else {
            // Without an instance, only a completed task that is not time-dependent reports one
            // completion, dated from the stage task's timestamp; placeholders report none.
            if (!task.isTimeDependent() && task.isCompleted()) {
                taskRequest.setTimesCompleted(1);
                taskRequest.setCompletedDate(getDate(task.getTimestamp()));
            }
        }

        taskRequest.setMustComplete(task.isMustComplete());
        taskRequest.setStageCompletion(task.isStageCompletion());
        taskRequest.setDependencyTaskID(task.getDependencyTaskID());
        taskRequest.setTimeDependent(task.isTimeDependent());
        // Null answers, as passed for placeholders, are sent as empty strings.
        if (TextUtils.isEmpty(json)) {
            taskRequest.setAnswers("");
        } else {
            taskRequest.setAnswers(json);
        }
        taskRequest.setCompleteButton(task.getCompletionButton());
        taskRequest.setCompletionMessage(task.getCompletionMessage());
        // Active times and task date default to empty strings and are filled below only when an
        // instance is given.
        taskRequest.setActiveStartTime("");
        taskRequest.setActiveEndTime("");
        taskRequest.setTaskDate("");
        taskRequest.setTaskTitle(task.getTaskTitle());
        if (task1 != null) {
            TimeTaskDetails timeTaskDetails = Utils.getTimeTaskDetails(task1.getTimeTaskDetails());
            // Only repeating instances get a task date, set to midnight of the instance's date.
            if (timeTaskDetails.isRepeat()) {
                taskRequest.setTaskDate(task1.getDate().toDateTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            }
            taskRequest.setActiveStartTime(task1.getActiveStartTime().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            taskRequest.setActiveEndTime(task1.getActiveEndTime().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            // Title rules are exclusive: a date in the title takes precedence over a previous-day
            // offset, and with neither flag the stage task's title stays.
            if (timeTaskDetails.isShowDateInTitle()) {
                String taskTitle = Utils.getTaskTitle(task1.getDate(), task.getTaskTitle());
                taskRequest.setTaskTitle(taskTitle);
            } else if (timeTaskDetails.isShowPreviousDayOffset()) {
                String taskTitle = Utils.getTaskTitleWithDayOffset(task1.getActiveStartTime(), task);
                taskRequest.setTaskTitle(taskTitle);
            }
            taskRequest.setGroupID(task1.getGroupID());
            taskRequest.setDependencyGroupID(task1.getDependencyGroupID());
            taskRequest.setServerID(task1.getServerID());
        } else {
            taskRequest.setGroupID(task.getGroupID());
            taskRequest.setDependencyGroupID(task.getDependencyGroupID());
            taskRequest.setServerID(task.getServerID());
        }
        taskRequest.setApprovalRequired(task.isRequireApproval());
        taskRequest.setTaskType(task.getTaskType().name());
        // Instances send their own time-task details; stage tasks send their general task details.
        if (task1 != null) {
            taskRequest.setTaskDetails(task1.getTimeTaskDetails());
        } else {
            taskRequest.setTaskDetails(task.getTaskDetails());
        }
        return taskRequest;
    }

    /**
     * The stageTask argument is not read; each image row becomes one JSON object with its stored
     * file URL.
     */
    private String createImageJson(List<ImageUpload> imageUploads, StageTask stageTask) throws JSONException {
        JSONArray array = new JSONArray();
        for (ImageUpload imageUpload : imageUploads) {
            JSONObject object = new JSONObject();
            object.put("imageCategory", imageUpload.getCategory().name());
            object.put("classification", imageUpload.getType());
            // Only stool images use the freshness flag for valid; every other category is sent as
            // valid.
            if (imageUpload.category == TimeTaskImageDetails.ImageCategory.stool_images) {
                object.put("valid", imageUpload.isStoolFresh());
            } else {
                object.put("valid", true);
            }
            object.put("fileName", imageUpload.getFileURL());
            // The upload time is formatted with getDate, in the device's default zone.
            object.put("capturedTime", getDate(imageUpload.getUploadTime()));

            array.put(object);
        }
        if (array.length() > 0) {
            return array.toString();
        }
        return "";
    }

    /**
     * Returns null if the JSON cannot be built; the answer holds the task title, the uploaded file
     * URL and the participant ID without formatting.
     */
    private String createAnswerJSON(String url, StageTask task) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", task.taskTitle);
            jsonObject.put("file_name", url);
            jsonObject.put("password", mISettingsRepository.getParticipantIDNoFormat());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a response like {"status":true,"data":{"url":...}}; a false status, missing keys or
     * invalid JSON all give an empty string.
     */
    private String getURL(String res) {
        try {
            JSONObject object = new JSONObject(res);
            boolean success = object.getBoolean("status");
            if (success) {
                JSONObject urlObject = object.getJSONObject("data");
                String url = urlObject.getString("url");
                return url;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Does not remove anything from the list; it records IDs of tasks completed directly or
     * through their stage and not yet uploaded, and only when isDSMTrial is set.
     */
    private void removeUploadedStageTasks(List<StageTask> tasks) {
        if (isDSMTrial) {
            for (StageTask stageTask : tasks) {
                if (((stageTask.isCompleted() || stageTask.isStageCompleted()) && !stageTask.isUploaded()))
                    completedStageTasksID.add(stageTask.getTaskID());
            }
        }
    }

    /**
     * Records completed, not-yet-uploaded instances by ID and timestamp so setUploadedTasks can
     * find them again after the response.
     */
    private void removeUploadedTasks(List<Task> tasks) {
        if (isDSMTrial) {
            for (Task task : tasks) {
                if (task.isCompleted() && !task.isUploaded()) {
                    completedTasks.add(new TaskHolder(task.getTaskID(), task.getTimestamp()));
                }
            }
        }
    }

    /**
     * Run only after a successful response; each recorded instance is reloaded by ID and
     * timestamp, and only those still not uploaded are flagged and saved.
     */
    public void setUploadedTasks() {
        if (isDSMTrial) {
            for (TaskHolder taskHolder : completedTasks) {
                Task task = DatabaseHelper.getTaskWithTimeStamp(taskHolder.getTaskID(), taskHolder.getTimestamp()).blockingGet();
                if (task != null && !task.isUploaded()) {
                    task.setUploaded(true);
                    task.update().blockingGet();
                }
            }
        }
    }

    /**
     * Run only after a successful response; each recorded stage task is reloaded by ID and flagged
     * uploaded if it is not already.
     */
    public void setUploadedStageTasks() {
        if (isDSMTrial) {
            for (Long stageTaskID : completedStageTasksID) {
                StageTask task = DatabaseHelper.getStageTask(stageTaskID).blockingGet();
                if (!task.isUploaded()) {
                    task.setUploaded(true);
                    task.update().blockingGet();
                }
            }
        }
    }

}
