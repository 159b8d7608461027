/*
 * Binds the date fragment's next button, month label and calendar from the inflated layout, and
 * clears them again on unbind. Each lookup fails if the id is missing or the view has another
 * type. No click listeners are set here, because the fragment attaches its own.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.teltezo.claimit.R;

public class PickAppointmentDateFragment_ViewBinding implements Unbinder {
  private PickAppointmentDateFragment target;

  @UiThread
  public PickAppointmentDateFragment_ViewBinding(PickAppointmentDateFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    target.currentMonth = Utils.findRequiredViewAsType(source, R.id.currentMonth, "field 'currentMonth'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CompactCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAppointmentDateFragment target = this.target;
    // A second unbind of the same binding throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.currentMonth = null;
    target.calendarView = null;
  }
}
