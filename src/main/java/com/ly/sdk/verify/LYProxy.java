package com.ly.sdk.verify;

import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The LY server's address and the login auth against it.
 */
public class LYProxy {

    public static String getLYServerUrl() {
        return LYSDK.getInstance().getSDKParams().getString("lyServerUrl");
    }

    /**
     * Authenticates a channel login (the channel's result string) and returns the token;
     * a failed token when the server refuses or cannot be reached. Runs off the main thread.
     */
    public static UToken auth(String extension) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appId", LYSDK.getInstance().getAppID());
            params.put("channelId", LYSDK.getInstance().getCurrChannel() + "");
            params.put("extension", extension);
            params.put("deviceId", GUtils.getDeviceID(LYSDK.getInstance().getContext()));
            params.put("sign", MapsUtils.sign(params, LYSDK.getInstance().getAppKey()));
            String result = LYHttpUtils.httpPost(getLYServerUrl() + "/user/getToken", params);
            Log.d("LYSDK", "auth result is " + result);
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                if (json.optInt("state") == 1) {
                    JSONObject data = json.getJSONObject("data");
                    return new UToken(data.getInt("userId"), data.optString("sdkUserId"), data.optString("username"),
                            data.optString("token"), data.optString("adId", null));
                }
            }
        } catch (Exception e) {
            Log.e("LYSDK", "lyserver auth exception.", e);
        }
        return new UToken();
    }
}
