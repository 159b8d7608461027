/*
 * Binds the new-image screen's views onto a NewImageActivity's fields and sends clicks on the
 * image and on the two buttons back to the activity's handlers. The constructor finds each view in
 * the source view and casts it to the field's type. It keeps the three clickable views in its own
 * fields so that unbind can later detach their listeners. unbind clears both the activity fields
 * and those listeners, and it works only once per binding.
 */
package com.teltezo.claimit.presentation.imageupload.newimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class NewImageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private NewImageActivity target;

  /**
   * This field and the next two hold the clickable image and the two buttons, so unbind can remove
   * their listeners after the activity fields are cleared.
   */
  private View view7f09012e;

  private View view7f090077;

  private View view7f090078;

  @UiThread
  public NewImageActivity_ViewBinding(NewImageActivity target) {
    // The one-argument form searches the window's decor view, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewImageActivity_ViewBinding(final NewImageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView fails when the id is absent from the source, so every listed view must
    // exist in the layout being bound.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onImageClick'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    view7f09012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.tvSelectClassification = Utils.findRequiredViewAsType(source, R.id.tvSelectClassification, "field 'tvSelectClassification'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnShowChart, "field 'btnShowChart' and method 'onClick'");
    target.btnShowChart = Utils.castView(view, R.id.btnShowChart, "field 'btnShowChart'", AppCompatButton.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick and pass the clicked view, so the activity has to
        // tell them apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    view7f090078 = view;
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
    NewImageActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.img = null;
    target.tvSelectClassification = null;
    target.recyclerView = null;
    target.btnShowChart = null;
    target.btnSubmit = null;

    // Listeners are removed as well as the fields, because the anonymous listeners capture the
    // activity and would otherwise stay reachable through the views.
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
  }
}
