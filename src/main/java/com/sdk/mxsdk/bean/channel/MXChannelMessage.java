/*
 * Extends MXBaseMessage with the channel a message belongs to and an optional quoted message, both
 * bound to JSON keys by @SerializedName. The quoted message is itself an MXChannelMessage, so it
 * carries the same fields and can hold a further quote. toString reads the inherited fields
 * directly, which works because they are visible to this subclass, and adds cid last.
 */
package com.sdk.mxsdk.bean.channel;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessage;

/**
 * 频道消息
 */

public class MXChannelMessage extends MXBaseMessage {

    /**
     * 所属频道 cid
     */
    @SerializedName(value = "cid")
    @Expose
    private String cid;

    /**
     * 引用消息内容
     */
    @SerializedName(value = "quoteMsgContent")
    @Expose
    protected MXChannelMessage quoteMsgContent;

    public String getCid() {
        return cid;
    }

    /**
     * Returns null when no quoted message object was present. The inherited quoteMsgId and
     * quoteMsgStatus are separate fields, and none of the shown code derives them from this
     * object.
     */
    public MXChannelMessage getQuoteMsgContent() {
        return quoteMsgContent;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setQuoteMsgContent(MXChannelMessage quoteMsgContent) {
        this.quoteMsgContent = quoteMsgContent;
    }

    @Override
    public String toString() {
        // quoteMsgContent is expanded through this same method, so each level of quoting adds its
        // own full field list to the output.
        return "MXChannelMessage{"
            + "msgId=" + msgId
            + ", isFromMe=" + isFromMe
            + ", from='" + from + '\''
            + ", atAll=" + atAll
            + ", atUserList=" + atUserList
            + ", atMe=" + atMe
            + ", msgType=" + msgType
            + ", textMsg=" + textMsg
            + ", faceMsg=" + faceMsg
            + ", imageMsg=" + imageMsg
            + ", locationMsg=" + locationMsg
            + ", soundMsg=" + soundMsg
            + ", videoMsg=" + videoMsg
            + ", fileMsg=" + fileMsg
            + ", passMsg=" + passMsg
            + ", customMsg=" + customMsg
            + ", announcementMsg=" + announcementMsg
            + ", eventMsg='" + eventMsg + '\''
            + ", ext='" + ext + '\''
            + ", sendStatus=" + sendStatus
            + ", isRead=" + isRead
            + ", localExt='" + localExt + '\''
            + ", isAuditFailed=" + isAuditFailed
            + ", quoteMsgId=" + quoteMsgId
            + ", quoteMsgStatus=" + quoteMsgStatus
            + ", quoteMsgContent=" + quoteMsgContent
            + ", clientMsgId='" + clientMsgId + '\''
            + ", msgSeq='" + msgSeq + '\''
            + ", msgTime=" + msgTime
            + ", cid='" + cid + '\''
            + '}';
    }
}
