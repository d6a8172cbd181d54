/*
 * Describes an IM user profile: role id, nickname, avatar, game extension, server id and create
 * and update times, each set and read through accessors. The two times are boxed Long, so unlike
 * other beans here they can be null.
 */
package com.wellevia.chat.bean;

/**
 * IM 用户信息
 */
public class ChatUserInfo {
    private String roleId;
    private String nickname;
    private String avatar;
    private String gameExt;
    private String serverId;
    /**
     * Stays null until setCreateTime is called, and unboxing a null value into a primitive long
     * throws NullPointerException.
     */
    private Long createTime;
    private Long updateTime;

    public String getAvatar() {
        return avatar;
    }

    /**
     * May return null; check it before any arithmetic or comparison.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getGameExt() {
        return gameExt;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * May return null, same as the create time.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
