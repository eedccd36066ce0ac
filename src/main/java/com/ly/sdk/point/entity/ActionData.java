/*
 * Describes one action as a JSON object for the analytics plugin interface: the action name, an
 * extra text and a timestamp, under short name "dataList" and data type "2". parseJson does
 * nothing, so data only flows out.
 */
package com.ly.sdk.point.entity;

import com.tormerel.jtlyanalyticsV2.plugin.JsonParseInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SDK action for the analytics server: its name and an extra JSON text.
 */
public class ActionData implements JsonParseInterface {

    private final String action;
    private String ext;
    /**
     * Set once when the object is made, in the device's local time zone, so buildJson reports the
     * creation time, not the build time.
     */
    private final String eventTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    public ActionData(String action) {
        this.action = action;
    }

    public void addExt(String ext) {
        this.ext = ext;
    }

    @Override
    public JSONObject buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("action", action);
            json.put("eventTime", eventTime);
            json.put("ext", ext);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
    }

    @Override
    public String getShortName() {
        return "dataList";
    }

    @Override
    public String getDataType() {
        return "2";
    }
}
