package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A member of a group.
 */
public class MXGroupMember {
    /**
     * An absent key leaves id, role and the times at 0 and the strings null.
     */
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("gid")
    private String gid;

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("role")
    private int role;

    @Expose
    @SerializedName("showname")
    private String showname;

    @Expose
    @SerializedName("groupNickname")
    private String groupNickname;

    @Expose
    @SerializedName("userNickname")
    private String userNickname;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    @Expose
    @SerializedName("ext")
    private String ext;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("updateTime")
    private long updateTime;

    public long getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public String getShowname() {
        return showname;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getExt() {
        return ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
