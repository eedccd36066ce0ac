/*
 * Builds a non-cancelable alert that asks the user to do real-name registration and reports the
 * chosen button through a callback. Go reports SUCCESS with no error text; later, added only when
 * isForce is false, reports CANCEL with a reason. The dialog is created in the constructor but
 * appears only when show is called.
 */
package com.ly.sdk.rating.realname;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that real-name registration is needed. A forced one has no "later".
 */
public class WarnDialog {

    public enum ActivateStatus {
        SUCCESS, CANCEL
    }

    public interface WarnCallBackInterface {
        void call(ActivateStatus status, String errInfo);
    }

    private final AlertDialog dialog;

    public WarnDialog(Context context, boolean isForce, final WarnCallBackInterface callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("实名认证")
                .setMessage("根据国家相关规定，游戏用户需进行实名认证。")
                .setCancelable(false)
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // callBack is used without a null check, so a null one fails when a button
                        // is pressed.
                        callBack.call(ActivateStatus.SUCCESS, null);
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callBack.call(ActivateStatus.CANCEL, "user put it off");
                }
            });
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
