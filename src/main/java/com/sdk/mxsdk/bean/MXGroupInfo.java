package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A group.
 */
public class MXGroupInfo {
    @Expose
    @SerializedName("gid")
    private String gid;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("ownerUid")
    private String ownerUid;

    @Expose
    @SerializedName("ext")
    private String ext;

    /**
     * A missing key leaves memberCount 0 and the strings null.
     */
    @Expose
    @SerializedName("memberCount")
    private int memberCount;

    @Expose
    @SerializedName("memberUpdateTime")
    private long memberUpdateTime;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("announcement")
    private String announcement;

    @Expose
    @SerializedName("appExt")
    private String appExt;

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public String getExt() {
        return ext;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getMemberUpdateTime() {
        return memberUpdateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getAppExt() {
        return appExt;
    }
}
