/*
 * Binds the activity's views and the finish button's click handler, and undoes both in unbind. The
 * constructor looks up each required view under the given root and assigns it to the activity's
 * fields; the default root is the window's decor view. It also wires the button to onClick through
 * a debouncing listener. unbind clears the fields and detaches that listener.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class AddBristolTypeActivity_ViewBinding implements Unbinder {
  private AddBristolTypeActivity target;

  /**
   * Keeps the button so unbind can remove its click listener later.
   */
  private View view7f090100;

  @UiThread
  public AddBristolTypeActivity_ViewBinding(AddBristolTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBristolTypeActivity_ViewBinding(final AddBristolTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tvFinishMessage = Utils.findRequiredViewAsType(source, R.id.tvFinishMessage, "field 'tvFinishMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finishBTN, "field 'finishBTN' and method 'onClick'");
    target.finishBTN = Utils.castView(view, R.id.finishBTN, "field 'finishBTN'", Button.class);
    view7f090100 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, limiting duplicate submits from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBristolTypeActivity target = this.target;
    // A second unbind throws here, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFinishMessage = null;
    target.finishBTN = null;
    target.toolbar = null;

    view7f090100.setOnClickListener(null);
    view7f090100 = null;
  }
}
