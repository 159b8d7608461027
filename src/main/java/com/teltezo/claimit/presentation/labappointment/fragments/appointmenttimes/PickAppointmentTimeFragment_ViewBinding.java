/*
 * Wires the fragment's Next button, appointment label and slot list from its layout, routes Next
 * clicks to onButtonClick, and undoes all of this on unbind.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class PickAppointmentTimeFragment_ViewBinding implements Unbinder {
  private PickAppointmentTimeFragment target;

  private View btnNextView;

  @UiThread
  public PickAppointmentTimeFragment_ViewBinding(final PickAppointmentTimeFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the error thrown for a missing
    // view points to what needed it.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onButtonClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.txtAppointment = Utils.findRequiredViewAsType(source, R.id.txtAppointment, "field 'txtAppointment'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAppointmentTimeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.txtAppointment = null;
    target.recyclerView = null;

    // Detaching the listener stops the button from holding a reference back to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
