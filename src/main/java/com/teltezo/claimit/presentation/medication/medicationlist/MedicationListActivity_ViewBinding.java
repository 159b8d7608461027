/*
 * Finds the medication list activity's views by resource id and assigns them to its fields. It
 * also attaches click listeners that call onConfirmationCheck and onClick, and keeps those two
 * views so unbind can detach their listeners. The one-argument constructor searches from the
 * window's decor view. unbind nulls every field and listener and may run only once.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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

public class MedicationListActivity_ViewBinding implements Unbinder {
  private MedicationListActivity target;

  private View confirmationCheckView;

  private View fabView;

  @UiThread
  public MedicationListActivity_ViewBinding(MedicationListActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicationListActivity_ViewBinding(final MedicationListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMedicationNotice = Utils.findRequiredViewAsType(source, R.id.tvMedicationNotice, "field 'tvMedicationNotice'", TextView.class);
    // The checkbox and the button are fetched as plain views first, because each is both stored in
    // a field and given a listener. castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.confirmationCheck, "field 'confirmationCheck' and method 'onConfirmationCheck'");
    target.confirmationCheck = Utils.castView(view, R.id.confirmationCheck, "field 'confirmationCheck'", CheckBox.class);
    confirmationCheckView = view;
    // ButterKnife's debouncing listener passes a click on to doClick only if no other such click
    // was just handled, and doClick then calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmationCheck();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearEmptyMessage = Utils.findRequiredViewAsType(source, R.id.linearEmptyMessage, "field 'linearEmptyMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationListActivity target = this.target;
    // Calling unbind twice throws here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMedicationNotice = null;
    target.confirmationCheck = null;
    target.recyclerView = null;
    target.linearEmptyMessage = null;
    target.fab = null;

    // Removing the listeners stops the stored views from calling into the activity after its
    // fields have been cleared.
    confirmationCheckView.setOnClickListener(null);
    confirmationCheckView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
