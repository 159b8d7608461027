/*
 * Connects a ConsentActivity to its layout. It looks up the toolbar, both name fields and both
 * input layouts by id into the activity's fields, and routes clicks on the next button to next().
 * unbind() reverses all of this and may be called only once.
 */
package com.teltezo.claimit.presentation.consent;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;

public class ConsentActivity_ViewBinding implements Unbinder {
  private ConsentActivity target;

  private View nextBTNView;

  @UiThread
  public ConsentActivity_ViewBinding(ConsentActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsentActivity_ViewBinding(final ConsentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFirstNameET = Utils.findRequiredViewAsType(source, R.id.firstNameET, "field 'mFirstNameET'", EditText.class);
    target.mLastNameET = Utils.findRequiredViewAsType(source, R.id.lastNameET, "field 'mLastNameET'", EditText.class);
    target.mFirstNameTIL = Utils.findRequiredViewAsType(source, R.id.firstNameTIL, "field 'mFirstNameTIL'", TextInputLayout.class);
    target.mLastNameTIL = Utils.findRequiredViewAsType(source, R.id.lastNameTIL, "field 'mLastNameTIL'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.nextBTN, "method 'next'");
    nextBTNView = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap does not
    // start the signature screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFirstNameET = null;
    target.mLastNameET = null;
    target.mFirstNameTIL = null;
    target.mLastNameTIL = null;

    // Removing the listener stops the button from calling next() on an activity whose fields are
    // now null.
    nextBTNView.setOnClickListener(null);
    nextBTNView = null;
  }
}
