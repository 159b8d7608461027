/*
 * Binds the two text views of one out-of-service list row to the holder's fields and clears them
 * again on unbind. The constructor looks up each view by id in source and throws if the view is
 * missing or has another type. unbind sets the fields and the target to null, and a second call to
 * unbind throws IllegalStateException.
 */
package com.teltezo.claimit.presentation.out_of_service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class OutOfServiceActivity$OutOfServiceAdapter$OutOfServiceHolder_ViewBinding implements Unbinder {
  private OutOfServiceActivity.OutOfServiceAdapter.OutOfServiceHolder target;

  @UiThread
  public OutOfServiceActivity$OutOfServiceAdapter$OutOfServiceHolder_ViewBinding(
      OutOfServiceActivity.OutOfServiceAdapter.OutOfServiceHolder target, View source) {
    this.target = target;

    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'mTimeTV'", TextView.class);
    target.mTvMinDiff = Utils.findRequiredViewAsType(source, R.id.tvMinDiff, "field 'mTvMinDiff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutOfServiceActivity.OutOfServiceAdapter.OutOfServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTV = null;
    target.mTvMinDiff = null;
  }
}
