/*
 * Plain holder for one game role, built by RedeemApi.convertRoles from the library's role model.
 * Every field carries Gson annotations that name its JSON key and mark it exposed, so a Gson
 * instance that serializes only exposed fields still reads and writes all nine keys. All fields
 * are mutable through setters.
 */
package com.tortatix.activity.redeem;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * Instances come from the nine-argument constructor; there is no no-argument one.
 */
public class RoleBean {
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("roleName")
    @Expose
    private String roleName;
    @SerializedName("serverId")
    @Expose
    private String serverId;
    @SerializedName("serverName")
    @Expose
    private String serverName;
    @SerializedName("lev")
    @Expose
    private long lev;
    @SerializedName("lastLogin")
    @Expose
    private String lastLogin;
    /**
     * gender and occupation are plain int codes; this class gives them no meaning or range check.
     */
    @SerializedName("gender")
    @Expose
    private int gender;
    @SerializedName("occupation")
    @Expose
    private int occupation;

    /**
     * Arguments are stored as given, in declaration order, with no null checks, so nulls from the
     * library role pass straight through.
     */
    public RoleBean(String userId, String roleId, String roleName, String serverId, String serverName, long lev, String lastLogin, int gender, int occupation) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.lev = lev;
        this.lastLogin = lastLogin;
        this.gender = gender;
        this.occupation = occupation;
    }

    public int getGender() {
        return gender;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public long getLev() {
        return lev;
    }

    public int getOccupation() {
        return occupation;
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

    public String getUserId() {
        return userId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLev(long lev) {
        this.lev = lev;
    }

    public void setOccupation(int occupation) {
        this.occupation = occupation;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints lev in quotes like the string fields, while gender and occupation appear
        // unquoted; for example, lev 30 shows as lev='30'.
        return "RoleBean{" +
                "userId='" + userId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", lev='" + lev + '\'' +
                ", lastLogin='" + lastLogin + '\'' +
                ", gender=" + gender +
                ", occupation=" + occupation +
                '}';
    }
}
