package com.wellevia.chat.bean;

/**
 * The game role that logs in to the chat.
 */
public class LoginRoleInfo {
    private String roleId;

    private String roleName;

    private String avatar;

    /**
     * Ids are kept as strings, so leading zeros and non-numeric ids stay as given.
     */
    private String serverId;

    /**
     * Passed through as a plain string; this class neither parses nor checks it.
     */
    private String gameExt;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }
}
