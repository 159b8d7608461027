/*
 * Binds ProfileFragment's profile view, change-password view and view flipper from a given root
 * view, and unbind sets those fields back to null. Each lookup requires the view to exist with the
 * declared type, and a second unbind throws because the target reference is cleared on the first
 * call.
 */
package com.teltezo.claimit.presentation.profile;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Unlike the activity binding, there is no convenience constructor, so the caller must supply
   * the root view.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.profileView = Utils.findRequiredViewAsType(source, R.id.profileView, "field 'profileView'", ProfileView.class);
    target.changePasswordView = Utils.findRequiredViewAsType(source, R.id.changePasswordView, "field 'changePasswordView'", ChangePasswordView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileView = null;
    target.changePasswordView = null;
    target.viewFlipper = null;
  }
}
