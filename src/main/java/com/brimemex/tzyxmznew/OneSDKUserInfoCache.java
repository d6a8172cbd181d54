/*
 * Plain data holder for one user's zone, role, account and device details. All fields are public
 * and start unset.
 */
package com.brimemex.tzyxmznew;

public class OneSDKUserInfoCache {
    public int zoneId;
    public String zoneName;
    public String roleId;
    public String roleLevel;
    public String roleName;
    public String partyName;
    public String roleIconUrl;
    public String balance;
    public String vipLevel;
    public String roleCreateTime;
    public String evdavanUid;
    public String evdavanToken;
    public String userId;
    public String token;
    public String deviceId;
}
