/*
 * Routes analytics work to a fixed list of two plugins. init gives the Cmge plugin its version
 * info and data proxy, runs each plugin's own init, then starts a thread that fetches the device
 * id; doCustomizeEvent hands an event to each plugin that says it is enabled for the context. The
 * device id is fetched through PointReq off the main thread and kept in a volatile static once a
 * non-empty one arrives.
 */
package com.tormerel.jtlyanalyticsV2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.plugin.AbsAnalytics;
import com.tormerel.jtlyanalyticsV2.plugin.CmgeAnalytics;
import com.tormerel.jtlyanalyticsV2.plugin.PointDataProxy;
import com.tormerel.jtlyanalyticsV2.plugin.ThinkingAnalytics;
import com.tormerel.jtlyanalyticsV2.utils.PointReq;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Point {

    /**
     * The order here is the order in which plugins are initialised and get events.
     */
    private static final List<AbsAnalytics> analyticsList = Arrays.<AbsAnalytics>asList(
            CmgeAnalytics.getInstance(), ThinkingAnalytics.getInstance());

    private static volatile String deviceId;

    // Must be called on the main thread (CmgeAnalytics creates a Handler).
    public static void init(final Context context, String sdkVersion, String buildinfo, PointDataProxy proxy) {
        CmgeAnalytics.getInstance().init(context, sdkVersion, buildinfo, proxy);
        for (AbsAnalytics analytics : analyticsList) {
            analytics.init(context);
        }
        new Thread() {
            @Override
            public void run() {
                getDeviceId(context);
            }
        }.start();
    }

    public static void doCustomizeEvent(Context context, String eventName, HashMap<String, Object> params) {
        for (AbsAnalytics analytics : analyticsList) {
            if (analytics.isEnable(context)) {
                analytics.doCustomizeEvent(context, eventName, params);
            }
        }
    }

    public static String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        // never do network on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Main-thread callers get null until a background call, such as the thread started by
            // init, has stored an id.
            return null;
        }
        return fetchDeviceId(context);
    }

    /**
     * The second null check under the lock lets concurrent callers share one request; an empty
     * reply leaves deviceId null so a later call asks again.
     */
    private static synchronized String fetchDeviceId(Context context) {
        if (deviceId == null) {
            String id = PointReq.getInstance(context).requestDeviceId();
            if (!TextUtils.isEmpty(id)) {
                deviceId = id;
            }
        }
        return deviceId;
    }

    public static String getGoogleADID(Context context) {
        return null; // Google ads SDK is not part of this project
    }

    public static String getGoogleAppInstanceId(Context context) {
        return null; // Firebase SDK is not part of this project
    }

    public static String getAFId(Context context) {
        return null; // AppsFlyer SDK is not part of this project
    }
}
