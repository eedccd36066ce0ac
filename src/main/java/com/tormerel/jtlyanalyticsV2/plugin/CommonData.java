/*
 * Captures one event's creation time and a random id when it is built, and turns them into JSON:
 * the full form carries both fields, the other only the time. Each getCommonData call builds a new
 * instance, so every call gives a fresh id and timestamp.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonData {

    private final String eventTime;
    private final String eventId;

    private CommonData() {
        // The formatter is local because a SimpleDateFormat must not be shared across threads; it
        // formats in the device's default time zone.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        eventTime = dt.format(new Date());
        eventId = UUID.randomUUID().toString();
    }

    public static CommonData getCommonData() {
        return new CommonData();
    }

    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("eventTime", eventTime);
            json.put("eventId", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject buildThinkDataJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("eventTime", eventTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
