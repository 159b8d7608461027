/*
 * Finds each annotated field of the activity by id under a root view and attaches click listeners
 * that forward to next, disagree, onHelpClick and agree. The views that carry listeners are kept
 * so unbind can detach them. unbind clears every field and works only once.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class PendingDocumentActivity_ViewBinding implements Unbinder {
  private PendingDocumentActivity target;

  private View nextBTNView;

  private View disagreeBTNView;

  private View linearHelpView;

  private View agreeBTNView;

  @UiThread
  public PendingDocumentActivity_ViewBinding(PendingDocumentActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding, as onCreate
    // does by calling setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingDocumentActivity_ViewBinding(final PendingDocumentActivity target, View source) {
    this.target = target;

    View view;
    // The find and cast helpers throw if the id is missing from the layout or has the wrong type;
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.nextBTN, "field 'nextBTN' and method 'next'");
    target.nextBTN = Utils.castView(view, R.id.nextBTN, "field 'nextBTN'", Button.class);
    nextBTNView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread re-enables
    // clicks after the previous one, so a quick double tap does not call next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.disagreeBTN, "field 'disagreeBTN' and method 'disagree'");
    target.disagreeBTN = Utils.castView(view, R.id.disagreeBTN, "field 'disagreeBTN'", Button.class);
    disagreeBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disagree();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearHelp, "field 'linearHelp' and method 'onHelpClick'");
    target.linearHelp = Utils.castView(view, R.id.linearHelp, "field 'linearHelp'", LinearLayout.class);
    linearHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBTN, "field 'agreeBTN' and method 'agree'");
    target.agreeBTN = Utils.castView(view, R.id.agreeBTN, "field 'agreeBTN'", Button.class);
    agreeBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    target.mBottomVF = Utils.findRequiredViewAsType(source, R.id.bottomVF, "field 'mBottomVF'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingDocumentActivity target = this.target;
    // target is set to null right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPager = null;
    target.nextBTN = null;
    target.disagreeBTN = null;
    target.linearHelp = null;
    target.agreeBTN = null;
    target.mBottomVF = null;

    // Removing the listeners stops the views from holding on to the anonymous listeners, which
    // refer to target.
    nextBTNView.setOnClickListener(null);
    nextBTNView = null;
    disagreeBTNView.setOnClickListener(null);
    disagreeBTNView = null;
    linearHelpView.setOnClickListener(null);
    linearHelpView = null;
    agreeBTNView.setOnClickListener(null);
    agreeBTNView = null;
  }
}
