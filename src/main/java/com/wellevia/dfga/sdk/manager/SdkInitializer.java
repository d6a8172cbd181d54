/*
 * Runs the one-time SDK start-up: applies domains, saves ad IDs, installs native crash reporting,
 * schedules database cleanup, uploads discard counts and emulator changes, settles a device UUID
 * and fetches remote config. init may be called many times. Only the first call, guarded by
 * initStarted, runs start-up, but every call updates the domains and may register a UUID callback.
 * Each path that settles the UUID ends in onInitComplete, which refreshes DeviceInfoManager, sets
 * initComplete and runs the queued callbacks. Mainland access chooses between an immediate UUID
 * and an asynchronous OAID lookup; any other access type takes the oversea path.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;
import com.wellevia.dfga.sdk.carsh.CrashCallback;
import com.wellevia.dfga.sdk.carsh.CrashHandler;
import com.wellevia.dfga.sdk.carsh.NativeManager;
import com.wellevia.dfga.sdk.common.PreferenceKeys;
import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.core.upload.scheduler.UploadScheduler;
import com.wellevia.dfga.sdk.db.DbManager;
import com.wellevia.dfga.sdk.utils.AppInfoUtils;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.dfga.sdk.utils.SdkEnvUtils;
import com.wellevia.dfga.sdk.utils.easyprotector.EmulatorInfoCollector;
import com.wellevia.dfga.sdk.utils.easyprotector.EmulatorUtils;
import com.wellevia.framework.base.ad.BaseframeworkAccessType;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.framework.base.device.DeviceUtilsExtra;
import com.wellevia.framework.base.device.OAIDSourceType;
import com.wellevia.framework.base.utils.CacheUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化类，负责SDK初始化及相关操作
 */
public abstract class SdkInitializer {

    /**
     * Set by the first init call and never reset, so later calls skip start-up.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Set only in onInitComplete, and never cleared once true.
     */
    private static final AtomicBoolean initComplete = new AtomicBoolean(false);

    /**
     * UUID callbacks waiting for completion; each is taken from the deque once, either by the
     * drain in onInitComplete or by the re-check in init.
     */
    private static final BlockingDeque<IDfgaCommonCallback> pendingCallbacks =
            new LinkedBlockingDeque<>();

    public static boolean isInitComplete() {
        return initComplete.get();
    }

    /**
     * 初始化设备ID相关信息
     *
     * @param context 应用上下文
     * @param config  SDK配置对象
     */

    private static void initDeviceIdWithOaid(final Context context, DfgaConfig config) {
        // An OAID type of 1 selects the manufacturer source, and any other value selects MIIT; the
        // same choice is made again once config has been fetched.
        if (ScenarioTracker.getOaidType(context) == 1) {
            DeviceUtils.setOAIDSource(OAIDSourceType.MANUFACTURER);
        } else {
            DeviceUtils.setOAIDSource(OAIDSourceType.MIIT);
        }

        DeviceUtils.getDeviceUUID(context, BaseframeworkAccessType.MAIN_LAND, new DeviceUtils
                .OnGetDeviceUUIDCallback() {

            @Override
            public void onResult(String deviceUUID) {
                String oaid = DeviceUtils.getOAID(context);

                // An empty or "NULL" OAID triggers a miitSDKInfo diagnostic upload; otherwise the
                // one-time adstart event is sent.
                if (TextUtils.isEmpty(oaid) || "NULL".equals(oaid)) {
                    uploadMiitInfo(context, oaid, deviceUUID);
                } else {
                    reportAdStart(context);
                }

                // The attempt count goes up on every result, whatever the OAID outcome, before
                // init completes.
                MiitInitStore.getInstance(context).incrementAttemptCount();
                onInitComplete(context, deviceUUID);
            }
        });
    }

    /**
     * Init completes at once with getDeviceUUID_v2 in every case except one: the flag is not
     * marked, OAID is enabled and shouldInit returns false, and then completion waits for the
     * asynchronous lookup.
     */
    private static void initDeviceId(Context context, DfgaConfig config) {
        if (FlagManager.getInstance().isMarked()) {
            onInitComplete(context, DeviceUtils.getDeviceUUID_v2(context));
        } else if (ScenarioTracker.isOaidEnabled(context)) {
            if (!MiitInitStore.getInstance(context).shouldInit()) {
                initDeviceIdWithOaid(context, config);
            } else {
                onInitComplete(context, DeviceUtils.getDeviceUUID_v2(context));
            }
        } else {
            onInitComplete(context, DeviceUtils.getDeviceUUID_v2(context));
        }
    }

    /**
     * 初始化SDK
     *
     * @param context 应用上下文
     * @param config  SDK配置对象
     */
    public static void init(final Context context, DfgaConfig config) {
        // Runs on every init call, including those that skip start-up.
        DomainManager.updateDomain(config.clientLogDomain, config.logxDomain);

        if (config.onGetUUIDCallback != null) {
            // Init is already complete, so the callback runs at once on the caller's thread and
            // the rest of this call is skipped.
            if (isInitComplete()) {
                config.onGetUUIDCallback.onCallback(DeviceUtils.getDeviceUUID_v2(context));
                Logger.d("---InitManager---init: isFinishedInit, getDeviceUUID_v2: " +
                        DeviceUtils.getDeviceUUID_v2(context));
                return;
            }
            pendingCallbacks.add(config.onGetUUIDCallback);
            // Closes the race where onInitComplete drains the deque between the first check and
            // the add: remove returns true only if the callback is still queued, so either this
            // thread or the drain runs it, never both.
            if (isInitComplete() && pendingCallbacks.remove(config.onGetUUIDCallback)) {
                config.onGetUUIDCallback.onCallback(DeviceUtils.getDeviceUUID_v2(context));
            }
        }

        // Only the first caller gets through; later calls do only the domain and callback handling
        // above.
        if (initStarted.compareAndSet(false, true)) {
            SdkState.getInstance().setConfig(config);

            // An empty adId or afId leaves any stored value untouched; afId is only saved to
            // preferences.
            if (!TextUtils.isEmpty(config.adId)) {
                PreferencesUtils.putString(context, "preference_ad_id",
                        config.adId);
                CacheUtils.setAdid(context, config.adId); //提供给baseframework的adid
            }
            if (!TextUtils.isEmpty(config.afId)) {
                PreferencesUtils.putString(context, "preference_af_id",
                        config.afId);
            }

            initNativeCrash(context);
            DbManager.getInstance().scheduleCleanup(context, config.dbSize);
            // Discard counts stored by DiscardedEventManager are uploaded and cleared here.
            reportDeletedKeys(context);

            // Runs on its own thread; init does not wait for it.
            checkEmulatorInfo(context);

            SdkEnvUtils.getInstance(context);

            // The UUID step may finish synchronously and call onInitComplete before the config
            // fetch below even starts.
            if (config.accessType == AccessType.MAIN_LAND) {
                initDeviceId(context, config);
            } else {
                initOverseaDeviceId(context, config);
            }

            ScenarioTracker.setConfig(config);
            ScenarioTracker.fetchConfig(context, config.appId,
                    new ScenarioTracker.ConfigCallback() {

                        @Override
                        public void onComplete() {
                            UploadScheduler.getInstance().scheduleInitialUploads(context);
                            AppInfoManager.getInstance().resetTimer(context, ScenarioTracker
                                    .getDbdSendInterval(context));
                            collectSdkVersions(context, config);

                            // The OAID source is chosen again now that the config fetch has
                            // finished, using whatever type getOaidType returns at this point.
                            if (ScenarioTracker.getOaidType(context) == 1) {
                                DeviceUtils.setOAIDSource(OAIDSourceType.MANUFACTURER);
                            } else {
                                DeviceUtils.setOAIDSource(OAIDSourceType.MIIT);
                            }
                            if (config.accessType == AccessType.MAIN_LAND) {
                                // Under the same conditions as the asynchronous path in
                                // initDeviceId, a second UUID request is made whose result only
                                // increments the attempt count; it never calls onInitComplete.
                                if (!FlagManager.getInstance().isMarked() && !MiitInitStore.getInstance
                                        (context).shouldInit()) {
                                    DeviceUtils.getDeviceUUID(context,
                                            BaseframeworkAccessType.MAIN_LAND, new DeviceUtils
                                                    .OnGetDeviceUUIDCallback() {

                                        @Override
                                        public void onResult(String deviceUUID) {
                                            MiitInitStore.getInstance(context)
                                                    .incrementAttemptCount();
                                        }
                                    });
                                }
                            }
                        }
                    });

            // Used only in the log line below.
            long localEventCount = DbManager.getInstance().countByType(context, "1");
            Logger.d("---InitManager---DfgaSDK initAppInfo: " + " appId = %d, channelId = " +
                            "%d, taskVersion = %s, AccessType = %s, eventCount = %s",
                    config.appId, config.channelId, config.taskVersion,
                    String.valueOf(config.accessType), String.valueOf(localEventCount));
        }
    }

    /**
     * Uploads at most once per app version tag: the tag is saved after the upload, and a stored
     * tag that matches returns early. "engine" is always sent; each other version is sent only
     * when it is non-empty.
     */
    private static void collectSdkVersions(Context context, DfgaConfig config) {
        if (ScenarioTracker.isCollateSdkVersions(context)) {

            String oldGameVersionCodeTag = PreferencesUtils.getString(context,
                    PreferenceKeys.GAME_VERSION_CODE_KEY);
            /* 如果SharedPreference上报过,则不再上报 */
            if (oldGameVersionCodeTag.equals(AppInfoUtils.getVersionTag(context))) {
                return;
            }

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("engine", WelleViaVersionManager.getEngine(context));
            if (!TextUtils.isEmpty(WelleViaVersionManager.getActivityVersion(context))) {
                paramsMap.put("activity", WelleViaVersionManager.getActivityVersion(context));
            }
            if (!TextUtils.isEmpty(WelleViaVersionManager.getOneVersion(context))) {
                paramsMap.put("one", WelleViaVersionManager.getOneVersion(context));
            }
            if (!TextUtils.isEmpty(WelleViaVersionManager.getChatVersion(context))) {
                paramsMap.put("chat", WelleViaVersionManager.getChatVersion(context));
            }
            if (!TextUtils.isEmpty(WelleViaVersionManager.getGlobalVersion(context))) {
                paramsMap.put("global", WelleViaVersionManager.getGlobalVersion(context));
            }

            DfgaPlatform.getInstance().uploadEvent(context,
                    8, "collateSdkVersions", paramsMap);


            PreferencesUtils.putString(context, PreferenceKeys.GAME_VERSION_CODE_KEY,
                    AppInfoUtils.getVersionTag(context));

        }
    }

    /**
     * With an empty adId, a UUID that already exists completes init at once, and the oversea UUID
     * request is still made. With a non-empty adId, init completes synchronously with
     * getDeviceUUID_v2.
     */
    private static void initOverseaDeviceId(final Context context, DfgaConfig config) {
        if (TextUtils.isEmpty(config.adId)) {
            final String cachedUuid = DeviceUtilsExtra.getExistDeviceUUID(context);
            if (!TextUtils.isEmpty(cachedUuid)) {
                onInitComplete(context, cachedUuid);
            }

            DeviceUtils.getDeviceUUID(context, BaseframeworkAccessType.OVERSEA, new DeviceUtils
                    .OnGetDeviceUUIDCallback() {

                @Override
                public void onResult(String deviceUUID) {
                    // Completes only when nothing was cached, so a cached run does not complete
                    // twice; the UUID is read again from storage rather than taken from the
                    // callback argument.
                    if (TextUtils.isEmpty(cachedUuid)) {
                        String existDeviceUUID = DeviceUtilsExtra.getExistDeviceUUID(context);
                        onInitComplete(context, existDeviceUUID);
                    }
                }
            });
        } else {
            onInitComplete(context, DeviceUtils.getDeviceUUID_v2(context));
        }
    }

    /**
     * 检查SDK是否已开始初始化
     *
     * @return 如果已开始初始化返回true，否则返回false
     */
    public static boolean isInitStarted() {
        return initStarted.get();
    }

    /**
     * Sent once per install: the preference flag is set after the upload call returns, and a set
     * flag skips the upload.
     */
    private static void reportAdStart(Context context) {
        boolean isRecord_AD_START = PreferencesUtils.getBoolean(context,
                PreferenceKeys.IS_RECORD_AD_START_KEY, false);
        if (!isRecord_AD_START) {
            Map<String, String> paramsMap = new HashMap<>();
            DfgaPlatform.getInstance().uploadEvent(context,
                    8,
                    "adstart",
                    paramsMap);
            PreferencesUtils.putBoolean(context, PreferenceKeys.IS_RECORD_AD_START_KEY, true);
        }
    }

    /**
     * Each value is turned into a string, for example Integer 3 becomes "3"; the preferences are
     * cleared only after the upload call, and nothing is sent when the map is empty.
     */
    private static void reportDeletedKeys(Context context) {
        Map<String, ?> failedEventCountMap = DiscardedEventManager.getDiscardCounts();
        if (!failedEventCountMap.isEmpty()) {
            Map<String, String> paramsMap = new HashMap<>();
            for (Map.Entry entrySet : failedEventCountMap.entrySet()) {
                paramsMap.put((String) entrySet.getKey(), String.valueOf(entrySet.getValue()));
            }
            DfgaPlatform.getInstance().uploadEvent(context, 8,
                    "delkey", paramsMap);

            DiscardedEventManager.clearDiscardCounts();
        }
    }

    /**
     * The device info is refreshed before the flag is set, so a caller that sees isInitComplete
     * true also finds the refreshed identifiers.
     */
    private static void onInitComplete(Context context, String deviceUUID) {
        DeviceInfoManager.getInstance().refreshDeviceInfo(context);

        initComplete.set(true);

        // Each queued callback is taken exactly once; one still queued after the flag is set is
        // run by init itself.
        IDfgaCommonCallback callback;
        while ((callback = pendingCallbacks.poll()) != null) {
            callback.onCallback(deviceUUID);
            Logger.d("---InitManager---DfgaSDK onInitComplete: " + " uuid = " + deviceUUID);
        }
    }

    /**
     * Sends the MIIT error code from the base framework, the OAID as received (which may be empty
     * or "NULL") and the UUID.
     */
    private static void uploadMiitInfo(Context context, String oaid, String deviceUUID) {
        String miitErrorCode = DeviceUtilsExtra.getCoreMiitErrorCode(context);
        Map<String, String> params = new HashMap<>();
        params.put("errorCode", miitErrorCode);
        params.put("cachedOaid", oaid);
        params.put("uuid", deviceUUID);

        DfgaPlatform.getInstance().uploadEvent(context,
                8,
                "miitSDKInfo",
                params);
    }

    private static void initNativeCrash(Context context) {
        CrashHandler.getInstance().setContext(context);

        // Any Throwable raised while setting up the native library is logged and swallowed, so the
        // rest of start-up continues.
        try {
            NativeManager.init(new CrashCallback() {

                @Override
                public void onCrash(String nativeCrashContent) {
                    //上报崩溃信息
                    Logger.w("native crash:" + nativeCrashContent);

                    EventManager.getInstance().sendErrorReport(
                            context,
                            8,
                            "2011",
                            nativeCrashContent,
                            new HashMap()
                    );
                    // After the report is queued, the crash callback's thread pauses for 3000 ms;
                    // an interrupt ends the pause early and restores the thread's interrupt flag.
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        } catch (Throwable t) {
            Logger.d("---InitManager---catch exception when load native lib");
        }
    }

    /**
     * 检查模拟器信息
     *
     * @param context 应用上下文
     */
    private static void checkEmulatorInfo(final Context context) {
        // Runs on a new thread. The emulator info is uploaded only when the collected map differs
        // from the saved one, and the saved copy is replaced first, so unchanged info is not sent
        // again on the next start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map emnMap = EmulatorInfoCollector.collect(context);
                if (!emnMap.equals(EmulatorUtils.getSavedEmulatorInfo(context))) {
                    EmulatorUtils.clearEmulatorInfo(context);
                    EmulatorUtils.saveEmulatorInfo(context, emnMap);

                    DfgaPlatform.getInstance().uploadEvent(context,
                            8,
                            "getemn",
                            emnMap);
                }
            }
        }).start();
    }

}
