/*
 * Flattens one tracked event into a single JSON object. The common fields are copied first, then
 * the action, then each parameter, and last the base data is handed the partly built object. Every
 * setter must run before buildJson, and any value left null is skipped. Later puts replace earlier
 * ones, so a parameter with the same name as a common field or "action" wins over it.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionParams implements JsonParseInterface {

    private JSONObject commonData;
    private BaseData baseData;
    private HashMap<String, Object> params;
    private String action;

    public void setCommonData(JSONObject commonData) {
        this.commonData = commonData;
    }

    public void setBaseData(BaseData baseData) {
        this.baseData = baseData;
    }

    public void setParams(HashMap<String, Object> params) {
        // a copy: the caller may change its map before the event is built on another thread
        this.params = params == null ? null : new HashMap<String, Object>(params);
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            if (commonData != null) {
                Iterator<String> keys = commonData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, commonData.get(key));
                }
            }
            if (action != null) {
                json.put("action", action);
            }
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // JSONObject.wrap turns maps, collections and arrays in parameter values into
                    // their JSON forms before they are stored.
                    json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
            }
            if (baseData != null) {
                baseData.buildJsonForThinkData(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
    }

    @Override
    public String getShortName() {
        // This is the same key whose arrays PointDBHelper.createPointByCount merges.
        return "dataList";
    }

    @Override
    public String getDataType() {
        return "2";
    }
}
