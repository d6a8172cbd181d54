/*
 * Mutable holder for the service contact's status and profile, returned by onStartChat,
 * queryAccountInfo and getWMKefuServiceInfo. The named string fields start as empty strings, while
 * ext starts as null. Numeric fields start at zero and isOnline at false. Every field has a plain
 * getter and setter with no validation.
 */
package com.tortatix.vipimsdk;

/**
 * @description vip服务对象信息
 */
@SuppressWarnings("unused")
public final class WMKefuServiceInfo {
	/**
	 * 客服是否在线
	 */
	private boolean isOnline;

	/**
	 * 客服等级
	 */
	private int serviceLevel;

	/**
	 * 客服名称
	 */
	private String serviceName = "";

	/**
	 * 客服头像
	 */
	private String serviceAvatar = "";

	/**
	 * 客服心情
	 */
	private String serviceMood = "";

	/**
	 * 客服id
	 */
	private String serviceGsImId = "";

	/**
	 * 体验卡开始时间
	 */
	private long experienceStartTime;

	/**
	 * 体验卡结束时间
	 */
	private long experienceEndTime;
	/**
	 * Free-form extra data with no stated format. It starts as null, unlike the other strings.
	 */
	private String ext;

	public void setOnline(boolean online) {
		isOnline = online;
	}

	public void setServiceLevel(int serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	/**
	 * The setters accept null, so the empty-string defaults hold only until a caller passes null.
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceAvatar(String serviceAvatar) {
		this.serviceAvatar = serviceAvatar;
	}

	public void setServiceMood(String serviceMood) {
		this.serviceMood = serviceMood;
	}

	public void setServiceGsImId(String serviceGsImId) {
		this.serviceGsImId = serviceGsImId;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public int getServiceLevel() {
		return serviceLevel;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceAvatar() {
		return serviceAvatar;
	}

	public String getServiceMood() {
		return serviceMood;
	}

	public String getServiceGsImId() {
		return serviceGsImId;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	@Override
	public String toString() {
		// The label reads VipServiceInfo, not the class name. The output leaves out ext and both
		// experience times.
		return "VipServiceInfo{" +
				"isOnline=" + isOnline +
				", serviceLevel=" + serviceLevel +
				", serviceName='" + serviceName + '\'' +
				", serviceAvatar='" + serviceAvatar + '\'' +
				", serviceMood='" + serviceMood + '\'' +
				", serviceGsImId='" + serviceGsImId + '\'' +
				'}';
	}

	public long getExperienceEndTime() {
		return experienceEndTime;
	}

	public void setExperienceEndTime(long experienceEndTime) {
		this.experienceEndTime = experienceEndTime;
	}

	public long getExperienceStartTime() {
		return experienceStartTime;
	}

	public void setExperienceStartTime(long experienceStartTime) {
		this.experienceStartTime = experienceStartTime;
	}
}
