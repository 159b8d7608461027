/*
 * Binds the five widgets of one requisition list row into a MyViewHolder's fields, and clears them
 * again on unbind.
 */
package com.teltezo.claimit.presentation.requisition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class RequisitionView$RequisitionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RequisitionView.RequisitionAdapter.MyViewHolder target;

  @UiThread
  public RequisitionView$RequisitionAdapter$MyViewHolder_ViewBinding(
      RequisitionView.RequisitionAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong widget type fails here with an exception
    // naming the field, instead of a later null pointer.
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.imgSign, "field 'imgSign'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequisitionView.RequisitionAdapter.MyViewHolder target = this.target;
    // unbind may run only once per binding, and a second call throws because target was already
    // nulled. Nulling the fields releases the row's views from the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSign = null;
    target.tvTitle = null;
    target.tvLocation = null;
    target.tvNumber = null;
    target.btnView = null;
  }
}
