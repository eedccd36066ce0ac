/*
 * Drives LYPlatform.pay through StubPay, which answers unpaid (11) unless setAnswerPaid(true)
 * makes it answer paid (10), and checks which analytics events the base test case then sees. reset
 * restores both static switches after each test, so one test's setting cannot leak into the next.
 * Tests that expect no event first send a marker event and wait for it, then sleep briefly, before
 * checking that the others are absent.
 */
package com.ly.sdk.platform;

import com.ly.sdk.PayParams;
import com.ly.sdk.SdkTestCase;
import com.ly.sdk.eventlog.GameEvent;
import com.ly.sdk.eventlog.LYSDKEvent;
import com.ly.stubs.StubPay;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PayTest extends SdkTestCase {

    @After
    public void reset() {
        StubPay.setAnswerPaid(false);
        LYSDKEvent.closeLYSDKEvent = false;
    }

    /**
     * Builds one order whose ids all derive from one string: "o1" gives order o1, game order
     * game_o1 and channel order channel_o1, which the checks below read back as zfId, gameZfId and
     * channelZfId.
     */
    private void pay(String order) {
        PayParams params = new PayParams();
        params.setPrice(600);
        params.setCurrency("CNY");
        params.setProductId("gem_60");
        params.setGameOrderID("game_" + order);
        params.setOrderID(order);
        params.setChannelOrderID("channel_" + order);
        LYPlatform.getInstance().pay(activity, params);
    }

    @Test
    public void unpaidOrderReportsCheckoutThenRechargeFail() throws Exception {
        pay("o1");
        assertEquals("pay 11 main=true", calls.get(0));
        JSONObject checkout = waitForEvent("initiated_checkout");
        JSONObject fail = waitForEvent("recharge_fail");
        for (JSONObject event : new JSONObject[]{checkout, fail}) {
            assertEquals("o1", event.getString("zfId"));
            assertEquals("game_o1", event.getString("gameZfId"));
            assertEquals("channel_o1", event.getString("channelZfId"));
            assertEquals(600, event.getInt("zfMn"));
        }
        // Only the failure event carries the billing answer, which is code 11 sent as a string.
        assertFalse(checkout.has("errorCode"));
        assertEquals("11", fail.getString("errorCode"));
    }

    @Test
    public void paidOrderReportsRecharge() throws Exception {
        StubPay.setAnswerPaid(true);
        pay("o2");
        assertEquals("pay 10 main=true", calls.get(0));
        assertEquals("o2", waitForEvent("recharge").getString("zfId"));
    }

    @Test
    public void closedEventsSendNothing() throws Exception {
        LYSDKEvent.closeLYSDKEvent = true;
        pay("o3");
        assertEquals("pay 11 main=true", calls.get(0));
        GameEvent.eventByType(activity, "marker");
        waitForEvent("marker");
        Thread.sleep(300);
        assertNull(event("initiated_checkout"));
        assertNull(event("recharge_fail"));
    }

    @Test
    public void rechargeBeforeAnyCheckoutSendsNothing() throws Exception {
        // Clears the order that an earlier pay call kept, by reflection on the static field, so
        // recharge and rechargeFail run with no order at all.
        Field payparams = LYSDKEvent.class.getDeclaredField("payparams");
        payparams.setAccessible(true);
        payparams.set(null, null);
        LYSDKEvent.recharge(activity);
        LYSDKEvent.rechargeFail(activity, "11", "failed");
        GameEvent.eventByType(activity, "marker");
        waitForEvent("marker");
        Thread.sleep(300);
        assertNull(event("recharge"));
        assertNull(event("recharge_fail"));
    }
}
