/*
 * Binds AllergiesActivity's annotated fields to views found by id and routes taps on the save
 * button to the activity's onClick. Each lookup is required, so a missing id or a wrong view type
 * throws at bind time instead of leaving a null field. unbind clears all of it and may run only
 * once.
 */
package com.teltezo.claimit.presentation.medication.allergies;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class AllergiesActivity_ViewBinding implements Unbinder {
  private AllergiesActivity target;

  private View btnSaveView;

  @UiThread
  public AllergiesActivity_ViewBinding(AllergiesActivity target) {
    // The window's decor view is the root that all views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllergiesActivity_ViewBinding(final AllergiesActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMonthSpinner = Utils.findRequiredViewAsType(source, R.id.monthSpinner, "field 'mMonthSpinner'", Spinner.class);
    target.etMedicineName = Utils.findRequiredViewAsType(source, R.id.etMedicineName, "field 'etMedicineName'", EditText.class);
    target.radio_group_diagnosis = Utils.findRequiredViewAsType(source, R.id.radio_group_diagnosis, "field 'radio_group_diagnosis'", RadioGroup.class);
    target.radioDiagnosisYes = Utils.findRequiredViewAsType(source, R.id.radioDiagnosisYes, "field 'radioDiagnosisYes'", RadioButton.class);
    target.radioDiagnosisNo = Utils.findRequiredViewAsType(source, R.id.radioDiagnosisNo, "field 'radioDiagnosisNo'", RadioButton.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    // The save button is found once and kept in btnSaveView so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener ignores further taps for a brief moment after it accepts one, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mYearSpinner = Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'mYearSpinner'", Spinner.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllergiesActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMonthSpinner = null;
    target.etMedicineName = null;
    target.radio_group_diagnosis = null;
    target.radioDiagnosisYes = null;
    target.radioDiagnosisNo = null;
    target.etComment = null;
    target.btnSave = null;
    target.mYearSpinner = null;
    target.mRootCL = null;

    // Removing the listener stops the button from holding a path back to the activity after
    // unbind.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
