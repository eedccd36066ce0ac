/*
 * A central singleton that the platform layer drives. init loads the settings from assets and
 * starts statistics and analytics; onCreate then builds the channel plugins by reflection from
 * class names in those settings and reports init success. Channel plugins report back through the
 * on* methods, which forward to the ILYSDKListener given to setSDKListener. A login or account
 * switch also runs AuthTask, which calls LYProxy.auth off the main thread and stores the resulting
 * UToken. init must come before onCreate and before any getter that reads developInfo, since those
 * dereference it.
 */
package com.ly.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.eventlog.LYSDKEvent;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ILYExtPlugTool;
import com.ly.sdk.plugin.LYLb;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYProtocol;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.timer.ActivityCallbackForRatingSystem;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.UToken;
import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.plugin.PointDataProxy;
import com.tormerel.jtlyanalyticsV2.plugin.SDKInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's core: settings, plugins, the game's listener, and the login / auth chain.
 */
public class LYSDK {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LYSDK instance;

    private static final LYSDKEvent sdkEvent = new LYSDKEvent();

    private Application application;
    private Activity context;
    /**
     * Bound to the main looper at construction, so runOnMainThread can post to it from any thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private SDKParams developInfo;
    /**
     * Each listener call in this class is guarded by a null check, so results that arrive before
     * setSDKListener are dropped.
     */
    private ILYSDKListener listener;
    private ILYExtPlugTool extPlugTool;
    /**
     * Cleared on each init and replaced by every auth result, whether it succeeded or not.
     */
    private UToken tokenData;
    private String setChannelSortId;
    private List<ActivityCallbackForRatingSystem> activityCallbacks = new ArrayList<ActivityCallbackForRatingSystem>();

    private LYSDK() {
    }

    public static LYSDK getInstance() {
        if (instance == null) {
            instance = new LYSDK();
        }
        return instance;
    }

    /**
     * Loads the settings and starts the statistics and analytics; called on the main thread.
     */
    public void init(Activity act) {
        this.context = act;
        this.application = act.getApplication();
        // Throws IllegalStateException when the assets file cannot be read, so init stops before
        // any statistics start.
        this.developInfo = new SDKParams(act);
        this.tokenData = null;
        // realNamePageFlag must be present and a decimal integer; a missing key makes parseInt
        // throw NumberFormatException, which aborts init.
        LYRatingSystemConfig.realNamePageFlag = Integer.parseInt(developInfo.getString("realNamePageFlag"));
        // The SDK's own event plugin is added before StatisticsTools.init runs.
        StatisticsTools.addEventPlugin(sdkEvent);
        StatisticsTools.init(application);
        Point.init(application, developInfo.getString("sdkVersion"), developInfo.getString("sdkBuild"), new SDKPointDataProxy());
    }

    /**
     * Creates the channel plugins named in the settings, then reports init success.
     */
    public void onCreate() {
        // Each facade asks newPlugin for its class; a missing setting leaves that facade without a
        // plugin instead of failing init.
        LYUser.getInstance().init();
        LYPay.getInstance().init();
        LYLb.getInstance().init();
        LYProtocol.getInstance().init();
        LYServicer.getInstance().init();
        // Success is reported only after all five facades have run init, so the game's first calls
        // find their plugins in place.
        onResult(1, "init success");
        StatisticsTools.submitPackageList();
        StatisticsTools.submitEmulotorCheck();
    }

    /**
     * A new instance of the plugin class that the settings name under key, or null when there is none.
     */
    public Object newPlugin(String key) {
        // Values are full class names, for example userPlugin=com.example.ChannelUser, loaded with
        // Class.forName and built through an accessible no-argument constructor.
        String className = developInfo.getString(key);
        if (className == null || className.isEmpty()) {
            Log.i("LYSDK", "no plugin for " + key);
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e("LYSDK", "create plugin " + className + " failed.", e);
            return null;
        }
    }

    public void setSDKListener(ILYSDKListener listener) {
        this.listener = listener;
    }

    public void setExtPlugTool(ILYExtPlugTool extPlugTool) {
        this.extPlugTool = extPlugTool;
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline, so it finishes before this returns; from
        // other threads it is queued in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity act) {
        this.context = act;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public UToken getUToken() {
        return tokenData;
    }

    public int getCurrChannel() {
        // Throws NumberFormatException when channelId is missing or not an integer.
        return Integer.parseInt(developInfo.getString("channelId"));
    }

    public String getAppID() {
        return developInfo.getString("appId");
    }

    public String getAppKey() {
        return developInfo.getString("appKey");
    }

    public String getSetChannelSortId() {
        return setChannelSortId;
    }

    public void setChannelSortId(String channelSortId) {
        this.setChannelSortId = channelSortId;
    }

    public void setActivityCallback(ActivityCallbackForRatingSystem callback) {
        // contains compares with equals, so registering the same callback again is ignored.
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    /** The game's Activity hands its onActivityResult here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackForRatingSystem callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResult(int code, String msg) {
        Log.i("LYSDK", "onResult " + code + " " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /** A channel login: the listener is told, then the login is authenticated at the LY server. */
    public void onLoginResult(String result) {
        // The raw channel result reaches the listener first; auth then starts whether or not a
        // listener is set.
        if (listener != null) {
            listener.onLoginResult(result);
        }
        startAuthTask(result);
    }

    /** A channel account switch, authenticated like a login. */
    public void onSwitchAccount(String result) {
        if (listener != null) {
            listener.onSwitchAccount(result);
        }
        startAuthTask(result);
    }

    public void onAuthResult(UToken authResult) {
        // Stored before the success check, so a failed auth still replaces the previous token.
        // authResult must not be null, because isSuc is called on it.
        tokenData = authResult;
        if (authResult.isSuc()) {
            // Play-time statistics start only after a successful auth and are stopped in onLogout.
            DurationStatistics.getInstance().startStatisticsTask();
        }
        if (listener != null) {
            listener.onAuthResult(authResult);
        }
    }

    public void onLoginSuccess() {
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    public void onLogout() {
        DurationStatistics.getInstance().stopStatisticsTask();
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onExit(int code) {
        if (listener != null) {
            listener.onExit(code);
        }
    }

    /** The channel's real-name info, checked by LYRatingSystem before the game gets it. */
    public void onRealNameResult(LRealNameInfo realNameInfo) {
        // Both outcomes reach the listener as an LRealNameInfo; on failure it gets an unverified
        // one with AGE_TYPE_UN_REALNAME.
        LYRatingSystem.getInstance().getRealNameState(realNameInfo, new RealNameLisenter() {
            @Override
            public void onRealNameDone(LRealNameInfo info, int from) {
                Log.i("LYSDK", "onRealNameDone from " + from + " " + info);
                if (listener != null) {
                    listener.onRealNameResult(info);
                }
            }

            @Override
            public void onRealNameFail(int from) {
                Log.i("LYSDK", "onRealNameFail from " + from);
                if (listener != null) {
                    listener.onRealNameResult(new LRealNameInfo(false, LRealNameInfo.AGE_TYPE_UN_REALNAME));
                }
            }
        });
    }

    private void startAuthTask(final String result) {
        // An AsyncTask has to be created and executed on the main thread for onPreExecute and
        // onPostExecute to run there, so it is started through runOnMainThread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // THREAD_POOL_EXECUTOR runs auth in parallel instead of queuing behind other
                // AsyncTasks on the serial default executor.
                new AuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
            }
        });
    }

    class AuthTask extends AsyncTask<String, Void, UToken> {

        private Dialog processTip;

        @Override
        protected void onPreExecute() {
            // The tip cannot be cancelled, and it needs context to be a live Activity, which means
            // init or setContext must have supplied one.
            processTip = SDKTools.showProgressTip(context, "正在登录，请稍后...", SDKTools.WattingDailogType.LOGIN_AUTH);
        }

        @Override
        protected UToken doInBackground(String... args) {
            // The network auth runs on a pool thread with the channel's raw login result as its
            // only argument.
            return LYProxy.auth(args[0]);
        }

        @Override
        protected void onPostExecute(UToken token) {
            // Hidden before the result is dispatched, so the tip closes whether auth succeeded or
            // failed.
            SDKTools.hideProgressTip(processTip);
            onAuthResult(token);
        }
    }

    /** The device data that the analytics library asks the SDK for. */
    static class SDKPointDataProxy implements PointDataProxy {

        public String getOaid(Context context) {
            // null when the cached device-id map has no OAID entry.
            return SDKInfoCache.getInstance().getMSADeviceId().get(SDKInfoCache.OAID);
        }

        // IMEI and IMSI need a phone permission that this SDK does not ask for.
        public String getCurrentImei(Context context) {
            return null;
        }

        public String getIMSI(Context context) {
            return null;
        }

        public String getNetworkTypeName(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // null when there is no ConnectivityManager or no active network, for example when the
            // device is offline.
            return info == null ? null : info.getTypeName();
        }

        public String getWebViewUA(Context context) {
            return System.getProperty("http.agent");
        }

        public String getLocalUUID(Context context) {
            // Both the local and the first UUID come from the installation id, so the two always
            // match.
            return Installation.id(context);
        }

        public String getFirstUUID(Context context) {
            return Installation.id(context);
        }

        public String getPhoneMod(Context context) {
            return Build.MODEL;
        }
    }
}
