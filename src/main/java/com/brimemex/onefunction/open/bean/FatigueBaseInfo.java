/*
 * Plain data holder for fatigue status and player identity, mapped to JSON keys through Gson
 * @SerializedName names. @Expose marks every field for Gson instances that only serialize
 * annotated fields. Most fields have initializers, and Gson keeps those values when the JSON
 * leaves a key out, because the class has an implicit no-argument constructor. The getters and
 * setters only read and write fields and check nothing.
 */
package com.brimemex.onefunction.open.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class FatigueBaseInfo {
    /**
     * Boxed Long, default -1; a JSON null or setAppId(null) leaves it null, so unboxing the
     * getter's result would throw.
     */
    @Expose
    @SerializedName("appId")
    private Long mAppId = -1L;
    @Expose
    @SerializedName("userId")
    private String mUserId = "";
    @Expose
    @SerializedName("status")
    private int status = 0;
    @Expose
    @SerializedName("heartbeatInterval")
    private int mHeartbeatInterval = 5;
    @Expose
    @SerializedName("newHeartbeatInterval")
    private int newHeartbeatInterval = 5;
    @Expose
    @SerializedName("bannedType")
    private int bannedType = 0;
    @Expose
    @SerializedName("breakNotice")
    private String breakNotice = null;
    @Expose
    @SerializedName("bannedReason")
    private String bannedReason = null;
    @Expose
    @SerializedName("realUser")
    private int mRealUser = 1;
    @Expose
    @SerializedName("civicType")
    private int mCivicType = 1;
    @Expose
    @SerializedName("gender")
    private int mGender = 0;
    @Expose
    @SerializedName("age")
    private int mAge = 18;
    @Expose
    @SerializedName("accountType")
    private int mAccountType = 1;
    @Expose
    @SerializedName("dayOnlineDuration")
    private int dayOnlineDuration;
    @Expose
    @SerializedName("requestIp")
    private String requestIp;
    @Expose
    @SerializedName("realNameAuthCategory")
    private int realNameAuthCategory;
    @Expose
    @SerializedName("wmAuthTips")
    private String wmAuthTips;


    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Long getAppId() {
        return this.mAppId;
    }

    public void setAppId(Long appId) {
        this.mAppId = appId;
    }

    public String getUserId() {
        return this.mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns only the original interval; the newer value is read through getNewHeartbeatInterval.
     */
    public int getHeartbeatInterval() {
        return this.mHeartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.mHeartbeatInterval = heartbeatInterval;
    }

    public int getNewHeartbeatInterval() {
        return newHeartbeatInterval;
    }

    public void setNewHeartbeatInterval(int newHeartbeatInterval) {
        this.newHeartbeatInterval = newHeartbeatInterval;
    }

    public int getBannedType() {
        return bannedType;
    }

    public void setBannedType(int bannedType) {
        this.bannedType = bannedType;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public void setBannedReason(String bannedReason) {
        this.bannedReason = bannedReason;
    }

    public String getBreakNotice() {
        return breakNotice;
    }

    public void setBreakNotice(String breakNotice) {
        this.breakNotice = breakNotice;
    }

    public int getRealUser() {
        return mRealUser;
    }

    public void setRealUser(int realUser) {
        this.mRealUser = realUser;
    }

    public int getCivicType() {
        return mCivicType;
    }

    public void setCivicType(int civicType) {
        this.mCivicType = civicType;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        this.mAge = age;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public void setAccountType(int accountType) {
        this.mAccountType = accountType;
    }

    /**
     * Returns 0 when the key was absent, since this field has no explicit default.
     */
    public int getDayOnlineDuration() {
        return dayOnlineDuration;
    }

    public void setDayOnlineDuration(int dayOnlineDuration) {
        this.dayOnlineDuration = dayOnlineDuration;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public int getRealNameAuthCategory() {
        return realNameAuthCategory;
    }

    public void setRealNameAuthCategory(int realNameAuthCategory) {
        this.realNameAuthCategory = realNameAuthCategory;
    }

    /**
     * Returns null when the key was absent.
     */
    public String getWmAuthTips() {
        return wmAuthTips;
    }

    public void setWmAuthTips(String wmAuthTips) {
        this.wmAuthTips = wmAuthTips;
    }
}
