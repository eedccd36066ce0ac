package com.ly.sdk.base;

import android.app.Activity;

import com.ly.sdk.protocol.IProtocolListener;

/**
 * A channel's own privacy protocol.
 */
public interface IProtocol {

    void showProtocol(Activity activity, IProtocolListener listener);
}
