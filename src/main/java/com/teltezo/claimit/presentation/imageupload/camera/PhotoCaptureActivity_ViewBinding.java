/*
 * Binds PhotoCaptureActivity's view fields from a root view and routes clicks on the flash,
 * capture and switch buttons to the activity's onClick. Each clickable view is kept in a field so
 * that unbind can detach its listener after clearing the activity's fields.
 */
package com.teltezo.claimit.presentation.imageupload.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camerakit.CameraKitView;
import com.teltezo.claimit.R;

public class PhotoCaptureActivity_ViewBinding implements Unbinder {
  private PhotoCaptureActivity target;

  private View imgFlashView;
  private View imgCaptureView;
  private View imgSwitchView;

  @UiThread
  public PhotoCaptureActivity_ViewBinding(PhotoCaptureActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCaptureActivity_ViewBinding(final PhotoCaptureActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.cameraKitView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraKitView'", CameraKitView.class);
    view = Utils.findRequiredView(source, R.id.imgFlash, "field 'imgFlash' and method 'onClick'");
    target.imgFlash = Utils.castView(view, R.id.imgFlash, "field 'imgFlash'", ImageView.class);
    imgFlashView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive right after one it has
    // accepted, so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCapture, "field 'imgCapture' and method 'onClick'");
    target.imgCapture = Utils.castView(view, R.id.imgCapture, "field 'imgCapture'", ImageView.class);
    imgCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSwitch, "field 'imgSwitch' and method 'onClick'");
    target.imgSwitch = Utils.castView(view, R.id.imgSwitch, "field 'imgSwitch'", ImageView.class);
    imgSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relativeBottom, "field 'relativeBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCaptureActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraKitView = null;
    target.imgFlash = null;
    target.imgCapture = null;
    target.imgSwitch = null;
    target.relativeBottom = null;

    // The listeners are detached so these views no longer hold a reference to the activity.
    imgFlashView.setOnClickListener(null);
    imgFlashView = null;
    imgCaptureView.setOnClickListener(null);
    imgCaptureView = null;
    imgSwitchView.setOnClickListener(null);
    imgSwitchView = null;
  }
}
