/*
 * A singleton facade over the customer service plugin named by the servicerPlugin setting, which
 * init creates during LYSDK.onCreate. supportServicer reports whether a plugin loaded. The show
 * and hide calls forward the role data to the plugin and do nothing without one.
 */
package com.ly.sdk.plugin;

import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.IServicer;

/**
 * The channel's customer service plugin; without one, nothing is supported.
 */
public class LYServicer {

    private static LYServicer instance;

    private IServicer servicerPlugin;

    private LYServicer() {
    }

    public static LYServicer getInstance() {
        if (instance == null) {
            instance = new LYServicer();
        }
        return instance;
    }

    public void init() {
        // Stays null when the setting is absent or the class cannot be created; a class that is
        // not an IServicer fails the cast here instead.
        servicerPlugin = (IServicer) LYSDK.getInstance().newPlugin("servicerPlugin");
    }

    public boolean supportServicer() {
        return servicerPlugin != null;
    }

    public void showServicer(UserExtraData data) {
        if (servicerPlugin != null) {
            servicerPlugin.showServicer(data);
        }
    }

    public void showServicerFloat(UserExtraData data) {
        if (servicerPlugin != null) {
            servicerPlugin.showServicerFloat(data);
        }
    }

    public void hideServiceFloat() {
        if (servicerPlugin != null) {
            servicerPlugin.hideServiceFloat();
        }
    }
}
