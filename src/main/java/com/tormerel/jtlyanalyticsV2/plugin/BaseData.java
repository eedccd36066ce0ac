/*
 * Collects one snapshot of app, SDK and device identity in the constructor and serializes it to
 * JSON. buildJson writes every field that has a value, while buildJsonForThinkData writes a
 * smaller subset into an object the caller passes in. Values come from the package manager, system
 * settings, Build, AssetsUtil, Point and the proxy held by SDKInfoCache. Nothing changes them
 * after construction, so picking up new values, such as a fresh upload time, needs a new BaseData.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.utils.AssetsUtil;
import com.tormerel.jtlyanalyticsV2.utils.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseData implements JsonParseInterface
{
    private final String basicDataJsonName = "behaviorPublic";
    private String uploadTime;             //上传时间
    private String channelSortId;         //渠道id
    private String applicationId;     //包名
    private String subpackageId;      //分包id
    private String idfa;         //IOS专用
    private String idfv;         //IOS专用
    private String caid1;         //IOS专用
    private String caid2;         //IOS专用
    private String caidVersion;         //IOS专用
    private String imei;          //IMEI
    private String oaid;          //OAID
    private String androidid;     //Androidid
    private String imsi;          //IMSI
    private String channelId;
    private String deviceId;
    private String uuid;
    private String adid;
    private String appInstanceId;         //Firebase专用
    private String appsflyerId;         //appsflyer专用
    /**
     * The three SDK type fields take their values from Config when the object is created, before
     * the constructor body runs, and are not changed later.
     */
    private String sdkPackageType = Config.SDKPACKAGETYPE;     //SDK包类型
    private String sdkServerType = Config.SDKSERVERTYPE;     //SDK服务类型
    private String sdkUiType = Config.SDKUITYPE;         //SDK界面风格
    private String sdkVersion;    //SDK版本号
    private String sdkBuild;      //SDK构建版本号
    private String appVersion;    //游戏版本号
    private String appBuild;      //游戏构建版本号
    private String osVersion;         //操作系统版本
    private String platformType;         //平台类型
    private String userAgent;     //UA
    private String deviceModel;   //机型

    private String dataType;

    /**
     * The lint suppression covers the read of ANDROID_ID below, which Android flags as a hardware
     * identifier.
     */
    @SuppressLint("HardwareIds")
    public BaseData(Context context) {
        // The pattern gives a 19-character local time on a 24-hour clock, using the device's
        // default time zone and locale.
        SimpleDateFormat dt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        uploadTime=dt.format(new Date());
        channelSortId = AssetsUtil.getChannelSortId(context);
        applicationId = context.getPackageName();
        subpackageId = AssetsUtil.getProjectId(context);
        // Only applicationId gets an empty-string fallback here. Other lookups keep whatever their
        // sources return, including null.
        if(TextUtils.isEmpty(applicationId)){applicationId = "";}

        // These identifiers go through the proxy held by the SDKInfoCache singleton, so a change
        // there changes what every new BaseData records.
        imei = SDKInfoCache.getInstance().getPointDataProxy().getCurrentImei(context);

        oaid = SDKInfoCache.getInstance().getPointDataProxy().getOaid(context);
        androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        imsi = SDKInfoCache.getInstance().getPointDataProxy().getIMSI(context);
        channelId = AssetsUtil.getChannelId(context);
        deviceId = Point.getDeviceId(context);
        uuid = SDKInfoCache.getInstance().getPointDataProxy().getFirstUUID(context);
        adid = Point.getGoogleADID(context);
        appInstanceId = Point.getGoogleAppInstanceId(context);
        appsflyerId = Point.getAFId(context);

        sdkVersion = SDKInfoCache.getInstance().sdkVersion;
        // For example, a release string of "13" gives "Android_13".
        osVersion = "Android_" + Build.VERSION.RELEASE;
        sdkBuild = SDKInfoCache.getInstance().SDK_BUILD_VERSION;

        // getPackageInfo is called twice, one lookup for each field, reading versionName and then
        // versionCode of the app's own package.
        appVersion = getPackageInfo(context, applicationId).versionName;
        appBuild = String.valueOf(getPackageInfo(context, applicationId).versionCode);

        deviceModel = SDKInfoCache.getInstance().getPointDataProxy().getPhoneMod(context);
        // An empty model from the proxy falls back to Build.MODEL. A null model skips that
        // fallback and becomes an empty string on the next line, so the field is never null after
        // this point.
        if("".equals(deviceModel)){deviceModel =Build.MODEL;}
        if(null == deviceModel || "".equals(deviceModel)){
            deviceModel ="";
        }
        userAgent = SDKInfoCache.getInstance().getPointDataProxy().getWebViewUA(context);
    }

    /**
     * Returns null when the package is not found, instead of throwing.
     */
    private PackageInfo getPackageInfo(Context context, String targetPackage) {
        final PackageManager pm = context.getPackageManager();

        try {
            return pm.getPackageInfo(targetPackage, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public JSONObject buildJson(){
        try
        {
            // A key written unconditionally below is left out of the JSON when its value is null,
            // because JSONObject.put with a null value removes the key.
            JSONObject tOut = new JSONObject();
            //基础
            tOut.put("uploadTime", uploadTime);
            tOut.put("applicationId", applicationId);
            tOut.put("androidid", androidid);
            tOut.put("imsi", imsi);
            tOut.put("sdkPackageType", sdkPackageType);
            tOut.put("sdkUiType", sdkUiType);
            tOut.put("sdkServerType", sdkServerType);
            tOut.put("sdkVersion", sdkVersion);
            tOut.put("sdkBuild", sdkBuild);
            tOut.put("appVersion", appVersion);
            tOut.put("appBuild", appBuild);
            tOut.put("osVersion", osVersion);
            // The output always holds the literal "Android" here, whatever the platformType field
            // contains.
            tOut.put("platformType", "Android");
            tOut.put("userAgent", userAgent);
            tOut.put("deviceModel", deviceModel);

            //可能存在的数据
            if (!TextUtils.isEmpty(channelSortId)) {
                // From here on, each key is written only when its value is neither null nor empty,
                // so an empty string never reaches the JSON.
                tOut.put("channelSortId", channelSortId);
            }
            if (!TextUtils.isEmpty(subpackageId)) {
                tOut.put("subpackageId", subpackageId);
            }
            if (!TextUtils.isEmpty(idfa)) {
                tOut.put("idfa", idfa);
            }
            if (!TextUtils.isEmpty(idfv)) {
                tOut.put("idfv", idfv);
            }
            if (!TextUtils.isEmpty(caid1)) {
                tOut.put("caid1", caid1);
            }
            if (!TextUtils.isEmpty(caid2)) {
                tOut.put("caid2", caid2);
            }
            if (!TextUtils.isEmpty(caidVersion)) {
                tOut.put("caidVersion", caidVersion);
            }
            if (!TextUtils.isEmpty(imei)) {
                tOut.put("imei", imei);
            }
            if (!TextUtils.isEmpty(oaid)) {
                tOut.put("oaid", oaid);
            }
            if (!TextUtils.isEmpty(channelId)) {
                tOut.put("channelId", channelId);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                tOut.put("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(uuid)) {
                tOut.put("uuid", uuid);
            }
            if (!TextUtils.isEmpty(adid)) {
                tOut.put("adid", adid);
            }
            if (!TextUtils.isEmpty(appInstanceId)) {
                tOut.put("appInstanceId", appInstanceId);
            }
            if (!TextUtils.isEmpty(appsflyerId)) {
                tOut.put("appsflyerId", appsflyerId);
            }

            return tOut;
        }
        catch (JSONException e){
            e.printStackTrace();
            // On JSONException the whole result is null rather than a partial object.
            return null;
        }
    }

    /**
     * Writes into the caller's object and returns it, overwriting any key it already holds with
     * the same name. On JSONException it returns null, though the passed object may already hold
     * some of the keys.
     */
    public JSONObject buildJsonForThinkData(JSONObject tOut) {
        try
        {
            //基础
            tOut.put("applicationId", applicationId);
            // Only this subset is written. There is no upload time, build number, SDK type field,
            // user agent, channelId, uuid, adid, appInstanceId or appsflyerId.
            tOut.put("androidid", androidid);
            tOut.put("imsi", imsi);
            tOut.put("sdkVersion", sdkVersion);
            tOut.put("appVersion", appVersion);
            tOut.put("osVersion", osVersion);
            tOut.put("platformType", "Android");
            tOut.put("deviceModel", deviceModel);

            //可能存在的数据
            if (!TextUtils.isEmpty(channelSortId)) {
                tOut.put("channelSortId", channelSortId);
            }
            if (!TextUtils.isEmpty(subpackageId)) {
                tOut.put("subpackageId", subpackageId);
            }
            if (!TextUtils.isEmpty(idfa)) {
                tOut.put("idfa", idfa);
            }
            if (!TextUtils.isEmpty(idfv)) {
                tOut.put("idfv", idfv);
            }
            if (!TextUtils.isEmpty(imei)) {
                tOut.put("imei", imei);
            }
            if (!TextUtils.isEmpty(oaid)) {
                tOut.put("oaid", oaid);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                tOut.put("deviceId", deviceId);
            }

            return tOut;
        }
        catch (JSONException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Leaves the object unchanged, since every value comes from the constructor.
     */
    @Override
    public void parseJson(JSONObject jsonObject)
    {
    }

    @Override
    public String getShortName()
    {
        // Always the fixed basicDataJsonName, "behaviorPublic".
        return basicDataJsonName;
    }

    @Override
    public String getDataType() {
        // Always "1"; the dataType field plays no part in this value.
        return "1";
    }

    @Override
    public String toString() {
        // Prints every field, including device identifiers such as imei, imsi and androidid.
        // Logged output from it therefore holds the same values that buildJson writes.
        return "BaseData{" +
                "basicDataJsonName='" + basicDataJsonName + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", channelSortId='" + channelSortId + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", subpackageId='" + subpackageId + '\'' +
                ", idfa='" + idfa + '\'' +
                ", idfv='" + idfv + '\'' +
                ", caid1='" + caid1 + '\'' +
                ", caid2='" + caid2 + '\'' +
                ", caidVersion='" + caidVersion + '\'' +
                ", imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", androidid='" + androidid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", channelId='" + channelId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", adid='" + adid + '\'' +
                ", appInstanceId='" + appInstanceId + '\'' +
                ", appsflyerId='" + appsflyerId + '\'' +
                ", sdkPackageType='" + sdkPackageType + '\'' +
                ", sdkServerType='" + sdkServerType + '\'' +
                ", sdkUiType='" + sdkUiType + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", sdkBuild='" + sdkBuild + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appBuild='" + appBuild + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", platformType='" + platformType + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", dataType='" + dataType + '\'' +
                '}';
    }
}
