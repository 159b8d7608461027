/*
 * Builds a themed alert dialog that is shown while a finger is being read, with a title, a message
 * and a single cancel button.
 */
package com.teltezo.claimit.presentation.common.fingerprint;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teltezo.claimit.R;

/**
 * Shown while the app listens for a finger; the screen dismisses it when the authentication ends.
 */
public class FingerprintDetectDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The negative button only dismisses this fragment. It does not cancel the fingerprint
        // authentication itself.
        return new AlertDialog.Builder(requireContext(), R.style.DialogTheme)
                .setTitle(R.string.fingerprint_dialog_title)
                .setMessage(R.string.fingerprint_detect_message)
                .setNegativeButton(R.string.fingerprint_cancel, (dialog, which) -> dismiss())
                .create();
    }
}
