/*
 * Connects the item view holder's three text fields to the views with ids titleTV, summaryTV and
 * contentTV inside a row view, and later clears them. The constructor requires each view to be
 * present and of type TextView, and unbind may run only once, because the first call drops the
 * target and a second call then throws.
 */
package com.teltezo.claimit.presentation.documentsign.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class DocumentSignFinalFragment$Adapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DocumentSignFinalFragment.Adapter.ItemViewHolder target;

  @UiThread
  public DocumentSignFinalFragment$Adapter$ItemViewHolder_ViewBinding(
      DocumentSignFinalFragment.Adapter.ItemViewHolder target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.summaryTV = Utils.findRequiredViewAsType(source, R.id.summaryTV, "field 'summaryTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSignFinalFragment.Adapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.titleTV = null;
    target.summaryTV = null;
    target.contentTV = null;
  }
}
