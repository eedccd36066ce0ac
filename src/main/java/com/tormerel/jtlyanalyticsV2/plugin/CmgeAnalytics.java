/*
 * Sends analytics events to the tracking server and regularly retries events that were stored
 * locally. doCustomizeEvent wraps the event name and parameters, together with common data, in a
 * DistributionParams. A background thread then passes it to PointReq.requestII, which either posts
 * it or stores it through PointDBHelper. The four-argument init must run first, on a thread that
 * has a Looper. It fills SDKInfoCache with the version strings and the device-data proxy, and it
 * starts a Handler loop. Every TIME_DELAY milliseconds that loop reads up to MSG_COUNT_LIMIT
 * stored entries and resends them through PointReq.doCaches.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tormerel.jtlyanalyticsV2.utils.DebugHelper;
import com.tormerel.jtlyanalyticsV2.utils.PointDBHelper;
import com.tormerel.jtlyanalyticsV2.utils.PointReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CmgeAnalytics extends AbsAnalytics {

    /**
     * Largest number of stored entries passed to createPointByCount on each flush.
     */
    public  static int MSG_COUNT_LIMIT = 10;
    /**
     * Flush interval in milliseconds: 30*1000 = 30000, so a flush runs every 30 seconds.
     */
    public  static int TIME_DELAY = 30*1000;
    /**
     * When true, requestII posts at once and stores the event only if the post returns null. When
     * false, every event goes straight to the local store and waits for the timed flush.
     */
    public static boolean  POST_IMMEDIATE = true;

    private CmgeAnalytics() {
    }
    private Handler handler;

    public static CmgeAnalytics getInstance() {
        return CmgeAnalyticsInstance.INSTANCE;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isTurnoff(Context context) {
        return true;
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
    public void doPointRole(Context context, String eventName, HashMap<String, Object> hashMap) {
    }

    @Override
    public void doCustomizeEvent(Context context, String eventName, HashMap<String, Object> hashMap) {
        //通用参数
        DistributionParams data = new DistributionParams();

        data.setCommonData(CommonData.getCommonData().buildJson());
        data.setAction(eventName);
        data.setParams(hashMap);
        doRequestII(context,data);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public String getAnalyticsPluginName() {
        return "CmgeAnalytics";
    }


    /**
     * Sets DebugHelper.context and starts the flush loop. It stores sdkVersion, buildinfo and the
     * proxy in the SDKInfoCache singleton, which PointReq later reads when it builds the device-id
     * request.
     */
    public void init(Context context, String sdkVersion, String buildinfo, PointDataProxy pointDataProxy){
        DebugHelper.context = context;
        postDelayed(context);
        SDKInfoCache.getInstance().sdkVersion = sdkVersion;
        SDKInfoCache.getInstance().SDK_BUILD_VERSION = buildinfo;
        SDKInfoCache.getInstance().setPointDataProxy(pointDataProxy);
    }


    /**
     * Runs the network call on a new thread so the caller is not blocked. Each call starts its own
     * thread.
     */
    private void doRequestII(final Context context, final JsonParseInterface data) {
        new Thread() {
            @Override
            public void run() {

                PointReq.getInstance(context).requestII(data, POST_IMMEDIATE);
            }
        }.start();
    }


    public void doPointCache(final Context context) {
        new Thread() {
            @Override
            public void run() {
                // The entry pairs the ids of the picked rows with the request body built from
                // them. doCaches deletes those ids only after a successful post, and a null entry
                // skips the upload.
                Map.Entry<ArrayList<String>, String> mdb = PointDBHelper.getDatabaseInstance(context).createPointByCount(MSG_COUNT_LIMIT);
                if (mdb != null) {
                    PointReq.getInstance(context).doCaches(mdb.getKey(), mdb.getValue());
                }
            }
        }.start();

    }

    private void postDelayed(final Context context){
        handler = new Handler();
        // Each run flushes once and then calls postDelayed again, which creates a new Handler on
        // the same thread. The flush therefore keeps repeating every TIME_DELAY ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doPointCache(context);

                postDelayed(context);
            }
        }, TIME_DELAY);      // DELAY TIME
    }



    /**
     * Sends a crash payload through the same requestII path as doCustomizeEvent, on its own
     * thread, but adds no common data.
     */
    public void doCrashReport(final Context context, final JsonParseInterface data) {
        new Thread() {
            @Override
            public void run() {
                PointReq.getInstance(context).requestII(data, POST_IMMEDIATE);
            }
        }.start();

    }

    /**
     * Holder idiom: INSTANCE is created when the first getInstance call triggers class
     * initialisation, which the JVM runs exactly once.
     */
    private static class CmgeAnalyticsInstance {
        static CmgeAnalytics INSTANCE = new CmgeAnalytics();
    }

}
