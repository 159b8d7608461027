/*
 * Binds StoolImageFragment's layout views. The constructor looks up each view by id, assigns it to
 * the matching fragment field and sends clicks on the date field, the time field and the two
 * buttons to the fragment's onClick. unbind reverses all of that once. It nulls the fields,
 * removes the click listeners and drops the reference to the fragment.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class StoolImageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the bindings as already released.
   */
  private StoolImageFragment target;

  /**
   * Each click view is kept so that unbind can remove its listener even after the fragment field
   * is nulled.
   */
  private View etDateView;

  private View etTimeView;

  private View btnNoView;

  private View btnYesView;

  @UiThread
  public StoolImageFragment_ViewBinding(final StoolImageFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout. The string names the field
    // and method in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.etDate, "field 'etDate' and method 'onClick'");
    target.etDate = Utils.castView(view, R.id.etDate, "field 'etDate'", EditText.class);
    etDateView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not open two
    // dialogs or push a fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etTime, "field 'etTime' and method 'onClick'");
    target.etTime = Utils.castView(view, R.id.etTime, "field 'etTime'", EditText.class);
    etTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onClick'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", AppCompatButton.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onClick'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", AppCompatButton.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linearBottom, "field 'linearBottom'", LinearLayout.class);
    target.etInitial = Utils.findRequiredViewAsType(source, R.id.etInitial, "field 'etInitial'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoolImageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.etDate = null;
    target.etTime = null;
    target.btnNo = null;
    target.btnYes = null;
    target.container = null;
    target.linearBottom = null;
    target.etInitial = null;

    // Removing the listeners lets go of the anonymous classes that hold the fragment.
    etDateView.setOnClickListener(null);
    etDateView = null;
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}
