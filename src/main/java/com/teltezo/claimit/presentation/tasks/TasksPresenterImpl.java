/*
 * Drives the task list screen: it loads today's tasks, filters them into a pending or a completed
 * list, and opens the right screen when a task is started. init must run first, since its callback
 * fills the tasks field that showCompletedTasks later filters again without refetching.
 * processTasks combines the loaded stage tasks that are not time dependent with today's task rows
 * from DatabaseHelper, rewriting titles along the way, with addAppointmentTitle handling lab
 * appointments. onStart maps each task type to one view navigation call, and startDisplayMessage
 * builds a Bundle for message tasks.
 */
package com.teltezo.claimit.presentation.tasks;

import android.os.Bundle;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

class TasksPresenterImpl implements TasksContract.Presenter {
    private final TasksContract.View view;
    private final TasksContract.Interactor interactor;

    /**
     * The last list delivered by the interactor. It starts empty, so showCompletedTasks shows
     * nothing until init's fetch succeeds.
     */
    private List<StageTask> tasks = new ArrayList<>();

    public TasksPresenterImpl(TasksView tasksView, TasksInteractor interactor) {
        this.view = tasksView;
        this.interactor = interactor;
    }

    @Override
    public void init() {

        // The checks run in order: no network shows the retry view, a trial on hold shows its
        // message with a pending count of 0, and only otherwise are tasks fetched.
        if (!interactor.isNetworkAvailable()) {
            this.view.showRetryView(new Throwable("Internet connection is not available."));
        } else if (interactor.isTrialOnHold()) {
            view.showTrialOnHoldMessage(interactor.getTrialOnHoldMessage());
            view.showPendingTasks(0);
        } else {
            this.interactor.getTasks(LocalDate.now(), new Listener<List<StageTask>>() {
                @Override
                public void onNext(List<StageTask> stageTasks) {
                    super.onNext(stageTasks);
                    // The whole list is cached for later filtering, but only the pending subset is
                    // shown and counted.
                    tasks = stageTasks;
                    List<StageTask> pendingTasks = processTasks(false);
                    view.displayTasks(pendingTasks, false);
                    view.showPendingTasks(pendingTasks.size());
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    view.showError(t.getMessage());
                }
            });
        }
    }

    @Override
    public void showCompletedTasks(boolean enable) {
        // Filters the cached list again rather than fetching; with nothing cached, the view is
        // left as it is.
        if (!interactor.isNetworkAvailable()) {
            this.view.showRetryView(new Throwable("Internet connection is not available."));
        } else if (!this.tasks.isEmpty())
            this.view.displayTasks(processTasks(enable), enable);

    }

    @Override
    public void onStart(StageTask task) {
        // Each task type maps to one screen. Types with no case here, such as Dashboard_message,
        // start nothing.
        switch (task.getTaskType()) {
            case e_diary:
                this.view.navigateToEDiaryScreen(task.getTaskID(), task.getDateTime());
                break;
            case document_sign:
                this.view.navigateToDocumentSignScreen(task.getTaskID(), task.getDateTime());
                break;
            case out_of_service:
                this.view.navigateToOutOfServiceScreen(task.getTaskID(), task.getDateTime());
                break;
            case daily_questionnaire:
                this.view.navigateToQuestionnaireScreen(task.getTaskID(), task.getDateTime());
                break;
            case image_upload:
                // Image tasks pick their screen from the details: the timeline flag opens image
                // upload, otherwise diaper images open, and null details open nothing.
                TimeTaskImageDetails details = interactor.getImageDetails(task);
                if (details != null) {
                    if (details.isShowTimeLine())
                        this.view.navigateToImageUploadScreen(task.getTaskID(), task.getDateTime());
                    else
                        this.view.navigateToDiaperImages(task.getTaskID(), task.getDateTime());
                }

                break;
            case device_task:
                this.view.navigateToDeviceTaskScreen(task.getTaskID(), task.getDateTime());
                break;
            case display_message:
                startDisplayMessage(task);
                break;
            case photo_scan:
                this.view.navigateToPhotoScanScreen(task.getTaskID(), task.getDateTime());
                break;
            case medicine_list:
                this.view.navigateToMedicineScreen(task.getTaskID(), task.getDateTime());
                break;
            case allergy_list:
                this.view.navigateToAllergyScreen(task.getTaskID(), task.getDateTime());
                break;
            case webview:
                this.view.navigateToChatBotScreen(task.getTaskID(), task.getDateTime());
                break;
            case appointment:
                this.view.navigateToChatScreen(task.getTaskID(), task.getDateTime());
                break;
            case stool_index_log:
                this.view.navigateToStoolIndex(task.getTaskID(), task.getDateTime());
                break;
            case schedule_appointment:
                this.view.navigateToLabAppointment(task.getTaskID(), task.getDateTime());
                break;
            case hot_flash:
                this.view.navigateToHotFlashLog(task.getTaskID(), task.getDateTime());
                break;
            case stool_characteristics_log:
                this.view.navigateToStoolCharacteristicsLog(task.getTaskID(), task.getDateTime());
                break;
            case feed_image_upload:
                this.view.navigateToFeedStoolImage(task.getTaskID(), task.getDateTime());
                break;
            case formula_consumption_log:
                this.view.navigateToFormula(task.getTaskID(), task.getDateTime());
                break;
            case crying_diary:
                this.view.navigateToCryingDiary(task.getTaskID(), task.getDateTime());
                break;
        }
    }

    @Override
    public boolean isDocumentRedirect() {
        return interactor.isDocumentRedirect();
    }

    @Override
    public void showRetryError(boolean show) {
        interactor.showRetryError(show);
    }

    /**
     * Builds the list for one mode in two passes. The first pass takes the loaded stage tasks that
     * are not time dependent; the second takes today's rows from DatabaseHelper, each tied to its
     * stage task. Both passes leave out display_message, Dashboard_message and backend-only tasks.
     * In pending mode the first pass keeps uncompleted tasks and the second keeps active rows. In
     * completed mode the first pass keeps completed tasks and the second keeps rows that are
     * completed or expired.
     */
    private List<StageTask> processTasks(boolean showCompletedTasks) {
        List<StageTask> filteredTasks = new ArrayList<>();
        for (StageTask task : this.tasks) {
            if (task.taskType.equals(StageTask.TaskType.display_message))
                continue;
            if(task.taskType.equals(StageTask.TaskType.Dashboard_message))
                continue;

            // The details are parsed for every task that reaches this line, including those
            // skipped just below as time dependent.
            TaskDetails tskDetails = new Gson().fromJson(task.getTaskDetails(), TaskDetails.class);
            if (task.isTimeDependent()) continue;

            if (showCompletedTasks) {
                if (task.isCompleted()) {
                    if (!tskDetails.getBackendOnly())
                        filteredTasks.add(task);
                }
                continue;
            } else {
                if (!task.isCompleted()) {
                    // Only pending tasks whose details hold a details object go through
                    // addAppointmentTitle, which changes the title only for lab appointments.
                    if (tskDetails.getDetails() != null)
                        task = addAppointmentTitle(task);

                    if (!tskDetails.getBackendOnly()) {
                        filteredTasks.add(task);
                    }
                }
            }
        }

        List<Task> taskList = DatabaseHelper.getAllTodayTaskList();

        for (Task bTask : taskList) {
            // blockingGet waits on the calling thread for the stage task matching this row's task
            // ID.
            StageTask tk = DatabaseHelper.getStageTask(bTask.getTaskID()).blockingGet();
            TimeTaskDetails tskD = new Gson().fromJson(bTask.getTimeTaskDetails(), TimeTaskDetails.class);

            if (tk.getTaskType() == StageTask.TaskType.display_message)
                continue;
            if (tk.getTaskType() == StageTask.TaskType.Dashboard_message)
                continue;

            if (showCompletedTasks) {

                if (bTask.isCompleted() || bTask.isExpired()) {
                    // Showing the date in the title takes precedence over the previous-day offset,
                    // and completed rows never get the appointment title.
                    if (tskD.isShowDateInTitle()) {
                        tk.setTaskTitleWithDate(Utils.getTaskTitle(bTask.getDate(), tk.getTaskTitle()));
                    } else if (tskD.isShowPreviousDayOffset()) {
                        tk.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(bTask.getActiveStartTime(), tk));
                    }
                    // The row's timestamp replaces the stage task's time, and that time is what
                    // onStart later passes to the navigation call.
                    tk.setDateTime(bTask.getTimestamp());

                    if (!tskD.isBackendOnly())
                        filteredTasks.add(tk);
                }
            } else {
                // Pending mode keeps only rows that are active now, whatever their completion
                // state.
                if (!bTask.isActive()) continue;

                if (tskD.isShowDateInTitle()) {
                    tk.setTaskTitleWithDate(Utils.getTaskTitle(bTask.getDate(), tk.getTaskTitle()));
                } else if (tskD.isShowPreviousDayOffset()) {
                    tk.setTaskTitleWithDate(Utils.getTaskTitleWithDayOffset(bTask.getActiveStartTime(), tk));
                } else if (tskD.getDetails() != null)
                    tk = addAppointmentTitle(tk);

                tk.setDateTime(bTask.getTimestamp());

                if (!tskD.isBackendOnly())
                    filteredTasks.add(tk);
            }
        }

        return filteredTasks;
    }

    private void startDisplayMessage(StageTask task) {
        Bundle bundle = new Bundle();
        // These are the keys the display screen receives; millis is added only when the task has a
        // time.
        bundle.putLong("id", task.getTaskID());
        if (task.getDateTime() != null) {
            bundle.putLong("millis", task.getDateTime().getMillis());
        }
        bundle.putBoolean("admin_action", task.isRequireApproval());
        bundle.putBoolean("admin_action_approve", task.isApprove());

        JSONObject taskDetails = null;
        try {
            taskDetails = new JSONObject(task.getTaskDetails());
            // show_button copies the showButton value, while show_help_bar is set to true whenever
            // showInBackend exists, whatever its value. If the details are not valid JSON, neither
            // key is added and the screen still opens.
            if (taskDetails.has("showButton")) {
                bundle.putBoolean("show_button", taskDetails.optBoolean("showButton"));
            }
            if (taskDetails.has("showInBackend")) {
                bundle.putBoolean("show_help_bar", true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        bundle.putString("title", task.getTaskTitle());
        bundle.putString("msg", task.getCompletionMessage());
        bundle.putString("text", task.getCompletionButton());
        this.view.navigateToDisplayScreen(bundle);
    }

    /**
     * Rewrites the title of a lab appointment task whose details hold appointmentDetails and whose
     * stored appointment has status "created", in any letter case; any other task comes back
     * unchanged. Details that fail to parse are printed and leave the title as it was.
     */
    private StageTask addAppointmentTitle(StageTask tk) {

        String taskDetails = tk.getTaskDetails();
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(taskDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mJsonObject != null && mJsonObject.has("appointmentDetails")) {
            LabAppointment labAppointment = DatabaseHelper.getLabTask(tk.getTaskID());
            if (labAppointment != null && labAppointment.getStatus().equalsIgnoreCase("created")) {
                String appdate = labAppointment.getAppointmentDateTime();
                // The stored time is read in this pattern and shown again as short month, day and
                // 12-hour time with AM/PM.
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");

                DateTime dt = formatter.parseDateTime(appdate);

                String datetime2 = dt.toString("MMM dd, hh:mm a");
                LocalDate locDate = dt.toLocalDate();
                // An appointment due today once the clock reaches 9:00, or one on an earlier day,
                // asks the user to confirm or reschedule. For a 14:00 appointment today checked at
                // 8:30 the hour is 8, so it falls through to View/Change with its time.
                if ((locDate.isEqual(LocalDate.now()) && new DateTime().getHourOfDay() >= 9)) {
                    tk.setTaskTitleWithAppointment("Confirm/Reschedule Appointment");
                } else if (locDate.isBefore(LocalDate.now())) {
                    tk.setTaskTitleWithAppointment("Confirm/Reschedule Appointment");
                } else {
                    // When a requisition form is available, the title gets a second, green HTML
                    // line inviting a click.
                    if (labAppointment.isRequisitionFormAvailable()) {
                        tk.setTaskTitleWithAppointment("View/Change Appointment " + datetime2 +
                                "<br>" + "<font color='#65bc23'>\"Click Here for Requisition Form\"</font>");
                    } else {
                        tk.setTaskTitleWithAppointment("View/Change Appointment " + datetime2);
                    }
                }
            }
        }
        return tk;
    }
}
