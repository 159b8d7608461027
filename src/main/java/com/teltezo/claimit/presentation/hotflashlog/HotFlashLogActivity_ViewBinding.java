/*
 * Looks up the activity's views by id, assigns them to its fields, and routes taps on save, no-log
 * and the floating button to its onClick. The view references are kept so that unbind can detach
 * those click listeners and null every field. unbind may be called only once.
 */
package com.teltezo.claimit.presentation.hotflashlog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class HotFlashLogActivity_ViewBinding implements Unbinder {
  private HotFlashLogActivity target;

  private View btnSaveView;

  private View btnNoLogView;

  private View fabView;

  @UiThread
  public HotFlashLogActivity_ViewBinding(HotFlashLogActivity target) {
    // With no view given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotFlashLogActivity_ViewBinding(final HotFlashLogActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvLastLogin = Utils.findRequiredViewAsType(source, R.id.tvLastLogin, "field 'tvLastLogin'", TextView.class);
    target.tvNumberOfHotFlash = Utils.findRequiredViewAsType(source, R.id.tvNumberOfHotFlash, "field 'tvNumberOfHotFlash'", TextView.class);
    target.tvRecordHotFlash = Utils.findRequiredViewAsType(source, R.id.tvRecordHotFlash, "field 'tvRecordHotFlash'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The button is found as a plain view, cast into the field and kept so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    btnSaveView = view;
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNoLog, "field 'btnNoLog' and method 'onClick'");
    target.btnNoLog = Utils.castView(view, R.id.btnNoLog, "field 'btnNoLog'", AppCompatButton.class);
    btnNoLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    // The floating button has no field, only a click route, so it is kept just for clearing its
    // listener.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFlashLogActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.tvLastLogin = null;
    target.tvNumberOfHotFlash = null;
    target.tvRecordHotFlash = null;
    target.recyclerView = null;
    target.btnSave = null;
    target.btnNoLog = null;
    target.viewFlipper = null;

    // Removing listeners stops the buttons from keeping a reference to the activity through their
    // click handlers.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnNoLogView.setOnClickListener(null);
    btnNoLogView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
