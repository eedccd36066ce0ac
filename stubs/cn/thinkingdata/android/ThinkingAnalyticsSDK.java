// A small stand-in for the ThinkingData SDK, which no registry here serves, written from its callers.
package cn.thinkingdata.android;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";
    private final TDConfig config;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        // This stub builds a new instance on every call, while the ThinkingData SDK keeps one
        // instance per app id and returns that.
        return new ThinkingAnalyticsSDK(config);
    }

    public void track(String eventName, JSONObject properties) {
        final String body;
        try {
            JSONObject event = new JSONObject();
            event.put("#type", "track");
            event.put("#event_name", eventName);
            event.put("#time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            event.put("properties", properties);
            JSONObject json = new JSONObject();
            json.put("#app_id", config.appId);
            json.put("data", new JSONArray().put(event));
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // This stub posts each event at once on a new thread, while the ThinkingData SDK stores
        // events and uploads them in batches.
        new Thread() {
            @Override
            public void run() {
                post(config.serverUrl + "/sync", body);
            }
        }.start();
    }

    private static void post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            InputStream in = conn.getInputStream();
            while (in.read() != -1) {
                // drain the response
            }
            in.close();
            Log.d(TAG, "track sent, code " + conn.getResponseCode());
        } catch (Exception e) {
            Log.d(TAG, "track failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
