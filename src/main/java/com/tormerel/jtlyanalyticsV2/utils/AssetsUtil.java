/*
 * Looks up classes by name and reads channel and project settings from a properties file in the
 * app's assets. The file is loaded once and kept for the process.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AssetsUtil {

    private static final String CONFIG_FILE = "ly_sdk_config.properties";
    private static Properties properties;

    /**
     * Any Throwable, linkage errors included, gives null, so callers can probe for optional
     * classes.
     */
    public static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getChannelSortId(Context context) {
        return getProperty(context, "channelSortId");
    }

    public static String getProjectId(Context context) {
        return getProperty(context, "projectId");
    }

    public static String getChannelId(Context context) {
        return getProperty(context, "channelId");
    }

    /**
     * Synchronized so the first load runs only once. If the asset is missing or unreadable, the
     * failure is logged and the empty Properties is cached, so later lookups return null without
     * reading the file again.
     */
    private static synchronized String getProperty(Context context, String key) {
        if (properties == null) {
            Properties p = new Properties();
            try {
                InputStream in = context.getAssets().open(CONFIG_FILE);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Logger.d("read " + CONFIG_FILE + " failed: " + e);
            }
            properties = p;
        }
        return properties.getProperty(key);
    }
}
