package com.ly.sdk.verify;

import com.ly.sdk.utils.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

public class MapsUtils {

    /**
     * The params in key order as key=value with no separators, then the app key, MD5 lower case.
     */
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        sb.append(appKey);
        return EncryptUtils.md5(sb.toString()).toLowerCase();
    }
}
