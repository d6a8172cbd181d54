/*
 * Process-wide holder for SDK runtime state: a device identifier, the configuration, emulator info
 * and an enabled flag. The single instance is created by the holder class on the first getInstance
 * call. The fields are plain and unsynchronized, and the getters and setters only store and return
 * references, with no checks.
 */
package com.wellevia.dfga.sdk.manager;

import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.bean.EmulatorInfo;

public class SdkState {

    /**
     * Starts as the text "NULL" rather than null, so a check for an unset identifier must compare
     * against that string.
     */
    private String deviceIdentifier = "NULL";
    private DfgaConfig config;
    private EmulatorInfo emulatorInfo;
    /**
     * The SDK counts as disabled until setEnabled(true) is called.
     */
    private boolean enabled = false;
    private abstract static class InstanceHolder {
        private static final SdkState instance = new SdkState();
    }

    public static SdkState getInstance() {
        return InstanceHolder.instance;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public DfgaConfig getConfig() {
        return config;
    }

    public EmulatorInfo getEmulatorInfo() {
        return emulatorInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDeviceIdentifier(String deviceIdentifierNew) {
        deviceIdentifier = deviceIdentifierNew;
    }

    public void setEnabled(boolean enabledNew) {
        enabled = enabledNew;
    }

    public void setEmulatorInfo(EmulatorInfo emulatorInfoNew) {
        emulatorInfo = emulatorInfoNew;
    }

    public void setConfig(DfgaConfig configNew) {
        config = configNew;
    }
}
