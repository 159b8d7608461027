/*
 * Connects PasswordResetActivity's annotated fields and click methods to views in a given root.
 * The constructor looks up each required view, assigns it to the activity's fields and attaches
 * click listeners for the two buttons. unbind reverses this so the activity no longer holds views
 * or listeners, and it can run only once.
 */
package com.teltezo.claimit.presentation.password_reset;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;

public class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  /**
   * The two button views are kept so unbind can remove their click listeners.
   */
  private View view7f0901c6;

  private View view7f090169;

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'mRootCL'", CoordinatorLayout.class);
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'mFlipper'", ViewFlipper.class);
    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'mEmailET'", EditText.class);
    target.mEmailTIL = Utils.findRequiredViewAsType(source, R.id.emailTIL, "field 'mEmailTIL'", TextInputLayout.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resetPasswordBTN, "method 'resetPasswordClick'");
    view7f0901c6 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap triggers the reset
    // request once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginNowBTN, "method 'loginNowClick'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginNowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordResetActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRootCL = null;
    target.mFlipper = null;
    target.mEmailET = null;
    target.mEmailTIL = null;
    target.textView3 = null;

    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
  }
}
