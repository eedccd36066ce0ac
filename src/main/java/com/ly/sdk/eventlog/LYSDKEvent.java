package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tormerel.jtlyanalyticsV2.Point;
import com.ly.sdk.log.Log;

import java.util.HashMap;

/**
 * The StatisticsInterface callbacks below do nothing. This class reports only through its static
 * methods.
 */
public class LYSDKEvent implements StatisticsInterface {

    public static boolean init = false;
    public static boolean closeLYSDKEvent = false;
    /**
     * Holds the order from the most recent initiatedCheckout. recharge and rechargeFail reuse it,
     * so they report whichever checkout came last.
     */
    private static HashMap<String, Object> payparams = null;

    public void init(Application application) {

    }

    public void start() {

    }

    public void register(String type, boolean firstlogin) {

    }

    public void purchase(boolean paystate, float amount, String orderid) {

    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void exit() {

    }

    public void onGameUpgradeRole(int role_level) {

    }

    public void onGameCreateRole(String roleName) {

    }

    public LYSDKEvent() {

    }

    public static void sdkEvent(Context context, String eventtype) {
        // When closeLYSDKEvent is set, nothing is reported. This check comes before any logging of
        // the call.
        if (closeLYSDKEvent) {
            Log.i("LYSDK", "close sdkEvent " + eventtype);
            return;
        }
        Log.i("LYSDK", "call sdkEvent " + eventtype);
        HashMap<String, Object> eventData = new HashMap<String, Object>();

        try {
            Point.doCustomizeEvent(context, eventtype, eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("LYSDK", "call sdkEvent " + eventtype + "done");
    }

    public static void initiatedCheckout(Context context, int zfMn, String amountType, String gameZfId, String zfId, String channelZfId, String buyProductId) {
        if (closeLYSDKEvent) {
            Log.i("LYSDK", "close sdkEvent initiatedCheckout");
            return;
        }
        Log.i("LYSDK", "call sdkEvent initiatedCheckout ");
        // A new map replaces the previous one, so extra keys added by an earlier rechargeFail do
        // not carry over into this checkout.
        payparams = new HashMap<String, Object>();
        payparams.put("zfMn", zfMn);
        payparams.put("amountType", amountType);
        payparams.put("gameZfId", gameZfId);
        payparams.put("zfId", zfId);
        payparams.put("channelZfId", channelZfId);
        payparams.put("buyProductId", buyProductId);


        try {
            Point.doCustomizeEvent(context, "initiated_checkout", payparams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recharge(Context context) {
        if (closeLYSDKEvent) {
            Log.i("LYSDK", "close sdkEvent recharge");
            return;
        }
        Log.i("LYSDK", "call sdkEvent recharge");
        // If recharge runs before any checkout, only a log line is written and no event is sent.
        if (payparams != null) {
            try {
                Point.doCustomizeEvent(context, "recharge", payparams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("LYSDK", "payparams is null");
        }
    }

    public static void rechargeFail(Context context, String errorcode, String errorMessage) {
        if (closeLYSDKEvent) {
            Log.i("LYSDK", "close sdkEvent rechargeFail");
            return;
        }
        Log.i("LYSDK", "call sdkEvent  rechargeFail " + errorcode + " " + errorMessage);
        if (payparams != null) {
            // These keys go into a copy, so a later recharge for the same checkout carries no
            // errorCode or errorMessage.
            HashMap<String, Object> failparams = new HashMap<String, Object>(payparams);
            failparams.put("errorCode", errorcode);
            failparams.put("errorMessage", errorMessage);
            try {
                Point.doCustomizeEvent(context, "recharge_fail", failparams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("LYSDK", "payparams is null");
        }
    }

}
