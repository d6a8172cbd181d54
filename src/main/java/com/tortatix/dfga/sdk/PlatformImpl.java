/*
 * For every call, BasePlatform records it first; then, if the arguments pass this class's checks,
 * the work goes to singleton helpers. initAppInfo has to come first. It configures hosts, saves
 * the config, initialises the device, task and config managers, and starts one-time services
 * guarded by an AtomicBoolean that isInit reports. Most other calls need a non-null context and a
 * taskId of at least 1, return quietly otherwise, and route their data to EventRecorder. The
 * deprecated checkLogin and checkUpdate start checkers whose callbacks pass results to
 * EventRecorder.
 */
package com.tortatix.dfga.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tortatix.dfga.sdk.config.ConfigManager;
import com.tortatix.dfga.sdk.db.DatabaseManager;
import com.tortatix.dfga.sdk.bean.CheckResult;
import com.tortatix.dfga.sdk.bean.HintItem;
import com.tortatix.dfga.sdk.event.EventRecorder;
import com.tortatix.dfga.sdk.http.HostConfig;
import com.wellevia.dfga.sdk.carsh.CrashHandler;
import com.tortatix.dfga.sdk.info.DeviceInfoManager;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.wellevia.dfga.sdk.manager.CachedDeviceValue;
import com.tortatix.dfga.sdk.info.TaskInfoManager;
import com.tortatix.dfga.sdk.netcheck.task.GameNetCheck;
import com.tortatix.dfga.sdk.netcheck.task.UpdateNetChecker;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

final class PlatformImpl extends BasePlatform {

    private static final String TAG = "DfgaPlatform";

    /**
     * Set once by startServices and never reset. Repeated valid initAppInfo calls re-run
     * configuration but not the one-time services.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public void initAppInfo(Context context, DfgaConfig dc) {
        // super runs first, so even a null or invalid config is recorded, and appContext and the
        // recorder exist before any check here.
        super.initAppInfo(context, dc);
        if (dc == null) {
            Log.e(TAG, "DfgaConfig can not be null");
            return;
        }
        // Logging is only switched on from the config when it is off, so a later config with
        // debugMode false does not turn it off.
        if (!Logger.isEnabled()) {
            Logger.setEnabled(dc.debugMode);
        }

        // For example, taskId 0 or appId 0 stops here after super has already recorded the call.
        // Nothing is configured, and on a first call isInit stays false.
        if (dc.taskId < 1 || dc.appId == 0) {
            Logger.logWarn("illegal param taskId = " + dc.taskId + "appId = " + dc.appId);
            return;
        }

        // Every step from here on runs on each valid call; only startServices guards itself
        // against repeats.
        HostConfig.configure(dc);

        startServices(dc);

        PreferenceStore.saveConfig(appContext, dc);

        TaskInfoManager.getInstance().saveTaskConfig(appContext, dc);

        DeviceInfoManager.getInstance().init(appContext, dc.accessType);
        
        ConfigManager.getInstance().init(appContext, dc.taskId, dc.accessType);

        Logger.logDebugFormat("DfgaSDK initAppInfo: taskId = %d, appId = %d, channelId = %d, taskVersion = %s, AccessType = %s",
                dc.taskId, dc.appId, dc.channelId, dc.taskVersion, String.valueOf(dc.accessType));
    }

    // Runs only once, on the first valid initAppInfo call
    private void startServices(DfgaConfig dc) {
        // compareAndSet makes the block run once even when two threads initialise at the same
        // moment. The dbSize of the first valid config is the one that is used.
        if (initialized.compareAndSet(false, true)) {
            CrashHandler.getInstance().setContext(appContext);

            DatabaseManager.getInstance().startObserver(appContext, dc.dbSize);
            CachedDeviceValue.getInstance().loadValue(appContext);
        }
    }


    @Override
    public void uploadEvent(Context context, int taskId, String eventKey, Map<String, String> extraData) {
        super.uploadEvent(context, taskId, eventKey, extraData);
        // Validation comes after super, so rejected calls are still recorded when a recorder
        // exists but never reach EventRecorder.
        if (context == null || taskId < 1 || TextUtils.isEmpty(eventKey)) {
            return;
        }
        EventRecorder.getInstance().reportExtras(context, taskId, eventKey, extraData);
    }

    @Override
    public void uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay, Map<String, String> extraData) {
        super.uploadNetCorrect(context, taskId, url, responseCode, netDelay, extraData);
        if (context == null || taskId < 1) {
            return;
        }
        EventRecorder.getInstance().reportNetCorrect(context, taskId, url, responseCode, netDelay, extraData);
    }

    @Override
    public void uploadNetError(Context context, int taskId, String url, String responseCode, String netErrorCode, String netLib, String netLibVersion, Map<String, String> extraData) {
        super.uploadNetError(context, taskId, url, responseCode, netErrorCode, netLib, netLibVersion, extraData);
        if (context == null || taskId < 1) {
            return;
        }
        EventRecorder.getInstance().reportNetError(context, taskId, url, responseCode, netErrorCode, netLib, netLibVersion, extraData);
    }

    @Override
    public void gameLoginCorrect(Context context, int taskId, String domain) {
        // Login calls use the label "login" and codes 1004 and 1005; the update pair below uses
        // "mxsupdate" with 1013 and 1014.
        super.reportDomainEvent(context, taskId, domain, "gameLoginCorrect", 1004);
        if (context == null || taskId < 1) {
            return;
        }
        EventRecorder.getInstance().probeNetCorrect(context, "login", taskId, domain);
        logWarning("game login success");
    }

    @Override
    public void gameLoginError(Context context, int taskId, String domain, String errorCode, String errorMessage) {
        super.reportDomainErrorEvent(context, taskId, domain, errorCode, errorMessage, "gameLoginError", 1005);
        if (context == null || taskId < 1) {
            return;
        }
        EventRecorder.getInstance().probeNetError(context, "login", taskId, domain, errorCode, errorMessage);
        logWarning("game login fail");
    }

    @Override
    public void gameUpdateCorrect(Context context, int taskId, String url) {
        super.reportDomainEvent(context, taskId, url, "gameUpdateCorrect", 1013);
        if (context == null || taskId < 1) {
            return;
        }
        EventRecorder.getInstance().probeNetCorrect(context, "mxsupdate", taskId, url);
        logWarning("resource update success");
    }

    @Override
    public void gameUpdateError(Context context, int taskId, String url, String errorCode, String errorMessage) {
        super.reportDomainErrorEvent(context, taskId, url, errorCode, errorMessage, "gameUpdateError", 1014);
        if (context == null || taskId < 1) {
            return;
        }
        EventRecorder.getInstance().probeNetError(context, "mxsupdate", taskId, url, errorCode, errorMessage);
        logWarning("resource update fail");
    }

    @Override
    @Deprecated
    public void checkLogin(Context context, final int taskId, String gameServerName, String userId, int type) {
        super.checkLogin(context, taskId, gameServerName, userId, type);
        if (context == null || taskId < 1 || TextUtils.isEmpty(gameServerName)) {
            return;
        }
        new GameNetCheck(context).start(taskId, gameServerName, userId, new GameNetCheck.ResultCallback() {
            @Override
            public void onResult(Context context, String taskId, String gameServerName, String userId, int type, CheckResult result) {
                // The checker hands taskId back as a String, so it is parsed back into an int for
                // EventRecorder.
                EventRecorder.getInstance().reportUrlHint(
                        context, Integer.parseInt(taskId), gameServerName, userId, type, result);
            }
        });
    }

    @Override
    @Deprecated
    public void checkUpdate(Context context, final int taskId, String userId, int type) {
        super.checkUpdate(context, taskId, userId, type);
        if (context == null || taskId < 1) {
            return;
        }
        new UpdateNetChecker(context).check(taskId, userId, new UpdateNetChecker.UpdateCheckCallback() {
            @Override
            public void onResult(Context context, int taskId, String userId, int type, List<HintItem> result) {
                EventRecorder.getInstance().reportHintList(context, taskId, userId, type, result);
            }
        });
    }

    @Override
    public HashMap<String, String> getDeviceInfo(Context context) {
        // The base call only records, and its null result is discarded. A null context yields an
        // empty map, never null.
        super.getDeviceInfo(context);
        if (context == null) {
            return new HashMap<String, String>();
        }
        return DeviceInfoManager.getInstance().getDeviceInfoMap(context);
    }

    @Override
    public void dispose(Context context) {
        super.dispose(context);
    }

    @Deprecated
    @Override
    public void setGooglePlayAdId(Context context, String adid) {
        super.setGooglePlayAdId(context, adid);
        if (context == null) {
            return;
        }
        // Stored through PreferenceStore, unlike the facade's deprecated setters, which write
        // SharedPreferences directly.
        PreferenceStore.setAdId(context, adid);
    }

    @Deprecated
    @Override
    public void setAfId(Context context, String afid) {
        super.setAfId(context, afid);
        if (context == null) {
            return;
        }
        PreferenceStore.setAfId(context, afid);
    }

    @Override
    public boolean isInit() {
        // Becomes true partway through the first valid initAppInfo, before the config is saved and
        // the managers are initialised.
        return initialized.get();
    }

    private void logWarning(String msg) {
        // Logs at info level under the tag DfgaPlatform.
        Log.i(TAG, "====wmwarning====>" + msg);
    }
}
