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
import com.wellevia.chat.core.ChatSdkImpl;
import com.wellevia.chat.startup.DfgaTracker;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;

import java.util.List;

/**
 * 聊天 SDK 客户端类
 */
public class WMChatSDK implements IWMChatSDK {

    /**
     * Eagerly created when the class loads, so getDefault never returns null and needs no locking;
     * every caller shares one instance.
     */
    private static WMChatSDK ChatSDK = new WMChatSDK();
    //聊天SDK内部具体实现类
    private ChatSdkImpl wmChatSDK;

    /**
     * Private so the only instance is the one held in ChatSDK; all work is delegated to the
     * ChatSdkImpl built here.
     */
    private WMChatSDK() {
        wmChatSDK = new ChatSdkImpl();
    }

    /**
     * Returns the shared instance; the public methods below forward to it unchanged.
     */
    public static WMChatSDK getDefault() {
        return ChatSDK; 
    }
    
    /**
     * 初始化 聊天 SDK
     * @param context
     * @param appId
     * @param appKey
     * @param callBack
     */
    @Override
    public void init(Context context, String appId, String appKey, final WMChatCallBack callBack) {
        // The core implementation is initialised before analytics, so a failure thrown by it stops
        // before DfgaTracker.initAnalytics runs.
        wmChatSDK.init(context, appId, appKey, callBack);

        //易代服log初始化
        DfgaTracker.initAnalytics(context);
    }

    
    /**
     * 设置监听者
     * @param chatListener
     */
    @Override
    public void setChatListener(WMChatListener chatListener) {
        // Forwards the listener as given; passing null is handled, or not, by ChatSdkImpl.
        wmChatSDK.setChatListener(chatListener);
    }

    /**
     * 登录
     * @param roleInfo
     * @param callBack
     */
    @Override
    public void login(LoginRoleInfo roleInfo, final WMChatCallBack callBack) {
        // Login result is reported through callBack, not a return value.
        wmChatSDK.login(roleInfo, callBack);
    }

    /**
     * 登出聊天 SDK
     * @param callBack  登出回调
     */
    @Override
    public void logout(final WMChatCallBack callBack) {
        // Logout result is reported through callBack.
        wmChatSDK.logout(callBack);
    }


    /**
     * 清除缓存
     * @param context
     */
    @Override
    public void clearCache(final Context context) {
        // Context is passed straight through; this facade keeps no reference to it.
        wmChatSDK.clearCache(context);
    }


    /**
     * 创建文字消息
     * @param content
     * @return
     */
    @Override
    public ChatMessage createTextMessage(String content) {
        // Message factories only build a ChatMessage; nothing is sent until it is passed to
        // sendSingleMessage or sendGroupMessage.
        return wmChatSDK.createTextMessage(content);
    }

    /**
     * 创建图片消息
     * @param url
     * @return
     */
    @Override
    public ChatMessage createImageMessage(String url) {
        return wmChatSDK.createImageMessage(url);
    }


    /**
     * 创建表情消息
     * @param id
     * @param gameExt
     * @return
     */
    @Override
    public ChatMessage createFaceMessage(int id, byte[] gameExt) {
        // Face messages take the id and an opaque gameExt byte array passed through unchanged.
        return wmChatSDK.createFaceMessage(id, gameExt);
    }


    /**
     * 创建位置消息
     * @param address
     * @param lat
     * @param lng
     * @return
     */
    @Override
    public ChatMessage createLocationMessage(String address, String lat, String lng) {
        // Latitude and longitude are strings here, not numbers, and are passed on without parsing.
        return wmChatSDK.createLocationMessage(address, lat, lng);
    }

    /**
     * 创建语音消息
     * @param url
     * @param duration
     * @param md5
     * @param gameExt
     * @return
     */
    @Override
    public ChatMessage createSoundMessage(String url, int duration, byte[] md5, String gameExt) {
        // Unlike createFaceMessage, gameExt here is a String, while md5 is a byte array.
        return wmChatSDK.createSoundMessage(url, duration, md5, gameExt);
    }


    /**
     * 创建文件消息
     * @param url
     * @param name
     * @return
     */
    @Override
    public ChatMessage createFileMessage(String url, String name) {
        return wmChatSDK.createFileMessage(url, name);
    }


    /**
     * 创建视频消息
     * @param url
     * @param videoUrl
     * @param name
     * @param duration
     * @return
     */
    @Override
    public ChatMessage createVideoMessage(String url, String videoUrl, String name, int duration) {
        // Argument order is url, videoUrl, name, duration; the channel variant takes url, name,
        // videoUrl, so the two must not be swapped blindly.
        return wmChatSDK.createVideoMessage(url, videoUrl, name, duration);
    }

    /**
     * 创建透传消息
     * @param content
     * @return
     */
    @Override
    public ChatMessage createPassMessage(byte[] content) {
        // Pass-through content is raw bytes forwarded as is.
        return wmChatSDK.createPassMessage(content);
    }

    /**
     * 创建扩展消息
     * @param gameExt
     * @return
     */
    @Override
    public ChatMessage createCustomMessage(byte[] gameExt) {
        return wmChatSDK.createCustomMessage(gameExt);
    }

    
    /**
     * 发送单聊消息
     * @param uid
     * @param message
     * @param gameExt
     * @param callBack
     */
    @Override
    public ChatMessageResult sendSingleMessage(String uid, ChatMessage message, String gameExt,
            WMChatValueCallBack<ChatMessageCallbackResult> callBack) {
        // Returns a ChatMessageResult right away and also reports the send outcome later through
        // callBack, which carries a ChatMessageCallbackResult.
        return wmChatSDK.sendSingleMessage(uid, message, gameExt, callBack);
    }

    /**
     * 获取单聊历史消息
     * @param uid      需要获取消息的用户id
     * @param count    查询条目数
     * @param callback 返回回调
     */
    @Override
    public void getHistorySingleMessageList(int count, String uid, final WMChatValueCallBack<List<ChatMessage>> callback) {

        // Note the parameter order is count before uid, unlike getLocalSingleMessageList.
        wmChatSDK.getHistorySingleMessageList(count, uid, callback);
    }

    
    /**
     * 获取本地数据库中存储的聊天历史消息
     * 
     * @param uid      需要获取消息的用户id
     * @param count    查询条目数
     * @param msgSeq   起始消息sequence
     * @param callback 返回回调
     */
    @Override
    public void getLocalSingleMessageList(String uid, int count, String msgSeq,
            final WMChatValueCallBack<List<ChatMessage>> callback) {
        // Reads the local database starting from msgSeq, rather than asking the server.
        wmChatSDK.getLocalSingleMessageList(uid, count, msgSeq, callback);
    }


    /**
     * 删除好友
     * @param uid
     * @param callBack
     */
    @Override
    public void removeFriend(String uid, final WMChatCallBack callBack) {
        wmChatSDK.removeFriend( uid, callBack);
    }

    /**
     * 查询用户信息
     * @param uid           需要查询的用户id
     * @param callback      回调
     */
    @Override
    public void queryUserInfo(String uid, final WMChatValueCallBack<ChatUserInfo> callback) {
        wmChatSDK.queryUserInfo(uid, callback);
    }


    /**
     * 更新用户信息
     * @param roleId
     * @param nickname
     * @param avatar
     * @param gameExt
     * @param callBack
     */
    @Override
    public void updateGameRoleInfo(String roleId, String nickname, String avatar, String gameExt,
            final WMChatCallBack callBack) {
        wmChatSDK.updateGameRoleInfo(roleId, nickname, avatar, gameExt, callBack);
    }

    /**
     * 获取群成员信息
     * @param groupId
     * @param memberId
     * @param fromId
     * @param count
     * @param callBack
     */
    @Override
    public void getGroupMemberList(String groupId, int memberId, long fromId, int count,
            final WMChatValueCallBack<GroupMemberResult> callBack) {
        // fromId with count pages through members; memberId is passed on unchanged.
        wmChatSDK.getGroupMemberList(groupId, memberId, fromId, count, callBack);
    }

    /**
     * 加入群聊
     * @param groupId
     * @param joinCode
     * @param joinType
     * @param callBack
     */
    @Override
    public void joinGroup(String groupId, String joinCode, int joinType, final WMChatCallBack callBack) {
        wmChatSDK.joinGroup(groupId, joinCode, joinType, callBack);
    }
    
    /**
     * 退出群聊
     * @param groupId
     * @param toUids
     * @param flag
     * @param callBack
     */
    @Override
    public void exitGroup(String groupId, String[] toUids, boolean flag, final WMChatCallBack callBack) {
        // toUids and flag are forwarded unchanged; their handling is up to ChatSdkImpl.
        wmChatSDK.exitGroup(groupId, toUids, flag, callBack);
    }

    /**
     * 所有者变更
     * @param groupId
     * @param roleId
     * @param callBack
     */
    @Override
    public void changeGroupOwner(String groupId, String roleId, final WMChatCallBack callBack) {
        wmChatSDK.changeGroupOwner(groupId, roleId, callBack);
    }

    /**
     * 名称变更
     * @param groupId
     * @param name
     * @param callBack
     */
    @Override
    public void changeGroupName(String groupId, String name, final WMChatCallBack callBack) {
        wmChatSDK.changeGroupName(groupId, name, callBack);
    }

    /**
     * 邀请成员入群
     * @param groupId
     * @param roleId
     * @param members
     * @param callBack
     */
    @Override
    public void inviteToGroup(String groupId, String roleId, List<ChatGroupMember> members, final WMChatCallBack callBack) {
        wmChatSDK.inviteToGroup(groupId, roleId, members, callBack);
    }

    /**
     * 解散群聊
     * @param groupId
     * @param callBack
     */
    @Override
    public void dismissGroup(String groupId, final WMChatCallBack callBack) {
        wmChatSDK.dismissGroup(groupId, callBack);
    }

    /**
     * 获取已加入的群列表
     * @param offset
     * @param count
     * @param callBack
     */
    @Override
    public void getJoinedGroupList(int offset, int count, final WMChatValueCallBack<List<ChatGroupInfo>> callBack) {
        // Paged by offset and count.
        wmChatSDK.getJoinedGroupList(offset, count, callBack);
    }

    /**
     * 获取群历史聊天记录
     * @param count
     * @param groupId
     * @param callBack
     */
    @Override
    public void getHistoryGroupMessageList(int count, String groupId, final WMChatValueCallBack<List<ChatMessage>> callBack) {
        // Here count comes before groupId, unlike getLocalGroupMessageList.
        wmChatSDK.getHistoryGroupMessageList(count, groupId, callBack);
    }

    /**
     * 获取本地数据库存储的历史聊天记录
     *
     * @param groupId  需要获取消息的groupId
     * @param count    查询条目数
     * @param msgSeq     起始消息sequence
     * @param callback 返回回调
     */
    @Override
    public void getLocalGroupMessageList(String groupId, int count, String msgSeq,
            final WMChatValueCallBack<List<ChatMessage>> callback) {
        wmChatSDK.getLocalGroupMessageList(groupId, count, msgSeq, callback);
    }

    /**
     * 发送群聊消息
     * @param groupId
     * @param atAll
     * @param atUids
     * @param message
     * @param gameExt
     * @param callBack
     */
    @Override
    public ChatMessageResult sendGroupMessage(String groupId, boolean atAll, List<String> atUids, ChatMessage message,
            String gameExt, final WMChatValueCallBack<ChatMessageCallbackResult> callBack) {
        // Same return and callback contract as sendSingleMessage; atAll and atUids carry the @
        // mentions.
        return wmChatSDK.sendGroupMessage(groupId, atAll, atUids, message, gameExt, callBack);
    }

    /**
     * 获取图片、媒体消息之类的资源
     * @param type
     * @param url
     * @param refId
     * @param extType
     * @param callBack
     */
    @Override
    public void downloadRes(String type, String url, int refId, int extType,  final WMChatDownloadCallBack callBack) {
        // Progress and result arrive through WMChatDownloadCallBack.
        wmChatSDK.downloadRes(type, url, refId, extType,callBack);
    }


    /**
     * 查询用户是否在线
     *
     * @param uid      查询用户id
     * @param callback 回调信息
     */
    @Override
    public void queryUserIsOnline(String uid, final WMChatValueCallBack<Boolean> callback) {
        wmChatSDK.queryUserIsOnline( uid, callback);
    }


    /**
     * 查询多个用户是否在线
     * @param uids
     * @param callback
     */
    @Override
    public void queryUserIsOnlineList(List<String> uids, final WMChatValueCallBack<List<ChatUserOnlineStatus>> callback) {
        // Answers for several uids in one callback as a list of ChatUserOnlineStatus.
        wmChatSDK.queryUserIsOnlineList(uids, callback);
    }

    /**
     * 查询会话
     * @param type
     * @param to
     * @param callback
     */
    @Override
    public void querySessionInfo(int type, String to, final WMChatValueCallBack<ChatSession> callback) {
        wmChatSDK.querySessionInfo(type, to, callback);
    }

    /**
     * 查询会话列表
     * @param timeStamp
     * @param count
     * @param isDesc
     * @param callback
     */
    @Override
    public void querySessionList(long timeStamp, int count, boolean isDesc, final WMChatValueCallBack<List<ChatSession>> callback) {
        // Pages sessions from timeStamp, with count items, in the order chosen by isDesc.
        wmChatSDK.querySessionList(timeStamp, count, isDesc, callback);
    }
    


    /**
     * 获取多媒体文件
     * @param channelId
     * @param url
     * @param refId
     * @param callBack
     */
    @Override
    public void downloadChannelRes(String channelId, String url, int refId,
            WMChatDownloadCallBack callBack) {
        // Channel download variant: takes channelId and has no type or extType argument.
        wmChatSDK.downloadChannelRes(channelId, url, refId, callBack);
    }

    /**
     * 频道 加入频道
     * @param cids
     * @param callBack
     */
    @Override
    public void joinChannel(List<String> cids, final WMChatValueCallBack<JoinChannelResult> callBack) {
        // Takes several channel ids at once; the combined outcome comes back as a
        // JoinChannelResult.
        wmChatSDK.joinChannel(cids, callBack);
    }


    /**
     * 频道 退出频道
     * @param cid
     * @param callBack
     */
    @Override
    public void quitChannel(String cid, final WMChatCallBack callBack) {
        wmChatSDK.quitChannel(cid, callBack);
    }


    /**
     * 频道  频道成员列表
     * @param cid
     * @param fromId
     * @param count
     * @param callBack
     */
    @Override
    public void getChannelMemberList(String cid, long fromId, int count,
            final WMChatValueCallBack<ChannelMemberResult> callBack) {
        // Paged by fromId; ChannelMemberResult.getNextFromId gives the value for the next call.
        wmChatSDK.getChannelMemberList(cid, fromId, count, callBack);
    }

    /**
     * 频道 查询已加入的频道
     * @param fromId
     * @param count
     * @param callback
     */
    @Override
    public void getJoinedChannelList(int fromId, int count, final WMChatValueCallBack<List<ChatChannelInfo>> callback) {
        // fromId is an int here, while getChannelMemberList uses a long.
        wmChatSDK.getJoinedChannelList(fromId, count, callback);
    }

    /**
     * 频道 历史消息
     * @param count
     * @param cid
     * @param callback
     */
    @Override
    public void getHistoryChannelMessageList(int count, String cid,
            final WMChatValueCallBack<List<ChatChannelMessage>> callback) {
        // Here count comes before cid, unlike getLocalChannelMessageList.
        wmChatSDK.getHistoryChannelMessageList(count, cid, callback);
    }

    /**
     * 频道 历史消息 本地
     * @param cid
     * @param count
     * @param msgSeq
     * @param callback
     */
    @Override
    public void getLocalChannelMessageList(String cid, int count, String msgSeq,
            final WMChatValueCallBack<List<ChatChannelMessage>> callback) {
        wmChatSDK.getLocalChannelMessageList(cid, count, msgSeq, callback);
    }

    /**
     * 创建频道 表情消息
     * @param id
     * @param gameExt
     * @return
     */
    @Override
    public ChatChannelMessage createChannelFaceMessage(int id, byte[] gameExt) {
        return wmChatSDK.createChannelFaceMessage(id, gameExt);
    }

    /**
     * 频道 创建图片消息
     * @param url
     * @return
     */
    @Override
    public ChatChannelMessage createChannelImageMessage(String url) {
        return wmChatSDK.createChannelImageMessage(url);
    }

    /**
     * 频道 创建文字消息
     * @param content
     * @return
     */
    @Override
    public ChatChannelMessage createChannelTextMessage(String content) {
        return wmChatSDK.createChannelTextMessage(content);
    }

    /**
     * 频道 创建位置消息
     * @param address
     * @param lat
     * @param lng
     * @return
     */
    @Override
    public ChatChannelMessage createChannelLocationMessage(String address, String lat, String lng) {
        return wmChatSDK.createChannelLocationMessage(address, lat, lng);
    }

    /**
     * 频道 创建语音消息
     * @param url
     * @param duration
     * @param md5
     * @param gameExt
     * @return
     */
    @Override
    public ChatChannelMessage createChannelSoundMessage(String url, int duration, byte[] md5, String gameExt) {
        return wmChatSDK.createChannelSoundMessage(url, duration, md5, gameExt);
    }

    /**
     * 频道 创建文件消息
     * @param url
     * @param name
     * @return
     */
    @Override
    public ChatChannelMessage createChannelFileMessage(String url, String name) {
        return wmChatSDK.createChannelFileMessage(url, name);
    }


    /**
     * 频道 创建视频消息
     * @param url
     * @param name
     * @param videoUrl
     * @param duration
     * @return
     */
    @Override
    public ChatChannelMessage createChannelVideoMessage(String url, String name, String videoUrl, int duration) {
        // Argument order is url, name, videoUrl, unlike createVideoMessage.
        return wmChatSDK.createChannelVideoMessage(url, name, videoUrl, duration);
    }

    /**
     * 频道 创建透传消息
     * @param content
     * @return
     */
    @Override
    public ChatChannelMessage createChannelPassMessage(byte[] content) {
        return wmChatSDK.createChannelPassMessage(content);
    }

    /**
     * 频道 创建自定义消息
     * @param gameExt
     * @return
     */
    @Override
    public ChatChannelMessage createChannelCustomMessage(byte[] gameExt) {
        return wmChatSDK.createChannelCustomMessage(gameExt);
    }

    /**
     * 频道 发送消息
     * @param cid
     * @param message
     * @param atAll
     * @param uids
     * @param gameExt
     * @param callBack
     */
    @Override
    public ChatMessageResult sendChannelMessage(String cid, ChatChannelMessage message,
            boolean atAll, List<String> uids, String gameExt, final WMChatValueCallBack<ChatMessageCallbackResult> callBack) {
        // Argument order is cid, message, atAll, uids, which differs from sendGroupMessage; the
        // return value and callback follow the same contract.
        return wmChatSDK.sendChannelMessage(cid, message, atAll, uids, gameExt, callBack);
    }
}
