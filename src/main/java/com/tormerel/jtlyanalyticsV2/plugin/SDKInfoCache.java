/*
 * Holds process-wide SDK values in a lazily created singleton. These are the version strings and
 * device-data proxy set by CmgeAnalytics.init, plus a map of MSA device ids filled by
 * initDeviceIdentity and read by PointReq.getOaid.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import java.util.HashMap;

public class SDKInfoCache {

    public String sdkVersion;
    public String SDK_BUILD_VERSION;


    private static SDKInfoCache instance;

    private HashMap<String, String> map = new HashMap<String, String>();
    public static final String OAID = "MSA_OAID";
    public static final String VAID = "MSA_VAID";
    public static final String AAID = "MSA_AAID";
    private PointDataProxy pointDataProxy;

    private SDKInfoCache() {
    }

    /**
     * Not synchronized; the first call creates the instance and every later call returns it.
     */
    public static SDKInfoCache getInstance() {
        if (instance == null) {
            instance = new SDKInfoCache();
        }
        return instance;
    }


    public HashMap<String, String> getMSADeviceId() {
        return map;
    }




    /**
     * Overwrites earlier values under the three MSA keys. HashMap accepts null, so a null argument
     * is stored as null.
     */
    public void initDeviceIdentity(String aaid, String oaid, String vaid) {
        map.put(OAID, oaid);
        map.put(VAID, vaid);
        map.put(AAID, aaid);
    }



    public PointDataProxy getPointDataProxy() {
        return pointDataProxy;
    }

    public void setPointDataProxy(PointDataProxy pointDataProxy) {
        this.pointDataProxy = pointDataProxy;
    }
}
