/*
 * Connects MainActivity's view fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. Each lookup requires the view to exist and to match the field's type; otherwise
 * ButterKnife throws IllegalStateException naming the field. unbind sets every field and the
 * target to null, so a second call throws.
 */
package com.teltezo.claimit.presentation.main;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.appointment.AppointmentView;
import com.teltezo.claimit.presentation.dashboard.DashboardView;
import com.teltezo.claimit.presentation.drawer.DrawerView;
import com.teltezo.claimit.presentation.settings.SettingsView;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocView;
import com.teltezo.claimit.presentation.tasks.TasksView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked to reject a repeated unbind.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window root, so every view in the activity's layout can be reached
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mDashboardView = Utils.findRequiredViewAsType(source, R.id.dashboardView, "field 'mDashboardView'", DashboardView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", SettingsView.class);
    target.singedDocView = Utils.findRequiredViewAsType(source, R.id.singedDocView, "field 'singedDocView'", SignedDocView.class);
    target.appointmentsView = Utils.findRequiredViewAsType(source, R.id.appointmentsView, "field 'appointmentsView'", AppointmentView.class);
    target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.drawerView, "field 'mDrawerView'", DrawerView.class);
    target.mTaskView = Utils.findRequiredViewAsType(source, R.id.myTasksView, "field 'mTaskView'", TasksView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call reaches the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mViewFlipper = null;
    target.mDashboardView = null;
    target.mDrawerLayout = null;
    target.settingsView = null;
    target.singedDocView = null;
    target.appointmentsView = null;
    target.mDrawerView = null;
    target.mTaskView = null;
  }
}
