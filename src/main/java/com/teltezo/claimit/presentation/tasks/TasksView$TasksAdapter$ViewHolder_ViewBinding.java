/*
 * Connects one task row's views to a TasksAdapter.ViewHolder. The constructor looks up each
 * required child of the row by id, stores it in the holder's fields and sends start-button taps to
 * the holder's onClick. unbind clears those fields and the listener again. If the row layout lacks
 * any of the four ids, the required lookups throw.
 */
package com.teltezo.claimit.presentation.tasks;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class TasksView$TasksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TasksView.TasksAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener after the holder's fields have been nulled.
   */
  private View startBTNView;

  @UiThread
  public TasksView$TasksAdapter$ViewHolder_ViewBinding(final TasksView.TasksAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'mContentTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startBTN, "field 'mStartBTN' and method 'onClick'");
    target.mStartBTN = Utils.castView(view, R.id.startBTN, "field 'mStartBTN'", Button.class);
    startBTNView = view;
    // The debouncing listener drops further taps until the first has been handled, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mFlipperVF = Utils.findRequiredViewAsType(source, R.id.flipperVF, "field 'mFlipperVF'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TasksView.TasksAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mContentTV = null;
    target.mStartBTN = null;
    target.mFlipperVF = null;

    startBTNView.setOnClickListener(null);
    startBTNView = null;
  }
}
