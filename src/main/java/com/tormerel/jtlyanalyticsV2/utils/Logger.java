/*
 * Writes debug messages to the Android log under the tag Config.LOGTAG.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d(Config.LOGTAG, msg);
    }
}
