/*
 * Forwards custom events to the ThinkingData SDK once it is configured; isSupport reports whether
 * that library's class can be loaded. init checks isEnable, reads the app id and server URL
 * through getParams, and creates a shared ThinkingAnalyticsSDK for the package name. Until init
 * succeeds, thinkingAnalyticsSDK stays null and doCustomizeEvent drops every event. Events that
 * pass a name filter are wrapped with ThinkingData common data, base device data and the caller's
 * parameters, then sent with track. The login, register, order, pay, role and lifecycle hooks do
 * nothing.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.tormerel.jtlyanalyticsV2.utils.AssetsUtil;

import java.util.HashMap;

public class ThinkingAnalytics extends AbsAnalytics {


    /**
     * Public static, set by loadParamsFailed during init, so other code can read the configured
     * URL afterwards.
     */
    public  static String THINKING_SERVER_URL;
    private static final String THINKING_SERVER_URL_KEY = "TA_SERVER_URL";
    private static final String THINKING_APP_ID_KEY = "TA_APP_ID";
    private static final String THINKING_ENABLE_KEY = "THINKINGANALYTICS_ENABLE_CONFIG";
    /**
     * Shared by all callers and null until init completes; doCustomizeEvent checks it before
     * tracking.
     */
    private static ThinkingAnalyticsSDK thinkingAnalyticsSDK;
    private static String THINKING_DEV_APPID;

    private ThinkingAnalytics() {
    }

    @Override
    public boolean isSupport() {
        String pluginName = "cn.thinkingdata.android.ThinkingAnalyticsSDK";
        return AssetsUtil.getClass(pluginName) != null;
    }

    @Override
    public boolean isTurnoff(Context context) {
        return getConfigParamsEnable(context,THINKING_ENABLE_KEY);
    }

    @Override
    public String getAnalyticsPluginName() {
        return "ThinkingAnalytics";
    }

    /**
     * Returns true, which makes init stop, when either value is null or empty. Both static fields
     * are overwritten even when it fails.
     */
    private boolean loadParamsFailed(Context context) {
        THINKING_DEV_APPID = getParams(context, THINKING_APP_ID_KEY);
        THINKING_SERVER_URL = getParams(context,THINKING_SERVER_URL_KEY);
        return TextUtils.isEmpty(THINKING_DEV_APPID) || TextUtils.isEmpty(THINKING_SERVER_URL);
    }

    public static ThinkingAnalytics getInstance() {
        return ThinkInstance.INSTANCE;
    }

    @Override
    public void init(Context context) {
        //判断该插件是否开启
        if (!isEnable(context)) {
            return;
        }
        //配置Analytics的AppId 以及 ServerUrl
        if (loadParamsFailed(context)) {
            return;
        }
        String TA_CONFIG_NAME = context.getPackageName();
        // The package name is passed as the config name, so each app gets its own ThinkingData
        // configuration.
        TDConfig config = TDConfig.getInstance(context, THINKING_DEV_APPID, THINKING_SERVER_URL,TA_CONFIG_NAME);
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(config);

    }

    @Override
    public void loginPoint(Context context, String useId) {

    }

    @Override
    public void registPoint(Context context, String type) {

    }

    @Override
    public void preOrder(Context context, HashMap<String, Object> hashMap) {

    }

    @Override
    public void payPoint(Context context, HashMap<String, Object> hashMap) {

    }

    @Override
    public void doPointRole(Context context,String eventId, HashMap<String, Object> hashMap) {
    }


    @Override
    public void doCustomizeEvent(Context context, String eventId, HashMap<String, Object> hashMap) {
        //判断该插件是否开启

        if (!isEnable(context) || thinkingAnalyticsSDK == null) {
            return;
        }
        // Names in this list are skipped without regard to case, so "Crash" or "SDK_LOGIN" returns
        // here and never reaches ThinkingData. A null eventId throws a NullPointerException at
        // this check.
        if (eventId.equalsIgnoreCase("crash")
                || eventId.equalsIgnoreCase("click")
                || eventId.equalsIgnoreCase("game_pause")
                || eventId.equalsIgnoreCase("game_resume")
                || eventId.equalsIgnoreCase("sdk_login_hw_cache")
                || eventId.equalsIgnoreCase("sdk_login_hw_cache_fail")
                || eventId.equalsIgnoreCase("sdk_login_hw_no_cache")
                || eventId.equalsIgnoreCase("sdk_login_hw_no_cache_fail")
                || eventId.equalsIgnoreCase("diagnostic")
                || eventId.equalsIgnoreCase("sdk_login")
                || eventId.equalsIgnoreCase("recharge")) {
            return;
        }

        //通用参数
        DistributionParams data = new DistributionParams();
        // Uses buildThinkDataJson instead of the buildJson used by CmgeAnalytics, and unlike that
        // class also attaches BaseData.
        data.setCommonData(CommonData.getCommonData().buildThinkDataJson());
        data.setBaseData(new BaseData(context));
        data.setParams(hashMap);
        thinkingAnalyticsSDK.track(eventId, data.buildJson());
    }


    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    private static class ThinkInstance {
        final static ThinkingAnalytics INSTANCE = new ThinkingAnalytics();
    }

}
