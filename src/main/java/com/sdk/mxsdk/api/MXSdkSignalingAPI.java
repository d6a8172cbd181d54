package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import java.util.List;

/**
 * The signaling calls of one user instance (MXSdk); the instance id is added by MXSdk.
 */
public interface MXSdkSignalingAPI {
    /**
     * One actionId and one extra string are sent to every target in list.
     */
    void sendCustomSignaling(String actionId, List<MXCustomSignalingTarget> list, String extra, MXCallBack callback);

    void setSignalingListener(MXListener.MXSignalingListener mxSignalingListener);
}
