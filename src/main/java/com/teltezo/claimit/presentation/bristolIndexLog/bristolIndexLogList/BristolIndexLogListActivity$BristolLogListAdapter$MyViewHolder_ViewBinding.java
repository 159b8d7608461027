/*
 * Binds the three text fields of one list row holder to views looked up by id inside the row's
 * root view, and clears them again on unbind. A lookup that finds no view with that id throws, and
 * the message names the field.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class BristolIndexLogListActivity$BristolLogListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BristolIndexLogListActivity.BristolLogListAdapter.MyViewHolder target;

  @UiThread
  public BristolIndexLogListActivity$BristolLogListAdapter$MyViewHolder_ViewBinding(BristolIndexLogListActivity.BristolLogListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvBristolType = Utils.findRequiredViewAsType(source, R.id.tvBristolType, "field 'tvBristolType'", TextView.class);
    target.tvTypeDescription = Utils.findRequiredViewAsType(source, R.id.tvTypeDescription, "field 'tvTypeDescription'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BristolIndexLogListActivity.BristolLogListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first means the unbind after this one fails fast instead of
    // nulling fields again.
    this.target = null;

    target.tvBristolType = null;
    target.tvTypeDescription = null;
    target.tvTimeAgo = null;
  }
}
