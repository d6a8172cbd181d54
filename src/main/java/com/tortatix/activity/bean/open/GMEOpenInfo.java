/*
 * Plain holder for an open id and a role id, with getters, setters and a toString that prints the
 * role id first. It carries no Gson annotations.
 */
package com.tortatix.activity.bean.open;

public class GMEOpenInfo {
    private String openId;
    private String roleId;

    public String getOpenId() {
        return openId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        return "GMEOpenInfo{" +
                "roleId='" + roleId + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
