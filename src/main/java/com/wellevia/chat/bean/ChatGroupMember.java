/*
 * Describes a group member to invite by role id, nickname, member type and extension; note the
 * constructor takes type before gameExt.
 */
package com.wellevia.chat.bean;

/**
 * 群聊成员信息
 */
public class ChatGroupMember {

    private String roleId;
    private String nickname;
    private String gameExt;
    private int type; //群成员类型

    public ChatGroupMember(String roleId, String nickname, int type, String gameExt) {
        this.roleId = roleId;
        this.nickname = nickname;
        this.gameExt = gameExt;
        this.type = type;
    }
}
