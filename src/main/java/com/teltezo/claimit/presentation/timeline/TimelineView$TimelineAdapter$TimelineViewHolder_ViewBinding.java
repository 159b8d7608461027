/*
 * Connects a task row's title text, icon text and root layout to a TimelineViewHolder by looking
 * each up by id in the source view, and nulls all three again on unbind.
 */
package com.teltezo.claimit.presentation.timeline;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class TimelineView$TimelineAdapter$TimelineViewHolder_ViewBinding implements Unbinder {
  private TimelineView.TimelineAdapter.TimelineViewHolder target;

  @UiThread
  public TimelineView$TimelineAdapter$TimelineViewHolder_ViewBinding(TimelineView.TimelineAdapter.TimelineViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that id or holds a
    // different view type there.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.tvIcon, "field 'mTvIcon'", TextView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineView.TimelineAdapter.TimelineViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mTvIcon = null;
    target.mRootCL = null;
  }
}
