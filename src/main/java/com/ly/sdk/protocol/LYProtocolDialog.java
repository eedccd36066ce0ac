package com.ly.sdk.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's own privacy protocol dialog, with agree and disagree.
 */
public class LYProtocolDialog {

    private static final String PROTOCOL_CACHE = "ly_protocol";
    private static final String IS_PROTOCOL = "isProtocol";

    /**
     * Shows the protocol. With showAlways false, a user who agreed before is not asked again and the
     * listener is told at once; with showAlways true the protocol is shown in any case.
     */
    public static void showDialog(Activity activity, boolean showAlways, final IProtocolListener listener) {
        if (!showAlways && isProtocol(activity)) {
            if (listener != null) {
                listener.onAgreed();
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请您阅读并同意《用户协议》与《隐私政策》。我们会按照上述协议收集、使用设备信息，用于账号登录、支付和数据统计。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAgreed();
                        }
                    }
                })
                .setNegativeButton("不同意", null)
                .show();
    }

    public static void saveIsProtocol(Activity activity, boolean isProtocol) {
        activity.getSharedPreferences(PROTOCOL_CACHE, Context.MODE_PRIVATE).edit().putBoolean(IS_PROTOCOL, isProtocol).commit();
    }

    private static boolean isProtocol(Activity activity) {
        return activity.getSharedPreferences(PROTOCOL_CACHE, Context.MODE_PRIVATE).getBoolean(IS_PROTOCOL, false);
    }
}
