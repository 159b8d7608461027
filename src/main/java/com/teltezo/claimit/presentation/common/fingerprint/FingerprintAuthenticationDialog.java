package com.teltezo.claimit.presentation.common.fingerprint;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teltezo.claimit.R;

/**
 * Asks whether the participant wants to log in with the fingerprint. The buttons hand the dialog
 * to the listener, which dismisses it.
 */
public class FingerprintAuthenticationDialog extends DialogFragment {

    public interface OnClickListener {

        void onPositiveClick(DialogFragment dialog);

        void onNegativeClick(DialogFragment dialog);
    }

    private OnClickListener listener;

    /**
     * May be set after show(): the listener is read when a button is clicked.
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
                .setMessage(R.string.fingerprint_dialog_message)
                .setPositiveButton(R.string.fingerprint_yes, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveClick(this);
                    } else {
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.fingerprint_not_now, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeClick(this);
                    } else {
                        dismiss();
                    }
                })
                .create();
    }
}
