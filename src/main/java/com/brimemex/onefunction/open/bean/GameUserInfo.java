/*
 * Value object for the player's account and role, created only through the nested Builder. The
 * fields are public and not final, so callers can still change them after build().
 */
package com.brimemex.onefunction.open.bean;

public class GameUserInfo {
    public String uid;
    public String token;
    /**
     * Primitive int, so it is 0 when the builder never set it; the String fields stay null
     * instead.
     */
    public int serverId;
    public String roleId;
    public String lv;
    public String vip;

    /**
     * Copies the builder's values once, so later builder calls do not change an instance already
     * built.
     */
    private GameUserInfo(Builder builder) {
        uid = builder.uid;
        token = builder.token;
        serverId = builder.serverId;
        roleId = builder.roleId;
        lv = builder.lv;
        vip = builder.vip;
    }

    /**
     * Prints lv under the label roleLevel and vip under roleVip, with each field on its own
     * tab-indented line.
     */
    @Override
    public String toString() {
        return "GameUserInfo{" +
                "\n\tuid='" + uid + '\'' +
                ", \n\ttoken='" + token + '\'' +
                ", \n\tserverId='" + serverId + '\'' +
                ", \n\troleId='" + roleId + '\'' +
                ", \n\troleLevel='" + lv + '\'' +
                ", \n\troleVip='" + vip + '\'' +
                "\n}";
    }

    public static class Builder {
        private String uid;
        private String token;
        private int serverId;
        private String roleId;
        private String lv;
        private String vip;

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setServerId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setLv(String lv) {
            this.lv = lv;
            return this;
        }

        public Builder setVip(String vip) {
            this.vip = vip;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several objects with
         * different values.
         */
        public GameUserInfo build() {
            return new GameUserInfo(this);
        }
    }

}
