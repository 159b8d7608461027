/*
 * Connects OnSaveHotFlashLogDialog to its inflated layout. The constructor finds the three buttons
 * by id, assigns them to the dialog's fields and sends each button's clicks to the dialog's
 * onClick. unbind clears those fields and listeners. ButterKnife.bind in the dialog's onCreateView
 * creates it, and the dialog holds it as its Unbinder until onDestroyView.
 */
package com.teltezo.claimit.presentation.hotflashlog.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class OnSaveHotFlashLogDialog_ViewBinding implements Unbinder {
	private OnSaveHotFlashLogDialog target;

	/**
	 * Held here so that the listeners can be removed in unbind even after target has been set to
	 * null.
	 */
	private View btnAdditionalClickView;
	private View btnReportClickView;
	private View btnRemindClickView;

	@UiThread
	public OnSaveHotFlashLogDialog_ViewBinding(final OnSaveHotFlashLogDialog target, View source) {
		this.target = target;

		View view;
		// Throws IllegalStateException with this description if the id is absent, so a broken
		// layout fails as soon as the view is bound.
		view = Utils.findRequiredView(source, R.id.btnAdditional, "field 'btnAdditionalHotFlash' and method 'onClick'");
		// castView fails if the found view is not a Button.
		target.btnAdditionalHotFlash = Utils.castView(view, R.id.btnAdditional, "field 'btnAdditionalHotFlash'", Button.class);
		btnAdditionalClickView = view;
		// A second tap that comes before the first is released on the main thread is dropped, so
		// onClick runs once per double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnReport, "field 'btnReportHotFlash' and method 'onClick'");
		target.btnReportHotFlash = Utils.castView(view, R.id.btnReport, "field 'btnReportHotFlash'", Button.class);
		btnReportClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnRemind, "field 'btnRemindHotFlash' and method 'onClick'");
		target.btnRemindHotFlash = Utils.castView(view, R.id.btnRemind, "field 'btnRemindHotFlash'", Button.class);
		btnRemindClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		OnSaveHotFlashLogDialog target = this.target;
		// The first unbind nulls target, so a repeated call ends here with an exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnAdditionalHotFlash = null;
		target.btnReportHotFlash = null;
		target.btnRemindHotFlash = null;

		// Dropping the listeners releases the anonymous classes that reference the dialog.
		btnAdditionalClickView.setOnClickListener(null);
		btnAdditionalClickView = null;
		btnReportClickView.setOnClickListener(null);
		btnReportClickView = null;
		btnRemindClickView.setOnClickListener(null);
		btnRemindClickView = null;
	}
}
