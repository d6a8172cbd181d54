/*
 * Holds a player's role profile (role, level, zone, balance, party, VIP and creation time) as
 * plain settable fields, plus extra key/value pairs grouped per channel id. Callers fill it
 * through the setters and read it back through the getters. Nothing is checked or converted on the
 * way, so unset strings stay null and the zone id stays 0.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import java.util.HashMap;

public class OneSDKUserInfo {
    private String mRoleId;
    private String mRoleName;
    private String mLv;
    private int mZoneId;
    private String mZoneName;
    private String mBalance;
    private String mPartyName;
    private String mVip;
    private String mRoleCreateTime;

    /**
     * The outer key is a channel id and the inner map holds that channel's extra key/value pairs;
     * each inner map is created on its first write.
     */
    private HashMap<Integer, HashMap<String, String>> mExtendedField = new HashMap<>();

    public void setRoleId(String roleId) {
        this.mRoleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.mRoleName = roleName;
    }

    public void setLv(String lv) {
        this.mLv = lv;
    }

    public void setZoneId(int zoneId) {
        this.mZoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.mZoneName = zoneName;
    }

    public void setBalance(String balance) {
        this.mBalance = balance;
    }

    public void setPartyName(String partyName) {
        this.mPartyName = partyName;
    }

    public void setVip(String vip) {
        this.mVip = vip;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.mRoleCreateTime = roleCreateTime;
    }

    /**
     * Creates the channel's inner map the first time that channel id is seen, then stores the
     * pair. A repeated key for the same channel replaces the old value: setting (3,"a","1") then
     * (3,"a","2") leaves {3={a=2}}.
     */
    public void setExtendedField(int channelId ,String key, String value) {
        if (mExtendedField.get(channelId) == null){
            HashMap<String, String> map = new HashMap<>();
            mExtendedField.put(channelId,map);
        }
        mExtendedField.get(channelId).put(key,value);
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getLv() {
        return mLv;
    }

    public int getZoneId() {
        return mZoneId;
    }

    public String getZoneName() {
        return mZoneName;
    }

    public String getBalance() {
        return mBalance;
    }

    public String getPartyName() {
        return mPartyName;
    }

    public String getVip() {
        return mVip;
    }

    public String getRoleCreateTime() {
        return mRoleCreateTime;
    }

    /**
     * Returns the backing map itself, so changes the caller makes to it show up in this object.
     */
    public HashMap<Integer, HashMap<String, String>> getExtendedField() {
        return mExtendedField;
    }

    @Override
    public String toString() {
        // Includes every field, with the extended map printed through its own toString.
        return "OneSDKUserInfo{" +
                "mRoleId='" + mRoleId + '\'' +
                ", mRoleName='" + mRoleName + '\'' +
                ", mLv='" + mLv + '\'' +
                ", mZoneId=" + mZoneId +
                ", mZoneName='" + mZoneName + '\'' +
                ", mBalance='" + mBalance + '\'' +
                ", mPartyName='" + mPartyName + '\'' +
                ", mVip='" + mVip + '\'' +
                ", mRoleCreateTime='" + mRoleCreateTime + '\'' +
                ", mExtendedField=" + mExtendedField +
                '}';
    }

}
