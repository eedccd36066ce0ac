/*
 * Judges whether the device is an emulator from build fields and device files. readSysProperty
 * collects one reason per field that contains a marker and per file that exists, stores the list
 * in the static reasons field, passes it as text to the callback only when non-empty, and returns
 * whether anything was found.
 */
package com.ly.sdk.utils.emulatorcheck;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells an emulator from a device by its build properties and emulator-only files.
 */
public class EmulatorCheckUtil {

    /** The reasons found by the last check. */
    public static List<String> reasons = new ArrayList<String>();

    private static final String[] EMULATOR_FILES = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so"};

    private static EmulatorCheckUtil instance;

    public static synchronized EmulatorCheckUtil getSingleInstance() {
        if (instance == null) {
            instance = new EmulatorCheckUtil();
        }
        return instance;
    }

    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        List<String> found = new ArrayList<String>();
        check(found, "fingerprint", Build.FINGERPRINT, "generic", "unknown", "robolectric");
        check(found, "model", Build.MODEL, "google_sdk", "emulator", "android sdk built for");
        check(found, "hardware", Build.HARDWARE, "goldfish", "ranchu", "vbox86", "robolectric");
        check(found, "product", Build.PRODUCT, "sdk", "vbox86p", "robolectric");
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                found.add("file " + path);
            }
        }
        // The list is replaced, not added to, so reasons holds only the latest check.
        reasons = found;
        if (!found.isEmpty() && callback != null) {
            callback.findEmulator(found.toString());
        }
        return !found.isEmpty();
    }

    private static void check(List<String> found, String name, String value, String... marks) {
        // Matching ignores case because the value is lower-cased and the marks are lower case; a
        // null field matches nothing.
        String lower = value == null ? "" : value.toLowerCase();
        for (String mark : marks) {
            if (lower.contains(mark)) {
                found.add(name + " " + value);
                // One reason per field at most: the first matching mark ends the loop.
                return;
            }
        }
    }
}
