/*
 * The game-facing callbacks passed to LYPlatform.init; results of init, pay, login, logout,
 * account switch, exit and real-name checks arrive here.
 */
package com.ly.sdk.platform;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * The game's listener for every LYPlatform result.
 */
public interface LYInitListener {

    void onInitResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLoginResult(int code, UToken authResult);

    void onLogout();

    void onSwitchAccount(UToken authResult);

    void onExit(int code);

    void onRealNameResult(LRealNameInfo realNameInfo);
}
