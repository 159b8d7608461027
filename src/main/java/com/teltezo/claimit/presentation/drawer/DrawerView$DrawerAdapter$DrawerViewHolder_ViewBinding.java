/*
 * Connects a drawer row holder to its icon, label and container views, and sends debounced clicks
 * on the container to the holder's click method. unbind reverses this and may run only once.
 */
package com.teltezo.claimit.presentation.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class DrawerView$DrawerAdapter$DrawerViewHolder_ViewBinding implements Unbinder {
  private DrawerView.DrawerAdapter.DrawerViewHolder target;

  private View mContainerView;

  @UiThread
  public DrawerView$DrawerAdapter$DrawerViewHolder_ViewBinding(
      final DrawerView.DrawerAdapter.DrawerViewHolder target, View source) {
    this.target = target;

    // The required lookups throw if the row layout lacks the id, so a missing view fails at bind
    // time rather than later.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.drawerItemIcon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.drawerItemName, "field 'mName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.drawerItemContainer, "field 'mContainer' and method 'drawerItemClicked'");
    target.mContainer = Utils.castView(view, R.id.drawerItemContainer, "field 'mContainer'", LinearLayout.class);
    // The container is kept here so unbind can detach its click listener after the holder's fields
    // are cleared.
    mContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawerItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerView.DrawerAdapter.DrawerViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mContainer = null;

    mContainerView.setOnClickListener(null);
    mContainerView = null;
  }
}
