/*
 * Shows a day's stage tasks as a vertical list under a header that counts them, and serves as the
 * view side of the timeline contract. Constructing it injects the presenter and attaches an
 * adapter that shares mStageTaskItems. init(date, listener) then asks the presenter to load, and
 * the presenter answers through initStageAdapter or showLoadError. Each refresh first scans the
 * tasks for a hot flash or stool popup. Presenter callbacks open a screen, show a snackbar or
 * dialog, or pass a message on to the TimelineViewListener. setUpDashboardListener and
 * initListener must be called before the callbacks that use them.
 */
package com.teltezo.claimit.presentation.timeline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListActivity;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.chatbot.bot.ChatbotActivity;
import com.teltezo.claimit.presentation.common.utils.FontCache;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListActivity;
import com.teltezo.claimit.presentation.diary.DiaryEntryActivity;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageActivity;
import com.teltezo.claimit.presentation.documentsign.DocumentSignActivity;
import com.teltezo.claimit.presentation.feedimage.FeedImageActivity;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListActivity;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogActivity;
import com.teltezo.claimit.presentation.hotflashlog.fragment.AddHotFlashLogDialog;
import com.teltezo.claimit.presentation.imageupload.ImageUploadActivity;
import com.teltezo.claimit.presentation.imageupload.category.CameraActivity;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentActivity;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListActivity;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListActivity;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceActivity;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolCharacteristicsActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.dialog.ShowStoolLogReminderDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineView extends RecyclerView implements TimelineContract.View {

    /**
     * Filled by init() through the app component with a TimelineModule bound to this view; every
     * constructor calls init(), so it is set before any other method runs.
     */
    @Inject
    TimelineContract.Presenter presenter;

    private TimelineAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<StageTask> mStageTaskItems = new ArrayList<>();
    /**
     * Set by initListener; while it is null, startService does nothing and the hot flash and stool
     * dialogs are built but never shown.
     */
    private MainActivity activity;
    /**
     * Set by init(date, listener) and used without a null check by initStageAdapter,
     * showTrialOnHold and showLoadError, so init must come first.
     */
    private Listener<Boolean> listener;
    private AddHotFlashLogDialog dialog;
    /**
     * Set through setUpDashboardListener; only syncAgain checks it for null, so the other message
     * callbacks need it set beforehand.
     */
    private TimelineViewListener timelineViewListener;
    /**
     * Attached to the header's label and count each time the header is bound, so a new listener
     * takes effect on the next bind.
     */
    private View.OnClickListener pendingTasksClickListener;
    private ShowStoolLogReminderDialog showStoolLogReminderDialog;

    public TimelineView(Context context) {
        super(context);
        init();
    }

    public TimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        App.getAppComponent().plus(new TimelineModule(this)).inject(this);
        // Runs after injection; the adapter gets mStageTaskItems itself, which stays empty until
        // initStageAdapter fills it.
        LayoutManager layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        adapter = new TimelineAdapter(mStageTaskItems);
        setAdapter(adapter);
    }

    public void init(LocalDate date, Listener<Boolean> listener) {
        // The listener is stored before the load starts because the result comes back through
        // initStageAdapter or showLoadError, and both of them call it.
        this.listener = listener;
        presenter.loadItemsForDate(date);
    }

    /*We are calling the interface method in presenter class*/
    @Override
    public void initStageAdapter(List<StageTask> stageTaskItems) {
        mStageTaskItems.clear();
        mStageTaskItems.addAll(stageTaskItems);
        if (!stageTaskItems.isEmpty()) {
            timelineViewListener.hideTextView();
            // Only the first task's JSON details decide the branch. Example: showAsPopUp true with
            // no force flag just refreshes the list and leaves the update flag untouched;
            // forceUpdate true starts the update service even when the update API was cancelled.
            String taskDetails = stageTaskItems.get(0).getTaskDetails();
            boolean forceUpdate = isForceUpdate(taskDetails);

            if (isPopupScreen(taskDetails) && !forceUpdate) {
                notifyAdapter();
            } else {
                // If the update is not forced and the update API was cancelled, the list is only
                // refreshed. Otherwise the update service starts, and this branch skips the
                // refresh and the popup scan. Either way the flag is set back to true afterwards.
                if (presenter.isUpdateAPICancelled() && !forceUpdate) notifyAdapter();
                else startService();
                presenter.enableTheUpdateAPIFlag(true);
            }
        } else {
            // An empty result still refreshes, leaving only the header with a count of 0, but
            // hideTextView is not called.
            notifyAdapter();
        }
        // The listener gets true on every branch, and notifications are set up after the list is
        // filled.
        listener.onNext(true);
        initNotification();
    }

    /*Initialize Notification*/
    private void initNotification() {
        presenter.initNotification(getContext());
    }

    private void startService() {
        // Does nothing until initListener has supplied the activity.
        if (activity != null) activity.startUpdateService();
    }

    @Override
    public void showAlreadyDoneMessage() {
        Snackbar.make(this, R.string.questionnaire_already_done, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showCurrentDateMessage() {
        Snackbar.make(this, R.string.available_only_today, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void navigateToDeviceTaskScreen(long id, DateTime date) {
    }

    @Override
    public void navigateToPhotoScanScreen(long id, DateTime date) {
    }

    @Override
    public void navigateToDocumentSignScreen(long id, DateTime date) {
        Intent intent = DocumentSignActivity.getCallingIntent(getContext(), id);
        getContext().startActivity(intent);
    }

    @Override
    public void showNextTaskMsg(boolean nextTaskY, String str) {
        // Same pattern as initStageAdapter: start the update service unless the update API was
        // cancelled, then re-enable the flag.
        if (!presenter.isUpdateAPICancelled()) startService();
        presenter.enableTheUpdateAPIFlag(true);
        timelineViewListener.showTaskWaitingMsg(nextTaskY, str);
    }

    @Override
    public void showNonActiveDayMsg(String str) {
        // A count of 1 means only the header row, so the non-active-day message appears only when
        // there are no tasks; otherwise nothing happens.
        if (adapter.getItemCount() == 1) {
            if (!presenter.isUpdateAPICancelled()) startService();
            presenter.enableTheUpdateAPIFlag(true);
            timelineViewListener.showNonActiveDayMsg(str);
        }
    }

    @Override
    public void showDashboardMsg(String str) {
        timelineViewListener.dashboardTaskMsg(str);
    }

    @Override
    public void setUpDashboardListener(TimelineViewListener timelineViewListener) {

        this.timelineViewListener = timelineViewListener;
    }

    @Override
    public void navigateToQuestionnaireScreen(long id, DateTime date) {
        Intent intent = QuestionnaireActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToEDiaryScreen(long id, DateTime date) {
        Intent intent = DiaryEntryActivity.getCallingIntent(getContext(), id);

        getContext().startActivity(intent);
    }

    @Override
    public void navigateToOutOfServiceScreen(long id, DateTime date) {
        Intent intent = OutOfServiceActivity.getCallingIntent(getContext(), id);
        getContext().startActivity(intent);
    }

    @Override
    public void showEndTrialMsg(String str) {
        // Unlike the other message callbacks, this starts the update service without checking the
        // cancelled flag and leaves that flag as it is.
        startService();
        timelineViewListener.showEndTrialMsg(str);
    }

    @Override
    public void navigateToImageUploadScreen(long id, DateTime date) {
        Intent intent = ImageUploadActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToDisplayScreen(Bundle bundle) {
        Intent intent = DisplayMessageActivity.getCallingIntent(getContext(), bundle);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToMedicineScreen(long id, DateTime date) {
        Intent intent = MedicationListActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToChatBotScreen(long id, DateTime date) {
        Intent intent = ChatbotActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToAllergyScreen(long id, DateTime date) {
        Intent intent = AllergiesListActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToChatScreen(long id, DateTime date) {
        Intent intent = ChatActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void showTrialOnHold(String str) {
        // Reports a finished load to the listener before the on-hold message is passed on.
        listener.onNext(true);
        timelineViewListener.showTrialOnHoldMsg(str);

    }

    @Override
    public void navigateToStoolIndex(long id, DateTime date) {
        Intent intent = BristolIndexLogListActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void showError(String str) {
        Snackbar.make(this, str, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadError(Throwable error) {
        // Load failures go only to the listener; nothing is shown here.
        listener.onError(error);
    }

    @Override
    public String getTrialMessage() {
        return getContext().getString(R.string.dashboard_message);
    }

    @Override
    public void navigateToLabAppointment(long id, DateTime date) {

        Intent intent = LabAppointmentActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToHotFlashLog(long id, DateTime date, boolean isNewLog) {
        Intent intent = HotFlashLogActivity.getCallingIntent(getContext(),
                id, date, isNewLog);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToStoolCharacteristicsLog(long id, DateTime date, String consistency,
                                                  String name) {
        Intent intent = StoolCharacteristicsActivity.getCallingIntent(getContext(),
                id, date, consistency, name);

        getContext().startActivity(intent);
    }

    @Override
    public void navigateToFeedStoolImage(long id, DateTime date) {
        Intent intent = FeedImageActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToFormula(long id, DateTime date) {
        Intent intent = FormulaLogListActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void navigateToCryingDiary(long id, DateTime date) {
        Intent intent = CryDiaryListActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    @Override
    public void syncAgain() {
        if (timelineViewListener != null) timelineViewListener.syncAgain();
    }

    @Override
    public void navigateToDiaperImages(long id, DateTime date) {
        Intent intent = CameraActivity.getCallingIntent(getContext(), id, date);
        getContext().startActivity(intent);
    }

    public void setOnPendingTasksClickListener(View.OnClickListener pendingTasksClickListener) {
        this.pendingTasksClickListener = pendingTasksClickListener;
    }

    public void initListener(MainActivity mainActivity) {
        activity = mainActivity;

    }

    public void updateList() {
        // With auto refresh on, the dashboard listener is asked to refetch and the list is not
        // redrawn here. Otherwise the popup scan runs again and the current items are redrawn.
        if (presenter.isAutoRefreshEnable()) {
            Utils.showToast(getContext(), getContext().getResources().getString(R.string.fetching_data));
            timelineViewListener.checkForAutoRefresh();
        } else notifyAdapter();
    }

    public void clearData() {
        // Skips the popup scan that notifyAdapter does, so clearing never opens a dialog.
        if (adapter != null) {
            mStageTaskItems.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyAdapter() {
        // The popup scan runs before the redraw, so a stool check is requested on every refresh.
        // The hot flash dialog is limited by the presenter's first-time check.
        checkForAnyPopup();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void checkForAnyPopup() {

        // Tasks are scanned in order, and the scan stops at the first task whose details ask for a
        // popup or after the first hot flash dialog. Example: for stool log, hot flash (first
        // visit, list available), popup task, checkYesterdayEntry runs for the stool task, the
        // dialog opens for the hot flash task, and the popup task is never reached.
        for (StageTask stageTask : mStageTaskItems) {
            if (isPopupScreen(stageTask.getTaskDetails())) break;
            else {

                if (stageTask.taskType == StageTask.TaskType.hot_flash) {
                    if (presenter.isFirstTimeOnDashboard(stageTask) && presenter.isHotFlashListAvailable(stageTask)) {
                        showHotFlashDialog(stageTask);
                        break;
                    }
                } else if (stageTask.taskType == StageTask.TaskType.stool_characteristics_log) {
                    // Every stool log task before the stop point is checked, not just the first.
                    presenter.checkYesterdayEntry(stageTask);
                }
            }
        }
    }

    private void showHotFlashDialog(StageTask stageTask) {
        // The first-time flag is cleared before showing so later refreshes do not reopen the
        // dialog. A dialog still on screen is dismissed so that two never stack.
        presenter.setFirstTimeOnDashboard(false);
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing())
            dialog.dismiss();
        dialog = new AddHotFlashLogDialog();
        if (activity != null)
            dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getCanonicalName());
        // Remind me later only closes the dialog. No further log passes the task to
        // updateHotFlashLog. Recording a new log opens the task the same way a row click does.
        dialog.setUpListener(new AddHotFlashLogDialog.SuccessListener() {
            @Override
            public void onRemindMeLater(DialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNoAdditionalLog(DialogFragment dialog) {
                dialog.dismiss();
                presenter.updateHotFlashLog(stageTask);
            }

            @Override
            public void onRecordNewLog(DialogFragment dialog) {
                dialog.dismiss();
                presenter.stageTaskItemClick(stageTask);

            }
        });
    }

    @Override
    public void showStoolPopup(StageTask stageTask, PopupModel popupModel) {

        // Replaces any stool reminder still on screen with a new one, as the hot flash dialog
        // does.
        if (showStoolLogReminderDialog != null && showStoolLogReminderDialog.getDialog() != null && showStoolLogReminderDialog.getDialog().isShowing())
            showStoolLogReminderDialog.dismiss();

        showStoolLogReminderDialog = new ShowStoolLogReminderDialog();

        if (activity != null)
            showStoolLogReminderDialog.show(activity.getSupportFragmentManager(), showStoolLogReminderDialog.getClass().getCanonicalName());

        // Both buttons close the dialog and call onConfirmLog: false when the entry is confirmed,
        // true when the stool log is to be opened.
        showStoolLogReminderDialog.setUpSuccessListener(stageTask, popupModel, new ShowStoolLogReminderDialog.SuccessListener() {
            @Override
            public void onSuccess(DialogFragment dialog, StageTask stageTask, PopupModel popupModel) {
                dialog.dismiss();
                presenter.onConfirmLog(false, stageTask, popupModel);

            }

            @Override
            public void onOpenStoolLog(DialogFragment dialog, StageTask stageTask, PopupModel
                    popupModel) {

                dialog.dismiss();
                presenter.onConfirmLog(true, stageTask, popupModel);
            }
        });
    }

    /**
     * Returns the showAsPopUp value of the task's JSON details; a missing key or text that is not
     * valid JSON gives false. optBoolean also accepts the strings true and false, and gives false
     * for any other value.
     */
    private boolean isPopupScreen(String json) {
        JSONObject obj = null;

        try {
            obj = new JSONObject(json);
            if (obj.has("showAsPopUp")) {
                return obj.optBoolean("showAsPopUp");
            } else return false;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * requireBackendInput wins over forceUpdate whenever it is present. Example:
     * requireBackendInput false with forceUpdate true gives false; forceUpdate true alone gives
     * true; neither key, or invalid JSON, gives false.
     */
    private boolean isForceUpdate(String json) {
        JSONObject obj = null;

        try {
            obj = new JSONObject(json);
            if (obj.has("requireBackendInput")) {
                return obj.optBoolean("requireBackendInput");
            } else if (obj.has("forceUpdate")) {
                return obj.optBoolean("forceUpdate");
            } else return false;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Row 0 is always the header; rows 1 to n show the n tasks, each at list index position minus
     * 1.
     */
    class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
        // IF the view under inflation and population is header or Item
        private static final int TYPE_ITEM = 1;
        /**
         * Refers to the outer view's list, so the adapter sees every clear and refill without
         * being handed a new list.
         */
        private final List<StageTask> mStageTaskItems;

        public TimelineAdapter(List<StageTask> stageTaskItems) {
            mStageTaskItems = stageTaskItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_HEADER:
                    return new HeaderViewHolder(inflate(parent, R.layout.item_timeline_header));
                case TYPE_ITEM:
                    return new TimelineViewHolder(inflate(parent, R.layout.item_timeline_task));
            }
            return null;
        }

        private View inflate(ViewGroup parent, @LayoutRes int layoutId) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.mPendingTasksTV.setText(getContext().getString(R.string.pending_tasks));
                // The count is the number of tasks without the header row, e.g. 3 tasks show 3
                // while the adapter reports 4 items.
                headerHolder.mCountTV.setText(String.valueOf(mStageTaskItems.size()));
                headerHolder.mPendingTasksTV.setOnClickListener(pendingTasksClickListener);
                headerHolder.mCountTV.setOnClickListener(pendingTasksClickListener);
            }

            if (holder instanceof TimelineViewHolder) {

                TimelineViewHolder itemHolder = (TimelineViewHolder) holder;
                StageTask currentItem = getItem(position);

                // A popup task is opened as soon as its row is bound: display messages go to
                // startDisplayMessage, and other types act like a click. This runs on every bind
                // of that row, including after each notifyDataSetChanged.
                if (isPopupScreen(currentItem.getTaskDetails())) {
                    if (currentItem.getTaskType().equals(StageTask.TaskType.display_message)) {
                        presenter.startDisplayMessage(currentItem);
                    } else {
                        presenter.stageTaskItemClick(currentItem);
                    }
                }

                // A click disables the row so repeated taps do not start the task twice; the next
                // bind enables it again.
                itemHolder.mRootCL.setOnClickListener(view -> onItemSelected(itemHolder, currentItem));
                itemHolder.mRootCL.setEnabled(true);
                // The icon name is turned into a glyph by Utils.byIdName and drawn with the icon
                // font loaded through FontCache.
                Typeface font = FontCache.get("fonts/fontawesome-webfont.ttf", getContext());
                itemHolder.mTvIcon.setTypeface(font);
                itemHolder.mTvIcon.setText(Utils.byIdName(getContext(), currentItem.getIcon()));
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse; the same color is used for both the icon and the title.
                itemHolder.mTvIcon.setTextColor(Color.parseColor(currentItem.getColor()));
                itemHolder.mTitleTV.setTextColor(Color.parseColor(currentItem.getColor()));

                // Title order: the dated title as plain text, else the appointment title parsed as
                // HTML, else the plain task title.
                if (!TextUtils.isEmpty(currentItem.getTaskTitleWithDate())) {
                    itemHolder.mTitleTV.setText(currentItem.getTaskTitleWithDate());
                } else if (!TextUtils.isEmpty(currentItem.getTaskTitleWithAppointment())) {
                    itemHolder.mTitleTV.setText(Html.fromHtml(currentItem.getTaskTitleWithAppointment()));
                } else itemHolder.mTitleTV.setText(currentItem.getTaskTitle());
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position)) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }

        private StageTask getItem(int position) {
            // Shifts past the header, e.g. position 1 reads index 0; position 0 must not be passed
            // here.
            return mStageTaskItems.get(position - 1);
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty list still reports 1.
            return mStageTaskItems.size() + 1;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /*We initialize the header view and item view here*/
        class HeaderViewHolder extends RecyclerView.ViewHolder {

            /**
             * ButterKnife.bind in the constructor assigns these through the matching ViewBinding
             * class, which needs the fields to be non-private.
             */
            @BindView(R.id.pendingTaskTV)
            TextView mPendingTasksTV;

            @BindView(R.id.countTV)
            TextView mCountTV;

            HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }

        class TimelineViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.rootCL)
            ConstraintLayout mRootCL;

            @BindView(R.id.titleTV)
            TextView mTitleTV;

            @BindView(R.id.tvIcon)
            TextView mTvIcon;

            TimelineViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Sends the task to the presenter and then disables its row until it is next bound.
     */
    private void onItemSelected(TimelineAdapter.TimelineViewHolder holder, StageTask item) {
        presenter.stageTaskItemClick(item);
        holder.mRootCL.setEnabled(false);
    }

    /**
     * Implemented by the dashboard host and installed with setUpDashboardListener; it receives the
     * messages that this view does not show itself.
     */
    public interface TimelineViewListener {

        void hideTextView();

        void showTaskWaitingMsg(boolean nextTaskY, String str);

        void showNonActiveDayMsg(String str);

        void showEndTrialMsg(String str);

        void showTrialOnHoldMsg(String str);

        void dashboardTaskMsg(String str);

        void startUpdateService();

        void syncAgain();

        void checkForAutoRefresh();
    }
}
