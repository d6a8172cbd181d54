/*
 * Builds and caches two default FatigueManageBaseInfo objects on a single shared INSTANCE, one
 * describing a passing result and one a rejecting result. Each object is created and filled with
 * fixed values on the first call to its getter. Every later call returns that same object after
 * overwriting only the user id and request ip, plus the banned reason for the reject object.
 * Callers therefore share one mutable object per kind, so a value one caller changes is seen by
 * the next.
 */
package com.brimemex.fatigue.open;

import android.text.TextUtils;

public enum FatigueManageBaseInfoApi {

	INSTANCE;
	/**
	 * Null until the first pass call; once built it is never replaced, and the reject object
	 * follows the same rule.
	 */
	private FatigueManageBaseInfo mPassFatigueManageBaseInfo = null;
	private FatigueManageBaseInfo mRejectFatigueManageBaseInfo = null;

	public FatigueManageBaseInfo getPassDefaultFatigueManageBaseInfo(String openId, String appId, String requestIp){
		if (mPassFatigueManageBaseInfo == null){
			mPassFatigueManageBaseInfo = new FatigueManageBaseInfo();
			// appId is read only on the first call. If it fails to parse (null or not a number),
			// the exception is printed and appId keeps its field default of -1. A later call with
			// a different appId, say "123" then "456", still returns 123.
			try {
				mPassFatigueManageBaseInfo.setAppId(Long.parseLong(appId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPassFatigueManageBaseInfo.setStatus(0);
			mPassFatigueManageBaseInfo.setMStatus(0);
			mPassFatigueManageBaseInfo.setHeartbeatInterval(5);
			// Unlike heartbeatInterval, this holds 5 * 60 = 300; the reject object keeps both
			// intervals at 5.
			mPassFatigueManageBaseInfo.setNewHeartbeatInterval(5 * 60);
			mPassFatigueManageBaseInfo.setBannedType(0);
			mPassFatigueManageBaseInfo.setMBannedType(0);
			mPassFatigueManageBaseInfo.setBannedReason("");
			mPassFatigueManageBaseInfo.setMBannedReason("");
			mPassFatigueManageBaseInfo.setRealUser(1);
			mPassFatigueManageBaseInfo.setAccountType(1);
			mPassFatigueManageBaseInfo.setBreakNotice("");
			mPassFatigueManageBaseInfo.setMBreakNotice("");
			mPassFatigueManageBaseInfo.setCivicType(1);
			mPassFatigueManageBaseInfo.setAge(18);
			mPassFatigueManageBaseInfo.setGender(0);
			mPassFatigueManageBaseInfo.setDayOnlineDuration(0);
		}
		mPassFatigueManageBaseInfo.setUserId(openId);
		mPassFatigueManageBaseInfo.setRequestIp(requestIp);
		return mPassFatigueManageBaseInfo;
	}

	public FatigueManageBaseInfo getRejectDefaultFatigueManageBaseInfo(String openId, String appId, String requestIp){
		// Passing null here makes the four-argument overload fall back to its fixed default
		// reason.
		return getRejectDefaultFatigueManageBaseInfo(openId, appId, requestIp, null);
	}

	/**
	 * The fixed fields are set only on the first call that builds the cached object; the reason is
	 * taken from msg on every call.
	 */
	public FatigueManageBaseInfo getRejectDefaultFatigueManageBaseInfo(String openId, String appId, String requestIp, String msg){
		if (mRejectFatigueManageBaseInfo == null){
			mRejectFatigueManageBaseInfo = new FatigueManageBaseInfo();
			try {
				mRejectFatigueManageBaseInfo.setAppId(Long.parseLong(appId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			mRejectFatigueManageBaseInfo.setStatus(1);
			mRejectFatigueManageBaseInfo.setMStatus(1);
			mRejectFatigueManageBaseInfo.setHeartbeatInterval(5);
			mRejectFatigueManageBaseInfo.setNewHeartbeatInterval(5);
			mRejectFatigueManageBaseInfo.setBannedType(2);
			mRejectFatigueManageBaseInfo.setMBannedType(2);
			mRejectFatigueManageBaseInfo.setRealUser(0);
			mRejectFatigueManageBaseInfo.setAccountType(0);
			mRejectFatigueManageBaseInfo.setBreakNotice("");
			mRejectFatigueManageBaseInfo.setMBreakNotice("");
			mRejectFatigueManageBaseInfo.setCivicType(0);
			mRejectFatigueManageBaseInfo.setAge(0);
			mRejectFatigueManageBaseInfo.setGender(0);
			mRejectFatigueManageBaseInfo.setDayOnlineDuration(0);
		}
		// TextUtils.isEmpty is true for both null and "", so either gives the fixed default text;
		// any other msg is copied into both reason fields.
		if ( TextUtils.isEmpty(msg ) ){
            mRejectFatigueManageBaseInfo.setBannedReason("防沉迷验证超时，请重新登录");
            mRejectFatigueManageBaseInfo.setMBannedReason("防沉迷验证超时，请重新登录");
        }else {
            mRejectFatigueManageBaseInfo.setBannedReason(msg);
            mRejectFatigueManageBaseInfo.setMBannedReason(msg);
        }
		mRejectFatigueManageBaseInfo.setUserId(openId);
		mRejectFatigueManageBaseInfo.setRequestIp(requestIp);
		return mRejectFatigueManageBaseInfo;
	}

}
