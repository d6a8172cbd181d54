/*
 * Holds one channel's settings and state as a data bean. Gson-style annotations bind each private
 * field to the JSON key named in its @SerializedName, and plain getters and setters read and write
 * the fields with no checks. Besides the id and name, it carries moderation flags, history-sync
 * limits, send-rate limits, an unread counter and a nested last message of type MXChannelMessage.
 * Primitive fields start at 0 or false, so a key missing from the JSON reads the same as an
 * explicit 0 or false.
 */
package com.sdk.mxsdk.bean.channel;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * 频道信息
 */

public class MXChannelInfo {

    /**
     * 频道 id
     */
    @SerializedName(value = "cid")
    @Expose
    private String cid;

    /**
     * 频道名称
     */
    @SerializedName(value = "name")
    @Expose
    private String name;

    /**
     * 是否全员禁言
     */
    @SerializedName(value = "isSilence")
    @Expose
    private boolean isSilence;

    /**
     * 是否是临时频道
     */
    @SerializedName(value = "isTemp")
    @Expose
    private boolean isTemp;

    /**
     * 是否需要同步历史消息
     */
    @SerializedName(value = "needHistoryMessage")
    @Expose
    private boolean needHistoryMessage;

    /**
     * 最大历史消息条数
     */
    @SerializedName(value = "maxHistoryMessageCount")
    @Expose
    private int maxHistoryMessageCount;

    /**
     * 消息漫游存储小时数
     */
    @SerializedName(value = "maxHistoryMessageHour")
    @Expose
    private int maxHistoryMessageHour;

    /**
     * 应用扩展字段
     */
    @SerializedName(value = "appExt")
    @Expose
    private String appExt;

    /**
     * 未读消息数
     */
    @SerializedName(value = "unreadCount")
    @Expose
    private int unreadCount;

    /**
     * 频道信息最后更新时间
     */
    @SerializedName(value = "updateTime")
    @Expose
    private long updateTime;

    /**
     * 最后一条消息 id
     */
    @SerializedName(value = "lastMsgId")
    @Expose
    private long lastMsgId;

    /**
     * 最后一条消息 seq
     */
    @SerializedName(value = "lastMsgSeq")
    @Expose
    private String lastMsgSeq;

    /**
     * 最后一条消息
     */
    @SerializedName(value = "lastMsg")
    @Expose
    private MXChannelMessage lastMsg;

    /**
     * 是否设置了消息免打扰
     */
    @SerializedName(value = "notDisturb")
    @Expose
    private boolean notDisturb;

    /**
     * 相同发送者的消息间隔秒数
     */
    @SerializedName(value = "messageIntervalSeconds")
    @Expose
    private int messageIntervalSeconds;

    /**
     * 相同消息间隔秒数
     */
    @SerializedName(value = "duplicateMessageIntervalSeconds")
    @Expose
    private int duplicateMessageIntervalSeconds;

    /**
     * 每分钟发消息条数 qpm 限制
     */
    @SerializedName(value = "messageQPMLimit")
    @Expose
    private int messageQPMLimit;

    /**
     * Returns the extension string exactly as received; this class never parses or checks its
     * format.
     */
    public String getAppExt() {
        return appExt;
    }

    public String getCid() {
        return cid;
    }

    public int getDuplicateMessageIntervalSeconds() {
        return duplicateMessageIntervalSeconds;
    }

    /**
     * Returns the stored message object itself, not a copy, so changes made through it show up in
     * this bean. It is null when the JSON had no lastMsg key.
     */
    public MXChannelMessage getLastMsg() {
        return lastMsg;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    /**
     * The id is a long but the seq is kept as a String, so the two cannot be compared or ordered
     * against each other without a conversion.
     */
    public String getLastMsgSeq() {
        return lastMsgSeq;
    }

    public int getMaxHistoryMessageCount() {
        return maxHistoryMessageCount;
    }

    public int getMaxHistoryMessageHour() {
        return maxHistoryMessageHour;
    }

    public int getMessageIntervalSeconds() {
        return messageIntervalSeconds;
    }

    /**
     * Like the other interval and limit fields, this is an int taken straight from JSON with no
     * range check, so 0 or a negative value is kept unchanged.
     */
    public int getMessageQPMLimit() {
        return messageQPMLimit;
    }

    public String getName() {
        return name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * This is a long, unlike the int counters, so values beyond the int range fit; this class does
     * not fix its unit.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isNeedHistoryMessage() {
        return needHistoryMessage;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    /**
     * Gson reads the field directly, not this accessor, so the JSON key stays isSilence whatever
     * the getters and setters are called.
     */
    public boolean isSilence() {
        return isSilence;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDuplicateMessageIntervalSeconds(
        int duplicateMessageIntervalSeconds) {
        this.duplicateMessageIntervalSeconds = duplicateMessageIntervalSeconds;
    }

    public void setLastMsg(MXChannelMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgSeq(String lastMsgSeq) {
        this.lastMsgSeq = lastMsgSeq;
    }

    public void setMaxHistoryMessageCount(int maxHistoryMessageCount) {
        this.maxHistoryMessageCount = maxHistoryMessageCount;
    }

    public void setMaxHistoryMessageHour(int maxHistoryMessageHour) {
        this.maxHistoryMessageHour = maxHistoryMessageHour;
    }

    public void setMessageIntervalSeconds(int messageIntervalSeconds) {
        this.messageIntervalSeconds = messageIntervalSeconds;
    }

    public void setMessageQPMLimit(int messageQPMLimit) {
        this.messageQPMLimit = messageQPMLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedHistoryMessage(boolean needHistoryMessage) {
        this.needHistoryMessage = needHistoryMessage;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    /**
     * The parameter is named differently from the field, so the assignment to isSilence needs no
     * this qualifier.
     */
    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    /**
     * Writes isTemp, the same way setSilence writes its field.
     */
    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    /**
     * Stores the count without clamping, so a negative value is kept as given.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation. String fields are wrapped in single quotes, so a null
        // String prints as 'null', the same as the literal text null. lastMsg is expanded through
        // MXChannelMessage.toString.
        return "MXChannelInfo{"
            + "cid='" + cid + '\''
            + ", name='" + name + '\''
            + ", isSilence=" + isSilence
            + ", isTemp=" + isTemp
            + ", needHistoryMessage=" + needHistoryMessage
            + ", maxHistoryMessageCount=" + maxHistoryMessageCount
            + ", maxHistoryMessageHour=" + maxHistoryMessageHour
            + ", appExt='" + appExt + '\''
            + ", unreadCount=" + unreadCount
            + ", updateTime=" + updateTime
            + ", lastMsgId=" + lastMsgId
            + ", lastMsgSeq='" + lastMsgSeq + '\''
            + ", lastMsg=" + lastMsg
            + ", notDisturb=" + notDisturb
            + ", messageIntervalSeconds=" + messageIntervalSeconds
            + ", duplicateMessageIntervalSeconds="
            + duplicateMessageIntervalSeconds
            + ", messageQPMLimit=" + messageQPMLimit
            + '}';
    }
}
