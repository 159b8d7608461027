/*
 * Shows a list of StageTask rows under a pending-task count, or in their place a message text,
 * which is either a trial-on-hold note with links or a red retry prompt. Construction inflates the
 * layout, binds the views and injects a presenter through TasksModule. Each time the view becomes
 * visible, it resets the completed-tasks checkbox and calls presenter.init(). The presenter
 * answers through TasksContract.View: displayTasks, showPendingTasks, the message methods, and one
 * navigateTo method per task kind, which builds that activity's calling intent, mostly from the
 * date and duration. Row start buttons pass the tapped StageTask to presenter.onStart, and the
 * checkbox drives presenter.showCompletedTasks.
 */
package com.teltezo.claimit.presentation.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListActivity;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.chatbot.bot.ChatbotActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListActivity;
import com.teltezo.claimit.presentation.dashboard.EIcDocumentMessageActivity;
import com.teltezo.claimit.presentation.diary.DiaryEntryActivity;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageActivity;
import com.teltezo.claimit.presentation.documentsign.DocumentSignActivity;
import com.teltezo.claimit.presentation.feedimage.FeedImageActivity;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListActivity;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogActivity;
import com.teltezo.claimit.presentation.imageupload.ImageUploadActivity;
import com.teltezo.claimit.presentation.imageupload.category.CameraActivity;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentActivity;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListActivity;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListActivity;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceActivity;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolCharacteristicsActivity;

import java.util.List;

import javax.inject.Inject;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.joda.time.DateTime;

/**
 * mTasksRV and mTvEndTrialMsg take turns being visible. displayTasks shows the list and hides the
 * message, while showTrialOnHoldMessage and showRetryView do the reverse.
 */
public class TasksView extends ConstraintLayout implements TasksContract.View {

    /**
     * Set at the end of init by the TasksModule subcomponent, so it is available once any
     * constructor has returned.
     */
    @Inject
    TasksContract.Presenter presenter;

    @BindView(R.id.pendingTasksTV)
    TextView mPendingTasksTV;

    @BindView(R.id.tvEndTrialMsg)
    TextView mTvEndTrialMsg;

    @BindView(R.id.tasksRV)
    RecyclerView mTasksRV;

    @BindView(R.id.showCompletedTasksCB)
    CheckBox showCompletedTasksCB;

    /**
     * Optional host callback. Only showRetryView uses it, and only after a null check.
     */
    TaskViewListener taskViewListener;

    public TasksView(Context context) {
        super(context);
        init();
    }

    public TasksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TasksView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters. The layout must be inflated into this view before ButterKnife.bind can
     * find its ids, and injection runs last. Every constructor calls this.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_tasks, this);
        ButterKnife.bind(this);
        // plus builds a new view-scoped subcomponent for each TasksView instance, with this view
        // handed to TasksModule.
        App.getAppComponent()
                .plus(new TasksModule(this)).inject(this);
    }

    public void setListener(TaskViewListener listener) {
        this.taskViewListener = listener;
    }

    /**
     * visibility belongs to changedView, which may be this view or an ancestor. Each time it turns
     * VISIBLE, the checkbox becomes clickable and unchecked, and the presenter reloads.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            setCompletedTaskCB(true);
            presenter.init();
        }
    }

    /**
     * The message text is always tappable, but a tap only opens EIcDocumentMessageActivity when
     * the presenter reports a document redirect. Otherwise it does nothing.
     */
    @OnClick(R.id.tvEndTrialMsg)
    void onClick() {
        if (presenter.isDocumentRedirect()) {
            Intent intent = new Intent(getContext(), EIcDocumentMessageActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Show completed tasks or pending tasks.
     * @param checked whether completed tasks should be shown
     */
    @OnCheckedChanged(R.id.showCompletedTasksCB)
    void checkChanged(boolean checked) {
        // This also fires when setCompletedTaskCB unchecks a checked box in code, so the presenter
        // then receives showCompletedTasks(false).
        presenter.showCompletedTasks(checked);
    }

    @Override
    public void displayTasks(List<StageTask> stageTasks, boolean isCompleteShowing) {
        mTvEndTrialMsg.setVisibility(GONE);
        mTasksRV.setVisibility(VISIBLE);
        // A fresh adapter is built on every call, so the isCompleteShowing mode applies to every
        // row and stays fixed until the next call.
        mTasksRV.setAdapter(new TasksAdapter(stageTasks, isCompleteShowing));
        // The layout manager is also replaced on each call.
        mTasksRV.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * The argument only sets whether the box can be tapped. The box is unchecked in both cases.
     * showRetryView passes false to lock it while the retry prompt is shown.
     */
    private void setCompletedTaskCB(boolean isCompleteShowing) {
        showCompletedTasksCB.setClickable(isCompleteShowing);
        showCompletedTasksCB.setChecked(false);
    }

    @Override
    public void showPendingTasks(int pendingTaskCount) {
        // The count is passed twice, once to choose the plural form and once as the format
        // argument. In English, 1 picks the "one" form and 0 or 3 pick "other".
        mPendingTasksTV.setText(getContext().getResources().getQuantityString(R.plurals.num_pending_tasks, pendingTaskCount, pendingTaskCount));
    }

    @Override
    public void navigateToEDiaryScreen(long date, DateTime duration) {
        // Only the date reaches DiaryEntryActivity here; duration is not passed on.
        Intent callingIntent = DiaryEntryActivity.getCallingIntent(getContext(), date);
        getContext().startActivity(callingIntent);
    }

    @Override
    public void navigateToDeviceTaskScreen(long date, DateTime duration) {

    }

    @Override
    public void navigateToDocumentSignScreen(long date, DateTime duration) {
        Intent documentSignIntent = DocumentSignActivity.getCallingIntent(getContext(), date);
        getContext().startActivity(documentSignIntent);
    }

    @Override
    public void navigateToOutOfServiceScreen(long date, DateTime duration) {
        // As with the diary screen, only the date is passed on.
        getContext().startActivity(OutOfServiceActivity.getCallingIntent(getContext(), date));
    }

    @Override
    public void navigateToQuestionnaireScreen(long date, DateTime duration) {
        Intent callingIntent = QuestionnaireActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(callingIntent);
    }

    /*
       Open Image upload Activity
     */
    @Override
    public void navigateToImageUploadScreen(long date, DateTime duration) {
        Intent callingIntent = ImageUploadActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(callingIntent);
    }

    /**
     * Open Camera Activity.
     */
    @Override
    public void navigateToDiaperImages(long date, DateTime duration) {
        Intent intent = CameraActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToMedicineScreen(long date, DateTime duration) {
        Intent callingIntent = MedicationListActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(callingIntent);
    }

    @Override
    public void navigateToChatBotScreen(long date, DateTime duration) {
        Intent callingIntent = ChatbotActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(callingIntent);
    }

    @Override
    public void navigateToChatScreen(long date, DateTime duration) {
        Intent callingIntent = ChatActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(callingIntent);
    }

    @Override
    public void showTrialOnHoldMessage(String message) {
        Linkify.addLinks(mTvEndTrialMsg, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        mTasksRV.setVisibility(View.GONE);
        mTvEndTrialMsg.setText(message);
        mTvEndTrialMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        mTvEndTrialMsg.setVisibility(VISIBLE);
        // Links phone numbers, web URLs, email and map addresses in the message and intercepts
        // link taps. Returning true marks a tap as handled here. Returning false leaves the link
        // to the library's default handling.
        BetterLinkMovementMethod.linkify(Linkify.PHONE_NUMBERS
                | Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES, mTvEndTrialMsg)
                .setOnLinkClickListener((textView, url) -> {
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        getContext().startActivity(new Intent(getContext(), WebActivity.class)
                                .putExtra("url", url).putExtra("open", true));
                        return true;
                    } else {
                        return false;
                    }
                })
                .setOnLinkLongClickListener((textView, url) -> true);

    }

    @Override
    public void navigateToStoolIndex(long date, DateTime duration) {
        Intent callingIntent = BristolIndexLogListActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(callingIntent);
    }

    @Override
    public void showError(String error) {
        Snackbar snackbar = Utils.showSnackBar(this, error, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void showRetryView(Throwable throwable) {
        // Acts only when the view is visible on screen and attached, and only when getContext() is
        // a MainActivity instance. In any other case the error is dropped.
        if (isShown() && isAttachedToWindow()) {
            if (getContext() instanceof MainActivity) {
                // Tells the presenter a retry error is showing. It then locks and unchecks the
                // checkbox, which can fire checkChanged(false). Finally it hides the list and
                // shows the retry text in red.
                presenter.showRetryError(true);
                setCompletedTaskCB(false);
                mTasksRV.setVisibility(GONE);
                mTvEndTrialMsg.setText(String.format("%s", getContext().getString(R.string.retry_api)));
                mTvEndTrialMsg.setVisibility(VISIBLE);
                mTvEndTrialMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.light_red));
                // The host is told last, after this view has switched to the retry prompt.
                if (taskViewListener != null)
                    taskViewListener.showRetryView();
            }
        }
    }

    @Override
    public void navigateToLabAppointment(long date, DateTime duration) {
        Intent intent = LabAppointmentActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToHotFlashLog(long date, DateTime duration) {
        Intent intent = HotFlashLogActivity.getCallingIntent(getContext(), date, duration,
                false);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToStoolCharacteristicsLog(long date, DateTime duration) {
        Intent intent = StoolCharacteristicsActivity.getCallingIntent(getContext(), date, duration, null, null);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToFeedStoolImage(long date, DateTime duration) {
        Intent intent = FeedImageActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToFormula(long date, DateTime duration) {
        Intent intent = FormulaLogListActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(intent);

    }

    @Override
    public void navigateToCryingDiary(long date, DateTime duration) {
        Intent intent = CryDiaryListActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToDisplayScreen(Bundle taskInfo) {
        // Unlike the other navigate methods, this takes a caller-built Bundle rather than a date
        // and duration.
        Intent callingIntent = DisplayMessageActivity.getCallingIntent(getContext(), taskInfo);
        getContext().startActivity(callingIntent);
    }

    @Override
    public void navigateToPhotoScanScreen(long date, DateTime duration) {

    }

    @Override
    public void navigateToAllergyScreen(long date, DateTime duration) {
        Intent callingIntent = AllergiesListActivity.getCallingIntent(getContext(), date, duration);
        getContext().startActivity(callingIntent);
    }

    /**
     * Implemented by the host of this view and registered through setListener.
     */
    public interface TaskViewListener {
        void showRetryView();
    }

    /**
     * An inner, non-static class so that ViewHolder.onClick can reach the enclosing view's
     * presenter. items holds the caller's list reference.
     */
    public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {
        private List<StageTask> items;
        /**
         * Applies to every row: false shows flipper child 0 and true shows child 1.
         */
        private boolean selected;

        public TasksAdapter(List<StageTask> stageTasks, boolean isCompleteShowing) {
            items = stageTasks;
            selected = isCompleteShowing;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TasksAdapter.ViewHolder holder, int position) {
            StageTask task = items.get(position);
            // getColor() must be a string Color.parseColor accepts, such as "#FF0000". Any other
            // value throws, and the row fails to bind.
            holder.mTitleTV.setTextColor(Color.parseColor(task.getColor()));
            // Title priority is the dated title, then the appointment title rendered as HTML, then
            // the plain title. TextUtils.isEmpty treats null and "" alike, so a null dated title
            // with a non-empty appointment title shows the HTML one.
            if (!TextUtils.isEmpty(task.getTaskTitleWithDate())) {
                holder.mTitleTV.setText(task.getTaskTitleWithDate());
            } else if (!TextUtils.isEmpty(task.getTaskTitleWithAppointment())) {
                holder.mTitleTV.setText(Html.fromHtml(task.getTaskTitleWithAppointment()));
            } else {
                holder.mTitleTV.setText(task.getTaskTitle());
            }
            if (!selected) {
                holder.mFlipperVF.setDisplayedChild(0);
            } else {
                holder.mFlipperVF.setDisplayedChild(1);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.titleTV)
            TextView mTitleTV;

            @BindView(R.id.contentTV)
            TextView mContentTV;

            @BindView(R.id.startBTN)
            Button mStartBTN;

            @BindView(R.id.flipperVF)
            ViewFlipper mFlipperVF;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.startBTN)
            void onClick() {
                // The position is NO_POSITION while the row is being removed or is awaiting
                // layout. The tap is then ignored rather than indexing items with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                StageTask stageTask = items.get(position);
                presenter.onStart(stageTask);
            }
        }
    }
}
