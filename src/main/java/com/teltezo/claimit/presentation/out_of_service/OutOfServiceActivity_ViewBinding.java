/*
 * Connects OutOfServiceActivity's fields and click methods to the views in its layout, and undoes
 * that on unbind. The constructor looks up each view by id and assigns the field. For the start
 * time, end time and submit views it also sets a click listener that calls the matching activity
 * method. It keeps those three views so that unbind can remove their listeners after it clears the
 * fields.
 */
package com.teltezo.claimit.presentation.out_of_service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;

public class OutOfServiceActivity_ViewBinding implements Unbinder {
  private OutOfServiceActivity target;

  /**
   * These views are held only so that unbind can remove the listeners set on them.
   */
  private View startTimeClickable;
  private View endTimeClickable;
  private View submitClickable;

  @UiThread
  public OutOfServiceActivity_ViewBinding(OutOfServiceActivity target) {
    // Uses the window's decor view as the root, so each id is looked up in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutOfServiceActivity_ViewBinding(final OutOfServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the message names the field from the given text.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDiariesRV = Utils.findRequiredViewAsType(source, R.id.diariesRV, "field 'mDiariesRV'", RecyclerView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'mRootCL'", ConstraintLayout.class);
    target.mTVPastEntries = Utils.findRequiredViewAsType(source, R.id.past_entries, "field 'mTVPastEntries'", TextView.class);
    target.mStartTimeTIL = Utils.findRequiredViewAsType(source, R.id.startTimeTIL, "field 'mStartTimeTIL'", TextInputLayout.class);
    // One lookup serves both the field and the click listener, so the same view carries both.
    view = Utils.findRequiredView(source, R.id.startTimeET, "field 'mStartTimeET' and method 'startTimeClick'");
    target.mStartTimeET = Utils.castView(view, R.id.startTimeET, "field 'mStartTimeET'", TextInputEditText.class);
    startTimeClickable = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled a posted
    // reset, so a quick double tap calls startTimeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTimeClick();
      }
    });
    target.mEndTimeTIL = Utils.findRequiredViewAsType(source, R.id.endTimeTIL, "field 'mEndTimeTIL'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.endTimeET, "field 'mEndTimeET' and method 'endTimeClick'");
    target.mEndTimeET = Utils.castView(view, R.id.endTimeET, "field 'mEndTimeET'", TextInputEditText.class);
    endTimeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTimeClick();
      }
    });
    // The submit button has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.submitBTN, "method 'submit'");
    submitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutOfServiceActivity target = this.target;
    // A second unbind throws rather than running again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDiariesRV = null;
    target.mRootCL = null;
    target.mTVPastEntries = null;
    target.mStartTimeTIL = null;
    target.mStartTimeET = null;
    target.mEndTimeTIL = null;
    target.mEndTimeET = null;

    // Removing the listeners drops their references to the activity, along with the fields cleared
    // above.
    startTimeClickable.setOnClickListener(null);
    startTimeClickable = null;
    endTimeClickable.setOnClickListener(null);
    endTimeClickable = null;
    submitClickable.setOnClickListener(null);
    submitClickable = null;
  }
}
