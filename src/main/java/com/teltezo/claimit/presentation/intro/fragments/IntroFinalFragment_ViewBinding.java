/*
 * Looks up the review list in the fragment's view and stores it in reviewRV, and unbind clears
 * that field. The lookup throws if the layout lacks the id, and a second unbind throws because the
 * target has been cleared.
 */
package com.teltezo.claimit.presentation.intro.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class IntroFinalFragment_ViewBinding implements Unbinder {
  private IntroFinalFragment target;

  @UiThread
  public IntroFinalFragment_ViewBinding(IntroFinalFragment target, View source) {
    this.target = target;

    target.reviewRV = Utils.findRequiredViewAsType(source, R.id.reviewRV, "field 'reviewRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFinalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewRV = null;
  }
}
