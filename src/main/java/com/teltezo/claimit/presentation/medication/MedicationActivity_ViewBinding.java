/*
 * Binds the views and click handlers of MedicationActivity by id, then clears them again. The
 * constructor looks up each required view in the given root, or in the window's decor view, and
 * assigns it to the matching activity field. It attaches debouncing click listeners that call
 * onClick for submit and onRadioClick for both radio buttons. The views that get listeners are
 * kept so that unbind can remove them, and unbind may run only once per binding.
 */
package com.teltezo.claimit.presentation.medication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class MedicationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MedicationActivity target;

  /**
   * The views that received click listeners, kept so that unbind can detach them.
   */
  private View btnSubmitView;
  private View radioDiagnosisYesView;
  private View radioDiagnosisNoView;

  @UiThread
  public MedicationActivity_ViewBinding(MedicationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicationActivity_ViewBinding(final MedicationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMonthSpinner = Utils.findRequiredViewAsType(source, R.id.monthSpinner, "field 'mMonthSpinner'", Spinner.class);
    target.mYearSpinner = Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'mYearSpinner'", Spinner.class);
    target.mMonthEndSpinner = Utils.findRequiredViewAsType(source, R.id.monthEndSpinner, "field 'mMonthEndSpinner'", Spinner.class);
    target.mYearEndSpinner = Utils.findRequiredViewAsType(source, R.id.yearEndSpinner, "field 'mYearEndSpinner'", Spinner.class);
    target.mEtMedicineName = Utils.findRequiredViewAsType(source, R.id.etMedicineName, "field 'mEtMedicineName'", EditText.class);
    target.mEtDose = Utils.findRequiredViewAsType(source, R.id.etDose, "field 'mEtDose'", EditText.class);
    target.mDoseTimeSpinner = Utils.findRequiredViewAsType(source, R.id.doseTimeSpinner, "field 'mDoseTimeSpinner'", Spinner.class);
    target.mUnitSpinner = Utils.findRequiredViewAsType(source, R.id.unitSpinner, "field 'mUnitSpinner'", Spinner.class);
    target.mEtReasonTreatment = Utils.findRequiredViewAsType(source, R.id.etReasonTreatment, "field 'mEtReasonTreatment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // do not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mRootCL = Utils.findRequiredView(source, R.id.rootCL, "field 'mRootCL'");
    view = Utils.findRequiredView(source, R.id.radioDiagnosisYes, "field 'radioDiagnosisYes' and method 'onRadioClick'");
    target.radioDiagnosisYes = Utils.castView(view, R.id.radioDiagnosisYes, "field 'radioDiagnosisYes'", RadioButton.class);
    radioDiagnosisYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioDiagnosisNo, "field 'radioDiagnosisNo' and method 'onRadioClick'");
    target.radioDiagnosisNo = Utils.castView(view, R.id.radioDiagnosisNo, "field 'radioDiagnosisNo'", RadioButton.class);
    radioDiagnosisNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMonthSpinner = null;
    target.mYearSpinner = null;
    target.mMonthEndSpinner = null;
    target.mYearEndSpinner = null;
    target.mEtMedicineName = null;
    target.mEtDose = null;
    target.mDoseTimeSpinner = null;
    target.mUnitSpinner = null;
    target.mEtReasonTreatment = null;
    target.mBtnSubmit = null;
    target.mRootCL = null;
    target.radioDiagnosisYes = null;
    target.radioDiagnosisNo = null;

    // Removing the listeners drops their references to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    radioDiagnosisYesView.setOnClickListener(null);
    radioDiagnosisYesView = null;
    radioDiagnosisNoView.setOnClickListener(null);
    radioDiagnosisNoView = null;
  }
}
