/*
 * Numeric failure codes and message strings the SDK can report. The codes run from 20001 to 20011
 * with no gaps, and each Javadoc names its cause. Callers compare a received code against these
 * constants.
 */
package com.tortatix.vipimsdk;

public final class WMKefuResult {
	/**
	 * 需要先调用{@link WMKefuSDK#init(android.content.Context)}.
	 */
	public static final int CODE_NOT_INIT = 20006;

	/**
	 * 用户登录态过期或未登录, 获取不到token.
	 */
	public static final int CODE_GET_TOKEN_FAIL = 20004;

	/**
	 * token正确, 但获取不到用户老虎会员数据
	 */
	public static final int CODE_GET_VIP_FAIL = 20005;

	/**
	 * 用户不是老虎会员
	 */
	public static final int CODE_NOT_EVDAVAN_ACCOUNT = 20010;

	/**
	 * 登录老虎部分信息失败
	 */
	public static final int CODE_GET_EVDAVAN_ERROR = 20008;

	/**
	 * 实例化mxsdk报空
	 */
	public static final int CODE_CREAT_MXSDK_ERROR = 20009;
	
	/**
	 * 下载生成失败
	 */
	public static final int CODE_DOWNLOAD_ERROR = 20007;

	/**
	 * 需要调用{@link WMKefuSDK#queryAccountInfo(GameRoleInfo, WMKefuValueCallback)}填充游戏角色数据.
	 * 或调用{@link WMKefuSDK#updateGameRoleInfo(GameRoleInfo)}更新游戏角色数据.
	 */
	public static final int CODE_NO_GAME_INFO = 20002;

	/**
	 * 登录老虎失败.
	 */
	public static final int CODE_CHAT_FAIL = 20001;

	/**
	 * 用户不是vip.
	 */
	public static final int CODE_NOT_VIP = 20003;

	/**
	 * 获取不到客户经理信息 导致无法登录im
	 */
	public static final int CODE_CHAT_SERVICE_EMPTY = 20011;

	/**
	 * Messages pair with codes by suffix, for example MSG_NOT_VIP with CODE_NOT_VIP (20003).
	 * CODE_DOWNLOAD_ERROR has no message. Some messages are Chinese and others English, so compare
	 * codes, not text.
	 */
	public static final String MSG_NO_GAME_INFO = "please call queryAccountInfo first";
	public static final String MSG_NOT_INIT = "please init sdk first";
	public static final String MSG_GET_TOKEN_FAIL = "get token interface error";
	public static final String MSG_GET_VIP_FAIL = "get vip interface error";
	public static final String MSG_CHAT_FAIL = "你还没有登录成功哟,不能进行该操作";
	public static final String MSG_NOT_VIP = "not vip";
	public static final String MSG_NOT_EVDAVAN_ACCOUNT = "it's not evdavan channel,so you can't use kefu service!";
	public static final String MSG_GET_EVDAVAN_ERROR = "获取老虎账号失败";
	public static final String MSG__CREAT_MXSDK_ERROR = "mxsdk 为空";
	public static final String MSG_CHAT_SERVICE_EMPTY = "获取不到客户经理信息 导致无法登录im";
}
