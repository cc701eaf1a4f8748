/*
 * Keeps at most one blocking progress dialog for the whole app in a static field, and showing a
 * new one first dismisses the previous one.
 */
package com.selvevia.crickbet.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomDialog {

    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        closeDialog(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second close does nothing.
        dialog = null;
    }
}
