/*
 * Holds one group member's record as plain mutable fields. Each field is read and written through
 * a matching getter and setter, with no checks, conversion or derived values. Nothing ties the
 * fields to one another, so whoever fills the object keeps gid, uid and the nickname fields
 * consistent.
 */
package com.wellevia.chat.bean;

public class GroupMemberInfo {

    private String avatar;
    /**
     * Kept as a raw long with no unit or range applied here; updateTime is handled the same way.
     */
    private long createTime;
    private String ext;
    private String gid;
    private String groupNickname;
    private long id;
    private int role;
    private String showname;
    private String uid;
    private long updateTime;
    private String userNickname;


    /**
     * Leaves every field at its Java default until a setter runs: the String fields start as null
     * and the numeric ones as 0, so readers must handle both.
     */
    public GroupMemberInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExt() {
        return ext;
    }

    public String getGid() {
        return gid;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public long getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public String getShowname() {
        return showname;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

}
