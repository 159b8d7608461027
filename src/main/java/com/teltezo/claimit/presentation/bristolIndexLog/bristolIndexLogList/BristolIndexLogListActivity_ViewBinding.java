/*
 * Fills the activity's annotated view fields from its layout and wires the floating button's click
 * to the activity's OnClick method. unbind reverses both, nulling every field and removing the
 * click listener, and may run only once.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.teltezo.claimit.R;

public class BristolIndexLogListActivity_ViewBinding implements Unbinder {
  private BristolIndexLogListActivity target;

  private View fabView;

  @UiThread
  public BristolIndexLogListActivity_ViewBinding(BristolIndexLogListActivity target) {
    // Uses the window's decor view as the root for every lookup, so the layout must already be
    // set, as onCreate does with setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BristolIndexLogListActivity_ViewBinding(final BristolIndexLogListActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The button is looked up once and used both as a field and as the click source; the message
    // names both so a missing id is clear.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Kept so unbind can remove the click listener after the activity's fields are cleared.
    fabView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a fast double tap opens the entry screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBristolNotice = Utils.findRequiredViewAsType(source, R.id.tvBristolNotice, "field 'tvBristolNotice'", TextView.class);
    target.tvFirstEntry = Utils.findRequiredViewAsType(source, R.id.tvFirstEntry, "field 'tvFirstEntry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BristolIndexLogListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fab = null;
    target.toolbar = null;
    target.tvBristolNotice = null;
    target.tvFirstEntry = null;

    // Removing the listener stops a late click from calling into an unbound activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
