package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import java.util.List;

/**
 * The account calls of one user instance (MXSdk); the instance id is added by MXSdk.
 */
public interface MXSdkAccountAPI {
    /**
     * Returns at once with no callback, unlike login and logout.
     */
    int getAppId();

    String getUid();

    void login(String token, MXCallBack callback);

    void logout(MXCallBack callback);

    /**
     * Returns the status as an int at once, while login reports only through its callback.
     */
    int getLoginStatus();

    void reportPushToken(int i, int i1, String s, MXCallBack mxCallBack);

    void setPushReceiveStatus(boolean i, MXCallBack mxCallBack);

    void getPushReceiveStatus(MXValueCallBack<Boolean> mxCallBack);

    void queryUserInfo(String s, MXValueCallBack<MXUserInfo> mxCallBack);

    void queryUserInfoList(List<String> list, MXValueCallBack<List<MXUserInfo>> mxCallBack);

    void queryUserIsOnline(String s, MXValueCallBack<Boolean> mxCallBack);

    void queryUserIsOnlineList(List<String> list, MXValueCallBack<List<MXUserOnLineStatus>> mxCallBack);

    void addToBlackList(String s, String s1, Boolean aBoolean, Boolean aBoolean1, Boolean aBoolean2, MXCallBack mxCallBack);

    void deleteFromBlackList(String s, MXCallBack mxCallBack);

    /**
     * Pages the black list by offset and count.
     */
    void getBlackList(int offset, int count, MXValueCallBack<List<MXFriendInfo>> mxCallBack);

    void setLoginEventListener(MXListener.MXLoginEventListener mxLoginEventListener);
}
