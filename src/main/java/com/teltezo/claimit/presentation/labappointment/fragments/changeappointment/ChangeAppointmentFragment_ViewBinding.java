/*
 * Binds the fragment's six view fields to the views in its inflated layout and wires three of them
 * to the fragment's click methods. The constructor looks up each view by id and casts it, throwing
 * an exception that names the field when a required view is absent or of the wrong type. The three
 * clickable views are kept so that unbind can remove their listeners. unbind also nulls every
 * field on the fragment and can run only once.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.changeappointment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.views.CustomMapView;

public class ChangeAppointmentFragment_ViewBinding implements Unbinder {
  private ChangeAppointmentFragment target;

  /**
   * Kept clickable views; unbind needs them to detach the listeners set here.
   */
  private View view7f09024d;

  private View view7f090073;

  private View view7f090061;

  @UiThread
  public ChangeAppointmentFragment_ViewBinding(final ChangeAppointmentFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvAppointmentSchedule = Utils.findRequiredViewAsType(source, R.id.tvAppointmentSchedule, "field 'tvAppointmentSchedule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAppointmentLocated, "field 'tvAppointmentLocated' and method 'onTvAppointmentLocatedClick'");
    target.tvAppointmentLocated = Utils.castView(view, R.id.tvAppointmentLocated, "field 'tvAppointmentLocated'", TextView.class);
    view7f09024d = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the first has been handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAppointmentLocatedClick();
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", CustomMapView.class);
    view = Utils.findRequiredView(source, R.id.btnChangeAppointment, "field 'btnChangeAppointment' and method 'onClick'");
    target.btnChangeAppointment = Utils.castView(view, R.id.btnChangeAppointment, "field 'btnChangeAppointment'", AppCompatButton.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvRequisitionForm = Utils.findRequiredViewAsType(source, R.id.tvRequisitionForm, "field 'tvRequisitionForm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRequisitionForm, "field 'btnRequisitionForm' and method 'onRequisitionClick'");
    target.btnRequisitionForm = Utils.castView(view, R.id.btnRequisitionForm, "field 'btnRequisitionForm'", AppCompatButton.class);
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequisitionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAppointmentFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointmentSchedule = null;
    target.tvAppointmentLocated = null;
    target.mapView = null;
    target.btnChangeAppointment = null;
    target.tvRequisitionForm = null;
    target.btnRequisitionForm = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    view7f09024d.setOnClickListener(null);
    view7f09024d = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
  }
}
