/*
 * Describes one channel as a flat value object: id, name, mute flag, temporary flag,
 * offline-message flag, history limits for temporary channels, unread count, update time and an
 * app extension string. The constructor fills all ten fields at once, and every field also has a
 * getter and a setter. Nothing here checks or links the values; for example, the history limits
 * are kept even when isTemp is false.
 */
package com.wellevia.chat.bean;

/**
 * 频道信息
 */
public class ChatChannelInfo {

    //频道id
    private String cid;

    //频道名称
    private String name;

    //用户禁言
    private boolean isSilence;

    //是否临时频道
    private boolean isTemp;

    //是否需要离线消息
    private boolean needHistoryMessage;

    //临时频道 存储聊天记录条数
    private int maxHistoryMessageCount;

    //临时频道 消息存储期限（单位小时）
    private int maxHistoryMessageHour;


    private int unreadCount;//未读消息数量
    private long updateTime;//更新时间

    private String appExt;

    /**
     * Arguments map to fields in the same order they are declared, so a swap of the two boolean
     * flags or the two int limits compiles silently and gives wrong data.
     */
    public ChatChannelInfo(String cid, String name, boolean isSilence, boolean isTemp,
            boolean needHistoryMessage, int maxHistoryMessageCount, int maxHistoryMessageHour,
            int unreadCount, long updateTime, String appExt) {
        this.cid = cid;
        this.name = name;
        this.isSilence = isSilence;
        this.isTemp = isTemp;
        this.needHistoryMessage = needHistoryMessage;
        this.maxHistoryMessageCount = maxHistoryMessageCount;
        this.maxHistoryMessageHour = maxHistoryMessageHour;
        this.unreadCount = unreadCount;
        this.updateTime = updateTime;
        this.appExt = appExt;
    }

    public String getAppExt() {
        return appExt;
    }

    public String getCid() {
        return cid;
    }

    /**
     * 获取消息最大存储条数
     */
    public int getMaxHistoryMessageCount() {
        // Meaningful for temporary channels; a value of 100 caps stored history at 100 messages.
        return maxHistoryMessageCount;
    }

    /**
     * 获取消息最大存储时间（单位：小时）
     */
    public int getMaxHistoryMessageHour() {
        // Counted in hours, so 48 keeps messages for two days.
        return maxHistoryMessageHour;
    }

    /**
     * 获取频道名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取未读取消息数量
     */
    public int getUnreadCount() {
        // Stored as given; nothing in this class changes it when messages are read.
        return unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isNeedHistoryMessage() {
        return needHistoryMessage;
    }

    /**
     * 是否禁言
     */
    public boolean isSilence() {
        return isSilence;
    }

    /**
     * 是否临时频道
     */
    public boolean isTemp() {
        return isTemp;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setMaxHistoryMessageCount(int maxHistoryMessageCount) {
        this.maxHistoryMessageCount = maxHistoryMessageCount;
    }

    public void setMaxHistoryMessageHour(int maxHistoryMessageHour) {
        this.maxHistoryMessageHour = maxHistoryMessageHour;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedHistoryMessage(boolean needHistoryMessage) {
        this.needHistoryMessage = needHistoryMessage;
    }

    /**
     * Writes the isSilence field that the isSilence() getter reads.
     */
    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    /**
     * Writes the isTemp field that the isTemp() getter reads.
     */
    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
