/*
 * Exercises the platform's smaller APIs one by one against the stub setup. These are settings
 * lookup, the store update intent, the agreement dialog and its saved flag, the install UUID, ad
 * and device ids, the runtime channel sort id, the servicer and lb plugins, report encryption and
 * server type switching.
 */
package com.ly.sdk.platform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SdkTestCase;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.stubs.StubLb;
import com.tormerel.jtlyanalyticsV2.addiction.tool.SEForReport;
import com.tormerel.jtlyanalyticsV2.plugin.SDKInfoCache;
import com.tormerel.jtlyanalyticsV2.utils.Config;
import com.tormerel.jtlyanalyticsV2.utils.PointAes;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApiTest extends SdkTestCase {

    @Test
    public void initParamsHandBackTheNamedSettings() {
        final Map<String, String> got = new HashMap<String, String>();
        // got::putAll is the result callback; requested names that the config lacks still come
        // back, mapped to null.
        LYPlatform.getInstance().getInitParams(activity, new String[]{"appId", "channelSortId", "missing"}, got::putAll);
        assertEquals("1001", got.get("appId"));
        assertEquals("1801", got.get("channelSortId"));
        assertTrue(got.containsKey("missing") && got.get("missing") == null);
    }

    @Test
    public void marketUpdateOpensTheAppsPage() {
        LYPlatform.getInstance().totaptapUpdate(activity);
        // The update call starts a view intent for the store's details page of this app's package.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.ly.sdk", intent.getDataString());
    }

    private final StringBuilder agreed = new StringBuilder();

    private AlertDialog showProtocol() {
        // Resetting the shadow first means a null latest dialog proves that no dialog was shown.
        ShadowDialog.reset();
        LYPlatform.getInstance().showProtocol(activity, new IProtocolListener() {
            public void onAgreed() {
                agreed.append("agreed ");
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private boolean savedAgreement() {
        // The agreement is stored as isProtocol in the ly_protocol preferences.
        return activity.getSharedPreferences("ly_protocol", Context.MODE_PRIVATE).getBoolean("isProtocol", false);
    }

    @Test
    public void protocolAgreementIsSavedAndNotAskedAgain() {
        // Declining runs no callback and saves nothing.
        showProtocol().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", agreed.toString());
        assertFalse(savedAgreement());

        showProtocol().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("agreed ", agreed.toString());
        assertTrue(savedAgreement());

        // Once the user has agreed, no dialog appears, yet the listener is called again at once;
        // the overload without a listener still shows one.
        assertNull(showProtocol());
        assertEquals("agreed agreed ", agreed.toString());
        LYPlatform.getInstance().showProtocol(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uuidIsKeptForTheInstall() throws Exception {
        String id = LYPlatform.getInstance().getUUID(activity);
        assertEquals(id, LYPlatform.getInstance().getUUID(activity));
        // 36 characters is the hyphenated text form of a UUID, and the same value must come back
        // on every call.
        assertEquals(36, id.length());
    }

    @Test
    public void adIdComesFromTheTokenElseTheReferrer() throws Exception {
        // Before login the ad id comes from the stub referrer; after login the token's value
        // replaces it.
        assertEquals("referrer_player1", LYPlatform.getInstance().getAdId());
        login();
        assertEquals("ad_player1", LYPlatform.getInstance().getAdId());
        SDKInfoCache.getInstance().initDeviceIdentity("aaid", "oaid_1", "vaid");
        // The OAID is the second value passed to initDeviceIdentity.
        assertEquals("oaid_1", LYPlatform.getInstance().getOAIDParams());
    }

    @Test
    public void channelSortIdSetAtRuntimeWins() {
        assertEquals("1801", LYPlatform.getInstance().getChannelSortId());
        LYSDK.getInstance().setChannelSortId("77");
        assertEquals("77", LYPlatform.getInstance().getChannelSortId());
        // An empty runtime id falls back to the configured 1801.
        LYSDK.getInstance().setChannelSortId("");
        assertEquals("1801", LYPlatform.getInstance().getChannelSortId());
    }

    @Test
    public void servicerPluginShowsItsFloatAndPage() {
        UserExtraData role = new UserExtraData();
        role.setRoleName("Hero");
        assertTrue(LYPlatform.getInstance().isCanShowServicer());
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        LYPlatform.getInstance().showServicerFloat(role);
        // The float is one view added to the activity's content, and hide removes it.
        assertEquals(views + 1, content.getChildCount());
        LYPlatform.getInstance().hideServicerFloat();
        assertEquals(views, content.getChildCount());
        LYPlatform.getInstance().showServicer(role);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Hero"));

        // Emptying the plugin setting and running its init again turns the servicer off.
        setting("servicerPlugin", "");
        LYServicer.getInstance().init();
        assertFalse(LYPlatform.getInstance().isCanShowServicer());
    }

    @Test
    public void lbPluginKeepsItsFlags() {
        LYPlatform.getInstance().setLbTwiceLoad(activity);
        LYPlatform.getInstance().setLbSetResExtracting(activity, true);
        // Both flags are stored as booleans in the stub's LB_CACHE preferences.
        assertTrue(activity.getSharedPreferences(StubLb.LB_CACHE, Context.MODE_PRIVATE).getBoolean("twiceLoad", false));
        assertTrue(activity.getSharedPreferences(StubLb.LB_CACHE, Context.MODE_PRIVATE).getBoolean("resExtracting", false));
    }

    @Test
    public void reportCryptoRoundTrips() {
        byte[] plain = "{\"userId\":42}".getBytes();
        // Each pair must give back the input exactly; the Base64 form is also checked with
        // non-ASCII text.
        assertArrayEquals(plain, PointAes.Decrypt(PointAes.Encrypt(plain)));
        assertEquals("实名 report", SEForReport.DO_DECRYPT_BASE64(SEForReport.DO_ENCRYPT_BASE64("实名 report")));
        assertEquals("report", SEForReport.DO_DECRYPT(SEForReport.DO_ENCRYPT("report")));
    }

    @Test
    public void serverTypeSwitchesHosts() {
        // Server types set static Config values that later tests also see; startSdk sets HOST
        // again, which TYPE_OVERSEAII changes here.
        Config.setSdkServerType(Config.TYPE_CMGE);
        assertEquals("https://track-b.example/track/sdk/client/stat", Config.getPointPath());
        Config.setSdkServerType(Config.TYPE_DEBUG);
        assertEquals("https://track-test.example/track/sdk/client/sbxx", Config.getDeviceIDPath());
        // After the debug switch, the stored server type still reads TYPE_CMGE, as asserted.
        assertEquals(Config.TYPE_CMGE, Config.SDKSERVERTYPE);
        Config.setSdkServerType(Config.TYPE_OVERSEAII);
        assertEquals("https://track-a.example", Config.HOST);
    }
}
