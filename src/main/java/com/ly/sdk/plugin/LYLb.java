/*
 * A singleton facade over an ILb plugin whose class name comes from the lbPlugin setting.
 * LYSDK.onCreate calls init, which creates the plugin. Before that call, or when the setting is
 * empty or the class fails to load, each method returns without doing anything, so callers never
 * check for channel support.
 */
package com.ly.sdk.plugin;

import android.content.Context;

import com.ly.sdk.LYSDK;
import com.ly.sdk.base.ILb;

/**
 * The channel's resource update plugin; without one, the calls do nothing.
 */
public class LYLb {

    private static LYLb instance;

    private ILb lbPlugin;

    private LYLb() {
    }

    public static LYLb getInstance() {
        if (instance == null) {
            instance = new LYLb();
        }
        return instance;
    }

    public void init() {
        // A class that does not implement ILb makes this cast throw ClassCastException.
        lbPlugin = (ILb) LYSDK.getInstance().newPlugin("lbPlugin");
    }

    public void queryUpdate() {
        if (lbPlugin != null) {
            lbPlugin.queryUpdate();
        }
    }

    public void lbTwiceLoad(Context context) {
        if (lbPlugin != null) {
            lbPlugin.lbTwiceLoad(context);
        }
    }

    public void lbSetResExtracting(Context context, boolean reset) {
        if (lbPlugin != null) {
            lbPlugin.lbSetResExtracting(context, reset);
        }
    }
}
