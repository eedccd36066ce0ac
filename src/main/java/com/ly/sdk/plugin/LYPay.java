/*
 * A singleton facade that routes a PayParams order to the billing plugin named by the payPlugin
 * setting, which init creates during LYSDK.onCreate. pay records a checkout event first, then
 * hands the order to the plugin or, when there is none, reports code 11 itself.
 */
package com.ly.sdk.plugin;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.base.IPay;
import com.ly.sdk.eventlog.LYSDKEvent;

/**
 * The channel's billing plugin; without one, a pay fails.
 */
public class LYPay {

    private static LYPay instance;

    private IPay payPlugin;

    private LYPay() {
    }

    public static LYPay getInstance() {
        if (instance == null) {
            instance = new LYPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) LYSDK.getInstance().newPlugin("payPlugin");
    }

    public void pay(PayParams data) {
        // Recorded before the plugin check, so a checkout is counted even when paying is
        // unsupported.
        LYSDKEvent.initiatedCheckout(LYSDK.getInstance().getApplication(), data.getPrice(), data.getCurrency(),
                data.getGameOrderID(), data.getOrderID(), data.getChannelOrderID(), data.getProductId());
        if (payPlugin == null) {
            LYSDK.getInstance().onResult(11, "pay not supported");
            return;
        }
        payPlugin.pay(data);
    }
}
