/*
 * Connects the fragment's fields to views in its layout by id and feeds zip code edits into
 * onTextChange. The constructor assigns each field and attaches a TextWatcher to the zip code
 * field. unbind nulls the fields, detaches that watcher and throws if it is called twice.
 * onCreateView creates this through ButterKnife.bind, and onDestroyView calls unbind.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.views.CustomMapView;

public class DiagnosticsLocationFragment_ViewBinding implements Unbinder {
  private DiagnosticsLocationFragment target;

  /**
   * Held apart from the field so unbind can still detach the watcher from the same view after
   * target.etZipCode has been nulled.
   */
  private View etZipCodeView;

  private TextWatcher etZipCodeTextWatcher;

  @UiThread
  public DiagnosticsLocationFragment_ViewBinding(DiagnosticsLocationFragment target, View source) {
    this.target = target;

    target.dpTitle = Utils.findRequiredViewAsType(source, R.id.dpTitle, "field 'dpTitle'", TextView.class);
    target.dpCode = Utils.findRequiredViewAsType(source, R.id.dpCode, "field 'dpCode'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    View view;
    // The failure message names both the field and the method, since the view serves both.
    view = Utils.findRequiredView(source, R.id.etZipCode, "field 'etZipCode' and method 'onTextChange'");
    target.etZipCode = Utils.castView(view, R.id.etZipCode, "field 'etZipCode'", EditText.class);
    etZipCodeView = view;
    etZipCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded. The text is cast to Editable, which an EditText
        // supplies, and then onTextChange checks it for a valid zip code.
        target.onTextChange(Utils.castParam(p0, "onTextChanged", 0, "onTextChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etZipCodeTextWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", CustomMapView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosticsLocationFragment target = this.target;
    // A binding can be cleared once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpTitle = null;
    target.dpCode = null;
    target.rootView = null;
    target.etZipCode = null;
    target.recyclerView = null;
    target.mapView = null;
    target.btnNext = null;

    ((TextView) etZipCodeView).removeTextChangedListener(etZipCodeTextWatcher);
    etZipCodeTextWatcher = null;
    etZipCodeView = null;
  }
}
