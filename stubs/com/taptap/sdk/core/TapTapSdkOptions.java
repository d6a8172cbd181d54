/* STAND-IN for the TapTap SDK (closed, not served): the options that TapTapSdk.init takes. */
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    private final String clientId;
    private final String clientToken;
    private final int region;
    private int screenOrientation;
    private boolean enableLog;

    /** region: 0 = mainland China, otherwise global. */
    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public String getClientId() {
        return clientId;
    }

    public int getRegion() {
        return region;
    }
}
