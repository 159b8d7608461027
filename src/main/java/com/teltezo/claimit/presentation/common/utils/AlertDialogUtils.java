/*
 * Builds non-cancelable AlertDialogs that use the app's DialogTheme, in three forms: two buttons,
 * one button, and one button with link detection in the message. Each method only configures and
 * creates the dialog. Despite the show prefix, none of them displays it, so callers must call
 * show() on the result. Because cancelable is false, back presses and outside taps do not dismiss
 * these dialogs; only a button press does.
 */
package com.teltezo.claimit.presentation.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.util.Linkify;

import androidx.appcompat.app.AlertDialog;

import com.teltezo.claimit.R;

public class AlertDialogUtils {

    /**
     * The positive listener handles the confirming button and the negative listener the other one.
     * Each button dismisses the dialog after its listener runs.
     */
    public static AlertDialog showMultiButtonAlertDialog(Activity activity, String positiveButtonName, String negativeButtonName,
                                                         String title, String alertMessage, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(activity, R.style.DialogTheme);

        // set title and description to the dialog box
        alertDialogBuilder
                .setTitle(title)
                .setCancelable(false)
                .setMessage(alertMessage)
                .setPositiveButton(positiveButtonName, positiveListener)
                .setNegativeButton(negativeButtonName, negativeListener);

        return alertDialogBuilder.create();
    }

    /**
     * Same as the two-button form without the negative button, so the positive button is the only
     * way to close the dialog.
     */
    public static AlertDialog showSingleButtonAlertDialog(Activity activity, String positiveButtonName,
                                                          String title, String alertMessage, DialogInterface.OnClickListener positiveListener) {

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(activity, R.style.DialogTheme);

        // set title and description to the dialog box
        alertDialogBuilder
                .setTitle(title)
                .setCancelable(false)
                .setMessage(alertMessage)
                .setPositiveButton(positiveButtonName, positiveListener);
        return alertDialogBuilder.create();
    }

    public static AlertDialog showCustomAlertDialog(Activity activity, String positiveButtonName,
                                                          String title, String alertMessage, DialogInterface.OnClickListener positiveListener) {

        @SuppressLint("WrongConstant") SpannableString textView =
                new SpannableString(alertMessage);
        // Marks web URLs and email addresses inside the message as URL spans before the text is
        // set as the dialog message. The rest matches the one-button form.
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(activity, R.style.DialogTheme);

        // set title and description to the dialog box
        alertDialogBuilder
                .setTitle(title)
                .setCancelable(false)
                .setMessage(textView)
                .setPositiveButton(positiveButtonName, positiveListener);
        return alertDialogBuilder.create();
    }

}
