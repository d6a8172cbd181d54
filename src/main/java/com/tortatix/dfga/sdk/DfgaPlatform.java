/*
 * Gives app code a lazily created singleton whose current methods convert this package's config
 * and access types where needed and pass every call on to the com.wellevia platform instance. The
 * deprecated overloads do one of three things: build the com.wellevia DfgaConfig themselves with
 * its builder, write ids straight into SharedPreferences and CacheUtils, or do nothing.
 * setDebugMode is the one current method that talks to Logger directly instead of to the platform
 * instance. No state is kept here, so calls can be made in any order; ordering rules live with the
 * target.
 */
package com.tortatix.dfga.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.framework.base.utils.CacheUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Public facade kept in this package; almost every method forwards to the com.wellevia DfgaPlatform
 * singleton, so behaviour and validation live there.
 */
public class DfgaPlatform {

    /**
     * Initialization-on-demand holder: INSTANCE is built on the first getInstance call, and class
     * initialisation guarantees a single instance without explicit locking.
     */
    private static class Holder {
        private static final DfgaPlatform INSTANCE = new DfgaPlatform();
    }

    public static DfgaPlatform getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化信息
     */
    public void initAppInfo(Context context, DfgaConfig dc) {
        // The config type of this package is converted to the com.wellevia type before forwarding, so
        // fields added to one must be added to ConvertUtils too.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().initAppInfo(context, ConvertUtils.convertDfgaConfig(dc));
    }

    public void onRestart(Context activity) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().onRestart(activity);
    }

    /**
     * 事件统计
     *
     * @param taskId   任务编号
     * @param eventKey 自定义的事件名
     * @param map      自定义的HashMap
     */
    public void uploadEvent(Context context, int taskId, String eventKey, Map<String, String> map) {
        // The caller's map object is passed on as is, and no validation of any argument is done in
        // this facade.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadEvent(context, taskId, eventKey, map);
    }

    /**
     * 事件统计，带优先级
     *
     * @param taskId   任务编号
     * @param eventKey 自定义的事件名
     * @param map      自定义的HashMap
     * @param priority 优先级
     */
    public void uploadEvent(Context context, int taskId, String eventKey, Map<String, String> map, int priority) {
        // priority is forwarded as given; no range is checked here.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadEvent(context, taskId, eventKey, map, priority);
    }

    /**
     * 上报事件
     */
    public void uploadEventWithoutTaskId(Context context, String eventName, Map<String, String> extraData) {
        // Unlike uploadEvent, this variant carries no task id at all, only an event name.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadEventWithoutTaskId(context, eventName, extraData);
    }

    /**
     * 自定义事件，带优先级参数
     */
    public void uploadEventWithoutTaskId(Context context, String eventName, Map<String, String> extraData, int priority) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadEventWithoutTaskId(context, eventName, extraData, priority);
    }

    /**
     * 网络请求成功
     *
     * @param taskId       任务编号
     * @param url          业务方请求成功的域名
     * @param responseCode 请求码
     * @param netDelay     网络延迟
     * @param map          自定义map
     */

    public void uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay,
                                 Map<String, String> map) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadNetCorrect(context, taskId, url, responseCode, netDelay, map);
    }

    /**
     * 上报联网请求正确事件
     */
    public void uploadNetCorrectWithoutTaskId(Context context, String url, String responseCode, int netDelay,
                                              Map<String, String> extraData) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadNetCorrectWithoutTaskId(context, url, responseCode, netDelay, extraData);
    }

    /**
     * 网络请求失败
     *
     * @param taskId       任务编号
     * @param url          业务方请求的域名
     * @param responseCode 请求码
     * @param netErrorCode 错误码
     * @param libName      网络库名称
     * @param libVersion   网络库的版本号
     * @param map          自定义map
     */

    public void uploadNetError(Context context, int taskId, String url, String responseCode, String netErrorCode,
                               String libName, String libVersion, Map<String, String> map) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadNetError(context, taskId, url, responseCode, netErrorCode, libName, libVersion, map);
    }

    /**
     * 上报联网请求错误事件
     */
    public void uploadNetErrorWithoutTaskId(Context context, String url, String responseCode, String netErrorCode,
                                            String libName, String libVersion, Map<String, String> map) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadNetErrorWithoutTaskId(context, url, responseCode, netErrorCode, libName, libVersion, map);
    }

    /**
     * 已废弃，不执行任何操作
     */
    @Deprecated
    public void gameLoginCorrect(Context context, int taskId, String mserverName) {
    }

    /**
     * 已废弃，不执行任何操作
     */
    @Deprecated
    public void gameLoginCorrect(Context context, String mserverName) {
    }

    /**
     * 登陆联网失败
     */
    public void gameLoginError(Context context, int taskId, String mserverName, String errCode, String error) {
        // Only failures are forwarded. The matching gameLoginCorrect overloads have empty bodies,
        // so success calls made through this facade go nowhere.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().gameLoginError(context, taskId, mserverName, errCode, error);
    }

    /**
     * 已废弃，不执行任何操作
     */
    @Deprecated
    public void gameUpdateCorrect(Context context, int taskId, String updateServer) {
    }

    /**
     * 游戏更新联网失败
     */
    public void gameUpdateError(Context context, int taskId, String updateServer, String errCode, String error) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().gameUpdateError(context, taskId, updateServer, errCode, error);
    }

    /**
     * 该方法不再回调deviceId，请从HashMap中的“ndid”查询设备id
     *
     * @param context          Context
     * @param deviceInfoListener callback
     */
    @Deprecated
    public void getDeviceInfo(Context context, final DeviceInfoListener deviceInfoListener) {
        // Calls back at once, on the calling thread, with an empty map. A null listener turns the
        // call into a no-op.
        if (deviceInfoListener != null) {
            deviceInfoListener.onDeviceInfoComplete(new HashMap<String, String>());
        }
    }

    /**
     * 返回getDeviceInfo中“ndid”的值
     *
     * @param context Context
     * @return deviceId
     */
    @Deprecated
    public String getDeviceId(Context context) {
        // Reads the ndid entry from the map that the forwarded getDeviceInfo returns.
        return getDeviceInfo(context).get("ndid");
    }

    /**
     * 获取设备相关信息，也包含了设备id：ndid
     *
     * @param context Context
     * @return HashMap<String, String>
     */
    public HashMap<String, String> getDeviceInfo(Context context) {
        return com.wellevia.dfga.sdk.DfgaPlatform.getInstance().getDeviceInfo(context);
    }

    /**
     * 释放资源
     */
    public void dispose(Context context) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().dispose(context);
    }

    /**
     * 设置调试模式
     */
    public void setDebugMode(boolean value) {
        // Sets the com.wellevia Logger flag directly instead of going through the platform
        // instance.
        Logger.setDebug(value);
    }

    public boolean isInit() {
        return com.wellevia.dfga.sdk.DfgaPlatform.getInstance().isInit();
    }

    public boolean hasFinishedInit() {
        return com.wellevia.dfga.sdk.DfgaPlatform.getInstance().hasFinishedInit();
    }

    public void setCpuInfo(Context context, String cpuInfo) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().setCpuInfo(context, cpuInfo);
    }

    public void setGpuInfo(Context context, String gpuInfo) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().setGpuInfo(context, gpuInfo);
    }

    /**
     * 停止数据传递
     */
    public void stopReporting(Context context, boolean stopReporting) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().stopReporting(context, stopReporting);
    }

    /**
     * 禁用数据收集
     */
    public void disableDataCollect(Context context) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().disableDataCollect(context);
    }

    /**
     * 开启数据收集
     */
    public void enableDataCollect(Context context) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().enableDataCollect(context);
    }

    /**
     * 开启隐私模式
     */
    public void openPrivacyModel(Context context) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().openPrivacyModel(context);
    }


    //----------------------------------------------- Deprecated Methods -----------------------------------------------//


    /**
     * 此接口不再维护，请使用initAppInfo(Context context, DfgaConfig dc)
     */
    @Deprecated
    public void initAppInfo(Context activity, int taskId, int appId, int channelId, String version) {
        // Builds the com.wellevia config directly, bypassing ConvertUtils. Because this overload
        // has no parameter for it, the access type is fixed to MAIN_LAND.
        com.wellevia.dfga.sdk.DfgaConfig dfgaConfig = new com.wellevia.dfga.sdk.DfgaConfig.Builder()
                .setTaskId(taskId).setAppId(appId)
                .setChannelId(channelId).setTaskVersion(version)
                .setAccessType(com.wellevia.dfga.sdk.AccessType.MAIN_LAND).build();
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().initAppInfo(activity, dfgaConfig);
    }

    /**
     * 此接口不再维护，请使用initAppInfo(Context context, DfgaConfig dc)
     */
    @Deprecated
    public void initAppInfo(Activity context, DfgaConfig dc) {
        // An Activity is also a Context, so a call that passes an Activity resolves to this more
        // specific overload. It behaves the same as the Context version.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().initAppInfo(context, ConvertUtils.convertDfgaConfig(dc));
    }

    /**
     * 此接口不再维护，请使用initAppInfo(Context context, DfgaConfig dc)
     *
     * @param accessType 接入类别
     */
    @Deprecated
    public void initAppInfo(Activity context, int taskId, int appId, int channelId, String version, AccessType accessType) {
        // Here the access type comes from the caller and is converted with ConvertUtils, unlike
        // the overload that fixes MAIN_LAND.
        com.wellevia.dfga.sdk.DfgaConfig dfgaConfig = new com.wellevia.dfga.sdk.DfgaConfig.Builder()
                .setTaskId(taskId).setAppId(appId)
                .setChannelId(channelId).setTaskVersion(version)
                .setAccessType(ConvertUtils.convertAccessType(accessType)).build();
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().initAppInfo(context, dfgaConfig);
    }

    /**
     * 此接口不再维护，请使用initAppInfo(Context context, DfgaConfig dc)
     */
    @Deprecated
    public void initAppInfo(Context context, int taskId, int appId, int channelId, String version, AccessType accessType) {
        com.wellevia.dfga.sdk.DfgaConfig dfgaConfig = new com.wellevia.dfga.sdk.DfgaConfig.Builder()
                .setTaskId(taskId).setAppId(appId)
                .setChannelId(channelId).setTaskVersion(version)
                .setAccessType(ConvertUtils.convertAccessType(accessType)).build();
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().initAppInfo(context, dfgaConfig);
    }

    @Deprecated
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    /**
     * 设置adid
     */
    @Deprecated
    public void setGooglePlayAdId(Context context, String adid) {

        // Writes to the "PreferencesTools" file in private mode (0) and commits synchronously,
        // then updates CacheUtils. A null or empty id is stored as "", so any earlier id is
        // overwritten rather than kept.
        SharedPreferences prefs = context.getSharedPreferences("PreferencesTools", 0);
        prefs.edit().putString("preference_ad_id", TextUtils.isEmpty(adid) ? "" : adid).commit();
        CacheUtils.setAdid(context, TextUtils.isEmpty(adid) ? "" : adid);
    }

    /**
     * 设置afid
     */
    @Deprecated
    public void setAfId(Context context, String afid) {

        // Same pattern as setGooglePlayAdId, but under the key preference_af_id.
        SharedPreferences prefs = context.getSharedPreferences("PreferencesTools", 0);
        prefs.edit().putString("preference_af_id", TextUtils.isEmpty(afid) ? "" : afid).commit();
        CacheUtils.setAdid(context, TextUtils.isEmpty(afid) ? "" : afid);
    }

    /**
     * 网络请求成功，此接口不再维护，不需要tvn，请使用uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay, Map<String, String> map)
     */
    @Deprecated
    public void uploadNetCorrect(Context context, int taskId, String tvns, String mserverName, String responseCode,
                                 int netDelay, Map map) {
        // The tvns argument is dropped, and mserverName is forwarded in the position of the
        // current overload's url.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadNetCorrect(context, taskId, mserverName, responseCode, netDelay, map);
    }

    /**
     * 网络请求失败，此接口不再维护，不需要tvn，请使用uploadNetError(Context context, int taskId, String url, String responseCode, String netErrorCode, String netLib, String netLibVersion, Map<String, String> map)
     */
    @Deprecated
    public void uploadNetError(Context context, int taskId, String tvns, String mserverName, String responseCode,
                               String netErrorCode, String libName, String libVersion, Map map) {
        // As with the deprecated uploadNetCorrect, tvns is dropped and mserverName takes the url
        // position.
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().uploadNetError(context, taskId, mserverName, responseCode, netErrorCode, libName, libVersion, map);
    }

    /**
     * 登陆联网失败，taskId固定为3，此接口不再维护，请使用gameLoginError(Context context, int taskId, String mserverName, String errCode, String error)
     */
    @Deprecated
    public void gameLoginError(Context context, String mserverName, String errCode, String error) {
        com.wellevia.dfga.sdk.DfgaPlatform.getInstance().gameLoginError(context, 3, mserverName, errCode, error);
    }

    /**
     * 已废弃，不执行任何操作
     */
    @Deprecated
    public void checkLogin(Context context, int taskId, String gameServerName, String userId, int type) {
    }

    /**
     * 已废弃，不执行任何操作
     */
    @Deprecated
    public void checkUpdate(Context context, int taskId, String userId, int type) {
    }

}
