/*
 * Binds the six TextViews of one adapter row holder to views found under a row's root view, and
 * clears them later. The constructor looks up each view by id and type. unbind() drops the holder
 * reference and nulls those fields, so one binding is constructed once and unbound at most once.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class FormulaLogListActivity$FormulaLogListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private FormulaLogListActivity.FormulaLogListAdapter.MyViewHolder target;

  @UiThread
  public FormulaLogListActivity$FormulaLogListAdapter$MyViewHolder_ViewBinding(
      FormulaLogListActivity.FormulaLogListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Butterknife's required lookup throws an exception naming the field if the row layout lacks
    // this id or the view is not a TextView.
    target.tvFormulaName = Utils.findRequiredViewAsType(source, R.id.tvFormulaName, "field 'tvFormulaName'", TextView.class);
    target.tvTypeDescription = Utils.findRequiredViewAsType(source, R.id.tvTypeDescription, "field 'tvTypeDescription'", TextView.class);
    target.tvFeedingStartTime = Utils.findRequiredViewAsType(source, R.id.tvFeedingStartTime, "field 'tvFeedingStartTime'", TextView.class);
    target.tvFeedingEndTime = Utils.findRequiredViewAsType(source, R.id.tvFeedingEndTime, "field 'tvFeedingEndTime'", TextView.class);
    target.tvSubmittedFor = Utils.findRequiredViewAsType(source, R.id.tvSubmittedFor, "field 'tvSubmittedFor'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormulaLogListActivity.FormulaLogListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFormulaName = null;
    target.tvTypeDescription = null;
    target.tvFeedingStartTime = null;
    target.tvFeedingEndTime = null;
    target.tvSubmittedFor = null;
    target.tvTimeAgo = null;
  }
}
