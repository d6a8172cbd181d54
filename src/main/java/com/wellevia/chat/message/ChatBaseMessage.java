/*
 * Fields shared by every chat message: one slot for each payload kind, ids, status, timing,
 * sender, mention flags and extension strings. The class does no checking or deriving: each setter
 * stores its argument as given, and each getter returns the stored value.
 */
package com.wellevia.chat.message;

import java.util.List;

public class ChatBaseMessage {
    /**
     * One field per payload kind, each independent, so nothing here stops two being set together
     * or all being null. ChatMsgType has a code with the same name for each of these kinds.
     */
    protected ChatCustomMsg customMsg;
    protected ChatFaceMsg faceMsg;
    protected ChatFileMsg fileMsg;
    protected ChatImageMsg imageMsg;
    protected ChatLocationMsg locationMsg;
    protected ChatPassMsg passMsg;
    protected ChatSoundMsg soundMsg;
    protected ChatTextMsg textMsg;
    protected ChatVideoMsg videoMsg;
    /**
     * The client-side id is a String, while msgId below is a long; the two are kept separately,
     * and neither is filled from the other.
     */
    protected String clientMsgId;
    /**
     * Any int is accepted; this class defines no status values.
     */
    protected int sendStatus;
    /**
     * Meant to hold a ChatMsgType code, but the setter takes any int and does not touch the
     * payload fields.
     */
    protected int msgType;
    protected long msgId;
    /**
     * A String, unlike the numeric msgId and msgTime.
     */
    protected String msgSeq;
    protected long msgTime;
    /**
     * Event messages carry a plain string here rather than a payload object.
     */
    protected String eventMsg;
    protected boolean isRead;
    protected boolean isFromMe;
    protected String from;
    /**
     * atMe, atAll and atUserList are set on their own; atMe is not computed from atUserList.
     */
    protected boolean atMe;
    protected boolean atAll;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getAtUserList.
     */
    protected List<String> atUserList;
    protected String gameExt;
    protected String logInfo;
    protected String localExt;
    /**
     * The getter and setter drop the "is" prefix: setAuditFailed and isAuditFailed.
     */
    protected boolean isAuditFailed;

    public List<String> getAtUserList() {
        return atUserList;
    }

    public void setAtUserList(List<String> atUserList) {
        this.atUserList = atUserList;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public String getLocalExt() {
        return localExt;
    }

    public void setLocalExt(String localExt) {
        this.localExt = localExt;
    }

    public void setAuditFailed(boolean auditFailed) {
        isAuditFailed = auditFailed;
    }

    public boolean isAuditFailed() {
        return isAuditFailed;
    }

    public ChatCustomMsg getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(ChatCustomMsg customMsg) {
        this.customMsg = customMsg;
    }

    public ChatFaceMsg getFaceMsg() {
        return faceMsg;
    }

    public void setFaceMsg(ChatFaceMsg faceMsg) {
        this.faceMsg = faceMsg;
    }

    public ChatFileMsg getFileMsg() {
        return fileMsg;
    }

    public void setFileMsg(ChatFileMsg fileMsg) {
        this.fileMsg = fileMsg;
    }

    public ChatImageMsg getImageMsg() {
        return imageMsg;
    }

    public void setImageMsg(ChatImageMsg imageMsg) {
        this.imageMsg = imageMsg;
    }

    public ChatLocationMsg getLocationMsg() {
        return locationMsg;
    }

    public void setLocationMsg(ChatLocationMsg locationMsg) {
        this.locationMsg = locationMsg;
    }

    public ChatPassMsg getPassMsg() {
        return passMsg;
    }

    public void setPassMsg(ChatPassMsg passMsg) {
        this.passMsg = passMsg;
    }

    public ChatSoundMsg getSoundMsg() {
        return soundMsg;
    }

    public void setSoundMsg(ChatSoundMsg soundMsg) {
        this.soundMsg = soundMsg;
    }

    public ChatTextMsg getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(ChatTextMsg textMsg) {
        this.textMsg = textMsg;
    }

    public ChatVideoMsg getVideoMsg() {
        return videoMsg;
    }

    public void setVideoMsg(ChatVideoMsg videoMsg) {
        this.videoMsg = videoMsg;
    }

    public String getEventMsg() {
        return eventMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public boolean isFromMe() {
        return isFromMe;
    }

    public void setFromMe(boolean fromMe) {
        isFromMe = fromMe;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }
}
