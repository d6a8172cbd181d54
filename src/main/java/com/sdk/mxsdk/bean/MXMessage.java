package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessage;

/**
 * A single (type 1) or group (type 2) chat message.
 */
public class MXMessage extends MXBaseMessage {
    @Expose
    @SerializedName("to")
    private String to;

    @Expose
    @SerializedName("gid")
    private String gid;

    /**
     * Per the class comment, 1 is a single message and 2 a group message.
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Write-only here: there is a setter but no getter.
     */
    @Expose
    @SerializedName("pushType")
    private int pushType;

    @Expose
    @SerializedName("isCancel")
    private boolean isCancel;

    /**
     * A quoted message is itself an MXMessage and may hold its own quote.
     */
    @Expose
    @SerializedName("quoteMsgContent")
    private MXMessage quoteMsgContent;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Writes the isCancel field, which maps to the JSON key isCancel.
     */
    public void setCancel(boolean Cancel) {
        this.isCancel = Cancel;
    }

    public void setQuoteMsgContent(MXMessage quoteMsgContent) {
        this.quoteMsgContent = quoteMsgContent;
    }
}
