/*
 * A thin facade over android.util.Log at the debug, info and error levels, passing tag and message
 * through unchanged.
 */
package com.ly.sdk.log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }
}
