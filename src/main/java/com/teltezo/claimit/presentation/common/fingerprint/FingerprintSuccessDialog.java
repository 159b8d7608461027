package com.teltezo.claimit.presentation.common.fingerprint;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teltezo.claimit.R;

/**
 * Tells the participant that the fingerprint was recognized; confirming hands the dialog to the
 * listener, which saves the choice and dismisses it.
 */
public class FingerprintSuccessDialog extends DialogFragment {

    public interface OnClickListener {

        void onClick(DialogFragment dialog);
    }

    private OnClickListener listener;

    /**
     * May be set after show(): the listener is read when the button is clicked.
     */
    public void setUpListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext(), R.style.DialogTheme)
                .setTitle(R.string.fingerprint_dialog_title)
                .setMessage(R.string.fingerprint_success_message)
                .setPositiveButton(R.string.fingerprint_ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(this);
                    } else {
                        dismiss();
                    }
                })
                .create();
    }
}
