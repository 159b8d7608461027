/*
 * Connects ImageUploadActivity to its layout. The constructor fills the toolbar, list, notice,
 * empty-text and fab fields, and wires the fab's clicks to the activity's onClick. unbind clears
 * those fields and removes the listener. The one-argument constructor binds against the window's
 * decor view, which is what ButterKnife.bind(this) in onCreate relies on, so setContentView must
 * run first.
 */
package com.teltezo.claimit.presentation.imageupload;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.teltezo.claimit.R;

public class ImageUploadActivity_ViewBinding implements Unbinder {
	private ImageUploadActivity target;

	/**
	 * Kept so that unbind can remove the fab listener after target is cleared.
	 */
	private View fabClickView;

	@UiThread
	public ImageUploadActivity_ViewBinding(ImageUploadActivity target) {
		// The decor view contains the whole content set by setContentView, so every id below can
		// be found in it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ImageUploadActivity_ViewBinding(final ImageUploadActivity target, View source) {
		this.target = target;

		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.tvDiaperNotice = Utils.findRequiredViewAsType(source, R.id.tvDiaperNotice, "field 'tvDiaperNotice'", TextView.class);
		// The fab is looked up with findRequiredView plus castView because the uncast view is also
		// needed to attach the click listener.
		view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
		target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
		fabClickView = view;
		// A rapid double tap on the fab fires onClick once, so the add-image flow starts only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		ImageUploadActivity target = this.target;
		// The first unbind nulls target, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.recyclerView = null;
		target.tvDiaperNotice = null;
		target.fab = null;
		target.tvEmpty = null;

		// Removing the listener releases the anonymous class that references the activity.
		fabClickView.setOnClickListener(null);
		fabClickView = null;
	}
}
