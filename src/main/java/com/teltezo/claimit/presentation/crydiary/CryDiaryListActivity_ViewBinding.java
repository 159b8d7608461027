/*
 * Attaches the list screen's views and the button click to the activity, and detaches them later.
 * The one-argument constructor searches the window's decor view, and the two-argument form
 * searches any given root. Every view is required, so a layout missing an id or holding a
 * different view type fails at bind time with the field named.
 */
package com.teltezo.claimit.presentation.crydiary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.teltezo.claimit.R;

public class CryDiaryListActivity_ViewBinding implements Unbinder {
  private CryDiaryListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view after the activity's fab field
   * has been nulled.
   */
  private View fabView;

  @UiThread
  public CryDiaryListActivity_ViewBinding(CryDiaryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CryDiaryListActivity_ViewBinding(CryDiaryListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tvEmptyMessage, "field 'tvEmptyMessage'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener drops clicks that arrive right after an earlier one, so a quick
    // double tap starts the entry form only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CryDiaryListActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvEmptyMessage = null;
    target.recyclerView = null;
    target.fab = null;
    target.container = null;

    // Removing the listener drops its reference to the activity held through the button.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
