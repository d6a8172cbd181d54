package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import java.util.List;

/**
 * The session calls of one user instance (MXSdk); the instance id is added by MXSdk.
 */
public interface MXSdkSessionAPI {
    /**
     * isGroup is a boolean here, but an int in saveSessionDraft, deleteSession and querySession.
     */
    void createSession(String uid, boolean isGroup, boolean isTemp, int biz_id, String biz_ext, MXValueCallBack<MXSessionResult> mxCallBack);

    /**
     * Like the other setters, this reports the updated session as an MXSessionResult rather than
     * plain success.
     */
    void setSessionTop(String uid, boolean isTop, int biz_id, MXValueCallBack<MXSessionResult> mxCallBack);

    void setSessionAppExt(String uid, String appExt, int biz_id, MXValueCallBack<MXSessionResult> mxCallBack);

    void setSessionNotDisturb(String uid, boolean b, int biz_id, MXValueCallBack<MXSessionResult> mxCallBack);

    void saveSessionDraft(int isGroup, String uid, String draft, MXCallBack mxCallBack);

    void deleteSession(int isGroup, String uid, boolean deleteAllMessages, MXCallBack mxCallBack);

    void querySession(int isGroup, String uid, boolean auto_create, MXValueCallBack<MXSession> mxCallBack);

    void querySessionList(int offset, int limit, boolean descending, MXValueCallBack<List<MXSession>> mxCallBack);

    /**
     * This overload differs by arity. It takes a long last_refresh mark and two include flags
     * instead of offset and descending.
     */
    void querySessionList(long last_refresh, int limit, boolean includeGroupSession, boolean includeUserSession, MXValueCallBack<List<MXSession>> mxCallBack);

    void setSessionEventListener(MXListener.MXSessionEventListener mxSessionEventListener);
}
