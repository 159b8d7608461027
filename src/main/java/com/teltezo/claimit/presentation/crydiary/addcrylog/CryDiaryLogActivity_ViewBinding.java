/*
 * Attaches the entry form's views and the date field's click to the activity, and detaches them
 * later. The one-argument constructor searches the window's decor view. All seven views are
 * required, and a missing id or a view of another type throws an error naming the field. Unbind
 * nulls them and removes the click listener, and a second unbind throws.
 */
package com.teltezo.claimit.presentation.crydiary.addcrylog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class CryDiaryLogActivity_ViewBinding implements Unbinder {
  private CryDiaryLogActivity target;

  /**
   * Held separately so the listener can still be removed after tvPickDate is nulled on the
   * activity.
   */
  private View tvPickDateView;

  @UiThread
  public CryDiaryLogActivity_ViewBinding(CryDiaryLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CryDiaryLogActivity_ViewBinding(CryDiaryLogActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The date field is both a bound field and the click source, so it is fetched once, cast, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvPickDate, "field 'tvPickDate' and method 'onClick'");
    target.tvPickDate = Utils.castView(view, R.id.tvPickDate, "field 'tvPickDate'", TextView.class);
    tvPickDateView = view;
    // Debouncing ignores a tap that comes right after another, so a quick double tap opens at most
    // one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvInitial = Utils.findRequiredViewAsType(source, R.id.tvInitial, "field 'tvInitial'", TextView.class);
    target.etInitial = Utils.findRequiredViewAsType(source, R.id.etInitial, "field 'etInitial'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'rootCL'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CryDiaryLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvDate = null;
    target.tvPickDate = null;
    target.tvInitial = null;
    target.etInitial = null;
    target.recyclerView = null;
    target.rootCL = null;

    // Clearing the listener releases the activity reference that the anonymous listener holds.
    tvPickDateView.setOnClickListener(null);
    tvPickDateView = null;
  }
}
