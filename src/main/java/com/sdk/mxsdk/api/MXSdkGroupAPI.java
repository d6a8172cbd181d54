package com.sdk.mxsdk.api;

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
 * The group calls of one user instance (MXSdk); the instance id is added by MXSdk.
 */
public interface MXSdkGroupAPI {
    /**
     * Looks up the groups named in list, unlike getJoinedGroupList, which pages by offset and
     * count.
     */
    void getGroupList(List<String> list, MXValueCallBack<List<MXGroupInfo>> mxCallBack);

    /**
     * Pages members into an MXGroupMemberResult, whose hasMore and nextFromId drive the next
     * request.
     */
    void getGroupMemberList(String groupID, int offset, long seq, int count, MXValueCallBack<MXGroupMemberResult> valueCallBack);

    /**
     * Overload that fetches only the listed members and returns a plain list with no paging
     * fields.
     */
    void getGroupMemberList(String s, List<String> list, MXValueCallBack<List<MXGroupMember>> mxCallBack);

    /**
     * Returns the same paged MXGroupMemberResult as getGroupMemberList.
     */
    void getGroupMemberOnlineList(String s, long i, int i1, MXValueCallBack<MXGroupMemberResult> mxCallBack);

    void setGroupEventListener(MXListener.MXGroupEventListener mxGroupEventListener);

    void setGroupAnnouncementListener(MXListener.MXGroupAnnouncementListener mxGroupAnnouncementListener);

    void getJoinedGroupList(int offset, int count, MXValueCallBack<List<MXGroupInfo>> mxCallBack);

    void searchGroups(MXGroupSearchParam param, MXValueCallBack<MXGroupSearchResult> mxCallBack);

    void searchGroupsByNickName(MXGroupSearchByNickNameParam param, MXValueCallBack<MXGroupSearchByNickNameResult> mxCallBack);

    void searchGroupMembers(MXGroupMemberSearchParam param, MXValueCallBack<MXGroupMemberSearchResult> mxCallBack);
}
