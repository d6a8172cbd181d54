package com.wellevia.component.gcode.model;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * One of the user's game roles, as the gift-code server lists it.
 */
public class RoleBean {
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("roleId")
    private String roleId;
    @Expose
    @SerializedName("roleName")
    private String roleName;
    @Expose
    @SerializedName("serverId")
    private String serverId;
    @Expose
    @SerializedName("serverName")
    private String serverName;
    /**
     * A long, so a level beyond the int range still parses.
     */
    @Expose
    @SerializedName("lev")
    private long lev;
    /**
     * Kept as the server's string, unparsed.
     */
    @Expose
    @SerializedName("lastLogin")
    private String lastLogin;
    /**
     * Gender and occupation are bare codes; a missing one stays 0.
     */
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("occupation")
    private int occupation;

    public String getUserId() {
        return userId;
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

    public long getLev() {
        return lev;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public int getGender() {
        return gender;
    }

    public int getOccupation() {
        return occupation;
    }
}
