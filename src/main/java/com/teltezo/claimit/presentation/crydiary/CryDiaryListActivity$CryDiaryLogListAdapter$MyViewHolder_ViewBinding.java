/*
 * Binds the four text views of one diary list row to the row holder's fields and clears them
 * again. The constructor looks up each view by id under the row's root and stores it on the
 * holder. Unbind nulls the same fields so the holder no longer points at the views.
 */
package com.teltezo.claimit.presentation.crydiary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class CryDiaryListActivity$CryDiaryLogListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CryDiaryListActivity.CryDiaryLogListAdapter.MyViewHolder target;

  @UiThread
  public CryDiaryListActivity$CryDiaryLogListAdapter$MyViewHolder_ViewBinding(CryDiaryListActivity.CryDiaryLogListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // row layout or the view found there is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSubmittedFor = Utils.findRequiredViewAsType(source, R.id.tvSubmittedFor, "field 'tvSubmittedFor'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CryDiaryListActivity.CryDiaryLogListAdapter.MyViewHolder target = this.target;
    // A second unbind on the same binding fails here, because the first call already dropped the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSubmittedFor = null;
    target.tvDuration = null;
    target.tvTimeAgo = null;
  }
}
