/*
 * Binds the activity's frameLayout and toolbar fields to the views with those ids, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class StoolCharacteristicsActivity_ViewBinding implements Unbinder {
  private StoolCharacteristicsActivity target;

  @UiThread
  public StoolCharacteristicsActivity_ViewBinding(StoolCharacteristicsActivity target) {
    // Using the decor view as the search root makes every view in the activity's window findable
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoolCharacteristicsActivity_ViewBinding(StoolCharacteristicsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout without these ids fails here.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoolCharacteristicsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.toolbar = null;
  }
}
