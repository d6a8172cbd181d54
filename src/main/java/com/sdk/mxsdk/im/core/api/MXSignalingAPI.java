package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;

import java.util.List;

/**
 * Custom signaling: one listener per appId, and sendCustomSignaling sends an invite id to a list
 * of targets along with user extension data.
 */
public interface MXSignalingAPI {
    /**
     * 设置信令事件监听
     *
     * @param appId    appId
     * @param listener 信令监听回调
     */
    void setSignalingListener(int appId, MXListener.MXSignalingListener listener);

    /**
     * 发送自定义信令
     *
     * @param appId          appId
     * @param inviteId       邀请Id
     * @param dataInfoList   信令目标列表
     * @param userExt        用户额外扩展信息
     * @param callBack       发送自定义信令回调
     */
    void sendCustomSignaling(int appId, String inviteId, List<MXCustomSignalingTarget> dataInfoList, String userExt, MXCallBack callBack);
}
