/*
 * Binds ChangePasswordView's annotated fields to views found in a source view, and attaches
 * debouncing click listeners that forward to the target's onClick. The single-argument constructor
 * uses the target itself as the source, so the layout must already be inflated into it. unbind
 * nulls the target's fields, detaches the listeners and may run only once.
 */
package com.teltezo.claimit.presentation.changepassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class ChangePasswordView_ViewBinding implements Unbinder {
  private ChangePasswordView target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after clearing the target's references.
   */
  private View tvBackProfileView;

  private View tvUpdatePasswordView;

  private View tvNeedHelpView;

  @UiThread
  public ChangePasswordView_ViewBinding(ChangePasswordView target) {
    this(target, target);
  }

  @UiThread
  public ChangePasswordView_ViewBinding(final ChangePasswordView target, View source) {
    this.target = target;

    target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.tvChangePassword, "field 'tvChangePassword'", TextView.class);
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'etCurrentPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    View view;
    // A missing view throws an error built from the quoted description naming the field and
    // method. castView then checks that the view is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tvBackProfile, "field 'tvBackProfile' and method 'onClick'");
    target.tvBackProfile = Utils.castView(view, R.id.tvBackProfile, "field 'tvBackProfile'", TextView.class);
    tvBackProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdatePassword, "field 'tvUpdatePassword' and method 'onClick'");
    target.tvUpdatePassword = Utils.castView(view, R.id.tvUpdatePassword, "field 'tvUpdatePassword'", TextView.class);
    tvUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNeedHelp, "field 'tvNeedHelp' and method 'onClick'");
    target.tvNeedHelp = Utils.castView(view, R.id.tvNeedHelp, "field 'tvNeedHelp'", TextView.class);
    tvNeedHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordView target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePassword = null;
    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tvBackProfile = null;
    target.tvUpdatePassword = null;
    target.tvNeedHelp = null;

    // Removing the listeners stops the clickable views from holding the anonymous listeners, each
    // of which references the target.
    tvBackProfileView.setOnClickListener(null);
    tvBackProfileView = null;
    tvUpdatePasswordView.setOnClickListener(null);
    tvUpdatePasswordView = null;
    tvNeedHelpView.setOnClickListener(null);
    tvNeedHelpView = null;
  }
}
