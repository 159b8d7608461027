/*
 * Holds one no-argument callback, doTaskOnClick, for a single click action.
 */
package com.teltezo.claimit.presentation.common.utils;

public interface AlertDialogSingleInterface {
    void doTaskOnClick();
}
