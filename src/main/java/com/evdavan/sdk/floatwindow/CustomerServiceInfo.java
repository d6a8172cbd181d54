package com.evdavan.sdk.floatwindow;

/**
 * The game role the player is on (id, name, server), which the customer service pages and the
 * account requests carry.
 */
public class CustomerServiceInfo {
    /**
     * One instance for the process. Fields stay null, and serverId 0, until the game sets them,
     * and keep their last value until overwritten.
     */
    private static final CustomerServiceInfo INSTANCE = new CustomerServiceInfo();

    private String roleId;
    private String roleName;
    private int serverId;
    private String serverName;

    /**
     * Private, so all parts of the SDK read the same role through getInstance.
     */
    private CustomerServiceInfo() {
    }

    public static CustomerServiceInfo getInstance() {
        return INSTANCE;
    }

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

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
