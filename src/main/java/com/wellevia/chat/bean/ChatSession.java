/*
 * Describes one conversation as a mutable bean: ids, type and target, last message with its id and
 * sequence, update time, unread count, pin, mention and do-not-disturb flags, plus an app
 * extension and a draft. Every field has a getter and setter and starts at its default: 0, false
 * or null. Nothing ties the fields together; for example, lastMsgId and lastMsg are set separately
 * and can disagree.
 */
package com.wellevia.chat.bean;

import com.wellevia.chat.message.ChatMessage;

/**
 * IM 会话
 */
public class ChatSession {
    private long sessionId;
    /**
     * An int, matching the int type parameter used with a target when looking up a single session.
     */
    private int type;
    private String showName;
    private String to;
    private long lastMsgId;

    private String lastMsgSeq;
    
    /**
     * Held by reference, so changes to that message object show through getLastMsg().
     */
    private ChatMessage lastMsg;
    private long updateTime;
    /**
     * Stored as given; no code here resets it when atMe or atAll change.
     */
    private int unreadCount;

    private boolean isTop;//是否置顶
    private boolean atMe;
    private boolean atAll;
    private boolean notDisturb;//是否开启免打扰

    private String appExt;
    private String draft;

    public String getAppExt() {
        return appExt;
    }

    public String getDraft() {
        return draft;
    }

    public ChatMessage getLastMsg() {
        return lastMsg;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public String getLastMsgSeq() {
        return lastMsgSeq;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getShowName() {
        return showName;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    /**
     * 是否设置被@所有人
     */
    public void setAtAll(boolean atAll) {
        // Independent of atMe; both flags can be true together.
        this.atAll = atAll;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setLastMsg(ChatMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgSeq(String lastMsgSeq) {
        this.lastMsgSeq = lastMsgSeq;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Writes the isTop field that isTop() reads.
     */
    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    

}
