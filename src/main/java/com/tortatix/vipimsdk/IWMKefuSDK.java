/*
 * Declares the public surface of the SDK. It covers initialisation, session and message operations
 * built on the MX SDK types, media download and selection, and game-role and service-info
 * management. WMKefuSDK implements it by forwarding each call to one delegate. Results come back
 * either as return values (MXMessageResult, WMKefuServiceInfo, PathConfig) or later through the
 * WMKefu or MX callback interfaces. The docs set an order: init(Context), then updateGameRoleInfo,
 * then getWMKefuServiceInfo. Missing role data is reported as WMKefuResult.CODE_NO_GAME_INFO,
 * which queryAccountInfo or updateGameRoleInfo resolves.
 */
package com.tortatix.vipimsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.tortatix.vipimsdk.core.bean.RichTextMsg;
import com.tortatix.vipimsdk.core.im.MsgCreator;

import java.util.List;

/**
 * Callers get an implementation only through WMKefuSDK.getInstance(), which returns this interface
 * type, so this contract is all they can depend on.
 */
public interface IWMKefuSDK {
    /**
     * 初始化
     */
    @Deprecated
    void init(Context context, int serverId, String gameRoleId, WMKefuCallback callback);

    /**
     * 初始化
     */
    void init(Context context);

    /**
     * 设置消息类型
     */
    void setMessageTypeArray(MsgType... msgTypes);

    /**
     * 获取ccsession id
     */
    void getKefuSessionId(WMKefuValueCallback<String> callback);

    /**
     * 设置新消息监听
     */
    void setSingleMessageListener(final SingleMessageListener messageListener);

    /**
     * 取登陆用户(kefu)的会话信息,里面包含session id等信息
     *
     * @param valueCallBack 会话信息回调
     */
    void querySession(MXValueCallBack<MXSession> valueCallBack);

    /**
     * 获取消息原始ext
     *
     * @param message 消息
     * @return 原始ext
     */
    String getOriginExt(MXMessage message);

    /**
     * Loads stored messages for one conversation and delivers them through the MX value callback.
     * WMKefuSDK passes both arguments through by position under the names sessionId and messageId.
     */
    void getLocalSingleMessageList(String userId, int timestamp, MXValueCallBack<List<MXMessage>> valueCallBack);

    /**
     * 获取全部的未读消息数量
     */
    void getTotalUnReadMessageCount(WMKefuValueCallback<Integer> callback);

    /**
     * 消息已读操作
     */
    void markMessageAsRead(int originExtInt, MXCallBack callBack);

    /**
     * 发生单聊实际的接口
     *
     * @param levelType     消音类型: 0-普通消息 1-紧急消息
     * @param offlinePushInfo 自定义离线推送消息内容
     * @param sendValueCallBack 发送
     */
    MXMessageResult sendSingleMessage(MXMessage mxMessage, int levelType, MXOfflinePushInfo offlinePushInfo, String messageId, MXValueCallBack<MXMessageCallbackResult> sendValueCallBack);

    /**
     * 获取原生的sdk api
     */
    MsgCreator getMXSdkApi();

    /**
     * 服务帅评分
     *
     * @param tag      标签ID
     * @param mark     评分
     * @param callBack 回调
     * @return 结果
     */
    MXMessageResult evaluateService(String tag, String mark, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * 当开始聊天的时候调用此方法
     */
    WMKefuServiceInfo onStartChat(WMKefuCallback callback);

    /**
     * 停止聊天/退出聊天页面
     */
    void onStopChat();

    /**
     * 设置本地消息的扩展字段（如语音已播放）
     */
    void setMessagesLocalExt(List<String> clientMsgIds, String localExt, WMKefuCallback callback);
    
    /**
     * 解析富文本数据
     *
     * @param mxMessage 消息体
     * @return 富文本数据
     */
    RichTextMsg parseRichTextData(MXMessage mxMessage);
    
    /**
     * 语音消息转文字内容
     *
     * @param clientMsgId 消息id
     */
    void soundMessageToText(long clientMsgId, WMKefuValueCallback<String> callback);
    
    /**
     * 获取设置目录结构
     *
     * @return 设置目录结构
     */
    PathConfig getCachePathConfig();
    
    /**
     * 重发消息
     *
     * @param messageId - 原始消息ID，由sendMessage返回,必填
     * @param callBack  - 发送回调
     * @return 发送结果 结果跟sendMessage一致
     */
    MXMessageResult resendMessage(String messageId, MXValueCallBack<MXMessageCallbackResult> callBack);
    
    /**
     * 下载cos资源
     */
    void downloadCOSResource(String url, int type, WMKefuDownloadCallback callback);
    
    /**
     * 下载头像，保存在缓存目录下的tmp目录中
     */
    void downloadAvatar(String url, String fileName, WMKefuValueCallback<String> callback);
    
    /**
     * 下载头像，保存在指定目录下的fileName中
     */
    void downloadAvatarWithAbsolute(String url, String fileName, WMKefuValueCallback<String> callback);
    
    /**
     * 退出登录
     */
    void logout(MXCallBack callBack);
    
    /**
     * 查询服务对象信息
     * {@link #getWMKefuServiceInfo()}
     */
    void queryAccountInfo(GameRoleInfo gameRoleInfo, WMKefuValueCallback<WMKefuServiceInfo> callback);
    
    /**
     * 获取服务对象信息
     * 在{@link #init(Context)}之后添加{@link #updateGameRoleInfo(GameRoleInfo)},然后在调用{@link #getWMKefuServiceInfo()}
     *
     */
    WMKefuServiceInfo getWMKefuServiceInfo();
    
    /**
     * 更新游戏角色信息
     */
    void updateGameRoleInfo(GameRoleInfo gameRoleInfo);
    
    /**
     * 设置老虎座席状态变更监听器
     */
    void setVipCusStateChangedListener(WMKefuCusStateChangeListener vipCusStateChangedListener);
    
    /**
     * 开启输出debug信息
     */
    void startDebug(boolean enabled);

    
    /**
     * Starts an image selection from the given Activity and reports the result as a file path
     * String.
     */
    void selectImagePath(Activity activity, WMKefuSelectCallback<String> callback);

    /**
     * Same as selectImagePath, but for a video, reported as a file path String.
     */
    void selectVideoPath(Activity activity, WMKefuSelectCallback<String> callback);
    
    /**
     * Image selection that reports an android.net.Uri instead of a file path.
     */
    void selectImageUri(Activity activity, WMKefuSelectCallback<Uri> callback);

    /**
     * Video selection that reports a Uri. The onActivityResult method below takes the same
     * arguments as Activity#onActivityResult, which the host activity passes on to it.
     */
    void selectVideoUri(Activity activity, WMKefuSelectCallback<Uri> callback);
    
    /**
     * {@link Activity#onActivityResult(int, int, Intent)}
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
