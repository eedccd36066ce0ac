package com.ly.sdk.rating;

import android.app.AlertDialog;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;

/**
 * The real-name settings and the anti-addiction warnings.
 */
public class LYRatingSystemConfig {

    /** Non-zero: a type-1 user who is not real-named is sent to the real-name page. From the settings. */
    public static int realNamePageFlag = 0;

    private static LYRatingSystemConfig instance;

    public static synchronized LYRatingSystemConfig getInstance() {
        if (instance == null) {
            instance = new LYRatingSystemConfig();
        }
        return instance;
    }

    /** A forced real-name page cannot be put off or dismissed. From the settings. */
    public boolean isForceRealName() {
        return Boolean.TRUE.equals(LYSDK.getInstance().getSDKParams().getBoolean("forceRealName"));
    }

    /** Shows the warning for anti-addiction types 1 to 4; other types show nothing. */
    public static void callWarnDialog(int antiAddictType) {
        String msg;
        switch (antiAddictType) {
            case 1:
                msg = "您是未成年用户，今日游戏时长已达上限，请注意休息。";
                break;
            case 2:
                msg = "当前为未成年人禁止游戏时段，请在规定时段内游戏。";
                break;
            case 3:
                msg = "未成年用户充值金额已达上限。";
                break;
            case 4:
                msg = "您尚未完成实名认证，暂时无法继续游戏。";
                break;
            default:
                return;
        }
        Log.i("LYSDK", "callWarnDialog " + antiAddictType);
        new AlertDialog.Builder(LYSDK.getInstance().getContext())
                .setTitle("防沉迷提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }
}
