package com.ly.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read from the assets file ly_sdk_config.properties.
 */
public class SDKParams {

    public static final String CONFIG_FILE = "ly_sdk_config.properties";

    final Properties configs = new Properties();

    public SDKParams(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            configs.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
    }

    /** The value of key, or null when the settings lack it. */
    public String getString(String key) {
        return configs.getProperty(key);
    }

    /** The value of key as a Boolean, or null when the settings lack it. */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        return value == null ? null : Boolean.valueOf(value.trim());
    }
}
