/*
 * Fills an item view holder's three text fields by looking up each id in the row view passed in,
 * and unbind clears them again. The lookups are required, so a row layout missing one of these ids
 * fails at binding time. A second unbind throws because the target is already cleared.
 */
package com.teltezo.claimit.presentation.intro.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class IntroFinalFragment$Adapter$ItemViewHolder_ViewBinding implements Unbinder {
  private IntroFinalFragment.Adapter.ItemViewHolder target;

  @UiThread
  public IntroFinalFragment$Adapter$ItemViewHolder_ViewBinding(IntroFinalFragment.Adapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.summaryTV = Utils.findRequiredViewAsType(source, R.id.summaryTV, "field 'summaryTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFinalFragment.Adapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.summaryTV = null;
    target.contentTV = null;
  }
}
