package com.wellevia.dfga.sdk;

import android.app.Application;
import android.content.Context;

import com.wellevia.dfga.sdk.bean.EmulatorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Methods taking a taskId expect a value of at least 1. The WithoutTaskId variants use 8
 * internally.
 */
public interface DfgaApi {
    /**
     * 添加设备信息方法
     * 用于将额外的设备id和厂商唯一号添加到设备信息列表中
     *
     * @param context    上下文 Context
     * @param deviceinfo 设备信息
     */
    void addExtraDeviceInfo(Context context, Map<String, String> deviceinfo);

    /**
     * Turns collection off through FlagManager. enableDataCollect turns it back on.
     */
    void disableDataCollect(Context context);

    /**
     * sdk销毁
     *
     * @param context
     */
    void dispose(Context context);

    void enableDataCollect(Context context);

    /**
     * 进入游戏场景接口
     *
     * @param context       上下文 Context
     * @param taskId        任务Id
     * @param competitionId 场景标识
     * @param versionId     区服 Id
     * @param params        附加参数
     */
    void enterGameScene(Context context, int taskId, String competitionId, int versionId, Map<String, String> params);

    /**
     * 退出游戏场景接口
     *
     * @param context 上下文 Context
     * @param taskId  任务Id
     */
    void exitGameScene(Context context, int taskId);

    /**
     * 获取设备信息
     *
     * @param context
     */
    HashMap<String, String> getDeviceInfo(Context context);

    /**
     * True only when initialisation has completed. isInit is already true once it has started.
     */
    boolean hasFinishedInit();

    // 同步返回本地缓存的模拟器识别结果
    EmulatorInfo identifyAndroidEmulator(Context context);

    /**
     * 返回Android OS 模拟器信息
     *
     * @param context
     * @param callBack : 根据Result来判断是否真机
     */
    void identifyAndroidEmulator(Context context, IDfgaCommonCallback<EmulatorInfo> callBack);

    /**
     * Context must not be null. An appId of 0 or a null config leaves the SDK uninitialised.
     */
    void initAppInfo(Context context, DfgaConfig dfgaConfig);

    /**
     * 业务方必须存在initAppInfo()之后该方法调用才有效。
     *
     * @return
     */
    boolean isInit();

    /**
     * 进入前台Activity优化
     * 重置CacheValue缓存
     *
     * @param context
     */
    void onRestart(Context context);

    /**
     * Sets the privacy flag in FlagManager.
     */
    void openPrivacyModel(Context context);

    /**
     * 设置为Application模式：至少需要注册activity生命周期来回调 Activity 实例
     *
     * @param application
     */
    void setApplication(Application application);

    /**
     * Stored in preferences under "preference_cpu_info". setGpuInfo uses "preference_gpu_info".
     */
    void setCpuInfo(Context context, String cpuInfo);

    void setGpuInfo(Context context, String gpuInfo);

    /**
     * Persisted as a boolean under "dfga_one_stop_reporting".
     */
    void stopReporting(Context context, boolean stopReport);

    /**
     * 自定义事件接口
     *
     * @param context
     * @param taskId
     * @param eventKey
     * @param map
     */
    void uploadEvent(Context context, int taskId, String eventKey, Map<String, String> map);

    /**
     * 无taskId自定义事件接口
     *
     * @param context
     * @param eventKey
     * @param map
     */
    void uploadEventWithoutTaskId(Context context, String eventKey, Map<String, String> map);

    /**
     * 网络请求成功统计接口
     *
     * @param context
     * @param taskId
     * @param url          请求链接
     * @param responseCode 响应码
     * @param netDelay     请求耗时
     * @param params       附加参数
     */
    void uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay, Map<String, String> params);

    /**
     * 无taskId网络请求成功统计接口
     *
     * @param context
     * @param url
     * @param responseCode
     * @param netDelay
     * @param params
     */
    void uploadNetCorrectWithoutTaskId(Context context, String url, String responseCode, int netDelay, Map<String, String> params);

    /**
     * 异常服务状态统计接口
     *
     * @param context
     * @param taskId
     * @param url           请求链接
     * @param responseCode  响应码
     * @param netErrorCode  网络错误码
     * @param netLib        网络库
     * @param netLibVersion 网络库版本
     * @param params        附加参数
     */
    void uploadNetError(Context context, int taskId, String url, String responseCode, String netErrorCode, String netLib, String netLibVersion, Map<String, String> params);

    /**
     * 无taskId异常服务状态统计接口
     *
     * @param context
     * @param url
     * @param responseCode
     * @param netErrorCode
     * @param netLib
     * @param netLibVersion
     * @param params
     */
    void uploadNetErrorWithoutTaskId(Context context, String url, String responseCode, String netErrorCode, String netLib, String netLibVersion, Map<String, String> params);

    /**
     * An empty url (domain) is reported to the monitor but does not block the upload.
     */
    void gameLoginError(Context context, int taskId, String url, String errCode, String errMessage);

    void gameUpdateError(Context context, int taskId, String url, String errCode, String errMessage);

    /**
     * 自定义事件接口
     *
     * @param context
     * @param taskId
     * @param eventKey 事件的标识
     * @param map      参数
     * @param sendWay  发送方式
     */
    void uploadEvent(Context context, int taskId, String eventKey, Map<String, String> map, int sendWay);

    /**
     * 无taskId自定义事件接口
     *
     * @param context
     * @param eventKey
     * @param map
     * @param sendWay  发送方式
     */
    void uploadEventWithoutTaskId(Context context, String eventKey, Map<String, String> map, int sendWay);
}
