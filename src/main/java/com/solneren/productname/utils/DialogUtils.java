/*
 * Shows Android dialogs through static helpers. A progress dialog is kept in one static field so
 * it can be closed later. Alert dialogs with one or two buttons are built, shown and not kept.
 * Only the progress dialog can be closed through this class, by dismissProgressDialog.
 */
package com.solneren.productname.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context, String message) {
        progressDialog = ProgressDialog.show(context, null, message);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismiss do nothing.
            progressDialog = null;
        }
    }

    public static void alertDialog(Context context, String title, String message, String button,
                                   DialogInterface.OnClickListener listener, boolean cancelable) {
        // With cancelable false, the back key and taps outside can't close the dialog; only its
        // button can, and that button calls the listener.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).setCancelable(cancelable).show();
    }

    public static void alertDialog2Action(Context context, String title, String message, String negativeButton,
                                          String positiveButton, DialogInterface.OnClickListener onNegative,
                                          DialogInterface.OnClickListener onPositive, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeButton, onNegative).setPositiveButton(positiveButton, onPositive)
                .setCancelable(cancelable).show();
    }
}
