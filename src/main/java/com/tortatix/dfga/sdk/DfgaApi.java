/*
 * Declares the SDK's public operations, each taking an Android Context: setup from a DfgaConfig,
 * device info lookup, custom event upload, callbacks reporting the outcomes of game updates,
 * logins and network requests, plus teardown and an init check. Apart from setup, device lookup,
 * teardown, the init check and the two ID setters, each call is tagged with an int task id.
 */
package com.tortatix.dfga.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public interface DfgaApi {

    void initAppInfo(Context ctx, DfgaConfig config);

    @Deprecated
    void setGooglePlayAdId(Context ctx, String id);

    @Deprecated
    void setAfId(Context ctx, String id);

    HashMap<String, String> getDeviceInfo(Context ctx);

    /**
     * Event data is passed only as string pairs, so a caller must turn other values into text
     * before uploading.
     */
    void uploadEvent(Context ctx, int taskId, String eventName, Map<String,String> eventData);

    /**
     * 更新错误回调
     */
    void gameUpdateError(Context ctx, int taskId, String stdNo,
                         String errorCode, String errorMsg);

    /**
     * 更新成功回调
     */
    void gameUpdateCorrect(Context ctx, int taskId, String stdNo);

    /**
     * 登录失败回调
     */
    void gameLoginError(Context ctx, int taskId,
                        String serverID, String errorId, String message);

    /**
     * 登录成功回调
     */
    void gameLoginCorrect(Context ctx, int taskId, String serverID);

    @Deprecated
    void checkLogin(Context ctx, int taskId, String httpURL, String streamMD5, int timeStamp);

    @Deprecated
    void checkUpdate(Context ctx, int taskId, String httpURL, int timeStamp);

    /**
     * The error form carries an error id and message, while uploadNetCorrect carries an int status
     * instead; both accept extra string pairs.
     */
    void uploadNetError(Context ctx, int taskId, String id, String url, String simpleUrl,
                        String errorId, String errorMsg, Map<String,String> data);

    void uploadNetCorrect(Context ctx, int taskId, String id, String url, int status,
                          Map<String,String> data);

    void dispose(Context ctx);

    boolean isInit();

}
