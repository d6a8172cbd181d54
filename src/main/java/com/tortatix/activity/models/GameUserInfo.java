package com.tortatix.activity.models;

import java.util.Map;

/**
 * The game's player: account, role and server, passed in through setGameUserInfo and kept by
 * GameUserInfoHolder. Field names are the keys of the stored JSON. Unset fields are "" (the redeem
 * request sends every one of them, and a null is refused there).
 */
public class GameUserInfo {
    /**
     * Each field starts as "" so the redeem request has a value for every field.
     */
    private String uid = "";
    private String token = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String roleVip = "";
    private String serviceId = "";
    private String serviceName = "";
    private String gender = "";
    private String occupation = "";
    private String offlineDuration = "";
    private String sect = "";
    private String userCharge = "";
    private String avatar = "";
    /**
     * This stays null until setExtendMap is called, unlike the string fields.
     */
    private Map<String, String> extendMap;

    public String getUid() {
        return uid;
    }

    /**
     * Setters return this so calls can be chained. They store whatever they are given, so passing
     * null replaces the "" default.
     */
    public GameUserInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getToken() {
        return token;
    }

    public GameUserInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public GameUserInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public GameUserInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public GameUserInfo setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public String getServiceId() {
        return serviceId;
    }

    public GameUserInfo setServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public GameUserInfo setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOfflineDuration() {
        return offlineDuration;
    }

    public String getSect() {
        return sect;
    }

    public String getUserCharge() {
        return userCharge;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * This returns the stored map itself, not a copy.
     */
    public Map<String, String> getExtendMap() {
        return extendMap;
    }

    public GameUserInfo setRoleVip(String roleVip) {
        this.roleVip = roleVip;
        return this;
    }

    public GameUserInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public GameUserInfo setOccupation(String occupation) {
        this.occupation = occupation;
        return this;
    }

    public GameUserInfo setOfflineDuration(String offlineDuration) {
        this.offlineDuration = offlineDuration;
        return this;
    }

    public GameUserInfo setSect(String sect) {
        this.sect = sect;
        return this;
    }

    public GameUserInfo setUserCharge(String userCharge) {
        this.userCharge = userCharge;
        return this;
    }

    public GameUserInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * The caller's map is kept by reference, so changes the caller makes later show up here.
     */
    public GameUserInfo setExtendMap(Map<String, String> extendMap) {
        this.extendMap = extendMap;
        return this;
    }

    @Override
    public String toString() {
        // Only uid, roleId and serviceId are printed. The token and the other fields stay out of
        // any log line built from this.
        return "GameUserInfo{uid='" + uid + "', roleId='" + roleId + "', serviceId='" + serviceId + "'}";
    }
}
