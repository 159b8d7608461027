/*
 * Binds the fragment's views for ButterKnife. The constructor looks up two text views and two
 * buttons in the inflated root and assigns them to the fragment's fields. It routes both buttons
 * to the fragment's OnClick through debouncing listeners. unbind reverses all of this and may run
 * only once; the fragment calls it from onDestroyView.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class ConfirmAppointmentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ConfirmAppointmentFragment target;

  /**
   * Held so unbind can detach the click listeners it set.
   */
  private View btnConfirmView;
  private View btnAppointmentView;

  @UiThread
  public ConfirmAppointmentFragment_ViewBinding(final ConfirmAppointmentFragment target,
      View source) {
    this.target = target;

    // If the id is absent or of another type, this throws with a message naming the field.
    target.tvAppointmentSchedule = Utils.findRequiredViewAsType(source, R.id.tvAppointmentSchedule, "field 'tvAppointmentSchedule'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'OnClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", AppCompatButton.class);
    btnConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvAppointmentLocated = Utils.findRequiredViewAsType(source, R.id.tvAppointmentLocated, "field 'tvAppointmentLocated'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAppointment, "field 'btnAppointment' and method 'OnClick'");
    target.btnAppointment = Utils.castView(view, R.id.btnAppointment, "field 'btnAppointment'", AppCompatButton.class);
    btnAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAppointmentFragment target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointmentSchedule = null;
    target.btnConfirm = null;
    target.tvAppointmentLocated = null;
    target.btnAppointment = null;

    // Removing the listeners drops their reference to the fragment, so the old views cannot call
    // into it.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnAppointmentView.setOnClickListener(null);
    btnAppointmentView = null;
  }
}
