/*
 * Connects TasksView to its layout. The constructor finds four required child views by id and
 * stores them in the view's fields. It also forwards message-text taps to TasksView.onClick and
 * checkbox changes to checkChanged. unbind undoes all of this. The one-argument constructor
 * searches the view itself as the root.
 */
package com.teltezo.claimit.presentation.tasks;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class TasksView_ViewBinding implements Unbinder {
  private TasksView target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are nulled.
   */
  private View tvEndTrialMsgView;

  /**
   * Kept so unbind can detach the checked-change listener.
   */
  private View showCompletedTasksCBView;

  @UiThread
  public TasksView_ViewBinding(TasksView target) {
    this(target, target);
  }

  @UiThread
  public TasksView_ViewBinding(final TasksView target, View source) {
    this.target = target;

    View view;
    target.mPendingTasksTV = Utils.findRequiredViewAsType(source, R.id.pendingTasksTV, "field 'mPendingTasksTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEndTrialMsg, "field 'mTvEndTrialMsg' and method 'onClick'");
    target.mTvEndTrialMsg = Utils.castView(view, R.id.tvEndTrialMsg, "field 'mTvEndTrialMsg'", TextView.class);
    tvEndTrialMsgView = view;
    // Debounced, so repeated quick taps on the message trigger onClick only once per handled tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mTasksRV = Utils.findRequiredViewAsType(source, R.id.tasksRV, "field 'mTasksRV'", RecyclerView.class);
    // The checked-change listener fires on programmatic setChecked calls that change the state,
    // not only on taps, so setCompletedTaskCB can reach checkChanged.
    view = Utils.findRequiredView(source, R.id.showCompletedTasksCB, "field 'showCompletedTasksCB' and method 'checkChanged'");
    target.showCompletedTasksCB = Utils.castView(view, R.id.showCompletedTasksCB, "field 'showCompletedTasksCB'", CheckBox.class);
    showCompletedTasksCBView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
        target.checkChanged(value);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TasksView target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPendingTasksTV = null;
    target.mTvEndTrialMsg = null;
    target.mTasksRV = null;
    target.showCompletedTasksCB = null;

    tvEndTrialMsgView.setOnClickListener(null);
    tvEndTrialMsgView = null;
    ((CompoundButton) showCompletedTasksCBView).setOnCheckedChangeListener(null);
    showCompletedTasksCBView = null;
  }
}
