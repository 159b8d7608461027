/*
 * Connects DisplayMessageActivity's annotated fields and click handlers to views under a given
 * root. Each view is looked up by ID and cast to its field's type, and btnOk and linearHelp get
 * debouncing listeners that call onClick and onHelpClick. unbind reverses this by nulling the
 * fields and detaching the listeners, and it may run only once.
 */
package com.teltezo.claimit.presentation.displaymessage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

import im.delight.android.webview.AdvancedWebView;

public class DisplayMessageActivity_ViewBinding implements Unbinder {
  private DisplayMessageActivity target;

  private View btnOkView;
  private View linearHelpView;

  @UiThread
  public DisplayMessageActivity_ViewBinding(DisplayMessageActivity target) {
    // With no explicit root, views are found under the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayMessageActivity_ViewBinding(final DisplayMessageActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout fails here with the quoted field description in the
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AdvancedWebView.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", AppCompatButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayMessageActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.btnOk = null;
    target.linearHelp = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    linearHelpView.setOnClickListener(null);
    linearHelpView = null;
  }
}
