package com.ly.sdk.utils.emulatorcheck;

public interface EmulatorCheckCallback {

    /** Called when the device looks like an emulator, with the reasons found. */
    void findEmulator(String emulatorInfo);
}
