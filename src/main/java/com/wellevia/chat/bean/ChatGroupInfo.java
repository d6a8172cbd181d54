/*
 * Describes one group as a value object: name, owner id, game extension, member count and member
 * update time, group id, create and update times, app extension and announcement. All ten values
 * come in through the constructor. Each can later be read through a getter or replaced through a
 * setter. No field is checked or derived from another, so the member count is whatever value was
 * last stored.
 */
package com.wellevia.chat.bean;

/**
 * 群信息
 */
public class ChatGroupInfo {
    private String name;
    private String ownerUid;
    private String gameExt;
    private int memberCount;
    private long memberUpdateTime;

    private String gid;
    private long createTime;
    private long updateTime;
    private String appExt;//自定义字段
    private String announcement; // 群公告

    /**
     * The ninth argument is the announcement and the tenth is appExt, even though the body assigns
     * them in the other order; both are Strings, so swapping them at a call site compiles and
     * mixes the two up.
     */
    public ChatGroupInfo(String name, String ownerUid,String gameExt, int memberCount,
            long memberUpdateTime, String gid, long createTime, long updateTime, String announcement, String appExt) {
        this.name = name;
        this.ownerUid = ownerUid;
        this.gameExt = gameExt;
        this.memberCount = memberCount;
        this.memberUpdateTime = memberUpdateTime;
        this.gid = gid;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.appExt = appExt;
        this.announcement = announcement;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getAppExt() {
        return appExt;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获取群扩展信息
     */
    public String getGameExt() {
        return gameExt;
    }

    public String getGid() {
        return gid;
    }

    /**
     * 获取群成员数量
     */
    public int getMemberCount() {
        // A stored number, not counted from any member list; it changes only through the
        // constructor or setMemberCount.
        return memberCount;
    }

    public long getMemberUpdateTime() {
        return memberUpdateTime;
    }

    /**
     * 获取群名称
     */
    public String getName() {
        return name;
    }
    /**
     * 获取群所有者 id
     */
    public String getOwnerUid() {
        return ownerUid;
    }
    
    
    public long getUpdateTime() {
        return updateTime;
    }


    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }


    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }
    public void setGid(String gid) {
        this.gid = gid;
    }


    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberUpdateTime(long memberUpdateTime) {
        this.memberUpdateTime = memberUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
