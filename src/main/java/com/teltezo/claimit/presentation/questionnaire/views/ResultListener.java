/*
 * Callbacks through which answer views report values, errors, completion and zoom requests.
 */
package com.teltezo.claimit.presentation.questionnaire.views;

public interface ResultListener {
    void onResult(String result);

    void onError(String result);

    void onDone();

    void showZoomImage(String result);
}
