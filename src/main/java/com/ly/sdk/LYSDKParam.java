package com.ly.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands named settings to the game.
 */
public class LYSDKParam {

    private static LYSDKParam instance;

    public interface IParamsContent {
        /** Each asked name with its setting; null where the settings lack it. */
        void onParamsContent(Map<String, String> params);
    }

    private LYSDKParam() {
    }

    public static LYSDKParam getInstance() {
        if (instance == null) {
            instance = new LYSDKParam();
        }
        return instance;
    }

    public void getParam(String[] names, IParamsContent content) {
        Map<String, String> params = new HashMap<String, String>();
        for (String name : names) {
            params.put(name, LYSDK.getInstance().getSDKParams().getString(name));
        }
        content.onParamsContent(params);
    }
}
