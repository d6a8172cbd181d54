package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;

import java.util.List;

/**
 * Account, push and blacklist operations, each scoped by appId as its first argument. Results
 * arrive through the callback rather than a return value; only getLoginStatus answers
 * synchronously, as an int. The three blacklist flags are boxed Boolean, so a caller can pass null
 * as well as true or false. addToBlackList takes a single userId, while deleteFromBlackList takes
 * one String named userIdList rather than a List, unlike queryUserInfoList and
 * queryUserIsOnlineList. getBlackList pages by page number and page size, so walking the whole
 * list takes repeated calls with a rising page. Push settings are read and written as a pair:
 * getPushReceiveStatus reports through a Boolean callback, and setPushReceiveStatus takes a plain
 * boolean.
 */
public interface MXAccountAPI {
    /**
     * 登录
     *
     * @param appId    appId
     * @param userId   用户Id
     * @param userSig  用户签名
     * @param callBack 登录结果回调
     */
    void login(int appId, String userId, String userSig, MXCallBack callBack);

    /**
     * 登出
     *
     * @param appId    appId
     * @param callBack 登出结果回调
     */
    void logout(int appId, MXCallBack callBack);

    /**
     * 设置登录事件监听
     *
     * @param appId    appId
     * @param listener 登录事件监听回调
     */
    void setLoginEventListener(int appId, MXListener.MXLoginEventListener listener);

    /**
     * 获取登录状态
     *
     * @param appId appId
     * @return 登录状态
     */
    int getLoginStatus(int appId);

    /**
     * 上报推送Token
     *
     * @param appId       appId
     * @param platformId  平台Id
     * @param tokenType   token类型
     * @param token       厂商Push平台token
     * @param callBack    上报Token结果回调
     */
    void reportPushToken(int appId, int platformId, int tokenType, String token, MXCallBack callBack);


    /**
     * 查询单个用户信息
     *
     * @param appId            appId
     * @param userId           用户id
     * @param valueCallBack    查询结果回调
     */
    void queryUserInfo(int appId, String userId, MXValueCallBack<MXUserInfo> valueCallBack);

    /**
     * 批量查询多个用户信息
     *
     * @param appId            appId
     * @param userIdList       用户id列表
     * @param valueCallBack    多条用户信息查询结果回调
     */
    void queryUserInfoList(int appId, List<String> userIdList, MXValueCallBack<List<MXUserInfo>> valueCallBack);

    /**
     * 查询用户是否在线
     *
     * @param appId            appId
     * @param userId           用户id
     * @param valueCallBack    用户是否在线结果回调
     */
    void queryUserIsOnline(int appId, String userId, MXValueCallBack<Boolean> valueCallBack);

    /**
     * 查询多个用户是否在线
     *
     * @param appId            appId
     * @param userIdList       用户id列表
     * @param valueCallBack    多个用户是否在线结果回调
     */
    void queryUserIsOnlineList(int appId, List<String> userIdList, MXValueCallBack<List<MXUserOnLineStatus>> valueCallBack);

    /**
     * 添加黑名单
     *
     * @param appId             appId
     * @param userId            用户id
     * @param remark            备注信息
     * @param is_add_time       是否添加时间到备注
     * @param is_add_receive    是否添加系统接收时间到备注
     * @param is_add_customize  是否添加自定义信息到备注
     * @param callBack          添加黑名单结果回调
     */
    void addToBlackList(int appId, String userId, String remark, Boolean is_add_time, Boolean is_add_receive, Boolean is_add_customize, MXCallBack callBack);

    /**
     * 移除黑名单
     *
     * @param appId         appId
     * @param userIdList    用户id列表
     * @param callBack      移除黑名单结果回调
     */
    void deleteFromBlackList(int appId, String userIdList, MXCallBack callBack);

    /**
     * 获取黑名单列表
     *
     * @param appId           appId
     * @param page            当前分页数
     * @param pern_per        每页显示数量
     * @param valueCallBack   获取的黑名单列表结果回调
     */
    void getBlackList(int appId, int page, int pern_per, MXValueCallBack<List<MXFriendInfo>> valueCallBack);

    /**
     * 获取消息推送接收状态
     *
     * @param appId            appId
     * @param valueCallBack    是否允许消息推送
     */
    void getPushReceiveStatus(int appId, MXValueCallBack<Boolean> valueCallBack);

    /**
     * 设置消息推送接收状态
     *
     * @param appId        appId
     * @param allow        是否允许消息推送
     * @param callBack     设置结果回调
     */
    void setPushReceiveStatus(int appId, boolean allow, MXCallBack callBack);
}
