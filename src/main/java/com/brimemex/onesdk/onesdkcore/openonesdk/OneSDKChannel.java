package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * A channel's names: the BI (reporting) name, the display name and a description.
 */
public class OneSDKChannel implements IProguard {
    private String mBiName;
    private String mChannelName;
    private String mChannelDesc;

    /**
     * ChannelsReader sets the BI name and the display name to the same table value.
     */
    public String getBiName() {
        return mBiName;
    }

    public void setBiName(String biName) {
        mBiName = biName;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    /**
     * ChannelsReader builds this as "OneSDK渠道_" followed by the name.
     */
    public String getChannelDesc() {
        return mChannelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        mChannelDesc = channelDesc;
    }
}
