/*
 * Drives login, account switching, logout and exit through the stub user plugin and server, and
 * checks the callback order in calls and the tokens in results. Failure cases change the server's
 * app key, which startSdk restores before the next test.
 */
package com.ly.sdk.platform;

import android.app.Activity;
import android.app.Application;

import com.ly.sdk.SdkTestCase;
import com.ly.sdk.eventlog.StatisticsInterface;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends SdkTestCase {

    private int lastUserId() {
        // The last result must be a UToken, so call this only right after a login or switch
        // callback.
        return ((UToken) results.get(results.size() - 1)).getUserID();
    }

    @Test
    public void loginGetsTheServersStableUserId() throws Exception {
        login();
        // A successful login is recorded as code 4 followed by the user id.
        assertTrue(calls.toString(), calls.get(0).startsWith("login 4 "));
        int first = lastUserId();
        login();
        // Logging in again must return the same id, which also becomes the SDK's current token.
        assertEquals(first, lastUserId());
        assertEquals(first, com.ly.sdk.LYSDK.getInstance().getUToken().getUserID());
    }

    @Test
    public void accountCenterSwitchesToAnotherUser() throws Exception {
        login();
        int first = lastUserId();
        assertTrue(LYPlatform.getInstance().isCanShowAccountCenter());
        LYPlatform.getInstance().showAccountCenter();
        // The account center answers in the background with a switch that carries a different
        // user.
        waitFor(() -> calls.size() == 2);
        assertTrue(calls.get(1).startsWith("switch "));
        assertNotEquals(first, lastUserId());
    }

    @Test
    public void failedAuthAnswersFive() throws Exception {
        // A key the server does not accept makes login answer 5 with no token.
        server.appKey = "another_key";
        login();
        assertEquals("[login 5 null]", calls.toString());
    }

    @Test
    public void failedSwitchIsLogoutThenFive() throws Exception {
        login();
        server.appKey = "another_key";
        LYPlatform.getInstance().showAccountCenter();
        // A failed switch after the first login is recorded as logout followed by login 5.
        waitFor(() -> calls.size() == 3);
        assertEquals("logout", calls.get(1));
        assertEquals("login 5 null", calls.get(2));
    }

    @Test
    public void logoutReportsPlayTimeAndExitAnswers() throws Exception {
        login();
        final int reports = server.timeReports.size();
        LYPlatform.getInstance().logout();
        waitFor(() -> server.timeReports.size() > reports);
        assertEquals("logout", calls.get(1));
        // The play-time report must name the user of the first login.
        assertEquals(lastLoginUser(), server.timeReports.get(reports).get("userId"));
        LYPlatform.getInstance().exitSDK();
        assertEquals("exit 1", calls.get(2));
    }

    private String lastLoginUser() {
        // results.get(0) is the first login's token; the id is turned into a String to match the
        // report's value.
        return ((UToken) results.get(0)).getUserID() + "";
    }

    @Test
    public void withoutUserPluginLoginSucceedsAndExitIs36() throws Exception {
        // Emptying the user plugin setting and running its init again removes the plugin; login
        // then answers 4 with no token, and exit answers 36.
        setting("userPlugin", "");
        LYUser.getInstance().init();
        LYPlatform.getInstance().login(activity);
        LYPlatform.getInstance().exitSDK();
        assertEquals("[login 4 null, exit 36]", calls.toString());
        assertTrue(!LYPlatform.getInstance().isCanShowAccountCenter());
    }

    @Test
    public void registerByLoginOncePerInstall() throws Exception {
        final List<String> registers = new ArrayList<String>();
        // The extra statistics plugin records only register calls, as the type and the first-login
        // flag.
        StatisticsTools.addEventPlugin(new StatisticsInterface() {
            public void init(Application application) {}
            public void start() {}
            public void register(String type, boolean firstlogin) { registers.add(type + " " + firstlogin); }
            public void purchase(boolean paystate, float amount, String orderid) {}
            public void onPause(Activity activity) {}
            public void onResume(Activity activity) {}
            public void exit() {}
            public void onGameUpgradeRole(int role_level) {}
            public void onGameCreateRole(String roleName) {}
        });
        login();
        login();
        LYPlatform.getInstance().init(activity, listener);
        login();
        // Three logins around a re-init give a single register of type LYSDK with first login
        // true.
        assertEquals("[LYSDK true]", registers.toString());
    }
}
