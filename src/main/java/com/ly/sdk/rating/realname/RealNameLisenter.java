/*
 * Reports how a real-name flow ended: the info on success, or a failure.
 */
package com.ly.sdk.rating.realname;

import com.ly.sdk.verify.LRealNameInfo;

public interface RealNameLisenter {

    void onRealNameDone(LRealNameInfo realNameInfo, int from);

    void onRealNameFail(int from);
}
