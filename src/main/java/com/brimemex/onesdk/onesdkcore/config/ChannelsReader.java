package com.brimemex.onesdk.onesdkcore.config;

import android.util.SparseArray;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;

/**
 * The OneSDK channels with ids up to 100 (the ids the user terms know them by), with their BI
 * names.
 */
public class ChannelsReader {
    /**
     * Filled once in the static block and only read afterwards, so lookups need no locking.
     */
    private static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        NAMES.put(3, "360");
        NAMES.put(6, "小米");
        NAMES.put(9, "老虎");
        NAMES.put(23, "4399");
        NAMES.put(29, "爱奇艺");
        NAMES.put(44, "酷派");
        NAMES.put(78, "52tt");
    }

    public ChannelsReader() {
    }

    /** Null for an id it does not know. */
    public OneSDKChannel getChannel(int channelId) {
        // An id missing from the table, including 0 and negatives, gives null here.
        String name = NAMES.get(channelId);
        if (name == null) {
            return null;
        }
        // A fresh object on each call, so a caller may change it without affecting later lookups.
        OneSDKChannel channel = new OneSDKChannel();
        channel.setBiName(name);
        channel.setChannelName(name);
        channel.setChannelDesc("OneSDK渠道_" + name);
        return channel;
    }
}
