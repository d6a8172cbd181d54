/*
 * Holds a player's game, role, server and display fields plus a session id. BeatMessageHelper
 * fills it from the SdkSession singleton and serializes it with Gson. The JSON goes straight into
 * the extra payload of the back_player_info and update_gameRoleInfo pass messages. With a session
 * id added, it is Base64-encoded into an ExtBean's internal field. It is a plain mutable bean with
 * no validation, and any field may be null.
 */
package com.tortatix.vipimsdk.core.beat;

/**
 * Every field is a String, so numeric values are sent as JSON strings.
 */
public final class BeatGameInfo {
    private String gid; // 游戏ID
    private String os; // 渠道类型
    private String roleId; // 角色ID
    private String roleName; // 角色名称
    private String serverId; // 服务器ID
    private String serverName; // 服务器名称
    private String avatar; // 角色头像
    private String vip; // VIP 等级
    private String level; // 等级
    /**
     * The builders fill this from getCool() by string concatenation, so a cool value of 3 is
     * stored as "3".
     */
    private String type; // 冷静期
    private String markName; // 备注名

    // 会话 id
    private String sessionId;

    public String getAvatar() {
        return avatar;
    }

    public String getGid() {
        return gid;
    }

    public String getLevel() {
        return level;
    }

    public String getMarkName() {
        return markName;
    }

    public String getOs() {
        return os;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Only the ExtBean builders set this; the payloads of back_player_info and update_gameRoleInfo
     * leave it unset.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getType() {
        return type;
    }

    public String getVip() {
        return vip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Every field except sessionId is listed, so two instances that differ only by session
        // print the same.
        return "BeatGameInfo{"
                + "gid='"
                + gid
                + '\''
                + ", os='"
                + os
                + '\''
                + ", roleId='"
                + roleId
                + '\''
                + ", roleName='"
                + roleName
                + '\''
                + ", serverId='"
                + serverId
                + '\''
                + ", serverName='"
                + serverName
                + '\''
                + ", avatar='"
                + avatar
                + '\''
                + ", vip='"
                + vip
                + '\''
                + ", level='"
                + level
                + '\''
                + ", type='"
                + type
                + '\''
                + ", markName='"
                + markName
                + '\''
                + '}';
    }
}
