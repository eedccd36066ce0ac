package com.ly.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GUtils {

    /** The Android id, or the install's id where the device has none. */
    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? Installation.id(context) : androidId;
    }

    /** The package names installed on the device; with userOnly, system apps are left out. */
    public static List<String> getPkgList(Context context, boolean userOnly) {
        List<String> packages = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!userOnly || !system) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }
}
