/*
 * Holds the OS type name and its paired numeric code as process-wide state that other code reads
 * through the getters. It can switch that pair to a cloud variant, and it forwards global platform
 * and role settings into SdkContext.
 */
package com.tortatix.activity.open.sub;

import android.content.Context;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.Logger;

public class ConfigAPI {
    /**
     * Starts as the default pair, and setCloudOSType(false) restores it; the name and the code
     * change together so they always match.
     */
    private String mOSType = "android";
    private String mOSTypeNum = "2";

    private ConfigAPI() {
    }

    public static ConfigAPI getInstance() {
        return ConfigApiHolder.INSTANCE;
    }

    public String getOSType() {
        return mOSType;
    }

    public String getOSTypeNum() {
        return mOSTypeNum;
    }

    public void setActGlobalConfig(Context appContext, String platform, String cruntRole, int pf, int region) {
        SdkContext.getInstance().init(appContext, platform, cruntRole, pf, region);
    }

    /**
     * Re-initializes SdkContext with a new platform and role while reusing the context, pf and
     * region that SdkContext already holds, so it relies on an earlier five-argument call having
     * stored them.
     */
    public void setActGlobalConfig(String platform, String cruntRole) {
        SdkContext.getInstance().init(SdkContext.getInstance().getAppContext(), platform, cruntRole, SdkContext.getInstance().getPlatform(), SdkContext.getInstance().getRegion());
    }

    public void setCloudOSType(boolean open) {
        Logger.d("setCloudOSType open = " + open);
        if (open) {
            mOSType = "cloud_android";
            mOSTypeNum = "11";
        } else {
            mOSType = "android";
            mOSTypeNum = "2";
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the single
     * instance lazily and thread-safely without locking.
     */
    private static class ConfigApiHolder {
        public static final ConfigAPI INSTANCE = new ConfigAPI();
    }
}
