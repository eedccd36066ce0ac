package com.ly.sdk.base;

import com.ly.sdk.PayParams;

/**
 * A channel's billing plugin; it answers through LYSDK.onResult (10 paid, 11 failed, ...).
 */
public interface IPay {

    void pay(PayParams data);
}
