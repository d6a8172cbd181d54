/*
 * Describes one channel member as a plain data bean. Its five private fields are bound to JSON
 * keys by @SerializedName and exposed through getters and setters that do no checks, and
 * MXChannelMemberResult carries lists of it.
 */
package com.sdk.mxsdk.bean.channel;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * 频道成员信息
 */

public class MXChannelMember {

    /**
     * 成员用户 id
     */
    @SerializedName(value = "uid")
    @Expose
    private String uid;

    /**
     * 成员用户昵称
     */
    @SerializedName(value = "nickname")
    @Expose
    private String nickname;

    /**
     * 成员用户头像
     */
    @SerializedName(value = "avatar")
    @Expose
    private String avatar;

    /**
     * 扩展字段
     */
    @SerializedName(value = "ext")
    @Expose
    private String ext;

    /**
     * 加入时间
     */
    @SerializedName(value = "joinTime")
    @Expose
    private long joinTime;

    public String getAvatar() {
        return avatar;
    }

    public String getExt() {
        return ext;
    }

    /**
     * A long that stays 0 when the key is absent; this class does not fix its unit.
     */
    public long getJoinTime() {
        return joinTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Quotes the four String fields but not joinTime. For example, a member with only uid set
        // prints as MXChannelMember{uid='u1', nickname='null', avatar='null', ext='null',
        // joinTime=0}.
        return "MXChannelMember{"
            + "uid='" + uid + '\''
            + ", nickname='" + nickname + '\''
            + ", avatar='" + avatar + '\''
            + ", ext='" + ext + '\''
            + ", joinTime=" + joinTime
            + '}';
    }
}
