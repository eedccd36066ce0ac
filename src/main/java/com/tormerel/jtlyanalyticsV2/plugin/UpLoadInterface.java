/*
 * Contract for an analytics uploader: an init that takes a Context, then calls for login,
 * registration, pre-order, payment, role and custom events that carry HashMap parameters, plus
 * Activity pause and resume hooks.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface UpLoadInterface {
    void init(Context context);
    void loginPoint(Context context, String useId);
    void registPoint(Context context, String type);
    void preOrder(Context context, HashMap<String, Object> hashMap);
    void payPoint(Context context, HashMap<String, Object> hashMap);
    void doPointRole(Context context, String eventId, HashMap<String, Object> hashMap);
    void doCustomizeEvent(Context context, String eventId, HashMap<String, Object> hashMap);
    void onPause(Activity activity);
    void onResume(Activity activity);
}
