/*
 * Defines integer event codes that WMChatListener receives as the action argument of
 * onChannelEvent, onGroupEvent and onSessionEvent, together with a JSON result string. Channel and
 * group codes share the values 1 to 10, so a code only has meaning together with the callback that
 * delivered it.
 */
package com.wellevia.chat;

public class ChatEventType {

    /**
     * Channel codes run from 1 to 10 and are matched against the action passed to onChannelEvent.
     */
    public static class ChannelEventType {
		public static final int CHANNEL_JOIN = 1; 	//加入频道
		public static final int CHANNEL_QUIT = 2; 	//退出频道
		public static final int CHANNEL_KICK_OUT = 3;	//踢出频道
		public static final int CHANNEL_DELETE = 4; 	//删除频道
		public static final int CHANNEL_CHANGE_NAME = 5; //更改频道名称
		public static final int CHANNEL_CHANGE_SILENCE = 6; //更改频道禁言配置
		public static final int CHANNEL_CHANGE_HISTORY_CONFIG = 7; //更改频道历史消息配置
		public static final int CHANNEL_CHANGE_APP_EXT = 8; //更改APP扩展信息
		public static final int CHANNEL_CHANGE_MEMBER_SILENCE = 9; //更改频道内成员的禁言
		public static final int CHANNEL_OUT_OF_LINE_QUIT = 10;    //离线退出频道
	}

	/**
	 * Group codes run from 1 to 13. Values 1 to 10 collide with ChannelEventType, so compare them
	 * only inside onGroupEvent.
	 */
	public static class GroupEventType {
		public static final int GROUP_CREATE = 1;        //创建群组
		public static final int GROUP_POSITIVE_JOIN = 2; //加入群组
		public static final int GROUP_NEGATIVE_JOIN = 3; //拉人入群
		public static final int GROUP_POSITIVE_OUT = 4;  //退出群组
		public static final int GROUP_KICK_OUT = 5;      //踢出群组
		public static final int GROUP_DISMISS = 6;       //解散群组
		public static final int GROUP_CHANGE_INFO = 7;   //更改群组信息
		public static final int GROUP_CHANGE_NAME = 8;   //更改群组名称
		public static final int GROUP_CHANGE_EXT_INFO = 9;   //更改群组扩展信息
		public static final int GROUP_CHANGE_APP_EXT = 10;   //更改群组App扩展信息
		public static final int GROUP_CHANGE_MEMBERS = 11;   //更改群成员信息
		public static final int GROUP_CHANGE_MEMBERS_ROLE = 12;   //更改群成员角色
		public static final int GROUP_CHANGE_MEMBERS_OWNER = 13;   //更改群主
	}

	/**
	 * Session codes start at 101, so they never equal a channel or group code.
	 */
	public static class SessionEventType {
		public static final int SESSION_TOP_CHANGE = 101;
		public static final int SESSION_NOT_DISTURB_CHANGE = 102;
		public static final int SESSION_EXT_CHANGE = 103;
		public static final int SESSION_APP_EXT_CHANGE = 104;
		public static final int SESSION_MESSAGE_CHANGE = 106;	//更改session消息
		public static final int SESSION_MESSAGE_ATALL = 107;	//群聊@all
		public static final int SESSION_MESSAGE_ATME = 108;		//群聊@我
	}
}
