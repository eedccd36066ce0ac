/*
 * Holds static settings for the tracking endpoints. setSdkServerType picks HOST and HOST_B from a
 * server type, and the path getters join HOST with a fixed path. These fields are mutable statics,
 * so the server type must be set before any request builds a URL; otherwise the default host for
 * TYPE_OVERSEAII is used.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.os.Build;

public class Config {

    /**
     * "android" followed by the release string; for example, release "13" gives "android13".
     */
    public static final String OS = "android" + Build.VERSION.RELEASE;
    public static final String PLATFORM = "ANDROID";

    public static final String TYPE_TOUFAN_XINRONG = "XR";
    public static final String TYPE_TOUFAN_MEETTIIME = "MT";
    public static final String TYPE_OVERSEA = "OVERSEA";
    public static final String TYPE_LIANYUN = "JS";
    public static final String TYPE_OVERSEAII = "OS";

    public static final String SDKUITYPE = "API(无UI风格)";
    public static final String SDKPACKAGETYPE = "STANDARD";

    public static final String TYPE_CMGE = "GP";

    public static final String TYPE_U8 = "U8";

    public static final String TYPE_DEBUG = "DEBUG";

    public static final String TYPE_API = "API(无UI风格)";

    public static String SDKSERVERTYPE = TYPE_OVERSEAII;
    public static String LOGTAG = "ana_sdk";

    public static String HOST = "https://track-a.example";
    public static String HOST_B = "https://track-a.example";
    public static String POINT_PATH = "/track/sdk/client/behavior";
    public static String POINT_PATH_NEW = "/track/sdk/client/stat";
    public static String DEVICEID_PATH = "/track/sdk/client/sbxx";
    public static String TIME_REPORT_PATH = "/track/sdk/client/online?";

    /**
     * The checks run in order, and the DEBUG branch runs last. For "DEBUG" it selects the test
     * host, rewrites SDKSERVERTYPE to TYPE_CMGE and changes the log tag. Any other unlisted type
     * keeps the current hosts. A null param throws at the first equals call.
     */
    public static void setSdkServerType(String param) {
        SDKSERVERTYPE = param;
        if (SDKSERVERTYPE.equals(TYPE_OVERSEAII)) {
            HOST = "https://track-a.example";
            HOST_B = "https://track-a.example";
        }
        if (SDKSERVERTYPE.equals(TYPE_CMGE)||SDKSERVERTYPE.equals(TYPE_U8)) {
            HOST = "https://track-b.example";
            HOST_B = "https://track-b.example";
        }

        if(param.equals(TYPE_DEBUG)){
            HOST = "https://track-test.example";
            HOST_B = "https://track-test.example";
            SDKSERVERTYPE = TYPE_CMGE;
            LOGTAG = "dbg_sdk";
        }

    }

    public static String getPointPath() {
        return HOST + POINT_PATH_NEW;
    }

    public static String getDeviceIDPath() {
        return HOST + DEVICEID_PATH;
    }

    /**
     * The path ends in "?", so a caller can append a query string directly.
     */
    public static String getTimeReportPath() {
        return HOST + TIME_REPORT_PATH;
    }

}
