package com.ly.sdk.protocol;

public interface IProtocolListener {

    /** The user agreed to the privacy protocol. */
    void onAgreed();
}
