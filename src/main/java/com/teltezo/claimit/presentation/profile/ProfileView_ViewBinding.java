/*
 * Connects a ProfileView's fields to the views found under a source view and sends clicks on three
 * of them to the target's handler methods, and unbind undoes all of it. The constructor looks up
 * each required id, casts it to the field's type and stores it on the target. The three clickable
 * views are also kept in this object's own fields, so unbind can still detach their listeners
 * after it has nulled the target's fields. unbind may run only once, because a second call finds
 * the target already cleared and throws.
 */
package com.teltezo.claimit.presentation.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileView_ViewBinding implements Unbinder {
  private ProfileView target;

  private View tvUserNameView;

  private View btnChangePasswordView;

  private View tvNeedHelpView;

  @UiThread
  public ProfileView_ViewBinding(ProfileView target) {
    // The target is passed as its own search root, so views are looked up inside the ProfileView
    // itself, and ProfileView has to be a View for this call to compile.
    this(target, target);
  }

  @UiThread
  public ProfileView_ViewBinding(final ProfileView target, View source) {
    this.target = target;

    View view;
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", CircleImageView.class);
    // The lookup fails when the id is absent from the source, and the description string becomes
    // part of that error, naming both the field and the click method bound to this id.
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'onUserName'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The raw view is kept here so unbind can remove its click listener even after
    // target.tvUserName has been set to null.
    tvUserNameView = view;
    // A debounced listener is used so that several quick taps in a row do not run onUserName more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserName();
      }
    });
    target.tvParticipateId = Utils.findRequiredViewAsType(source, R.id.tvParticipateId, "field 'tvParticipateId'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'onChangePassword'");
    target.btnChangePassword = Utils.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    btnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNeedHelp, "field 'tvNeedHelp' and method 'onHelpClick'");
    target.tvNeedHelp = Utils.castView(view, R.id.tvNeedHelp, "field 'tvNeedHelp'", TextView.class);
    tvNeedHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileView target = this.target;
    // A null target means unbind has already run, so a second call is rejected instead of
    // dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserProfile = null;
    target.tvUserName = null;
    target.tvParticipateId = null;
    target.tvEmailAddress = null;
    target.btnChangePassword = null;
    target.tvNeedHelp = null;

    // Removing the listeners drops the anonymous classes' references to the target, so these views
    // no longer keep the ProfileView reachable.
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
    tvNeedHelpView.setOnClickListener(null);
    tvNeedHelpView = null;
  }
}
