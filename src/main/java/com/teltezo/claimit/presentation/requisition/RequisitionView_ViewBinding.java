/*
 * Binds RequisitionView's list, progress bar and two message views from its inflated layout, and
 * releases them on unbind.
 */
package com.teltezo.claimit.presentation.requisition;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class RequisitionView_ViewBinding implements Unbinder {
  private RequisitionView target;

  @UiThread
  public RequisitionView_ViewBinding(RequisitionView target) {
    // With one argument, the view itself is the source searched for the child ids.
    this(target, target);
  }

  @UiThread
  public RequisitionView_ViewBinding(RequisitionView target, View source) {
    this.target = target;

    // Every field is required, so a layout without one of these ids fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressPB = Utils.findRequiredViewAsType(source, R.id.progressPB, "field 'progressPB'", ProgressBar.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvPasswordNote = Utils.findRequiredViewAsType(source, R.id.tvPasswordNote, "field 'tvPasswordNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequisitionView target = this.target;
    // A second unbind throws, because the first one clears target and later calls can detect that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressPB = null;
    target.tvEmptyMsg = null;
    target.tvPasswordNote = null;
  }
}
