/*
 * Binds the slot row's time label into its view holder when constructed, and clears that reference
 * again on unbind.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class PickAppointmentTimeFragment$SlotAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PickAppointmentTimeFragment.SlotAdapter.MyViewHolder target;

  @UiThread
  public PickAppointmentTimeFragment$SlotAdapter$MyViewHolder_ViewBinding(PickAppointmentTimeFragment.SlotAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws when the row layout has no tvTimeSlot view or it is not a TextView, so a wrong layout
    // fails at bind time rather than at first use.
    target.tvTimeSlot = Utils.findRequiredViewAsType(source, R.id.tvTimeSlot, "field 'tvTimeSlot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAppointmentTimeFragment.SlotAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeSlot = null;
  }
}
