/*
 * Presents an untitled dialog that an outside tap cannot cancel. Each of its three buttons calls
 * one SuccessListener method with the dialog as the argument, and dismissal is left to the
 * listener. setUpListener must be called before the dialog is shown. onCreateView inflates
 * save_hot_flash_log_dialog and binds the buttons through ButterKnife, and onDestroyView unbinds
 * them.
 */
package com.teltezo.claimit.presentation.hotflashlog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltezo.claimit.R;

import java.util.Objects;

public class OnSaveHotFlashLogDialog extends DialogFragment {

	private SuccessListener listener;
	/**
	 * Set by ButterKnife.bind in onCreateView and released once in onDestroyView. A second unbind
	 * throws.
	 */
	Unbinder unbinder;

	@BindView(R.id.btnAdditional)
	Button btnAdditionalHotFlash;
	@BindView(R.id.btnReport)
	Button btnReportHotFlash;
	@BindView(R.id.btnRemind)
	Button btnRemindHotFlash;


	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// requestFeature has to run before the dialog window receives its content, hence its place
		// ahead of inflation.
		Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		View view = inflater.inflate(R.layout.save_hot_flash_log_dialog, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Recreated by the system (e.g. on rotation) without setUpListener: nothing to answer to.
		if (listener == null) dismiss();
		return view;
	}

	public void setUpListener(SuccessListener listener) {
		this.listener = listener;
	}

	@OnClick({R.id.btnAdditional, R.id.btnReport, R.id.btnRemind})
	void onClick(View view) {
		int id = view.getId();
		// btnAdditional leads to onNoAdditionalLog and btnReport to onRecordNewLog. btnRemind, the
		// remaining id in @OnClick, falls to onRemindMeLater.
		if (id == R.id.btnAdditional) {
			listener.onNoAdditionalLog(this);
		} else if (id == R.id.btnReport) {
			listener.onRecordNewLog(this);
		} else {
			listener.onRemindMeLater(this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the three click listeners and nulls the button fields, so this has to be paired
		// with the single bind in onCreateView.
		unbinder.unbind();
	}

	public interface SuccessListener {
		void onNoAdditionalLog(DialogFragment dialog);

		void onRecordNewLog(DialogFragment dialog);

		void onRemindMeLater(DialogFragment dialog);
	}
}
