/*
 * Binds the views and click handlers of an IntroActivity. The constructor looks up the pager,
 * toolbar, flipper and next button by id and stores them in the activity's fields. It then wires
 * three buttons so that a click calls next, disagree or agree on the activity. The button views
 * are kept in fields so that unbind can detach their listeners later. Binding must happen before
 * the activity reads those fields, and unbind works only once, because a second call throws.
 */
package com.teltezo.claimit.presentation.intro;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View view7f09018a;

  private View view7f0900bb;

  private View view7f090044;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBottomVF = Utils.findRequiredViewAsType(source, R.id.bottomVF, "field 'mBottomVF'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.nextBTN, "field 'mNextBTN' and method 'next'");
    target.mNextBTN = Utils.castView(view, R.id.nextBTN, "field 'mNextBTN'", Button.class);
    view7f09018a = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.disagreeBTN, "method 'disagree'");
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disagree();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBTN, "method 'agree'");
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mToolbar = null;
    target.mBottomVF = null;
    target.mNextBTN = null;

    // Listeners are cleared before the references are dropped, so the buttons no longer call into
    // the released activity.
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
  }
}
