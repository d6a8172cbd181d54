/*
 * Keeps the current game role's id, name, VIP level, level and server, filled only by
 * updateRoleInfo copying from a OneSDKUserInfo, since there are no setters. String getters never
 * return null: missing values become empty, and a null or empty VIP or level becomes "0". toString
 * shows the raw fields instead, so it can print null where a getter returns a default.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

/**
 * 角色信息
 */
public class OneSDKRoleInfo {

  private String mRoleId;             // 角色id
  private String mRoleName;           // 角色名字
  private String mVip;                // vip等级
  private String mLevel;              // 角色等级
  private int mGameServerId;          // 游戏中所在区服务器ID
  private String mGameServerName;     // 游戏中所在区服务器名字

  public int getGameServerId() {
    return mGameServerId;
  }

  public String getGameServerName() {
    return mGameServerName == null ? "" : mGameServerName;
  }

  public String getLevel() {
    // Example: an mLevel of null or "" gives "0", while "12" comes back unchanged.
    return TextUtils.isEmpty(mLevel) ? "0" : mLevel;
  }

  public String getRoleId() {
    return mRoleId == null ? "" : mRoleId;
  }

  public String getRoleName() {
    return mRoleName == null ? "" : mRoleName;
  }

  public String getVip() {
    return TextUtils.isEmpty(mVip) ? "0" : mVip;
  }

  @Override
  public String toString() {
    return "OneSDKRoleInfo{"
        + "mRoleId='"
        + mRoleId
        + '\''
        + ", mRoleName='"
        + mRoleName
        + '\''
        + ", mVip='"
        + mVip
        + '\''
        + ", mLevel='"
        + mLevel
        + '\''
        + ", mGameServerId="
        + mGameServerId
        + ", mGameServerName='"
        + mGameServerName
        + '\''
        + '}';
  }

  public void updateRoleInfo(final OneSDKUserInfo myUserInfo) {
    // A null argument leaves every previous value in place rather than clearing it.
    if (myUserInfo != null) {
      mRoleId = myUserInfo.getRoleId();
      mRoleName = myUserInfo.getRoleName();
      mVip = myUserInfo.getVip();
      mLevel = myUserInfo.getLv();
      mGameServerId = myUserInfo.getZoneId();
      mGameServerName = myUserInfo.getZoneName();
    }
  }

}
