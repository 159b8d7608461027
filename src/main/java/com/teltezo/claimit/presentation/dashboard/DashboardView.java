/*
 * Custom layout for the dashboard: a month calendar inside an expandable panel with a week
 * preview, a timeline of tasks, and one shared message text that switches between trial, retry,
 * waiting, non-active-day and document notices. Construction first injects the presenter through a
 * subcomponent built around this view, then inflates and binds the layout. The contract methods
 * are the view's side of that presenter, and results that concern the host screen go to a
 * DashboardViewListener. Becoming visible syncs and starts a periodic refresh; hiding or detaching
 * stops it. While attached, bus events for notifications and signed documents trigger syncs or
 * navigation.
 */
package com.teltezo.claimit.presentation.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.event.EICDocEvent;
import com.teltezo.claimit.framework.api.entity.event.EventTypeNotification;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.timeline.TimelineView;
import com.teltezo.claimit.presentation.views.ExpandablePanel;
import com.teltezo.claimit.presentation.week.WeekView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class DashboardView extends LinearLayout implements DashboardContract.View, ExpandablePanel.ExpandableEventListener,
        WeekView.DateChangedListener, TimelineView.TimelineViewListener {

    @BindView(R.id.bottomArrow)
    ImageView mBottomArrow;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView mCalendar;
    @BindView(R.id.bottomLayout)
    LinearLayout mBottomLayout;
    @BindView(R.id.calendar_overview)
    WeekView mCalendarPreview;
    @BindView(R.id.expandableLayout)
    RelativeLayout mExpandableLayout;
    @BindView(R.id.currentMonth)
    TextView mCurrentMonth;
    @BindView(R.id.tvEndTrialMsg)
    TextView tvEndTrialMsg;
    @BindView(R.id.timelineView)
    TimelineView mTimelineView;

    /**
     * Created once by setExpandableLayout and null until then; the null check there keeps the
     * panel from being rebuilt.
     */
    private ExpandablePanel expandablePanel;
    /**
     * Host callbacks, null until setListener. fetchNextTasks, startUpdateService, the
     * pending-tasks click and the document event call it without a null check, so it must be set
     * before any of them runs.
     */
    private DashboardViewListener listener;

    /**
     * Last dialog opened by showProgress; hideProgress cancels it only while it is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Filled by the injection in init before the layout is inflated, so every later presenter call
     * finds it set.
     */
    @Inject
    DashboardContract.Presenter presenter;
    /**
     * Set by refreshView and reset to null by cancelTimerTask. The timer runs the task on its own
     * background thread, not the UI thread.
     */
    private TimerTask timerTask;
    private Timer timer;

    public DashboardView(Context context) {
        super(context);
        init();
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: injection must come first so the presenter exists, inflation attaches the
     * children to this layout, and binding needs those children. The timeline gets the activity as
     * its listener only when hosted by MainActivity.
     */
    public void init() {
        App
                .getAppComponent()
                .plus(new DashboardModule(this))
                .inject(this);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_dashboard, this);
        ButterKnife.bind(this);
        this.tvEndTrialMsg.setMovementMethod(BetterLinkMovementMethod.newInstance());
        if (getContext() instanceof MainActivity) {
            mTimelineView.initListener(((MainActivity) getContext()));
        }
    }

    // Refreshes the dashboard every five minutes while it is shown
    private void refreshView() {
        // A new Timer and thread on each call; callers cancel any previous one first, otherwise
        // both schedules would keep firing.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) getContext()).runOnUiThread(() -> {
                    // Checked again when the task runs, because the view may have been hidden
                    // since it was scheduled.
                    if (isShown()) {
                        presenter.needToCallUpdateAPI(false);
                        presenter.refreshAdapter();
                    }
                });
            }
        };
        // The first run also waits one full period, so nothing refreshes right away; the onSync in
        // onVisibilityChanged covers the update on showing.
        timer.schedule(timerTask, 300000, 300000);
    }

    /**
     * Stops the pending task and the timer's thread, then clears both references, so repeated
     * calls do nothing and refreshView can start a new timer.
     */
    private void cancelTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Asks the presenter to sync, redraws the month calendar and moves it back to today's month.
     */
    public void onSync() {
        presenter.onSync();
        mCalendar.invalidate();
        mCalendar.setCurrentDate(new Date());
    }

    /**
     * Called when this view or an ancestor changes visibility; isShown checks the whole chain, so
     * a sync happens each time the dashboard becomes fully visible. Cancelling before refreshView
     * keeps a single refresh schedule, and any hiding stops it.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) {
            onSync();
            if (timerTask != null) {
                cancelTimerTask();
            }
            refreshView();
        } else {
            cancelTimerTask();
        }
    }

    /**
     * Builds the expanding calendar panel once, from the layout's current params; the panel
     * reports opened and closed back here, and the week preview reports picked days to
     * dateChanged.
     */
    @Override
    public void setExpandableLayout() {
        if (expandablePanel == null) {
            expandablePanel = new ExpandablePanel(mExpandableLayout, (LinearLayout.LayoutParams) mExpandableLayout.getLayoutParams(), getContext(), this);
            expandablePanel.init();
            mCalendarPreview.setListener(this);
        }
    }

    @Override
    public void setCurrentMonthTitle(String title) {
        mCurrentMonth.setText(title);
    }

    /**
     * Day clicks are ignored; only month scrolls reach the presenter, with the first day of the
     * new month.
     */
    @Override
    public void setCalendarListeners() {
        mCalendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date dateClicked) {
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                presenter.monthChanged(firstDayOfNewMonth);
            }
        });
    }

    @Override
    public void shouldSelectFirstDayOfMonthOnScroll(boolean bool) {
        mCalendar.shouldSelectFirstDayOfMonthOnScroll(bool);
    }

    @Override
    public CompactCalendarView getCalendar() {
        return mCalendar;
    }

    @Override
    public void setListener(DashboardViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void changeMainTitle(LocalDate date) {
        if (listener != null) {
            listener.dateChanged(date);
        }
    }

    /**
     * Each date becomes a green dot on the month calendar, keyed by its epoch milliseconds, and is
     * added to the calendar's events. The week preview is rebuilt from the same date list.
     */
    @Override
    public void setEvents(List<Date> list) {
        List<Event> events = new ArrayList<>();

        for (Date date : list) {
            events.add(new Event(getResources().getColor(R.color.green_light), date.getTime()));
        }

        mCalendar.addEvents(events);
        mCalendarPreview.reinit(list);
    }

    @Override
    public void showCompleteTaskMsg(boolean showMsg) {
        tvEndTrialMsg.setVisibility(showMsg ? VISIBLE : GONE);
    }

    /**
     * Shows a loading dialog only while the view is visible; any failure to show it is printed and
     * swallowed.
     */
    @Override
    public void showProgress() {
        try {
            if (isShown()) {
                progressDialog = Utils.showLoadingDialog(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError(String error) {
        Snackbar.make(this, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setCalendarPreview(String weekString) {

    }

    /**
     * Loading sequence: dialog up, drawer refreshed, retry notice cleared. If the presenter
     * reports a timezone change it reloads the data itself; otherwise the timeline loads from
     * today. On success the presenter gets the calendar's current month and is told listeners are
     * set; on error the message goes to a snackbar. The dialog is hidden in both outcomes.
     */
    @Override
    public void fetchNextTasks() {
        showProgress();

        listener.refreshDrawer();

        hideRetryView();

        if (presenter.isTimezoneChanged()) {
            presenter.updateData();
        } else {
            mTimelineView.setUpDashboardListener(this);
            mTimelineView.init(LocalDate.now(), new Listener<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    hideProgress();
                    presenter.onCreate(mCalendar.getFirstDayOfCurrentMonth());
                    presenter.listenerSet();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideProgress();
                    showError(e.getMessage());
                }
            });

            // Taps on pending tasks send the host to its task list.
            mTimelineView.setOnPendingTasksClickListener(view -> listener.navigateToMyTasks());
        }
    }

    /**
     * Undoes showRetryView: clears and hides the shared text, restores its primary colour and
     * tells the presenter and the host that the retry state is over.
     */
    private void hideRetryView() {
        tvEndTrialMsg.setText("");
        tvEndTrialMsg.setVisibility(GONE);
        presenter.showRetryError(false);
        tvEndTrialMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        if (listener != null)
            listener.hideRetryView();
    }

    /**
     * Ignored unless the view is both visible and attached to a window, and acts only inside
     * MainActivity. There the timeline is emptied and the shared text shows the retry prompt in
     * red.
     */
    @Override
    public void showRetryView(Throwable throwable) {
        if (!isShown())
            return;

        if (!isAttachedToWindow())
            return;

        if (getContext() instanceof MainActivity) {
            mTimelineView.clearData();

            presenter.showRetryError(true);
            tvEndTrialMsg.setText(String.format("%s", getContext().getString(R.string.retry_api)));
            tvEndTrialMsg.setVisibility(VISIBLE);
            tvEndTrialMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.light_red));
            if (listener != null)
                listener.showRetryView();
        }
    }

    /**
     * Panel callbacks. Collapsed: the week preview is shown and the arrow points down. Expanded:
     * the preview is hidden but keeps its space (INVISIBLE), and the arrow points up.
     */
    @Override
    public void closed() {
        mCalendarPreview.setVisibility(View.VISIBLE);
        mBottomArrow.setBackground(getResources().getDrawable(R.drawable.ic_arrow_down));
    }

    @Override
    public void opened() {
        mCalendarPreview.setVisibility(View.INVISIBLE);
        mBottomArrow.setBackground(getResources().getDrawable(R.drawable.ic_arrow_up));
    }

    /**
     * Days picked in the week preview go to the presenter.
     */
    @Override
    public void dateChanged(Date date) {
        presenter.daySelected(date);
    }

    @Override
    public void showMyTasks() {
    }

    /**
     * A non-empty message is shown as HTML; an empty or null one falls back to the task-complete
     * string.
     */
    @Override
    public void showTaskWaitingMsg(boolean showMsg, String message) {
        if (showMsg) {
            tvEndTrialMsg.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                tvEndTrialMsg.setText(Html.fromHtml(message));
            } else {
                tvEndTrialMsg.setText(R.string.task_complete);
            }
        } else {
            tvEndTrialMsg.setVisibility(GONE);
        }
    }

    /**
     * Same fallback rule as the waiting message. A non-empty message becomes HTML with clickable
     * links: web links open in WebActivity with the url and open extras, other links such as phone
     * numbers return false so the default link handling applies, and long presses are consumed
     * with no action.
     */
    @Override
    public void showEndTrialMsg(String msg) {
        tvEndTrialMsg.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            tvEndTrialMsg.setLinkTextColor(Color.BLUE);
            Linkify.addLinks(tvEndTrialMsg, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            tvEndTrialMsg.setText(Html.fromHtml(msg));
            BetterLinkMovementMethod.linkify(Linkify.PHONE_NUMBERS | Linkify.ALL, tvEndTrialMsg)
                    .setOnLinkClickListener((tv, url) -> {
                        if (url.startsWith("https://") || url.startsWith("http://")) {
                            getContext().startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", url).putExtra("open", true));
                            return true;
                        } else {
                            return false;
                        }
                    }).setOnLinkLongClickListener((tv, url) -> true);
        } else {
            tvEndTrialMsg.setText(R.string.end_trial_msg);
        }
    }

    /**
     * Shows the message as HTML, or the non-active-day string when it is empty or null.
     */
    @Override
    public void showNonActiveDayMsg(String msg) {
        tvEndTrialMsg.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            tvEndTrialMsg.setText(Html.fromHtml(msg));
        } else {
            tvEndTrialMsg.setText(R.string.non_active_task_day);
        }
    }

    @Override
    public void getTasksByDate(Date date) {

    }

    /**
     * Callbacks to the host screen for retry banners, the title date, drawer refresh, the update
     * service and navigation.
     */
    public interface DashboardViewListener {
        void showRetryView();

        void hideRetryView();

        void dateChanged(LocalDate date);

        void refreshDrawer();

        void startUpdateService();

        void navigateToSignedDocument();

        void navigateToMyTasks();
    }

    @Override
    public void startUpdateService() {
        listener.startUpdateService();
    }

    /**
     * Unlike showEndTrialMsg, the text is set as plain text rather than HTML and there is no
     * fallback for an empty message; link handling is the same.
     */
    @Override
    public void showTrialOnHoldMsg(String msg) {
        Linkify.addLinks(tvEndTrialMsg, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        tvEndTrialMsg.setText(msg);
        tvEndTrialMsg.setVisibility(VISIBLE);
        BetterLinkMovementMethod.linkify(Linkify.PHONE_NUMBERS | Linkify.ALL, tvEndTrialMsg)
                .setOnLinkClickListener((tv, url) -> {
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        getContext().startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", url).putExtra("open", true));
                        return true;
                    } else {
                        return false;
                    }
                }).setOnLinkLongClickListener((tv, url) -> true);
    }

    @Override
    public void showAPIError(Throwable t) {

    }

    /**
     * Taps on the shared text open the document message screen only when the presenter reports a
     * document redirect and a host listener is set. That screen's button posts the event handled
     * below.
     */
    @OnClick(R.id.tvEndTrialMsg)
    void onClick() {
        if (presenter.isDocumentRedirect()) {
            if (listener != null) {
                Intent intent = new Intent(getContext(), EIcDocumentMessageActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void hideTextView() {
        tvEndTrialMsg.setVisibility(GONE);
    }

    @Override
    public void dashboardTaskMsg(String msgString) {
        tvEndTrialMsg.setText(msgString);
        tvEndTrialMsg.setVisibility(VISIBLE);
    }

    @Override
    public void showErrorSomethingWentWrong() {
        Snackbar.make(this, getContext().getString(R.string.error_something_went_wrong), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorCheckNetwork() {
        Snackbar.make(this, getContext().getString(R.string.offline), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorUnauthorized() {
        Snackbar.make(this, getContext().getString(R.string.error_wrong_password), Snackbar.LENGTH_SHORT).show();
    }

    public void updateList() {
        if (mTimelineView != null)
            mTimelineView.updateList();
    }

    /**
     * Bus registration follows window attachment, so events are delivered only while attached;
     * detaching also stops the refresh timer.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        cancelTimerTask();
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread. Chat notifications only close the dialog. Any other type marks
     * a sync as needed: if the dashboard is visible it syncs now; otherwise it flags the update
     * call and restarts MainActivity in a new task, clearing the existing one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTypeNotification eventCategory) {
        hideProgress();
        if (!eventCategory.mNotificationType.equalsIgnoreCase("chat")) {
            presenter.needToSync(true);
            if (isShown()) {
                onSync();
            } else {
                presenter.needToCallUpdateAPI(true);
                final Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Posted by the document message screen's update button; with navigate true, the host shows
     * the signed document.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EICDocEvent event) {
        if (event.navigate) {
            listener.navigateToSignedDocument();
        }
    }

    /**
     * Passes the auto-refresh check to the presenter.
     */
    @Override
    public void checkForAutoRefresh() {
        presenter.checkForAutoRefresh();
    }

    @Override
    public void syncAgain() {
        onSync();
    }
}
