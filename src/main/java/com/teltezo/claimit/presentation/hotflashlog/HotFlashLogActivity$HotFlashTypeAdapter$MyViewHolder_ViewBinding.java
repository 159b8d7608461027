/*
 * Binds the four child views of one hot flash row holder by id and clears them again on unbind.
 * Each lookup fails at once with an error naming the field if its view is absent or of another
 * type. The constructor must run before the holder's fields are read.
 */
package com.teltezo.claimit.presentation.hotflashlog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class HotFlashLogActivity$HotFlashTypeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HotFlashLogActivity.HotFlashTypeAdapter.MyViewHolder target;

  @UiThread
  public HotFlashLogActivity$HotFlashTypeAdapter$MyViewHolder_ViewBinding(HotFlashLogActivity.HotFlashTypeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'tvCounter'", TextView.class);
    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btnMinus, "field 'btnMinus'", AppCompatImageView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFlashLogActivity.HotFlashTypeAdapter.MyViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvCounter = null;
    target.btnMinus = null;
    target.btnAdd = null;
  }
}
