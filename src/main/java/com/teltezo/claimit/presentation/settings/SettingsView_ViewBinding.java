/*
 * Binds SettingsView's fingerprint switch by id, routes its clicks to onSwitch, and undoes both
 * when unbind is called.
 */
package com.teltezo.claimit.presentation.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class SettingsView_ViewBinding implements Unbinder {
  private SettingsView target;

  private View fingerprintSwitchView;

  @UiThread
  public SettingsView_ViewBinding(SettingsView target) {
    // Searches SettingsView itself, which holds the inflated settings layout as its own children.
    this(target, target);
  }

  @UiThread
  public SettingsView_ViewBinding(final SettingsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and the click
    // method that rely on it.
    view = Utils.findRequiredView(source, R.id.fingerprintSwitch, "field 'fingerprintSwitch' and method 'onSwitch'");
    target.fingerprintSwitch = Utils.castView(view, R.id.fingerprintSwitch, "field 'fingerprintSwitch'", SwitchCompat.class);
    fingerprintSwitchView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // onSwitch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsView target = this.target;
    // A second unbind throws, because the first call cleared target before releasing the field and
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fingerprintSwitch = null;

    fingerprintSwitchView.setOnClickListener(null);
    fingerprintSwitchView = null;
  }
}
