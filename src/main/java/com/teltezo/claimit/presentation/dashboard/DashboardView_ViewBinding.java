/*
 * Binds DashboardView's fields to the children found by id under a given root, failing with a
 * descriptive error when a required view is missing or has the wrong type. Taps on the message
 * text are routed to the view's onClick through a debouncing listener. unbind reverses all of this
 * by nulling every bound field and removing the click listener, and it may run only once.
 */
package com.teltezo.claimit.presentation.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.timeline.TimelineView;
import com.teltezo.claimit.presentation.week.WeekView;

public class DashboardView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees that and throws.
     */
    private DashboardView target;

    /**
     * The message text view, kept here so unbind can still detach its click listener after the
     * target's field is cleared.
     */
    private View view7f09026a;

    @UiThread
    public DashboardView_ViewBinding(DashboardView target) {
        this(target, target);
    }

    @UiThread
    public DashboardView_ViewBinding(DashboardView target, View source) {
        this.target = target;

        View view;
        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mExpandableLayout'", RelativeLayout.class);
        target.mCalendarPreview = Utils.findRequiredViewAsType(source, R.id.calendar_overview, "field 'mCalendarPreview'", WeekView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'mBottomLayout'", LinearLayout.class);
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'mCalendar'", CompactCalendarView.class);
        target.mBottomArrow = Utils.findRequiredViewAsType(source, R.id.bottomArrow, "field 'mBottomArrow'", ImageView.class);
        target.mCurrentMonth = Utils.findRequiredViewAsType(source, R.id.currentMonth, "field 'mCurrentMonth'", TextView.class);
        // Looked up as a plain View so one lookup serves both the field, after a cast, and the
        // click binding; the description names both for error messages.
        view = Utils.findRequiredView(source, R.id.tvEndTrialMsg, "field 'tvEndTrialMsg' and method 'onClick'");
        target.tvEndTrialMsg = Utils.castView(view, R.id.tvEndTrialMsg, "field 'tvEndTrialMsg'", TextView.class);
        view7f09026a = view;
        // The debouncing listener drops further taps that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mTimelineView = Utils.findRequiredViewAsType(source, R.id.timelineView, "field 'mTimelineView'", TimelineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DashboardView target = this.target;
        // Guards against a double unbind, which would otherwise leave the fields partly cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExpandableLayout = null;
        target.mCalendarPreview = null;
        target.mBottomLayout = null;
        target.mCalendar = null;
        target.mBottomArrow = null;
        target.mCurrentMonth = null;
        target.tvEndTrialMsg = null;
        target.mTimelineView = null;

        view7f09026a.setOnClickListener(null);
        view7f09026a = null;
    }
}
