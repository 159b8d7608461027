/*
 * Binds the confirmation fragment's text view and two buttons from an inflated layout and sends
 * both button clicks to the fragment's onClick. The constructor looks up each view by id and fails
 * if a view is missing or has the wrong type. unbind nulls the fragment fields and removes the
 * listeners, and it may run only once per binding.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.createappointment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class FinalQuestDiagnosticFragment_ViewBinding implements Unbinder {
  private FinalQuestDiagnosticFragment target;

  /**
   * Kept only so that unbind can detach the click listener later.
   */
  private View btnYesView;

  private View btnNoView;

  @UiThread
  public FinalQuestDiagnosticFragment_ViewBinding(final FinalQuestDiagnosticFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onClick'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", AppCompatButton.class);
    btnYesView = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onClick'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", AppCompatButton.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalQuestDiagnosticFragment target = this.target;
    // Refuses a second unbind for the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;
    target.textView = null;

    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
  }
}
