/*
 * Base for Robolectric tests that drive the SDK against a local stub server. One server is started
 * lazily and kept for the whole run. Before each test, its key and recorded lists are reset, the
 * host setting is pointed at it, a fresh Activity is built and the SDK is initialised. The
 * callback logs are then cleared, so each test sees only its own callbacks.
 */
package com.ly.sdk;

import android.app.Activity;
import android.os.Looper;

import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;
import com.ly.stubs.StubServer;
import com.tormerel.jtlyanalyticsV2.utils.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.fail;

/** Starts the stub server where the settings point, and inits the SDK as a game does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * Static, so every test class in the run reuses one server on port 18321 instead of binding
     * the port again.
     */
    protected static StubServer server;

    protected Activity activity;
    /** Every listener callback, as "name code detail", in order. */
    protected final List<String> calls = new CopyOnWriteArrayList<String>();
    /**
     * Holds the object behind each entry of calls; record appends to both lists in pairs.
     */
    protected final List<Object> results = new CopyOnWriteArrayList<Object>();

    protected final LYInitListener listener = new LYInitListener() {
        public void onInitResult(int code, String msg) {
            // Init and pay record whether they ran on the main looper; InitTest expects main=true.
            record("init " + code + " main=" + (Looper.myLooper() == Looper.getMainLooper()), msg);
        }

        public void onPayResult(int code, String msg) {
            record("pay " + code + " main=" + (Looper.myLooper() == Looper.getMainLooper()), msg);
        }

        public void onLoginResult(int code, UToken token) {
            record("login " + code + (token == null ? " null" : " " + token.getUserID()), token);
        }

        public void onLogout() {
            record("logout", null);
        }

        public void onSwitchAccount(UToken token) {
            record("switch " + token.getUserID(), token);
        }

        public void onExit(int code) {
            record("exit " + code, null);
        }

        public void onRealNameResult(LRealNameInfo info) {
            record("realName " + info.isRealname() + " " + info.getRealNameAgeType() + " " + info.getAge(), info);
        }
    };

    private void record(String call, Object result) {
        calls.add(call);
        results.add(result);
    }

    @Before
    public void startSdk() throws Exception {
        if (server == null) {
            server = new StubServer(18321, "ly_demo_app_key").start();
        }
        // Tests such as LoginTest change the key to force an auth failure, so it is restored here.
        server.appKey = "ly_demo_app_key";
        server.trackEvents.clear();
        server.trackRequests.clear();
        server.thinkingEvents.clear();
        Config.HOST = server.getUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LYPlatform.getInstance().init(activity, listener);
        // Cleared after init, so the init callback from setup does not show up in a test's calls.
        calls.clear();
        results.clear();
    }

    /**
     * Changes a loaded SDK setting in place; tests run the affected plugin's init again afterwards
     * so it reads the new value.
     */
    protected void setting(String key, String value) {
        LYSDK.getInstance().getSDKParams().configs.setProperty(key, value);
    }

    /** Runs the main looper until cond holds; fails after 10 s. */
    protected void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Sleeping between polls lets background threads make progress; the final idle runs
        // callbacks that were posted just as the condition became true.
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; calls " + calls);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    protected void waitForCall(final String call) throws Exception {
        waitFor(() -> calls.contains(call));
    }

    protected JSONObject waitForEvent(final String action) throws Exception {
        final JSONObject[] found = new JSONObject[1];
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> (found[0] = event(action)) != null);
        return found[0];
    }

    protected JSONObject event(String action) {
        for (JSONObject e : server.trackEvents) {
            if (action.equals(e.optString("action"))) {
                return e;
            }
        }
        return null;
    }

    protected void login() throws Exception {
        LYPlatform.getInstance().login(activity);
        // Waits until the latest call starts with "login", so a failed "login 5 null" also ends
        // the wait, while "logout" does not.
        waitFor(() -> !calls.isEmpty() && calls.get(calls.size() - 1).startsWith("login"));
    }
}
