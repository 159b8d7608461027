/*
 * Looks up each text field of a medication row holder in the row view by resource id and assigns
 * it. unbind later clears those fields and drops the holder reference. The constructor must run
 * before unbind, and unbind may run only once per binding.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class MedicationListActivity$MedicationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MedicationListActivity.MedicationAdapter.MyViewHolder target;

  @UiThread
  public MedicationListActivity$MedicationAdapter$MyViewHolder_ViewBinding(
      MedicationListActivity.MedicationAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view found is
    // not a TextView. The quoted field name goes into that error message.
    target.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tvMedicineName, "field 'tvMedicineName'", TextView.class);
    target.tvMedicineQuantity = Utils.findRequiredViewAsType(source, R.id.tvMedicineQuantity, "field 'tvMedicineQuantity'", TextView.class);
    target.tvTimePerDay = Utils.findRequiredViewAsType(source, R.id.tvTimePerDay, "field 'tvTimePerDay'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tvRemove, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationListActivity.MedicationAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws before touching any field, which is how
    // a repeated clear is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMedicineName = null;
    target.tvMedicineQuantity = null;
    target.tvTimePerDay = null;
    target.tvStartDate = null;
    target.tvReason = null;
    target.tvEdit = null;
    target.tvRemove = null;
  }
}
