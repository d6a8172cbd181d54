package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchResult;

import java.util.List;

/**
 * Group queries, searches and listeners, each scoped by appId. getGroupMemberList is overloaded.
 * One version pages by page number with a long page size and an int requestOption. The other takes
 * an explicit list of member ids and returns a plain list instead of MXGroupMemberResult.
 * getGroupMemberOnlineList pages by a long lastSeq cursor with an int page size, not by page
 * number. Each search takes its own param and result types.
 */
public interface MXGroupAPI {
    /**
     * 获取已加入的群聊列表
     *
     * @param appId            appId
     * @param page             当前分页数
     * @param pern_per         每页显示数量
     * @param valueCallBack 获取已加入的群聊列表结果回调
     */
    void getJoinedGroupList(int appId, int page, int pern_per, MXValueCallBack<List<MXGroupInfo>> valueCallBack);

    /**
     * 获取指定多个群聊信息
     *
     * @param appId            appId
     * @param groupIdList      群聊ID列表
     * @param valueCallBack 群聊信息列表结果回调
     */
    void getGroupList(int appId, List<String> groupIdList, MXValueCallBack<List<MXGroupInfo>> valueCallBack);

    /**
     * 获取指定群聊的群成员列表
     *
     * @param appId               appId
     * @param groupId             群聊ID
     * @param page                当前分页数
     * @param perNum              每页显示数量
     * @param requestOption  请求的群信息内容
     * @param valueCallBack 群成员信息列表结果回调
     */
    void getGroupMemberList(int appId, String groupId, int page, long perNum, int requestOption, MXValueCallBack<MXGroupMemberResult> valueCallBack);

    /**
     * 获取指定群聊的群成员列表(特殊)
     *
     * @param appId            appId
     * @param groupId          群聊ID
     * @param groupUserIdList  群成员ID列表
     * @param valueCallBack 群成员信息列表结果回调
     */
    void getGroupMemberList(int appId, String groupId, List<String> groupUserIdList, MXValueCallBack<List<MXGroupMember>> valueCallBack);

    /**
     * 获取某群聊内在线群成员列表
     *
     * @param appId         appId
     * @param groupId       群聊ID
     * @param lastSeq       下一页数据游标
     * @param perNum        分页拉取数量
     * @param valueCallBack 群成员信息列表结果回调
     */
    void getGroupMemberOnlineList(int appId, String groupId, long lastSeq, int perNum, MXValueCallBack<MXGroupMemberResult> valueCallBack);

    /**
     * 群聊搜索
     *
     * @param appId            appId
     * @param param            搜索群聊参数体
     * @param valueCallBack 搜索群聊结果回调
     */
    void searchGroups(int appId, MXGroupSearchParam param, MXValueCallBack<MXGroupSearchResult> valueCallBack);

    /**
     * 根据昵称搜索群聊
     *
     * @param appId            appId
     * @param param            昵称搜索群聊参数体
     * @param valueCallBack 群聊信息列表结果回调
     */
    void searchGroupsByNickName(int appId, MXGroupSearchByNickNameParam param, MXValueCallBack<MXGroupSearchByNickNameResult> valueCallBack);

    /**
     * 搜索群成员
     *
     * @param appId            appId
     * @param param            搜索群聊成员参数体
     * @param valueCallBack 搜索群聊成员结果回调
     */
    void searchGroupMembers(int appId, MXGroupMemberSearchParam param, MXValueCallBack<MXGroupMemberSearchResult> valueCallBack);

    /**
     * 设置群事件监听
     *
     * @param appId        appId
     * @param eventListener 群事件监听回调
     */
    void setGroupEventListener(int appId, MXListener.MXGroupEventListener eventListener);

    /**
     * 设置群公告监听
     *
     * @param appId        appId
     * @param eventListener 群公告监听回调
     */
    void setGroupAnnouncementListener(int appId, MXListener.MXGroupAnnouncementListener eventListener);
}
