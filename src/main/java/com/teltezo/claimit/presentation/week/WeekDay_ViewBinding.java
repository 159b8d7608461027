/*
 * Wires a WeekDay to its layout. The constructor looks up the two text views and the root view in
 * source, stores them in the target's fields, and puts a debouncing click listener on the root
 * that calls itemClicked. unbind reverses this and may run only once.
 */
package com.teltezo.claimit.presentation.week;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class WeekDay_ViewBinding implements Unbinder {
  private WeekDay target;

  private View rootView;

  @UiThread
  public WeekDay_ViewBinding(WeekDay target) {
    // The cell itself is the source, so lookups search its own inflated children.
    this(target, target);
  }

  @UiThread
  public WeekDay_ViewBinding(final WeekDay target, View source) {
    this.target = target;

    View view;
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    // The root view is kept in a field so that unbind can clear its click listener later.
    view = Utils.findRequiredView(source, R.id.root, "method 'itemClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekDay target = this.target;
    // A second unbind finds target already null and throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mDate = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
