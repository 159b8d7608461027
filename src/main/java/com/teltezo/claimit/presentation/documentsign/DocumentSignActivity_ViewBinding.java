/*
 * Connects the document-sign activity to its layout. The constructor looks up each bound view by
 * id, stores it in the activity's fields and sends clicks on the four clickable views to their
 * handler methods; unbind undoes all of this. The clickable views are also kept here so their
 * listeners can be removed later. The one-argument constructor searches the activity's whole decor
 * view.
 */
package com.teltezo.claimit.presentation.documentsign;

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

public class DocumentSignActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private DocumentSignActivity target;

  private View nextBTNView;
  private View disagreeBTNView;
  private View linearHelpView;
  private View agreeBTNView;

  @UiThread
  public DocumentSignActivity_ViewBinding(DocumentSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentSignActivity_ViewBinding(final DocumentSignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the text names the field for that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.nextBTN, "field 'nextBTN' and method 'next'");
    target.nextBTN = Utils.castView(view, R.id.nextBTN, "field 'nextBTN'", Button.class);
    nextBTNView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls next once.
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
    DocumentSignActivity target = this.target;
    // A second unbind fails with this exception rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields, and the listeners below, keeps the views and the
    // activity from holding on to each other after unbinding.
    target.toolbar = null;
    target.mPager = null;
    target.nextBTN = null;
    target.disagreeBTN = null;
    target.linearHelp = null;
    target.agreeBTN = null;
    target.mBottomVF = null;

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
