/*
 * Shows and hides the blocking progress dialog that LYSDK's auth task puts up while a login is
 * verified; showProgressTip returns the dialog that hideProgressTip later takes.
 */
package com.ly.sdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class SDKTools {

    public enum WattingDailogType {
        LOGIN_AUTH
    }

    /** Shows a progress tip that the user cannot dismiss. */
    public static Dialog showProgressTip(Context context, String msg, WattingDailogType type) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void hideProgressTip(Dialog dialog) {
        // Does nothing for null or for a dialog that is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
