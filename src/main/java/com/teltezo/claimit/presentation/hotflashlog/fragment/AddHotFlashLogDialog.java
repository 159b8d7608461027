/*
 * Shows an untitled dialog with three buttons that a tap outside cannot dismiss, and passes each
 * tap to a SuccessListener along with the dialog itself, so the caller decides when to dismiss it.
 * The caller must call setUpListener before the dialog is shown. onCreateView inflates the layout
 * and binds the buttons through ButterKnife, and onDestroyView releases that binding.
 */
package com.teltezo.claimit.presentation.hotflashlog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltezo.claimit.R;

import java.util.Objects;

public class AddHotFlashLogDialog extends DialogFragment {

	private SuccessListener listener;
	/**
	 * Returned by ButterKnife.bind in onCreateView. onDestroyView must unbind it exactly once.
	 */
	Unbinder unbinder;

	@BindView(R.id.btnNoAdditional)
	AppCompatButton btnAdditionalHotFlash;
	@BindView(R.id.btnReport)
	AppCompatButton btnReportHotFlash;
	@BindView(R.id.btnRemindMe)
	AppCompatButton btnRemindHotFlash;


	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// requestFeature has to run before the dialog window gets its content, which is why it
		// comes ahead of inflating and returning the view.
		Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		View view = inflater.inflate(R.layout.hot_flash_log_dialog, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Recreated by the system (e.g. on rotation) without setUpListener: nothing to answer to.
		if (listener == null) dismiss();
		return view;
	}

	public void setUpListener(SuccessListener listener) {
		this.listener = listener;
	}

	@OnClick({R.id.btnNoAdditional, R.id.btnReport, R.id.btnRemindMe})
	void onClick(View view) {
		int id = view.getId();
		// btnNoAdditional maps to onNoAdditionalLog and btnReport to onRecordNewLog. btnRemindMe,
		// the only other id in @OnClick, reaches the else branch and maps to onRemindMeLater.
		if (id == R.id.btnNoAdditional) {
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
		// Clears the button fields and click listeners. A second call throws
		// IllegalStateException.
		unbinder.unbind();
	}

	public interface SuccessListener {
		void onNoAdditionalLog(DialogFragment dialog);

		void onRecordNewLog(DialogFragment dialog);

		void onRemindMeLater(DialogFragment dialog);
	}
}
