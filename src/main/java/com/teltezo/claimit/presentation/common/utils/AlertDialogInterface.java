/*
 * Two no-argument callbacks: one for a positive button press and one for a negative button press.
 */
package com.teltezo.claimit.presentation.common.utils;

public interface AlertDialogInterface {
    void positiveButtonPressed();
    void negativeButtonPressed();
}
