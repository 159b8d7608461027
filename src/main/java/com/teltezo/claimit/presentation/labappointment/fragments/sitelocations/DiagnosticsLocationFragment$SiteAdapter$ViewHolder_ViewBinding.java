/*
 * Connects one site row's holder to its two views. The constructor looks up the location text and
 * the select button in the row view by id and stores them in the holder's fields. unbind clears
 * those fields and may run only once per binding.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class DiagnosticsLocationFragment$SiteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiagnosticsLocationFragment.SiteAdapter.ViewHolder target;

  @UiThread
  public DiagnosticsLocationFragment$SiteAdapter$ViewHolder_ViewBinding(
      DiagnosticsLocationFragment.SiteAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the row layout lacks this id, or the view there is of another type, the lookup throws an
    // exception that names the field.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btnLocation, "field 'btnLocation'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosticsLocationFragment.SiteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind reaches the throw above rather than
    // nulling fields twice.
    this.target = null;

    target.tvLocation = null;
    target.btnLocation = null;
  }
}
