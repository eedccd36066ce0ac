/*
 * A singleton facade over the channel's IUser plugin, which init creates from the userPlugin
 * setting during LYSDK.onCreate. Each call forwards to the plugin when there is one. Without a
 * plugin, void calls do nothing and queries return defaults: null strings, limit type 0 and no
 * support. isSupport lets a caller test a method name before relying on it.
 */
package com.ly.sdk.plugin;

import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.IUser;
import com.ly.sdk.log.Log;

/**
 * The channel's sign-in plugin; without one, nothing is supported.
 */
public class LYUser {

    private static LYUser instance;

    private IUser userPlugin;

    private LYUser() {
    }

    public static LYUser getInstance() {
        if (instance == null) {
            instance = new LYUser();
        }
        return instance;
    }

    public void init() {
        userPlugin = (IUser) LYSDK.getInstance().newPlugin("userPlugin");
    }

    public boolean isSupport(String method) {
        // False both when no plugin loaded and when the plugin declines the name; matching the
        // name is up to the plugin.
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        // Logged before the null check, so the role data shows in the log even without a plugin.
        Log.i("LYSDK", "submitExtraData " + extraData);
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void realNameRegister() {
        if (userPlugin != null) {
            userPlugin.realNameRegister();
        }
    }

    public void queryAntiAddiction() {
        if (userPlugin != null) {
            userPlugin.queryAntiAddiction();
        }
    }

    public void queryRealNameInfo() {
        if (userPlugin != null) {
            userPlugin.queryRealNameInfo();
        }
    }

    public String getReferrer() {
        // null without a plugin, so callers must handle a missing referrer.
        return userPlugin == null ? null : userPlugin.getReferrer();
    }

    public String getOAIDParams() {
        return userPlugin == null ? null : userPlugin.getOAIDParams();
    }

    public void showServicer() {
        if (userPlugin != null) {
            userPlugin.showServicer();
        }
    }

    public int supportGameLimmitType() {
        // 0 without a plugin, which means the channel's real-name result is used as is.
        return userPlugin == null ? 0 : userPlugin.supportGameLimmitType();
    }
}
