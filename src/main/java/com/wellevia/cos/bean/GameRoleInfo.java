/*
 * Holds one game character's server and role details as a value that cannot be changed after it is
 * built. Callers chain setters on the nested Builder, then build() copies every field into a new
 * GameRoleInfo, which exposes them only through getters and toString.
 */
package com.wellevia.cos.bean;

public class GameRoleInfo {
    private String serverId;
    private String roleId;
    private String serverName;
    private String roleName;
    private String roleClass;
    /**
     * roleSex is a plain int, so a Builder that never calls setRoleSex yields 0, while any String
     * field left unset stays null.
     */
    private int roleSex;
    private String roleLevel;

    /**
     * Copies the builder's values when the object is built, so later setter calls on the same
     * Builder do not change this object, and one Builder can produce further instances.
     */
    public GameRoleInfo(Builder builder) {
        this.serverId = builder.serverId;
        this.roleId = builder.roleId;
        this.serverName = builder.serverName;
        this.roleName = builder.roleName;
        this.roleClass = builder.roleClass;
        this.roleSex = builder.roleSex;
        this.roleLevel = builder.roleLevel;
    }

    //----------getter----------

    public String getRoleClass() {
        return roleClass;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleSex() {
        return roleSex;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; roleSex is the only value written without quotes.
        return "GameRoleInfo{" +
                "serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleClass='" + roleClass + '\'' +
                ", roleSex=" + roleSex +
                ", roleLevel='" + roleLevel + '\'' +
                '}';
    }

    //----------builder----------

    public static class Builder {
        /**
         * These fields mirror the outer ones. Each setter returns this so calls can be chained,
         * and calling a setter twice keeps the last value.
         */
        private String serverId;
        private String roleId;
        private String serverName;
        private String roleName;
        private String roleClass;
        private int roleSex;
        private String roleLevel;


        public Builder setRoleClass(String roleClass) {
            this.roleClass = roleClass;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setRoleSex(int roleSex) {
            this.roleSex = roleSex;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }


        /**
         * Builds with whatever has been set; no field is required or validated.
         */
        public GameRoleInfo build() {
            return new GameRoleInfo(this);
        }

    }
}
