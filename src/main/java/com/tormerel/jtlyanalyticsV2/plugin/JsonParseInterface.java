/*
 * Contract for payloads that build and parse JSON and report a short name and a data-type tag.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import org.json.JSONObject;

public interface JsonParseInterface {
    JSONObject buildJson();
    void parseJson(JSONObject jsonObject);
    String getShortName();
    String getDataType();
}
