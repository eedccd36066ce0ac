/*
 * Checks that game and SDK events reach the stub tracking server and the channel's stub user. It
 * also checks that cached events are flushed in one batch and kept until an upload succeeds, and
 * that the thinking-events stream leaves out certain names. Uploads happen in the background, so
 * assertions wait on what the server recorded.
 */
package com.ly.sdk.eventlog;

import android.os.Bundle;

import com.ly.sdk.SdkTestCase;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.platform.LYPlatform;
import com.ly.stubs.StubUser;
import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.plugin.CmgeAnalytics;
import com.tormerel.jtlyanalyticsV2.utils.Config;
import com.tormerel.jtlyanalyticsV2.utils.PointDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnalyticsTest extends SdkTestCase {

    @After
    public void reset() {
        // POST_IMMEDIATE is static and one test turns it off, so it is restored after every test.
        CmgeAnalytics.POST_IMMEDIATE = true;
    }

    private JSONObject sent(String action) throws Exception {
        JSONObject event = waitForEvent(action);
        // Every sent event must carry a behaviorPublic object whose deviceId starts with this
        // prefix.
        assertTrue(event.getJSONObject("behaviorPublic").getString("deviceId").startsWith("sbxx_"));
        return event;
    }

    @Test
    public void gameEventsReachTheTrackingServerAndTheChannel() throws Exception {
        GameEvent.selectServer(activity, "12", "Server 12");
        UserExtraData role = StubUser.lastExtraData;
        // The channel receives each game event as UserExtraData; selectServer, register and
        // levelup arrive with data types 1, 2 and 4.
        assertEquals(1, role.getDataType());
        assertEquals(12, role.getServerID());
        GameEvent.register(activity, "r1", "Hero");
        assertEquals(2, StubUser.lastExtraData.getDataType());
        assertEquals("Hero", StubUser.lastExtraData.getRoleName());
        GameEvent.levelup(activity, 5, 900);
        assertEquals(4, StubUser.lastExtraData.getDataType());
        assertEquals(5, StubUser.lastExtraData.getRoleLevel());
        GameEvent.currencyConsume(activity, "gold", 1, 301, 50);
        assertEquals(50, StubUser.lastExtraData.getMoneyNum());
        GameEvent.selectServer(activity, "s12", "Server S");
        assertEquals("Server S", StubUser.lastExtraData.getServerName());
        // A server id that is not numeric, such as "s12", reaches the channel as 0, while its name
        // still passes through.
        assertEquals(0, StubUser.lastExtraData.getServerID());

        assertEquals("Server 12", sent("select_server").getString("serverName"));
        assertEquals("Hero", sent("register").getString("roleName"));
        assertEquals(900, sent("levelup").getInt("power"));
        assertEquals("gold", sent("currency_consume").getString("currencyType"));
        GameEvent.delivery(activity, "g1", "z1", "c1", "p1");
        assertEquals("z1", sent("delivery").getString("zfId"));
    }

    @Test
    public void appListAndEmulatorCheckArriveAfterInit() throws Exception {
        // The app-list ext must mention the test app's package, and the emulator-check ext is
        // itself a JSON string.
        assertTrue(sent("EV-applist").getString("ext").contains("com.ly.sdk"));
        assertTrue(new JSONObject(sent("EV-emulatorCheck").getString("ext")).has("isEmulotor"));
    }

    private int cachedRows() {
        // The call is used only to count cached rows, so a bound of 100 is enough.
        Map.Entry<ArrayList<String>, String> rows = PointDBHelper.getDatabaseInstance(activity).createPointByCount(100);
        return rows == null ? 0 : rows.getKey().size();
    }

    @Test
    public void cachedEventsFlushInOneRequestAndAreDeletedOnlyOnSuccess() throws Exception {
        // Waiting for init to finish and then purging leftover rows makes the count start from
        // zero.
        waitForEvent("sdk_initialization_complete");
        Map.Entry<ArrayList<String>, String> old = PointDBHelper.getDatabaseInstance(activity).createPointByCount(100);
        if (old != null) {
            PointDBHelper.getDatabaseInstance(activity).deleteData(old.getKey());
        }
        CmgeAnalytics.POST_IMMEDIATE = false;
        for (String action : new String[]{"c1", "c2", "c3"}) {
            GameEvent.eventByType(activity, action);
        }
        waitFor(() -> cachedRows() == 3);

        // With the host pointed at a path where the flush does not succeed, all three rows must
        // stay in place.
        Config.HOST = server.getUrl() + "/down";
        CmgeAnalytics.getInstance().doPointCache(activity);
        // The flush runs in the background, so it is given time before the rows are counted.
        Thread.sleep(500);
        assertEquals(3, cachedRows());

        Config.HOST = server.getUrl();
        final int requests = server.trackRequests.size();
        // Moves the main looper's clock past TIME_DELAY, so the scheduled retry runs against the
        // restored host.
        ShadowLooper.idleMainLooper(CmgeAnalytics.TIME_DELAY + 1000, TimeUnit.MILLISECONDS);
        waitFor(() -> server.trackRequests.size() > requests && cachedRows() == 0);
        // The first request after the saved count must be the flush, with all three cached events
        // together.
        String flushed = server.trackRequests.get(requests).getJSONArray("dataList").toString();
        assertEquals(3, server.trackRequests.get(requests).getJSONArray("dataList").length());
        assertTrue(flushed.contains("\"c1\"") && flushed.contains("\"c2\"") && flushed.contains("\"c3\""));
    }

    @Test
    public void thinkingDataGetsEventsButNotExcludedOnes() throws Exception {
        // Edits the app's manifest meta-data under Robolectric, so the SDK's next init reads the
        // new flags.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("THINKINGANALYTICS_ENABLE_CONFIG", "true");
        // No other test turns ThinkingData on, so it has not started yet: without an app id it stays off.
        metaData.remove("TA_APP_ID");
        LYPlatform.getInstance().init(activity, listener);
        Point.doCustomizeEvent(activity, "levelup", new HashMap<String, Object>());
        metaData.putInt("TA_APP_ID", 1001);
        // Adding an app id and initialising again turns the stream on for the events that follow.
        LYPlatform.getInstance().init(activity, listener);
        for (String event : new String[]{"click", "recharge", "sdk_login", "levelup"}) {
            Point.doCustomizeEvent(activity, event, new HashMap<String, Object>());
        }
        waitFor(() -> names().contains("levelup"));
        // The pause gives excluded events, had they been sent, time to arrive before the negative
        // check.
        Thread.sleep(300);
        assertTrue(names().toString(), !names().contains("click") && !names().contains("recharge") && !names().contains("sdk_login"));
    }

    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>();
        for (JSONObject event : server.thinkingEvents) {
            names.add(event.optString("#event_name"));
        }
        return names;
    }
}
