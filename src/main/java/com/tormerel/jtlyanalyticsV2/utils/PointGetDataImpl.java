/*
 * Posts a JSON string to a URL and returns the response body, and judges a body a success by its
 * code field. The single shared instance has no fields.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PointGetDataImpl {

    /**
     * Ten seconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static PointGetDataImpl instance;

    private PointGetDataImpl() {
    }

    public static synchronized PointGetDataImpl getInstance(Context context) {
        if (instance == null) {
            instance = new PointGetDataImpl();
        }
        return instance;
    }

    /**
     * Sends the JSON as a UTF-8 POST body and reads the whole response as UTF-8. Any exception
     * gives a logged null: this includes the IOException that HttpURLConnection throws from
     * getInputStream for a status of 400 or above, and a null json. The connection is always
     * disconnected.
     */
    public String doRequest(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.d("request " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Logs the flag, then sends exactly as the two-argument form does.
     */
    public String doRequest(String url, String json, boolean isCache) {
        Logger.d("request isCache = " + isCache);
        return doRequest(url, json);
    }

    /**
     * True only when the body parses as a JSON object whose code is 200. A missing code reads as
     * 0, so {"msg":"ok"} is false, and so are null, empty and non-JSON bodies.
     */
    public boolean getResultState(String body) {
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            return new JSONObject(body).optInt("code") == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
