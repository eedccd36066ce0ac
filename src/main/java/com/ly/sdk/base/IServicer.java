package com.ly.sdk.base;

import com.ly.sdk.UserExtraData;

/**
 * A channel's customer service plugin.
 */
public interface IServicer {

    void showServicer(UserExtraData data);

    void showServicerFloat(UserExtraData data);

    void hideServiceFloat();
}
