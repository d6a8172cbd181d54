/*
 * Describes one channel that could not be joined, with its cid, a numeric error code and an error
 * message read from JSON through @SerializedName. It is the element type of
 * MXJoinChannelCallbackResult's failed list.
 */
package com.sdk.mxsdk.bean.channel;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * 频道房间加入失败信息
 */

public class MXJoinChannelFailedInfo {

    /**
     * 需要操作的 cid
     */
    @SerializedName(value = "cid")
    @Expose
    private String cid;

    /**
     * 错误码
     */
    @SerializedName(value = "code")
    @Expose
    private int code;

    /**
     * 错误消息
     */
    @SerializedName(value = "message")
    @Expose
    private String message;


    public String getCid() {
        return cid;
    }

    /**
     * An int that stays 0 when the key is absent, so a missing code reads the same as a code of 0.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Only cid and message are quoted; a null message prints as 'null'.
        return "MXJoinChannelFailedInfo{"
            + "cid='" + cid + '\''
            + ", code=" + code
            + ", message='" + message + '\''
            + '}';
    }
}
