/*
 * The callbacks LYSDK uses to report init, login, auth, logout, exit and real-name results to the
 * platform layer, which registers itself with setSDKListener.
 */
package com.ly.sdk.base;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * What LYSDK reports to the platform layer.
 */
public interface ILYSDKListener {

    void onResult(int code, String msg);

    void onLogout();

    void onSwitchAccount();

    void onLoginResult(String result);

    void onSwitchAccount(String result);

    void onAuthResult(UToken authResult);

    void onLoginSuccess();

    void onExit(int code);

    void onRealNameResult(LRealNameInfo realNameInfo);
}
