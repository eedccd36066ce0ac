/*
 * Base class for analytics plugins. Subclasses report whether they are supported and switched on,
 * and this class supplies helpers that read manifest meta-data of the host app. Other helpers turn
 * a parameter map into a Bundle or a JSONObject with every value stored as a string.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsAnalytics implements UpLoadInterface {
    public abstract boolean isTurnoff(Context context);
    public abstract boolean isSupport();
    public abstract String getAnalyticsPluginName();

    public boolean isEnable(Context context) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        Log.i("egmc", traceElements[3] + "===>");
        Log.i("egmc", this.getClass().getSimpleName() + "  isSupport = " + this.isSupport());
        Log.i("egmc", "isTurnoff = " + this.isTurnoff(context));

        // Both checks run twice, once for the logs and once here. The plugin counts as enabled
        // only when isSupport and isTurnoff both return true.
        return this.isSupport() && this.isTurnoff(context);
    }

    private Object getMetaData(Context mContext, String key) {
        try {
            ApplicationInfo ai = mContext.getApplicationContext().getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the app's own manifest meta-data. A missing key or a missing meta-data block
            // gives null.
            return ai.metaData != null ? ai.metaData.get(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected boolean getConfigParamsEnable(Context mContext, String key) {
        boolean enabled = false;
        Object metaData = this.getMetaData(mContext, key);
        // A boolean meta-data value of true prints as "true" and passes this check, as does the
        // text "TRUE". A missing value or any other value gives false.
        if (metaData != null && metaData.toString().equalsIgnoreCase("true")) {
            enabled = true;
        }

        return enabled;
    }

    protected String getParams(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            Object metaData = this.getMetaData(context, key);
            return metaData != null ? metaData.toString() : null;
        }
    }

    protected Object getHashMapParams(HashMap params, String paramsKey) {
        // Null comes back both when the key is absent and when the key maps to null.
        return params.containsKey(paramsKey) ? params.get(paramsKey) : null;
    }

    protected Bundle getBundle(HashMap<String, Object> params) {
        Bundle bundle = new Bundle();
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // String.valueOf turns a null value into the text "null" and a number such as 5 into
            // "5", so the Bundle only holds strings.
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }

        return bundle;
    }

    protected JSONObject getJsonObject(HashMap<String, Object> params) {
        JSONObject properties = new JSONObject();
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();

            try {
                properties.put(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return properties;
    }
}
