package com.wellevia.chat;

import android.content.Context;

import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatChannelInfo;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatMessageCallbackResult;
import com.wellevia.chat.bean.ChatMessageResult;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatUserInfo;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;

import java.util.List;

/**
 * Public entry point of the chat SDK; init must be called before the other methods, and the
 * message-creating factories return objects meant for the matching send method.
 */
public interface IWMChatSDK {

    /**
     * 初始化SDK
     *
     * @param context  Application application
     * @param appId    String 产品Id
     * @param appKey   String 密钥
     * @param callBack WMChatCallBack
     */
    void init(Context context, String appId, String appKey, WMChatCallBack callBack);

    /**
     * 设置SDK回调
     *
     * @param chatListener 通知回调
     */
    void setChatListener(WMChatListener chatListener);

    /**
     * 登录
     *
     * @param userInfo 参数为角色登录必填信息
     */
    void login(LoginRoleInfo userInfo, WMChatCallBack callBack);

    /**
     * Ends the session started by login; the result is reported only through the callback.
     */
    void logout(WMChatCallBack callBack);

    /**
     * Takes a Context because it works on local storage rather than on the logged-in session.
     */
    void clearCache(Context context);

    /**
     * 更新游戏角色信息
     *
     * @param roleTag   角色标记
     * @param roleName  角色名称
     * @param serverTag 服务器标记
     * @param roleLevel 角色等级
     */
    void updateGameRoleInfo(String roleTag, String roleName, String serverTag, String roleLevel, WMChatCallBack callBack);

    /**
     * 发送单聊消息
     *
     * @param targetId     单聊目标id
     * @param message      聊天消息体
     * @param extStr       扩展字段
     * @param chatCallBack 消息状态回调
     * @return 消息send对象
     */
    ChatMessageResult sendSingleMessage(String targetId, ChatMessage message, String extStr,
                                        WMChatValueCallBack<ChatMessageCallbackResult> chatCallBack);

    /**
     * 发送群聊消息
     *
     * @param groupId      聊天群组id
     * @param needPush     是否需要推送，true/false
     * @param atUserList   @人员userId list
     * @param message      聊天消息体
     * @param extStr       扩展字段
     * @param chatCallBack 消息状态回调
     * @return 消息send对象
     */
    ChatMessageResult sendGroupMessage(String groupId, boolean needPush, List<String> atUserList, ChatMessage message, String extStr,
                                       WMChatValueCallBack<ChatMessageCallbackResult> chatCallBack);

    /**
     * 发送房间聊天消息
     *
     * @param channelId    聊天房间id
     * @param message      聊天消息体
     * @param atAll        是否at all
     * @param atUserList   @人员userId list
     * @param extStr       扩展字段
     * @param chatCallBack 消息状态回调
     * @return 消息send对象
     */
    ChatMessageResult sendChannelMessage(String channelId, ChatChannelMessage message, boolean atAll, List<String> atUserList, String extStr,
                                         WMChatValueCallBack<ChatMessageCallbackResult> chatCallBack);

    /**
     * 获取本地单聊消息
     *
     * @param targetId      单聊目标id
     * @param limit         从startMessageId 开始取多少条数据
     * @param startMessageId 从哪条消息开始取本地消息
     * @param callback      回调
     */
    void getLocalSingleMessageList(String targetId, int limit, String startMessageId, WMChatValueCallBack<List<ChatMessage>> callback);

    /**
     * 获取本地群聊消息
     *
     * @param groupId  聊天群id
     * @param limit    从startMessageId 开始取多少条数据
     * @param startMessageId 从哪条消息开始取本地消息
     * @param callback 回调
     */
    void getLocalGroupMessageList(String groupId, int limit, String startMessageId, WMChatValueCallBack<List<ChatMessage>> callback);

    /**
     * 获取本地房间聊天消息
     *
     * @param channelId 房间聊天id
     * @param limit     从startMessageId 开始取多少条数据
     * @param startMessageId 从哪条消息开始取本地消息
     * @param callback  回调
     */
    void getLocalChannelMessageList(String channelId, int limit, String startMessageId, WMChatValueCallBack<List<ChatChannelMessage>> callback);

    /**
     * 拉取远端单聊消息
     *
     * @param limit    消息条数
     * @param targetId 聊天目标id
     * @param callback 回调
     */
    void getHistorySingleMessageList(int limit, String targetId, WMChatValueCallBack<List<ChatMessage>> callback);

    /**
     * 拉取远端群聊消息
     *
     * @param limit   消息条数
     * @param groupId 聊天群id
     * @param callback   回调
     */
    void getHistoryGroupMessageList(int limit, String groupId, WMChatValueCallBack<List<ChatMessage>> callback);

    /**
     * 拉取远端房间聊天消息
     *
     * @param limit     消息条数
     * @param channelId 房间聊天id
     * @param callback  回调
     */
    void getHistoryChannelMessageList(int limit, String channelId, WMChatValueCallBack<List<ChatChannelMessage>> callback);

    /**
     * 获取session
     *
     * @param sessionId   session id
     * @param sessionType 会话类型
     * @param callBack    回调
     */
    void querySessionInfo(int sessionType, String sessionId, WMChatValueCallBack<ChatSession> callBack);

    /**
     * 获取session列表
     *
     * @param nextId             下一次请求的位置id
     * @param sessionCountNumber 分页条数
     * @param needDesc           是否降序
     * @param callBack           session列表
     */
    void querySessionList(long nextId, int sessionCountNumber, boolean needDesc, WMChatValueCallBack<List<ChatSession>> callBack);

    /**
     * 获取用户信息
     *
     * @param userId   用户id
     * @param callBack 回调
     */
    void queryUserInfo(String userId, WMChatValueCallBack<ChatUserInfo> callBack);

    /**
     * 获取单用户在线状态
     *
     * @param userId   用户id
     * @param callBack 回调
     */
    void queryUserIsOnline(String userId, WMChatValueCallBack<Boolean> callBack);

    /**
     * 获取用户在线状态
     *
     * @param userList 用户id数组
     * @param callBack 回调
     */
    void queryUserIsOnlineList(List<String> userList, WMChatValueCallBack<List<ChatUserOnlineStatus>> callBack);


    /**
     * 加入群聊
     *
     * @param groupId  群id
     * @param greet    问候语
     * @param joinType 加群类型
     * @param callBack 回调
     */
    void joinGroup(String groupId, String greet, int joinType, WMChatCallBack callBack);

    /**
     * 退群
     *
     * @param groupId      群id
     * @param whiteIdList  id数组
     * @param needQuitInfo 是否退群后获取最新群组详细信息
     * @param quitCallBack 回调
     */
    void exitGroup(String groupId, String[] whiteIdList, boolean needQuitInfo, WMChatCallBack quitCallBack);

    /**
     * 拉人入群
     *
     * @param groupId        群id
     * @param greet          问候语
     * @param members 被邀请的人
     * @param inviteCallBack 回调
     */
    void inviteToGroup(String groupId, String greet, List<ChatGroupMember> members, WMChatCallBack inviteCallBack);

    /**
     * 更改群名
     *
     * @param groupId        群id
     * @param newName        群名
     * @param inviteCallBack 回调
     */
    void changeGroupName(String groupId, String newName, WMChatCallBack inviteCallBack);

    /**
     * 更改群主
     *
     * @param groupId        群id
     * @param userId         新群主用户id
     * @param inviteCallBack 回调
     */
    void changeGroupOwner(String groupId, String userId, WMChatCallBack inviteCallBack);

    /**
     * 解散群
     *
     * @param groupId        群id
     * @param inviteCallBack 回调
     */
    void dismissGroup(String groupId, WMChatCallBack inviteCallBack);

    /**
     * 加入房间聊天
     *
     * @param channelIdList 房间id数组
     * @param callBack      回调
     */
    void joinChannel(List<String> channelIdList, WMChatValueCallBack<JoinChannelResult> callBack);


    /**
     * 退出房间聊天
     *
     * @param channelId    房间id
     * @param quitCallBack 回调
     */
    void quitChannel(String channelId, WMChatCallBack quitCallBack);


    /**
     * 删除好友
     *
     * @param targetId 待删除的好友Id
     * @param callback 回调
     */
    void removeFriend(String targetId, WMChatCallBack callback);


    /**
     * 下载聊天资源文件
     *
     * @param resId    资源Id
     * @param resUrl   资源地址
     * @param fileType 下载类型
     * @param isThumb  是否下载缩略图
     * @param callback 回调
     */
    void downloadRes(String resId, String resUrl, int fileType, int isThumb, WMChatDownloadCallBack callback);


    /**
     * 下载房间聊天资源文件
     *
     * @param msgId    消息id
     * @param resId    资源Id
     * @param fileType 下载类型
     * @param callback 回调
     */
    void downloadChannelRes(String msgId, String resId, int fileType, WMChatDownloadCallBack callback);


    /**
     * 获取加入的群聊列表
     *
     * @param page     分页
     * @param pageSize 分页条数
     * @param callback 回调
     */
    void getJoinedGroupList(int page, int pageSize, WMChatValueCallBack<List<ChatGroupInfo>> callback);

    /**
     * 获取已加入的房间聊天列表
     *
     * @param page     分页
     * @param pageSize 分页条数
     * @param callback 回调
     */
    void getJoinedChannelList(int page, int pageSize, WMChatValueCallBack<List<ChatChannelInfo>> callback);

    /**
     * 获取群成员列表
     *
     * @param page     分页
     * @param pageSize 分页条数
     * @param sortType 排序方式
     * @param groupId  群聊id
     * @param callback 回调
     */
    void getGroupMemberList(String groupId, int sortType, long page, int pageSize, WMChatValueCallBack<GroupMemberResult> callback);

    /**
     * 获取房间聊天成员列表
     *
     * @param page      分页
     * @param pageSize  分页条数
     * @param channelId 房间id
     * @param callback  回调
     */
    void getChannelMemberList(String channelId,long page, int pageSize, WMChatValueCallBack<ChannelMemberResult> callback);


    /**
     * 创建单聊窗口自定义消息
     *
     * @param data 正文
     * @return ChatMessage
     */
    ChatMessage createCustomMessage(byte[] data);

    /**
     * 创建频道自定义消息
     *
     * @param data 正文
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelCustomMessage(byte[] data);

    /**
     * 创建单聊透传消息
     *
     * @param data 正文
     * @return ChatMessage
     */
    ChatMessage createPassMessage(byte[] data);


    /**
     * 创建频道透传消息
     *
     * @param data 正文
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelPassMessage(byte[] data);

    /**
     * 创建单聊窗口文字消息
     *
     * @param content 文字内容
     * @return ChatMessage
     */
    ChatMessage createTextMessage(String content);

    /**
     * 创建频道文字消息
     *
     * @param content 文字内容
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelTextMessage(String content);

    /**
     * 创建单聊窗口图片消息
     *
     * @param path 图片路径
     * @return ChatMessage
     */
    ChatMessage createImageMessage(String path);


    /**
     * 创建频道图片消息
     *
     * @param path 图片路径
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelImageMessage(String path);

    /**
     * 创建单聊窗口文件消息
     *
     * @param path 文件路径
     * @param name 文件名
     * @return ChatMessage
     */
    ChatMessage createFileMessage(String path, String name);


    /**
     * 创建单聊表情消息
     *
     * @param faceId 表情id
     * @param path   表情数据
     * @return ChatMessage
     */
    ChatMessage createFaceMessage(int faceId, byte[] path);

    /**
     * 创建频道表情消息
     *
     * @param faceId 表情id
     * @param path   表情数据
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelFaceMessage(int faceId, byte[] path);

    /**
     * 创建频道文件消息
     *
     * @param path 文件路径
     * @param name 文件名
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelFileMessage(String path, String name);

    /**
     * 创建单聊窗口语音消息
     *
     * @param path     音频文件路径
     * @param duration 音频时间长度
     * @param data     语音数据
     * @param name     文件名
     * @return ChatMessage
     */
    ChatMessage createSoundMessage(String path, int duration, byte[] data, String name);

    /**
     * 创建频道语音消息
     *
     * @param path     音频文件路径
     * @param duration 音频时间长度
     * @param data     语音数据
     * @param name     文件名
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelSoundMessage(String path, int duration, byte[] data, String name);

    /**
     * 创建单聊窗口位置信息消息
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param address   地址信息
     * @return ChatMessage
     */
    ChatMessage createLocationMessage(String latitude, String longitude, String address);

    /**
     * 创建频道位置信息消息
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param address   地址信息
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelLocationMessage(String latitude, String longitude, String address);

    /**
     * 创建单聊窗口视频消息
     *
     * @param path     视频路径
     * @param vcover   封面路径
     * @param name     文件名
     * @param duration 时长
     * @return ChatMessage
     */
    ChatMessage createVideoMessage(String path, String vcover, String name, int duration);


    /**
     * 创建频道视频消息
     *
     * @param path     视频路径
     * @param vcover   封面路径
     * @param name     文件名
     * @param duration 时长
     * @return ChatChannelMessage
     */
    ChatChannelMessage createChannelVideoMessage(String path, String vcover, String name, int duration);
}
