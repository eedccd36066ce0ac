// A small stand-in for the ThinkingData SDK, which no registry here serves, written from its callers.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {

    final String appId;
    final String serverUrl;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl, String name) {
        return new TDConfig(appId, serverUrl);
    }
}
