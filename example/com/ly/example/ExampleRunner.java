/*
 * Runs the sample game end to end under Robolectric against a local stub server. play reads the
 * same assets settings file the SDK reads, starts StubServer on the port of lyServerUrl and points
 * the analytics Config.HOST at it. It then calls GameActivity's steps in order, and after each one
 * waitFor polls GameActivity.callbacks for the callback that step should produce. Between polls
 * the main looper is idled so that posted work is delivered. At the end the run prints what the
 * stub recorded and stops it.
 */
package com.ly.example;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ly.sdk.SDKParams;
import com.ly.stubs.StubServer;
import com.tormerel.jtlyanalyticsV2.utils.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the stub server where the shipped settings point, then plays the game under Robolectric:
 * init, login, a few game events, pay, the privacy protocol, logout and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    private GameActivity game;

    @Test
    public void play() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(SDKParams.CONFIG_FILE)) {
            settings.load(in);
        }
        // Only the port of lyServerUrl is used, because the stub listens on that port; when the
        // URL has no explicit port, URL.getPort returns -1.
        int port = new URL(settings.getProperty("lyServerUrl")).getPort();
        StubServer server = new StubServer(port, settings.getProperty("appKey")).start();
        // Set before buildActivity, whose onCreate starts the SDK init through LYPlatform.init.
        Config.HOST = server.getUrl();
        System.out.println("stub server at " + server.getUrl());

        // setup drives the activity through onCreate to onResume, so init is already under way
        // when this returns.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor("onInitResult");
        game.login();
        waitFor("onLoginResult");
        game.playRole();
        game.buy();
        waitFor("onPayResult");
        game.showProtocol();
        // Runs the pending main-thread work so that the protocol dialog exists before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("[user] the privacy dialog shows; the user taps agree");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("onAgreed");
        game.logout();
        waitFor("onLogout");
        game.exit();
        waitFor("onExit");

        // Gives background work a second, then runs pending main-thread tasks, before the stub's
        // recorded lists are read.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        System.out.println("tracking server received:");
        for (JSONObject event : server.trackEvents) {
            // A copy is edited so the stub's recorded event stays untouched; getJSONObject throws
            // JSONException when an event has no behaviorPublic object.
            JSONObject item = new JSONObject(event.toString());
            String deviceId = item.getJSONObject("behaviorPublic").optString("deviceId");
            item.remove("behaviorPublic");
            System.out.println("  " + item.optString("action") + " (deviceId " + deviceId + ") " + item);
        }
        System.out.println("role data at the channel: " + com.ly.stubs.StubUser.lastExtraData);
        System.out.println("time reports at the LY server: " + server.timeReports);
        server.stop();
    }

    private void waitFor(String callback) throws Exception {
        // Gives up after 15 seconds of wall time and fails with every callback seen so far, which
        // shows where the flow stalled.
        long end = System.currentTimeMillis() + 15000;
        while (!hasCallback(callback)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + callback + "; got " + game.callbacks);
            }
            // Idling delivers work posted to the main thread, such as the auth task's
            // onPostExecute, so callbacks can reach the game's listener.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private boolean hasCallback(String callback) {
        for (String line : game.callbacks) {
            // Matched by prefix, since each entry is the callback name followed by its arguments
            // in parentheses.
            if (line.startsWith(callback)) {
                return true;
            }
        }
        return false;
    }
}
