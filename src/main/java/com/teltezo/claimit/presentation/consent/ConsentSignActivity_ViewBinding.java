/*
 * Connects a ConsentSignActivity to its layout. It fills the root layout, toolbar, signature pad,
 * both buttons, progress bar and WebView fields by id. It routes clicks on done, clear and the
 * help area to done(), clear() and onHelpClick(). unbind() nulls all seven fields, removes all
 * three listeners, and may run only once.
 */
package com.teltezo.claimit.presentation.consent;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.views.signaturepad.views.SignaturePad;

public class ConsentSignActivity_ViewBinding implements Unbinder {
  private ConsentSignActivity target;

  private View doneBTNView;

  private View clearBTNView;

  private View linearHelpView;

  @UiThread
  public ConsentSignActivity_ViewBinding(ConsentSignActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsentSignActivity_ViewBinding(final ConsentSignActivity target, View source) {
    // Storing the target lets unbind() find it later and detect a second call.
    this.target = target;

    View view;
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.rootCL, "field 'mRootCL'", ConstraintLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'mSignaturePad'", SignaturePad.class);
    // Done and clear are each both a field and a click target. Each is looked up once, cast to
    // AppCompatButton, and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.doneBTN, "field 'btnDone' and method 'done'");
    target.btnDone = Utils.castView(view, R.id.doneBTN, "field 'btnDone'", AppCompatButton.class);
    doneBTNView = view;
    // Debouncing drops rapid repeat taps, so one double tap cannot call done() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // A missing clear button, or one that is not an AppCompatButton, throws here with the field
    // name in the message.
    view = Utils.findRequiredView(source, R.id.clearBTN, "field 'clearBTN' and method 'clear'");
    target.clearBTN = Utils.castView(view, R.id.clearBTN, "field 'clearBTN'", AppCompatButton.class);
    clearBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.webViewHidden = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webViewHidden'", WebView.class);
    // The help area only gets a click handler; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.linearHelp, "method 'onHelpClick'");
    linearHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsentSignActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootCL = null;
    target.mToolbar = null;
    target.mSignaturePad = null;
    target.btnDone = null;
    target.progressBar = null;
    target.clearBTN = null;
    target.webViewHidden = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    doneBTNView.setOnClickListener(null);
    doneBTNView = null;
    clearBTNView.setOnClickListener(null);
    clearBTNView = null;
    linearHelpView.setOnClickListener(null);
    linearHelpView = null;
  }
}
