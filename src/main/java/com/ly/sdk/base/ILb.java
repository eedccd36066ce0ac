package com.ly.sdk.base;

import android.content.Context;

/**
 * A channel's resource update plugin.
 */
public interface ILb {

    void queryUpdate();

    void lbTwiceLoad(Context context);

    void lbSetResExtracting(Context context, boolean reset);
}
