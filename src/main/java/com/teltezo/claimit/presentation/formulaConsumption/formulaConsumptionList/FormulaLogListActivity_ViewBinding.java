/*
 * Binds the activity's recycler view, fab, toolbar and empty-message text to views under a root
 * view, and wires the fab's click to OnClick. unbind() reverses all of it by nulling the fields
 * and removing the click listener. It may run only once.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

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

public class FormulaLogListActivity_ViewBinding implements Unbinder {
  private FormulaLogListActivity target;

  /**
   * Kept so that unbind() can remove the click listener after the fab field has been nulled.
   */
  private View fabView;

  @UiThread
  public FormulaLogListActivity_ViewBinding(FormulaLogListActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormulaLogListActivity_ViewBinding(final FormulaLogListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Butterknife's debouncing listener drops a click that follows too soon after one already
    // handled, so a quick double tap does not open the entry screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvFirstEntry = Utils.findRequiredViewAsType(source, R.id.tvEmptyMessage, "field 'tvFirstEntry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormulaLogListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fab = null;
    target.toolbar = null;
    target.tvFirstEntry = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
