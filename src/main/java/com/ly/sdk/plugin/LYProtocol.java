/*
 * A singleton facade over the channel privacy protocol named by the protocolPlugin setting, which
 * init builds during LYSDK.onCreate. supportChannel reports whether a plugin loaded; without one,
 * showProtocol returns and the listener is never called.
 */
package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.base.IProtocol;
import com.ly.sdk.protocol.IProtocolListener;

/**
 * The channel's own privacy protocol, where the channel has one.
 */
public class LYProtocol {

    private static LYProtocol instance;

    private IProtocol protocolPlugin;

    private LYProtocol() {
    }

    public static LYProtocol getInstance() {
        if (instance == null) {
            instance = new LYProtocol();
        }
        return instance;
    }

    public void init() {
        // Stays null when the setting is absent or the class cannot be created.
        protocolPlugin = (IProtocol) LYSDK.getInstance().newPlugin("protocolPlugin");
    }

    public boolean supportChannel() {
        return protocolPlugin != null;
    }

    public void showProtocol(Activity activity, IProtocolListener listener) {
        if (protocolPlugin != null) {
            protocolPlugin.showProtocol(activity, listener);
        }
    }
}
