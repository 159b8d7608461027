/*
 * Binds ShowStoolLogReminderDialog's title, body, two buttons and initials field by id, and sends
 * clicks on both buttons to its onClick. unbind nulls those fields and detaches the click
 * listeners. A second unbind throws.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class ShowStoolLogReminderDialog_ViewBinding implements Unbinder {
  private ShowStoolLogReminderDialog target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the target's fields have
   * been nulled.
   */
  private View btnNextView;
  private View btnAddLogView;

  @UiThread
  public ShowStoolLogReminderDialog_ViewBinding(final ShowStoolLogReminderDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tvBody, "field 'tvBody'", TextView.class);
    View view;
    // The view is looked up once, then used both for the typed btnNext field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both buttons call the same onClick, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btnAddLog, "field 'btnAddLog' and method 'onClick'");
    target.btnAddLog = Utils.castView(view, R.id.btnAddLog, "field 'btnAddLog'", AppCompatButton.class);
    btnAddLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etInitial = Utils.findRequiredViewAsType(source, R.id.etInitial, "field 'etInitial'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowStoolLogReminderDialog target = this.target;
    // Taking target and then nulling the field makes any later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.tvBody = null;
    target.btnNext = null;
    target.btnAddLog = null;
    target.etInitial = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous classes
    // that capture target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnAddLogView.setOnClickListener(null);
    btnAddLogView = null;
  }
}
