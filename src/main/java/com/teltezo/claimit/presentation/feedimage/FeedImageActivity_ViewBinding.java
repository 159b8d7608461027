/*
 * Binds FeedImageActivity's annotated fields to views in its layout, sends clicks on the upload,
 * retake and submit buttons to the activity's onClick, and undoes all of this in unbind. The
 * constructor looks up each view by id, and the Butterknife helpers fail if a required view is
 * missing or has the wrong type. The three button views are also kept here so unbind can remove
 * their listeners after the activity's fields are cleared. unbind may run only once.
 */
package com.teltezo.claimit.presentation.feedimage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class FeedImageActivity_ViewBinding implements Unbinder {
  private FeedImageActivity target;

  /**
   * These hold the clickable views uncast. The target's fields are nulled first in unbind, so
   * these references are still needed to detach the listeners.
   */
  private View btnUploadPhotoView;

  private View btnRetakeView;

  private View btnSubmitView;

  @UiThread
  public FeedImageActivity_ViewBinding(FeedImageActivity target) {
    // The window's decor view is used as the search root, so an id anywhere in the activity's
    // window resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedImageActivity_ViewBinding(final FeedImageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.etInitial = Utils.findRequiredViewAsType(source, R.id.etInitial, "field 'etInitial'", EditText.class);
    // The button is found once and then cast into the field, so the same view can receive the
    // click listener. The description names both the field and the method for the failure message.
    view = Utils.findRequiredView(source, R.id.btnUploadPhoto, "field 'btnUploadPhoto' and method 'onClick'");
    target.btnUploadPhoto = Utils.castView(view, R.id.btnUploadPhoto, "field 'btnUploadPhoto'", AppCompatButton.class);
    btnUploadPhotoView = view;
    // The debouncing listener ignores a rapid repeat tap before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgDisplay = Utils.findRequiredViewAsType(source, R.id.imgDisplay, "field 'imgDisplay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnRetake, "field 'btnRetake' and method 'onClick'");
    target.btnRetake = Utils.castView(view, R.id.btnRetake, "field 'btnRetake'", AppCompatButton.class);
    btnRetakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linearBottom, "field 'linearBottom'", LinearLayout.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedImageActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.dateTV = null;
    target.tvInfo = null;
    target.etInitial = null;
    target.btnUploadPhoto = null;
    target.imgDisplay = null;
    target.btnRetake = null;
    target.btnSubmit = null;
    target.linearBottom = null;
    target.flipper = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    btnUploadPhotoView.setOnClickListener(null);
    btnUploadPhotoView = null;
    btnRetakeView.setOnClickListener(null);
    btnRetakeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
