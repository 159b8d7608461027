/*
 * Binds RangeQView's ruler picker and range value text to the views with the matching ids under
 * source, using ButterKnife's required lookup. unbind clears both fields again.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.views.rulerpicker.RuleView;

public class RangeQView_ViewBinding implements Unbinder {
  private RangeQView target;

  @UiThread
  public RangeQView_ViewBinding(RangeQView target) {
    // Uses the target itself as the root where the views are looked up.
    this(target, target);
  }

  @UiThread
  public RangeQView_ViewBinding(RangeQView target, View source) {
    this.target = target;

    target.rulerValuePicker = Utils.findRequiredViewAsType(source, R.id.ruler_picker, "field 'rulerValuePicker'", RuleView.class);
    target.tvRangeValue = Utils.findRequiredViewAsType(source, R.id.tv_range_value, "field 'tvRangeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RangeQView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulerValuePicker = null;
    target.tvRangeValue = null;
  }
}
