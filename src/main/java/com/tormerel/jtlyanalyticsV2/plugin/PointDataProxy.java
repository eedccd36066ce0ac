/*
 * Lets the host app supply device and environment values. CmgeAnalytics.init stores the
 * implementation in SDKInfoCache, and PointReq reads the IMSI and IMEI from it when it builds the
 * device-id request.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;

public interface PointDataProxy {
    String getOaid(Context context);
    String getCurrentImei(Context context);
    String getIMSI(Context context);
    String getNetworkTypeName(Context context);
    String getWebViewUA(Context context);
    String getLocalUUID(Context context);
    String getFirstUUID(Context context);
    String getPhoneMod(Context context);
}
