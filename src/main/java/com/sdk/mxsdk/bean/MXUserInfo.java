package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * An IM user profile.
 */
public class MXUserInfo {
    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    /**
     * The ext string is stored as given. Nothing in this class parses it.
     */
    @Expose
    @SerializedName("ext")
    private String ext;

    /**
     * Both times are plain longs taken straight from the JSON, with no unit conversion here. They
     * are 0 when the key is missing.
     */
    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("updateTime")
    private long updateTime;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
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
