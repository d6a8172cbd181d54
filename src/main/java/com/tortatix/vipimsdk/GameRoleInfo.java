/*
 * Holds one game role's identity and display data, passed to queryAccountInfo and
 * updateGameRoleInfo. Identity is role id plus server id. equals compares only these two, so two
 * infos with different names, levels or avatars are equal. After construction, only the role name
 * and avatar can change.
 */
package com.tortatix.vipimsdk;

import java.util.Objects;

/**
 * @description 角色数据
 */
public class GameRoleInfo {

	/**
	 * These account fields are set only by the deprecated constructor. The other constructor fixes
	 * them at 0 and empty strings, and no getter reads them.
	 */
	private final long mUid;
	private final String mToken;
	private final String mDeviceId;
	
	private final String mRoleId;
	private final String mServerId;
	private final String mServerName;
	private final String mLevel;
	private final String mVip;

	/**
	 * These can change through setters. equals and hashCode ignore them, so renaming a role keeps
	 * its set or map entry where it is.
	 */
	private String mRoleName;
	private String mAvatar;
	
	@Deprecated
	public GameRoleInfo(long uid, String token, String deviceId,
						String roleId, String serverId, String roleName, String serverName, String level, String vip, String avatar) {
		this.mUid = uid;
		this.mToken = token;
		this.mDeviceId = deviceId;

		this.mRoleId = roleId;
		this.mServerId = serverId;
		this.mRoleName = roleName;
		this.mServerName = serverName;
		this.mLevel = level;
		this.mVip = vip;
		this.mAvatar = avatar;
	}

	public GameRoleInfo(String roleId, String serverId, String roleName, String serverName, String level, String vip, String avatar) {
		mUid = 0;
		mToken = "";
		mDeviceId = "";

		this.mRoleId = roleId;
		this.mServerId = serverId;
		this.mRoleName = roleName;
		this.mServerName = serverName;
		this.mLevel = level;
		this.mVip = vip;
		this.mAvatar = avatar;
	}

	/**
	 * Builds the copy through the seven-argument constructor. The copy keeps every role field, has
	 * uid 0 and an empty token and device id, and still equals the original.
	 */
	public GameRoleInfo copy() {
		return new GameRoleInfo(mRoleId, mServerId, mRoleName, mServerName, mLevel, mVip, mAvatar);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A null argument fails instanceof and returns false. A null role or server id on both
		// sides counts as equal through Objects.equals.
		if (obj instanceof GameRoleInfo) {
			GameRoleInfo target = (GameRoleInfo)obj;
			return Objects.equals(mRoleId, target.mRoleId)
					&& Objects.equals(mServerId, target.mServerId);
		}
		return false;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public String getLevel() {
		return mLevel;
	}

	public String getRoleId() {
		return mRoleId;
	}

	public String getRoleName() {
		return mRoleName;
	}

	public String getServerId() {
		return mServerId;
	}

	public String getServerName() {
		return mServerName;
	}

	public String getVip() {
		return mVip;
	}

	/**
	 * The hash covers only role id and server id, matching equals, so it stays stable when
	 * name or avatar change.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(mRoleId, mServerId);
	}

	public void setAvatar(String avatar) {
		this.mAvatar = avatar;
	}

	public void setRoleName(String roleName) {
		this.mRoleName = roleName;
	}
}
