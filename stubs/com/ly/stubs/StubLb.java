/*
 * Stand-in for a channel's resource update (LB) SDK, which is not rebuilt here: it keeps the
 * twice-load and res-extracting flags in preferences and answers that resources are up to date.
 */
package com.ly.stubs;

import android.content.Context;

import com.ly.sdk.base.ILb;
import com.ly.sdk.log.Log;

public class StubLb implements ILb {

    public static final String LB_CACHE = "ly_lb";

    public void queryUpdate() {
        Log.i("LYSDK", "lb queryUpdate: resources are up to date");
    }

    public void lbTwiceLoad(Context context) {
        context.getSharedPreferences(LB_CACHE, Context.MODE_PRIVATE).edit().putBoolean("twiceLoad", true).commit();
    }

    public void lbSetResExtracting(Context context, boolean reset) {
        context.getSharedPreferences(LB_CACHE, Context.MODE_PRIVATE).edit().putBoolean("resExtracting", reset).commit();
    }
}
