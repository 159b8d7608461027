/*
 * Assigns the fragment's three TextViews and its ImageView from the inflated layout by id, then
 * clears them on unbind. Each lookup requires a view of the stated type. unbind throws if it has
 * already run, because the first call drops the target reference.
 */
package com.teltezo.claimit.presentation.documentsign.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class DocumentSignFragment_ViewBinding implements Unbinder {
  private DocumentSignFragment target;

  @UiThread
  public DocumentSignFragment_ViewBinding(DocumentSignFragment target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitleTV, "field 'mSubtitleTV'", TextView.class);
    target.mTextTV = Utils.findRequiredViewAsType(source, R.id.textTV, "field 'mTextTV'", TextView.class);
    target.mImageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'mImageIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind detectable.
    this.target = null;

    target.mTitleTV = null;
    target.mSubtitleTV = null;
    target.mTextTV = null;
    target.mImageIV = null;
  }
}
