package com.sdk.mxsdk.bean.base;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.body.MXAnnouncementMsg;
import com.sdk.mxsdk.bean.body.MXCustomMsg;
import com.sdk.mxsdk.bean.body.MXFaceMsg;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.sdk.mxsdk.bean.body.MXLocationMsg;
import com.sdk.mxsdk.bean.body.MXPassMsg;
import com.sdk.mxsdk.bean.body.MXSoundMsg;
import com.sdk.mxsdk.bean.body.MXTextMsg;
import com.sdk.mxsdk.bean.body.MXVideoMsg;
import java.util.List;

/**
 * The fields that single, group, channel and notification messages share; the body of the message type is in its own field.
 */
public class MXBaseMessage {
    /**
     * Primitive fields read as 0 or false when their key is missing, so a zero msgId cannot be
     * told apart from an absent one.
     */
    @Expose
    @SerializedName("msgId")
    protected long msgId;

    /**
     * CorePlatform keys pending send callbacks by this id. A message with a null clientMsgId never
     * gets a send callback stored.
     */
    @Expose
    @SerializedName("clientMsgId")
    protected String clientMsgId;

    /**
     * Kept as a String, the same type that the search params take in fromMsgSeq.
     */
    @Expose
    @SerializedName("msgSeq")
    protected String msgSeq;

    @Expose
    @SerializedName("msgTime")
    protected long msgTime;

    /**
     * The JSON key keeps the "is" prefix while the accessors drop it. Serialization goes by the
     * key, not by the accessor names.
     */
    @Expose
    @SerializedName("isFromMe")
    protected boolean isFromMe;

    @Expose
    @SerializedName("from")
    protected String from;

    @Expose
    @SerializedName("atAll")
    protected boolean atAll;

    @Expose
    @SerializedName("atUserList")
    protected List<String> atUserList;

    /**
     * Stored as sent. Nothing here derives atMe from atUserList or atAll.
     */
    @Expose
    @SerializedName("atMe")
    protected boolean atMe;

    /**
     * No setter clears the other body fields. Changing msgType or setting a second body leaves any
     * earlier body in place, and it is serialized too.
     */
    @Expose
    @SerializedName("msgType")
    protected int msgType;

    @Expose
    @SerializedName("textMsg")
    protected MXTextMsg textMsg;

    @Expose
    @SerializedName("faceMsg")
    protected MXFaceMsg faceMsg;

    @Expose
    @SerializedName("imageMsg")
    protected MXImageMsg imageMsg;

    @Expose
    @SerializedName("locationMsg")
    protected MXLocationMsg locationMsg;

    @Expose
    @SerializedName("soundMsg")
    protected MXSoundMsg soundMsg;

    @Expose
    @SerializedName("videoMsg")
    protected MXVideoMsg videoMsg;

    @Expose
    @SerializedName("fileMsg")
    protected MXFileMsg fileMsg;

    @Expose
    @SerializedName("passMsg")
    protected MXPassMsg passMsg;

    @Expose
    @SerializedName("customMsg")
    protected MXCustomMsg customMsg;

    @Expose
    @SerializedName("announcementMsg")
    protected MXAnnouncementMsg announcementMsg;

    /**
     * Unlike the other bodies, the event body is a plain String with no class of its own.
     */
    @Expose
    @SerializedName("eventMsg")
    protected String eventMsg;

    @Expose
    @SerializedName("ext")
    protected String ext;

    @Expose
    @SerializedName("sendStatus")
    protected int sendStatus;

    @Expose
    @SerializedName("isRead")
    protected boolean isRead;

    @Expose
    @SerializedName("localExt")
    protected String localExt;

    @Expose
    @SerializedName("isAuditFailed")
    protected boolean isAuditFailed;

    /**
     * Reads 0 when the key is missing.
     */
    @Expose
    @SerializedName("quoteMsgId")
    protected long quoteMsgId;

    @Expose
    @SerializedName("quoteMsgStatus")
    protected int quoteMsgStatus;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isFromMe() {
        return isFromMe;
    }

    public void setFromMe(boolean FromMe) {
        this.isFromMe = FromMe;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this message.
     */
    public List<String> getAtUserList() {
        return atUserList;
    }

    /**
     * Keeps the caller's list rather than copying it. Later changes the caller makes to that list
     * appear here.
     */
    public void setAtUserList(List<String> atUserList) {
        this.atUserList = atUserList;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public MXTextMsg getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(MXTextMsg textMsg) {
        this.textMsg = textMsg;
    }

    public MXFaceMsg getFaceMsg() {
        return faceMsg;
    }

    public void setFaceMsg(MXFaceMsg faceMsg) {
        this.faceMsg = faceMsg;
    }

    public MXImageMsg getImageMsg() {
        return imageMsg;
    }

    public void setImageMsg(MXImageMsg imageMsg) {
        this.imageMsg = imageMsg;
    }

    public MXLocationMsg getLocationMsg() {
        return locationMsg;
    }

    public void setLocationMsg(MXLocationMsg locationMsg) {
        this.locationMsg = locationMsg;
    }

    public MXSoundMsg getSoundMsg() {
        return soundMsg;
    }

    public void setSoundMsg(MXSoundMsg soundMsg) {
        this.soundMsg = soundMsg;
    }

    public MXVideoMsg getVideoMsg() {
        return videoMsg;
    }

    public void setVideoMsg(MXVideoMsg videoMsg) {
        this.videoMsg = videoMsg;
    }

    public MXFileMsg getFileMsg() {
        return fileMsg;
    }

    public void setFileMsg(MXFileMsg fileMsg) {
        this.fileMsg = fileMsg;
    }

    public MXPassMsg getPassMsg() {
        return passMsg;
    }

    public void setPassMsg(MXPassMsg passMsg) {
        this.passMsg = passMsg;
    }

    public MXCustomMsg getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(MXCustomMsg customMsg) {
        this.customMsg = customMsg;
    }

    public MXAnnouncementMsg getAnnouncementMsg() {
        return announcementMsg;
    }

    public void setAnnouncementMsg(MXAnnouncementMsg announcementMsg) {
        this.announcementMsg = announcementMsg;
    }

    public String getEventMsg() {
        return eventMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean Read) {
        this.isRead = Read;
    }

    public String getLocalExt() {
        return localExt;
    }

    public void setLocalExt(String localExt) {
        this.localExt = localExt;
    }

    public boolean isAuditFailed() {
        return isAuditFailed;
    }

    public void setAuditFailed(boolean AuditFailed) {
        this.isAuditFailed = AuditFailed;
    }

    public long getQuoteMsgId() {
        return quoteMsgId;
    }

    public void setQuoteMsgId(long quoteMsgId) {
        this.quoteMsgId = quoteMsgId;
    }

    public void setQuoteMsgStatus(int quoteMsgStatus) {
        this.quoteMsgStatus = quoteMsgStatus;
    }
}
