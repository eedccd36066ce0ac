/*
 * Offers one static Context slot that any code may set or read.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;

public class DebugHelper {
    public static Context context;
}
