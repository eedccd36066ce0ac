/*
 * Builds and sends tracking requests and retries stored ones. requestII wraps one event with base
 * device data into a dataList payload, then either posts it through PointGetDataImpl or stores it
 * with PointDBHelper. doCache and doCaches resend stored bodies and delete the rows only when
 * getResultState reports success. requestDeviceId posts device identifiers and extracts the "sbxx"
 * value from the reply. Every call uses the application Context held in a static field.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.plugin.BaseData;
import com.tormerel.jtlyanalyticsV2.plugin.JsonParseInterface;
import com.tormerel.jtlyanalyticsV2.plugin.SDKInfoCache;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointReq {
    private static PointReq instance;
    /**
     * Holds the application context, not the Activity that was passed in. getInstance rebuilds the
     * instance if this field is null.
     */
    public static Context mContext;

    private PointReq(Context c) {
        mContext = c.getApplicationContext();
    }

    /**
     * Once an instance exists, later calls ignore their argument, so the first context given sets
     * mContext.
     */
    public static synchronized PointReq getInstance(Context c) {
        if (instance == null || mContext == null) {
            instance = new PointReq(c);
        }

        return instance;
    }

    /**
     * The request is stored for the timed retry only when doRequest returns null; a non-null
     * reply, even an error body, is not stored. Any exception, including one thrown while building
     * the JSON, is printed and the event is dropped.
     */
    public void requestII(JsonParseInterface data, boolean isPostImmediate) {
        try {
            Logger.d("doThirdPartyEvent2 = " + data);
            String requestJson = createRequestJsonII(data);
            Logger.d("doThirdPartyEvent3");
            if (isPostImmediate){
                Logger.d("埋点上传上报数据 Request_Jason："+requestJson);
                String result = PointGetDataImpl.getInstance(mContext).doRequest(Config.getPointPath(), requestJson);
                Logger.d("埋点响应数据 Result_Jason："+result);
                if (result == null) {
                    PointDBHelper.getDatabaseInstance(mContext).insertData(requestJson);
                }
            }else {
                PointDBHelper.getDatabaseInstance(mContext).insertData(requestJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns null unless the reply parses and its code is 200. For example,
     * {"code":200,"data":"{\"sbxx\":\"x\"}"} gives "x", and a missing "sbxx" gives an empty
     * string. The data field is read as a string and parsed again, so it can hold either a JSON
     * string or an object.
     */
    public String requestDeviceId() {

        try {
            String requestJson = createRequestJsonForDeviceId();
            String result = PointGetDataImpl.getInstance(mContext).doRequest(Config.getDeviceIDPath(), requestJson);
            if (!TextUtils.isEmpty(result)){
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (200!=code)return null;
                String data = jsonObject.optString("data");
                JSONObject dataJson = new JSONObject(data);
                return dataJson.optString("sbxx");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces {"<base short name>": base data, "dataList": [event]}. requestII stores this string
     * unchanged, so stored rows have the same shape.
     */
    private String createRequestJsonII(JsonParseInterface data) throws JSONException {
        JSONObject datalistjson = new JSONObject();
        BaseData baseData = new BaseData(mContext);
        datalistjson.put(baseData.getShortName(), baseData.buildJson());
        JSONArray array = new JSONArray();
        array.put(data.buildJson());
        datalistjson.put("dataList", array);
        return datalistjson.toString();
    }

    /**
     * Single-row version of doCaches. If the post fails or the body is not valid JSON, the row
     * stays in the store and the next flush retries it.
     */
    public void doCache(String id, String activeCache) {
        try {
            JSONObject datalistjson = new JSONObject(activeCache);
            Logger.d("埋点上传上报数据 Request_Jason："+datalistjson.toString());
            String result = PointGetDataImpl.getInstance(mContext).doRequest(Config.getPointPath(), datalistjson.toString(), true);
            Logger.d("埋点响应数据 Result_Jason："+result);
            if (PointGetDataImpl.getInstance(mContext).getResultState(result)) {
                PointDBHelper.getDatabaseInstance(mContext).deleteDataById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ids lists the rows merged into activeCache; all of them are deleted together on success, and
     * none on failure.
     */
    public void doCaches(List<String> ids, String activeCache) {
        try {
            JSONObject datalistjson = new JSONObject(activeCache);
            Logger.d("埋点上传上报数据 Request_Jason："+datalistjson.toString());
            String result = PointGetDataImpl.getInstance(mContext).doRequest(Config.getPointPath(), datalistjson.toString(), true);
            Logger.d("埋点响应数据 Result_Jason："+result);
            if (PointGetDataImpl.getInstance(mContext).getResultState(result)) {
                PointDBHelper.getDatabaseInstance(mContext).deleteData(ids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String createRequestJsonForDeviceId()throws JSONException {
        JSONObject jsonobject = new JSONObject();

        jsonobject.put("deviceType",1);
        // Requires CmgeAnalytics.init to have set the proxy first, because getPointDataProxy
        // returns the stored proxy as-is.
        jsonobject.put("imsi", SDKInfoCache.getInstance().getPointDataProxy().getIMSI(mContext));
        jsonobject.put("imei",SDKInfoCache.getInstance().getPointDataProxy().getCurrentImei(mContext));
        jsonobject.put("oaid",getOaid());
        jsonobject.put("adid", Point.getGoogleADID(mContext));
        jsonobject.put("androidId", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        return jsonobject.toString();
    }

    /**
     * Reads the OAID saved by SDKInfoCache.initDeviceIdentity; returns null if it was never set or
     * if the lookup throws.
     */
    private String getOaid() {
        try {
            HashMap<String, String> map = SDKInfoCache.getInstance().getMSADeviceId();
            return map != null ? map.get(SDKInfoCache.OAID) : null;
        } catch (Exception e) {
            return null;
        }
    }

}
