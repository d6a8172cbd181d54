/*
 * Carries out the SDK API on top of the monitoring base class. Each overridden call first lets the
 * base class record it, then checks its own arguments and forwards the work to singleton managers
 * such as EventManager, AppInfoManager, FlagManager and PreferencesUtils. Event uploads meet in
 * the five-argument uploadEvent, which sends through EventManager.sendMapEvent. The calls without
 * a taskId use a fixed taskId 8 and skip the taskId check. Emulator detection keeps its result in
 * SdkState and in preferences, so later calls can answer without the network.
 */
package com.wellevia.dfga.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.dfga.sdk.common.PreferenceKeys;
import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.manager.ActivityLifecycleManager;
import com.wellevia.dfga.sdk.manager.AppInfoManager;
import com.wellevia.dfga.sdk.manager.CachedDeviceValue;
import com.wellevia.dfga.sdk.manager.DeviceInfoManager;
import com.wellevia.dfga.sdk.manager.FlagManager;
import com.wellevia.dfga.sdk.manager.PreferencesUtils;
import com.wellevia.dfga.sdk.manager.ScenarioTracker;
import com.wellevia.dfga.sdk.manager.SdkInitializer;
import com.wellevia.dfga.sdk.manager.SdkState;
import com.wellevia.dfga.sdk.net.EventUploader;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.net.ResponseCallback;
import com.wellevia.dfga.sdk.net.StandardBaseResult;
import com.wellevia.dfga.sdk.utils.AppContext;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.framework.base.device.DeviceUtilsExtra;
import com.wellevia.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

final class DfgaImpl extends DfgaBaseImpl {
    @Override
    public void addExtraDeviceInfo(Context context, Map map) {
        // The base call only records the call; the map then goes to AppInfoManager, and
        // getDeviceInfo merges it back in.
        super.addExtraDeviceInfo(context, map);
        AppInfoManager.getInstance().setExtraInfo(map);
    }

    @Override
    public void disableDataCollect(Context context) {
        FlagManager.getInstance().disable();
    }

    @Override
    public void dispose(Context context) {
        super.dispose(context);
    }

    @Override
    public void enableDataCollect(Context context) {
        FlagManager.getInstance().enable();
    }

    @Override
    public void enterGameScene(Context context, int taskId, String scene, int versionId, Map params) {
        super.enterGameScene(context, taskId, scene, versionId, params);
        // A null map is replaced so the scene can be added; a non-null map from the caller gets
        // the "scene" entry written into it.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("scene", scene);
        // Goes through this class's uploadEvent, so the monitor records both enterGameScene and
        // uploadEvent, and nothing is sent when taskId is below 1 or context is null.
        this.uploadEvent(context, taskId, "enterScenarioPerformance", params, 2);
        // versionId is passed to resetTimer here, while exitGameScene passes the value from
        // ScenarioTracker.getDbdSendInterval.
        AppInfoManager.getInstance().resetTimer(context, versionId);
    }

    @Override
    public void exitGameScene(Context context, int taskId) {
        super.exitGameScene(context, taskId);
        this.uploadEvent(context, taskId, "exitScenarioPerformance", new HashMap<>(), 2);
        AppInfoManager.getInstance().resetTimer(context, ScenarioTracker.getDbdSendInterval(context));
    }

    @Override
    public void gameLoginError(Context context, int taskId, String domain, String errorCode, String errorMessage) {
        super.uploadErrorEvent(context, taskId, domain, errorCode, errorMessage, "gameLoginError", 1005);
        // The monitor sees the call even when it is rejected here; only a non-null context with a
        // taskId of at least 1 reaches EventManager, sent as a "login" event.
        if (null == context || taskId < 1) return;
        EventManager.getInstance().sendNetErrorEvent(context, "login", taskId, domain, errorCode, errorMessage, 2);
    }

    @Override
    public void gameUpdateError(Context context, int taskId, String domain, String errorCode, String errorMessage) {
        super.uploadErrorEvent(context, taskId, domain, errorCode, errorMessage, "gameUpdateError", 1014);
        // Same rule as gameLoginError, but monitored under code 1014 and sent as a "mxsupdate"
        // event.
        if (null == context || taskId < 1) return;
        EventManager.getInstance().sendNetErrorEvent(context, "mxsupdate", taskId, domain, errorCode, errorMessage, 2);
    }

    @Override
    public HashMap getDeviceInfo(Context context) {
        // Called only so the base class records the call; its null return is dropped.
        super.getDeviceInfo(context);
        HashMap deviceInfo;
        if (context == null) {
            return new HashMap<>();
        } else if(!TextUtils.isEmpty(DeviceUtilsExtra.getExistDeviceUUID(context))){
            deviceInfo = DeviceInfoManager.getInstance().getDeviceInfoMap(context);
            deviceInfo.putAll(AppInfoManager.getInstance().getExtraInfo());
        } else {
            deviceInfo = new HashMap<>();
        }
        return deviceInfo;
    }

    @Override
    public boolean hasFinishedInit() {
        return SdkInitializer.isInitComplete();
    }

    @Override
    public void identifyAndroidEmulator(Context context, IDfgaCommonCallback callback) {
        super.identifyAndroidEmulator(context,callback);
        // When SdkState is enabled the answer comes from memory with no network call; a missing
        // cached value gives EmulatorInfo(3, "").
        if (SdkState.getInstance().isEnabled()) {
            EmulatorInfo info = SdkState.getInstance().getEmulatorInfo();
            callback.onCallback(info == null ? new EmulatorInfo(3, "") : info);
        } else {
            EventUploader.checkEmulator(context, new ResponseCallback() {
                @Override
                public void onSuccess(Object t) {
                    parseVerifyResult((String) t);
                }

                @Override
                public void onFailure(Throwable th) {
                    Logger.d("verifyEmulator error: " + th.getMessage());
                    // A failed request leaves SdkState unchanged, so the next call tries the
                    // network again.
                    callback.onCallback(new EmulatorInfo(3, ""));
                }

                public void parseVerifyResult(String json) {
                    Logger.d("verifyEmulator result: " + json);
                    StandardBaseResult<EmulatorInfo> result = JsonUtils.fromJson(json, new TypeToken<StandardBaseResult<EmulatorInfo>>() {
                    });
                    // A result code of 0 with data counts as an answer. Only type 1 is marked
                    // enabled and saved in memory and preferences; any other type goes to the
                    // callback without caching, so a later call checks again.
                    if(result != null && result.getResult() == 0 && result.getData()!=null){
                        if (result.getData().getType() == 1) {
                            SdkState.getInstance().setEnabled(true);
                            SdkState.getInstance().setEmulatorInfo(result.getData());
                            PreferencesUtils.putString(context, PreferenceKeys.IDENTIFY_EMULATOR_KEY, JsonUtils.toJson(result.getData()));
                            callback.onCallback(result.getData());
                        } else {
                            callback.onCallback(result.getData());
                        }
                    }else {
                        // An unreadable or rejected response still marks SdkState enabled, so
                        // later calls skip the network and answer from SdkState.
                        SdkState.getInstance().setEnabled(true);
                        callback.onCallback(new EmulatorInfo(3, ""));
                    }
                }
            });
        }
    }

    @Override
    public void initAppInfo(Context context, DfgaConfig dfgaConfig){
        // The base call runs first, so the monitor exists and the config is checked before
        // anything else.
        super.initAppInfo(context,dfgaConfig);
        AppContext.init(context);
        if (dfgaConfig != null) {
            // The config's debugMode is applied only when Logger is not already in debug mode, so
            // a config cannot switch debug off once it is on.
            if(!Logger.isDebugMode()){
                Logger.setDebug(dfgaConfig.debugMode);
                DeviceUtils.setDebug(dfgaConfig.debugMode);
            }
            // With appId 0 only a warning is written and SdkInitializer.init is not called.
            if(dfgaConfig.appId == 0){
                Logger.w("---DfgaImpl---illegal param appId = "+dfgaConfig.appId);
            }else {
                SdkInitializer.init(context, dfgaConfig);
            }
        } else{
            Logger.w("---DfgaImpl---DfgaConfig can not be null");
        }
    }

    @Override
    public boolean isInit(){
        return SdkInitializer.isInitStarted();
    }

    @Override
    public void onRestart(Context context){
        CachedDeviceValue.getInstance().resetValue();
    }

    @Override
    public void openPrivacyModel(Context context) {
        FlagManager.getInstance().mark();
    }

    @Override
    public void setApplication(Application application) {
        ActivityLifecycleManager.getInstance().registerLifecycleCallbacks(application);
    }

    @Override
    public void setCpuInfo(Context context, String cpuInfo) {
        PreferencesUtils.putString(context, "preference_cpu_info", cpuInfo);
    }

    @Override
    public void setGpuInfo(Context context, String gpuInfo) {
        PreferencesUtils.putString(context, "preference_gpu_info", gpuInfo);
    }

    @Override
    public void stopReporting(Context context, boolean stopReport) {
        PreferencesUtils.putBoolean(context, "dfga_one_stop_reporting", Boolean.valueOf(stopReport));
    }

    @Override
    public void uploadEvent(Context context, int taskId, String eventKey, Map params) {
        // Both four-argument upload forms delegate with moduleId 2, the same value the scene calls
        // use.
        this.uploadEvent(context, taskId, eventKey, params, 2);
    }

    @Override
    public void uploadEventWithoutTaskId(Context context, String eventKey, Map params) {
        this.uploadEventWithoutTaskId(context, eventKey, params, 2);
    }

    @Override
    public void uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay, Map params) {
        super.uploadNetCorrect(context, taskId, url, responseCode, netDelay, params);
        if (null == context || taskId < 1) return;
        EventManager.getInstance().sendNetCorrectEvent(context, taskId, url, responseCode, netDelay, params, 2);
    }

    @Override
    public void uploadNetCorrectWithoutTaskId(Context context, String url, String responseCode, int netDelay, Map params) {
        // The base class records this as uploadNetCorrect with taskId 8; only a null context stops
        // the send.
        super.uploadNetCorrect(context, 8, url, responseCode, netDelay, params);
        if (null == context) return;
        EventManager.getInstance().sendNetCorrectEvent(context, 8, url, responseCode, netDelay, params, 2);
    }

    @Override
    public void uploadNetError(Context context, int taskId, String url, String responseCode, String netErrorCode, String netLib, String netLibVersion, Map params) {
        super.uploadNetError(context, taskId, url, responseCode, netErrorCode, netLib, netLibVersion, params);
        if (null == context || taskId < 1) return;
        EventManager.getInstance().sendNetErrorDetailEvent(context, taskId, url, responseCode, netErrorCode, netLib, netLibVersion, params, 2);
    }

    @Override
    public void uploadNetErrorWithoutTaskId(Context context, String url, String responseCode, String netErrorCode, String netLib, String netLibVersion, Map params) {
        // Monitored as uploadNetError with taskId 8; only a null context stops the send.
        super.uploadNetError(context, 8, url, responseCode, netErrorCode, netLib, netLibVersion, params);
        if (null == context) return;
        EventManager.getInstance().sendNetErrorDetailEvent(context, 8, url, responseCode, netErrorCode, netLib, netLibVersion, params, 2);
    }

    @Override
    public void uploadEvent(Context context, int taskId, String eventKey, Map params, int moduleId) {
        // Monitoring runs through the base uploadEvent with the original arguments, so a call with
        // taskId 0 is still recorded before this guard drops it.
        super.uploadEvent(context, taskId, eventKey, params);
        if (null == context || taskId < 1 || TextUtils.isEmpty(eventKey))
            return;
        EventManager.getInstance().sendMapEvent(context, taskId, eventKey, params, moduleId);
    }

    @Override
    public void uploadEventWithoutTaskId(Context context, String eventKey, Map params, int moduleId) {
        // Uses taskId 8 for both the monitor and the send; an empty eventKey is reported by the
        // base class and then dropped here.
        super.uploadEvent(context, 8, eventKey, params);
        if (null == context || TextUtils.isEmpty(eventKey)) return;
        EventManager.getInstance().sendMapEvent(context, 8, eventKey, params, moduleId);
    }

    @Override
    public EmulatorInfo identifyAndroidEmulator(Context context){
        // Reads only the stored preference, which the asynchronous check writes for type 1
        // results; an empty or unparsable value gives EmulatorInfo(3, "").
        String str = PreferencesUtils.getStringWithDefault(context, PreferenceKeys.IDENTIFY_EMULATOR_KEY, "");
        EmulatorInfo info;
        if(TextUtils.isEmpty(str)){
            info = new EmulatorInfo(3, "");
        }else{
            info = JsonUtils.fromJson(str, EmulatorInfo.class);
            if(info == null){
                info = new EmulatorInfo(3, "");
            }
        }
        return info;
    }
}
