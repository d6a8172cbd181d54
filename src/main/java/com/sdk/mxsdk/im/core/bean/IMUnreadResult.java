package com.sdk.mxsdk.im.core.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * An unread count.
 */
public class IMUnreadResult {
    /**
     * Stays 0 when the JSON has no unreadCount key, the same as none unread.
     */
    @Expose
    @SerializedName("unreadCount")
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
