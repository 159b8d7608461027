package com.teltezo.claimit.presentation.questionnaire.views;

import android.view.View;

/**
 * Told when a person tries to select more answers than a question allows. The view passed is the
 * answer view that refused the selection.
 */
public interface OnErrorListener {
    void onError(View view);
}
