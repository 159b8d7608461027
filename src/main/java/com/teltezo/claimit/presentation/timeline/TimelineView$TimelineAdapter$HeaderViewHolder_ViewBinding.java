/*
 * Connects a header row's two text views to a HeaderViewHolder. The constructor looks each one up
 * by id in the source view and stores it in the holder, and unbind later nulls both fields so the
 * holder no longer refers to them.
 */
package com.teltezo.claimit.presentation.timeline;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class TimelineView$TimelineAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TimelineView.TimelineAdapter.HeaderViewHolder target;

  @UiThread
  public TimelineView$TimelineAdapter$HeaderViewHolder_ViewBinding(TimelineView.TimelineAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mPendingTasksTV = Utils.findRequiredViewAsType(source, R.id.pendingTaskTV, "field 'mPendingTasksTV'", TextView.class);
    target.mCountTV = Utils.findRequiredViewAsType(source, R.id.countTV, "field 'mCountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineView.TimelineAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so unbind may be called only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPendingTasksTV = null;
    target.mCountTV = null;
  }
}
