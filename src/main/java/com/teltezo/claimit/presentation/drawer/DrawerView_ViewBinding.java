/*
 * Attaches the drawer view's list, name, participant, trial and screening views to its fields and
 * routes debounced taps on the logout button to btnLogout. unbind clears those fields and the
 * click listener, and a second unbind throws.
 */
package com.teltezo.claimit.presentation.drawer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class DrawerView_ViewBinding implements Unbinder {
  private DrawerView target;

  private View btnLogoutView;

  @UiThread
  public DrawerView_ViewBinding(DrawerView target) {
    // With one argument, the view itself is the root that is searched, which fits because the
    // drawer inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public DrawerView_ViewBinding(final DrawerView target, View source) {
    this.target = target;

    target.mRVDrawer = Utils.findRequiredViewAsType(source, R.id.rvDrawer, "field 'mRVDrawer'", RecyclerView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mName'", TextView.class);
    target.tvParticipantID = Utils.findRequiredViewAsType(source, R.id.tvParticipantID, "field 'tvParticipantID'", TextView.class);
    target.tvTrialID = Utils.findRequiredViewAsType(source, R.id.tvTrialID, "field 'tvTrialID'", TextView.class);
    target.tvScreeningID = Utils.findRequiredViewAsType(source, R.id.tvScreeningID, "field 'tvScreeningID'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnLogOut, "method 'btnLogout'");
    // Only the button's view is kept, and only so unbind can remove its listener; it is not stored
    // on the target.
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.mRVDrawer = null;
    target.mName = null;
    target.tvParticipantID = null;
    target.tvTrialID = null;
    target.tvScreeningID = null;

    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
