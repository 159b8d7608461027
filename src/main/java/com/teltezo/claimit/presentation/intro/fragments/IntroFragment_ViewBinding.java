/*
 * Binds an IntroFragment's title, subtitle, text and image views from its root view, and makes the
 * text view a click target that calls openDialog on the fragment. The text view is also kept in a
 * field of its own, so unbind can remove the listener before dropping the references. unbind
 * throws if called a second time.
 */
package com.teltezo.claimit.presentation.intro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  private View view7f090225;

  @UiThread
  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitleTV, "field 'mSubtitleTV'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is cast to TextView in a
    // separate step.
    view = Utils.findRequiredView(source, R.id.textTV, "field 'mTextTV' and method 'openDialog'");
    target.mTextTV = Utils.castView(view, R.id.textTV, "field 'mTextTV'", TextView.class);
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDialog();
      }
    });
    target.mImageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'mImageIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mSubtitleTV = null;
    target.mTextTV = null;
    target.mImageIV = null;

    view7f090225.setOnClickListener(null);
    view7f090225 = null;
  }
}
