package com.ly.sdk.base;

import com.ly.sdk.UserExtraData;

/**
 * A channel's sign-in plugin. It reports back through LYSDK (onLoginResult, onSwitchAccount,
 * onLogout, onExit, onRealNameResult).
 */
public interface IUser {

    /** Whether the plugin supports the method of that name. */
    boolean isSupportMethod(String methodName);

    void login();

    void logout();

    void showAccountCenter();

    void submitExtraData(UserExtraData extraData);

    void exit();

    void realNameRegister();

    void queryAntiAddiction();

    void queryRealNameInfo();

    String getReferrer();

    String getOAIDParams();

    void showServicer();

    /** 0: the channel's real-name result as is; 1: the LY real-name page; other: report the channel's info. */
    int supportGameLimmitType();
}
