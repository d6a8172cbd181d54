/*
 * Holds one channel member's account id, nickname, avatar url, join time and extension text,
 * filled through its setters and read through matching getters. Every field starts unset: strings
 * read null and the join time reads 0 until a setter runs.
 */
package com.wellevia.chat.bean;

public class ChannelMemberInfo {

    //成员账号id
    private String uid;

    //成员昵称
    private String nickname;

    //成员头像url
    private String avatar;

    //成员 joinTime (毫秒)
    private long joinTime;

    //成员gameExt（普通消息内的gameExt）
    private String ext;

    

    public String getAvatar() {
        return avatar;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Milliseconds, so a value of 1500 is one and a half seconds; stays 0 if setJoinTime was never
     * called.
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

}
