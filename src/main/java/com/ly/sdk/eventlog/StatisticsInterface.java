/*
 * The hooks a statistics plugin implements: init with the Application, then start, pause and
 * resume, registration, purchases, role creation and level-ups, and exit.
 */
package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;

/**
 * A statistics plugin that StatisticsTools broadcasts to.
 */
public interface StatisticsInterface {

    void init(Application application);

    void start();

    void register(String type, boolean firstlogin);

    void purchase(boolean paystate, float amount, String orderid);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void exit();

    void onGameUpgradeRole(int role_level);

    void onGameCreateRole(String roleName);
}
