/*
 * Binds and releases the three views of a stool option grid cell's view holder for ButterKnife.
 * The constructor looks each view up by ID in the inflated row and stores it on the holder. unbind
 * sets them back to null and can run only once per binding.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.questionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class StoolOptionsItemView$StoolOptionsQAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StoolOptionsItemView.StoolOptionsQAdapter.MyViewHolder target;

  @UiThread
  public StoolOptionsItemView$StoolOptionsQAdapter$MyViewHolder_ViewBinding(StoolOptionsItemView.StoolOptionsQAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.radioOption = Utils.findRequiredViewAsType(source, R.id.radioOption, "field 'radioOption'", RadioButton.class);
    target.imgStool = Utils.findRequiredViewAsType(source, R.id.imgStool, "field 'imgStool'", ImageView.class);
    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoolOptionsItemView.StoolOptionsQAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioOption = null;
    target.imgStool = null;
    target.itemView = null;
  }
}
