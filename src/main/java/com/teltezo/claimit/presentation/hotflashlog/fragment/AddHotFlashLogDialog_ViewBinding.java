/*
 * Connects AddHotFlashLogDialog to its inflated layout. The constructor looks up the three buttons
 * by id, stores them in the dialog's package-private fields and routes each button's clicks to the
 * dialog's onClick. unbind reverses all of that. ButterKnife.bind in the dialog's onCreateView
 * creates this binding, and the dialog keeps it as an Unbinder so that onDestroyView can release
 * it.
 */
package com.teltezo.claimit.presentation.hotflashlog.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltezo.claimit.R;

public class AddHotFlashLogDialog_ViewBinding implements Unbinder {
	private AddHotFlashLogDialog target;

	/**
	 * These are kept apart from the target's fields so that unbind can still detach the listeners
	 * after the target reference is cleared.
	 */
	private View btnNoAdditionalClickView;
	private View btnReportClickView;
	private View btnRemindClickView;

	@UiThread
	public AddHotFlashLogDialog_ViewBinding(final AddHotFlashLogDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException with this description if the layout lacks
		// the id. A layout missing a button therefore fails at bind time, not at the first click.
		view = Utils.findRequiredView(source, R.id.btnNoAdditional, "field 'btnAdditionalHotFlash' and method 'onClick'");
		// castView throws if the found view is not an AppCompatButton.
		target.btnAdditionalHotFlash = Utils.castView(view, R.id.btnNoAdditional, "field 'btnAdditionalHotFlash'", AppCompatButton.class);
		btnNoAdditionalClickView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous one is released
		// on the main thread, so a double tap calls onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnReport, "field 'btnReportHotFlash' and method 'onClick'");
		target.btnReportHotFlash = Utils.castView(view, R.id.btnReport, "field 'btnReportHotFlash'", AppCompatButton.class);
		btnReportClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnRemindMe, "field 'btnRemindHotFlash' and method 'onClick'");
		target.btnRemindHotFlash = Utils.castView(view, R.id.btnRemindMe, "field 'btnRemindHotFlash'", AppCompatButton.class);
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
		AddHotFlashLogDialog target = this.target;
		// target is nulled below on the first call, so this check turns a second unbind into an
		// exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnAdditionalHotFlash = null;
		target.btnReportHotFlash = null;
		target.btnRemindHotFlash = null;

		// Removing the listeners stops the views from holding the dialog through the anonymous
		// listener classes after its view is destroyed.
		btnNoAdditionalClickView.setOnClickListener(null);
		btnNoAdditionalClickView = null;
		btnReportClickView.setOnClickListener(null);
		btnReportClickView = null;
		btnRemindClickView.setOnClickListener(null);
		btnRemindClickView = null;
	}
}
