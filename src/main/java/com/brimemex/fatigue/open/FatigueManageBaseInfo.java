package com.brimemex.fatigue.open;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class FatigueManageBaseInfo {
	@SerializedName("appId")
	@Expose
	private Long mAppId = -1L;
	@SerializedName("userId")
	@Expose
	private String mUserId = "";
	/**
	 * The JSON key "mStatus" is separate from "status", so the two are independent values. The
	 * defaults always set both together.
	 */
	@SerializedName("mStatus")
	@Expose
	private int mStatus = 0;
	@SerializedName("status")
	@Expose
	private int status = 0;
	/**
	 * The JSON key is "heartbeatInterval" while "newHeartbeatInterval" is a separate key. The pass
	 * default sets this to 5 and the new one to 5 * 60 = 300.
	 */
	@SerializedName("heartbeatInterval")
	@Expose
	private int mHeartbeatInterval =  5;
	@SerializedName("newHeartbeatInterval")
	@Expose
	private int newHeartbeatInterval =  5;
	/**
	 * The "mBannedType" and "bannedType" keys are distinct. The reject default sets both to 2.
	 */
	@SerializedName("mBannedType")
	@Expose
	private int mBannedType = 0;
	@SerializedName("bannedType")
	@Expose
	private int bannedType = 0;
	/**
	 * Stays null until it is set. The defaults in FatigueManageBaseInfoApi replace it with an
	 * empty string.
	 */
	@SerializedName("mBreakNotice")
	@Expose
	private String mBreakNotice = null;
	@SerializedName("breakNotice")
	@Expose
	private String breakNotice = null;
	/**
	 * Null when absent. The reject default fills both reason fields with the same text.
	 */
	@SerializedName("mBannedReason")
	@Expose
	private String mBannedReason = null;
	@SerializedName("bannedReason")
	@Expose
	private String bannedReason = null;
	@SerializedName("realUser")
	@Expose
	private int mRealUser = 1;
	@SerializedName("civicType")
	@Expose
	private int mCivicType = 1;
	@SerializedName("gender")
	@Expose
	private int mGender = 0;
	/**
	 * Defaults to 18 here and in the pass default. The reject default sets it to 0.
	 */
	@SerializedName("age")
	@Expose
	private int mAge = 18;
	@SerializedName("accountType")
	@Expose
	private int mAccountType = 1;
	@SerializedName("dayOnlineDuration")
	@Expose
	private int dayOnlineDuration = 0;
	/**
	 * Has no initializer, so it is null until setRequestIp runs or a JSON value is read.
	 */
	@SerializedName("requestIp")
	@Expose
	private String requestIp;
	/**
	 * Has no setter, so its value only comes from deserialization. Otherwise it stays 0.
	 */
	@SerializedName("realNameAuthCategory")
	@Expose
	private int realNameAuthCategory;
	/**
	 * Has no setter either, so it is null unless the JSON supplies it.
	 */
	@SerializedName("wmAuthTips")
	@Expose
	private String wmAuthTips;

	/*
	 * getter and setter
	 */
	
	/**
	 * @param mAppId the mAppId to set
	 */
	public void setAppId(Long mAppId) {
		this.mAppId = mAppId;
	}
	/**
	 * @param mUserId the mUserId to set
	 */
	public void setUserId(String mUserId) {
		this.mUserId = mUserId;
	}
	/**
	 * @param mStatus the mStatus to set
	 */
	public void setMStatus(int mStatus) {
		this.mStatus = mStatus;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @param mHeartbeatInterval the mHeartbeatInterval to set
	 */
	public void setHeartbeatInterval(int mHeartbeatInterval) {
		this.mHeartbeatInterval = mHeartbeatInterval;
	}
	/**
	 * @param newHeartbeatInterval the newHeartbeatInterval to set
	 */
	public void setNewHeartbeatInterval(int newHeartbeatInterval) {
		this.newHeartbeatInterval = newHeartbeatInterval;
	}
	/**
	 * @param mBannedType the mBannedType to set
	 */
	public void setMBannedType(int mBannedType) {
		this.mBannedType = mBannedType;
	}
	/**
	 * @param bannedType the bannedType to set
	 */
	public void setBannedType(int bannedType) {
		this.bannedType = bannedType;
	}
	/**
	 * @param mBreakNotice the mBreakNotice to set
	 */
	public void setMBreakNotice(String mBreakNotice) {
		this.mBreakNotice = mBreakNotice;
	}
	/**
	 * @param breakNotice the breakNotice to set
	 */
	public void setBreakNotice(String breakNotice) {
		this.breakNotice = breakNotice;
	}
	/**
	 * @param mBannedReason the mBannedReason to set
	 */
	public void setMBannedReason(String mBannedReason) {
		this.mBannedReason = mBannedReason;
	}
	/**
	 * @param bannedReason the bannedReason to set
	 */
	public void setBannedReason(String bannedReason) {
		this.bannedReason = bannedReason;
	}
	/**
	 * @param mRealUser the mRealUser to set
	 */
	public void setRealUser(int mRealUser) {
		this.mRealUser = mRealUser;
	}
	/**
	 * @param mCivicType the mCivicType to set
	 */
	public void setCivicType(int mCivicType) {
		this.mCivicType = mCivicType;
	}
	/**
	 * @param mGender the mGender to set
	 */
	public void setGender(int mGender) {
		this.mGender = mGender;
	}
	/**
	 * @param mAge the mAge to set
	 */
	public void setAge(int mAge) {
		this.mAge = mAge;
	}
	/**
	 * @param mAccountType the mAccountType to set
	 */
	public void setAccountType(int mAccountType) {
		this.mAccountType = mAccountType;
	}
	/**
	 * @param dayOnlineDuration the dayOnlineDuration to set
	 */
	public void setDayOnlineDuration(int dayOnlineDuration) {
		this.dayOnlineDuration = dayOnlineDuration;
	}
	/**
	 * @param requestIp the requestIp to set
	 */
	public void setRequestIp(String requestIp) {
		this.requestIp = requestIp;
	}
	/**
	 * @return the mAppId
	 */
	public Long getAppId() {
		return mAppId;
	}
	/**
	 * @return the mUserId
	 */
	public String getUserId() {
		return mUserId;
	}
	/**
	 * @return the mStatus
	 */
	public int getMStatus() {
		return mStatus;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @return the mHeartbeatInterval
	 */
	public int getHeartbeatInterval() {
		return mHeartbeatInterval;
	}
	/**
	 * @return the newHeartbeatInterval
	 */
	public int getNewHeartbeatInterval(){
		return  newHeartbeatInterval;
	}
	/**
	 * @return the mBannedType
	 */
	public int getMBannedType() {
		return mBannedType;
	}
	/**
	 * @return the bannedType
	 */
	public int getBannedType() {
		return bannedType;
	}
	/**
	 * @return the mBannedReason
	 */
	public String getMBannedReason() {
		return mBannedReason;
	}
	/**
	 * @return the bannedReason
	 */
	public String getBannedReason() {
		return bannedReason;
	}
	/**
	 * @return the mBreakNotice
	 */
	public String getMBreakNotice() {
		return mBreakNotice;
	}
	/**
	 * @return the breakNotice
	 */
	public String getBreakNotice() {
		return breakNotice;
	}
	/**
	 * @return the mRealUser
	 */
	public int getRealUser() {
		return mRealUser;
	}
	/**
	 * @return the mCivicType
	 */
	public int getCivicType() {
		return mCivicType;
	}
	/**
	 * @return the mGender
	 */
	public int getGender() {
		return mGender;
	}
	/**
	 * @return the mAge
	 */
	public int getAge() {
		return mAge;
	}
	/**
	 * @return the mAccountType
	 */
	public int getAccountType() {
		return mAccountType;
	}
	/**
	 * @return the dayOnlineDuration
	 */
	public int getDayOnlineDuration() {
		return dayOnlineDuration;
	}
	/**
	 * @return the requestIp
	 */
	public String getRequestIp() {
		return requestIp;
	}

	public int getRealNameAuthCategory() {
		return realNameAuthCategory;
	}

	public String getWmAuthTips() {
		return wmAuthTips;
	}
}
