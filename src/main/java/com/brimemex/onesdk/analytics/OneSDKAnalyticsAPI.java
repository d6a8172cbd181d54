/*
 * Game-facing analytics entry point, held as a lazily created singleton that forwards role, scene,
 * resource and custom events to a single DfgaAnalytics object. Most track methods record the
 * game's call through LogUtil, drop null or empty input, and post the rest of the work to a
 * main-looper Handler, so maps are built and events logged later on the main thread, in posting
 * order. Role creation is deduplicated per account, role and zone through an in-memory set backed
 * by the "OneSDK" SharedPreferences file, and a first creation also triggers a role login. Four
 * status enums map BEGIN, SUCCESS and ERROR to event names, and ERROR adds error fields.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.IpUtils;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class OneSDKAnalyticsAPI implements IProguard {
    /**
     * The instance, and with it the constructor's read of the game activity, is created on the
     * first getInstance call. Class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static OneSDKAnalyticsAPI instance = new OneSDKAnalyticsAPI();
    }

    public enum TortatixGameGetServerListEventStatus implements IProguard {
        BEGIN("gameGetServerListBegin"),
        SUCCESS("gameGetServerListSuccess"),
        ERROR("gameGetServerListError");

        /**
         * The event name logged for this status, read directly by the matching tortatix...Event
         * method.
         */
        private String key;

        TortatixGameGetServerListEventStatus(String key) {
            this.key = key;
        }
    }

    public enum TortatixGameResDecEventStatus implements IProguard {
        BEGIN("gameResDecBegin"),
        SUCCESS("gameResDecSuccess"),
        ERROR("gameResDecError");

        private String key;

        TortatixGameResDecEventStatus(String key) {
            this.key = key;
        }
    }

    public enum TortatixGameResReqEventStatus implements IProguard {
        BEGIN("gameResReqBegin"),
        SUCCESS("gameResReqSuccess"),
        ERROR("gameResReqError");

        private String key;

        TortatixGameResReqEventStatus(String key) {
            this.key = key;
        }
    }

    public enum TortatixGameUpdateAssetEventStatus implements IProguard {
        BEGIN("gameUpdateAssetBegin"),
        SUCCESS("gameUpdateAssetSuccess"),
        ERROR("gameUpdateAssetError");

        private String key;

        TortatixGameUpdateAssetEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * Receives every event, query and upload; it is created and initialized once in the
     * constructor.
     */
    private IDfgaAnalytics mDfgaAnalytics;
    /**
     * Bound to the main looper, so every posted runnable runs on the main thread whatever thread
     * the caller is on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null if there was no game activity when the singleton was built.
     */
    private SharedPreferences mSP;
    /**
     * Account-role-zone keys already seen in this process, checked before the stored preference
     * flag.
     */
    private Set<String> mTrackCreateRoleMap = new HashSet<>();

    /**
     * The game activity is read only once, because the singleton is never rebuilt.
     */
    private OneSDKAnalyticsAPI() {
        Context gameActivity = OneSDKContext.getGameActivity();
        mDfgaAnalytics = new DfgaAnalytics(3);
        mDfgaAnalytics.initDfgaInfo(gameActivity);
        if (gameActivity != null) {
            mSP = gameActivity.getSharedPreferences("OneSDK", Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns false exactly once per key: the first time a key has neither a cache entry nor a
     * stored true flag. For example, user 42, role "r1" and zone 7 give the key "42-r1-7". The
     * first call returns false, and later calls return true, including calls after a restart,
     * through the stored flag.
     */
    private boolean checkCreateRoleRepeat(OneSDKUserInfo oneSDKUserInfo) {
        boolean bCreateRoleRepeat = true;
        String key = CoreManager.getInstance().getAccount().getUserId() + "-"
                + oneSDKUserInfo.getRoleId() + "-" + oneSDKUserInfo.getZoneId();
        if (!mTrackCreateRoleMap.contains(key)) {
            // The key was stored in an earlier run. Caching it skips later preference reads, and
            // the call reports a repeat.
            if (mSP.getBoolean(key, false)) {
                // 已在本地存储中记录过该key
                mTrackCreateRoleMap.add(key);
            } else {
                mTrackCreateRoleMap.add(key);
                // apply() writes asynchronously, but the key is already in the in-memory set,
                // which covers repeats in this process before the write finishes.
                mSP.edit().putBoolean(key, true).apply();
                bCreateRoleRepeat = false;
            }
        }
        return bCreateRoleRepeat;
    }

    private String getIPAndPort(String ip, String port) {
        return IpUtils.getInstance().isIPv6Address(ip) ? "[" + ip + "]:" + port : ip + ":" + port;
    }

    public static OneSDKAnalyticsAPI getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The context argument is unused; this returns the same singleton as getInstance().
     */
    @Deprecated
    public static OneSDKAnalyticsAPI getInstance(Context context) {
        return getInstance();
    }

    /**
     * Like the two getters below, this records the game's call and returns the DfgaAnalytics value
     * unchanged, on the caller's thread.
     */
    public String getDeviceModel() {
        LogUtil.logGameUsedMethod("getDeviceModel");
        return mDfgaAnalytics.getDeviceModel();
    }

    public String getDeviceRAM() {
        LogUtil.logGameUsedMethod("getDeviceRAM");
        return mDfgaAnalytics.getDeviceRAM();
    }

    public String getDeviceSys() {
        LogUtil.logGameUsedMethod("getDeviceSys");
        return mDfgaAnalytics.getDeviceSys();
    }

    /**
     * The raw HashMap goes to tortatixTrackEvent without a type check. The catch only covers
     * exceptions thrown while posting; a failure inside the posted runnable happens later and is
     * not caught here.
     */
    @Deprecated
    public void logEvent(String eventName, HashMap paramsMap) {
        LogUtil.logGameUsedMethod("logEvent");
        try {
            tortatixTrackEvent(eventName, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and empty maps are ignored. Otherwise the map is passed on right away rather than
     * posted.
     */
    public void trackEventAddExtraDeviceInfo(Map<String, String> info) {
        LogUtil.logGameUsedMethod("trackEventAddExtraDeviceInfo");
        if (info != null && !info.isEmpty()) {
            mDfgaAnalytics.addExtraDeviceInfo(info);
        }
    }

    /**
     * Runs on the caller's thread; a null or empty scene name drops the call.
     */
    public void trackEventEnterGameScene(String sceneName, int type, Map<String, String> info) {
        LogUtil.logGameUsedMethod("trackEventEnterGameScene");
        if (!TextUtils.isEmpty(sceneName)) {
            mDfgaAnalytics.enterGameScene(sceneName, type, info);
        }
    }

    /**
     * Has no guard and is not posted, so it runs even if no scene was entered.
     */
    public void trackEventExitGameScene() {
        LogUtil.logGameUsedMethod("trackEventExitGameScene");
        mDfgaAnalytics.exitGameScene();
    }

    /**
     * The duplicate check runs inside the posted runnable, so the set and the preferences are only
     * touched on the main thread.
     */
    public void trackEventRoleCreate(final OneSDKUserInfo oneSDKUserInfo, final String ip, final String port) {
        LogUtil.logGameUsedMethod("trackEventRoleCreate");
        if (oneSDKUserInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a first-time role gets createRole, a Create_role event and a role
                    // login; a repeat does nothing.
                    if (!checkCreateRoleRepeat(oneSDKUserInfo)) {
                        CoreManager.getInstance().createRole(oneSDKUserInfo, null);
                        Map<String, String> properties = new HashMap<>(8);
                        properties.put("roleid", oneSDKUserInfo.getRoleId());
                        properties.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                        properties.put("vip", oneSDKUserInfo.getVip());
                        properties.put("level", oneSDKUserInfo.getLv());
                        properties.put("ip", ip);
                        properties.put("port", port);
                        mDfgaAnalytics.logEvent("Create_role", properties);
                        // This posts a second runnable, so roleLoginSDK is logged after this
                        // runnable ends and after anything already queued.
                        trackEventRoleLogin(oneSDKUserInfo, ip, port);
                    }
                }
            });
        }
    }

    /**
     * Notifies CoreManager with enterServer before logging roleLoginSDK with the same six
     * properties that Create_role uses.
     */
    public void trackEventRoleLogin(final OneSDKUserInfo oneSDKUserInfo, final String ip, final String port) {
        LogUtil.logGameUsedMethod("trackEventRoleLogin");
        if (oneSDKUserInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CoreManager.getInstance().enterServer(oneSDKUserInfo, null);
                    Map<String, String> properties = new HashMap<>(8);
                    properties.put("roleid", oneSDKUserInfo.getRoleId());
                    properties.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                    properties.put("vip", oneSDKUserInfo.getVip());
                    properties.put("level", oneSDKUserInfo.getLv());
                    properties.put("ip", ip);
                    properties.put("port", port);
                    mDfgaAnalytics.logEvent("roleLoginSDK", properties);
                }
            });
        }
    }

    /**
     * Logs roleLoginErrorSDK and then uploads the error with the address built by getIPAndPort; it
     * makes no CoreManager call.
     */
    public void trackEventRoleLoginError(final OneSDKUserInfo oneSDKUserInfo, final String ip,
                                         final String port, final String errorCode, final String errorMsge) {
        LogUtil.logGameUsedMethod("trackEventRoleLoginError");
        if (oneSDKUserInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> properties = new HashMap<>(8);
                    properties.put("roleid", oneSDKUserInfo.getRoleId());
                    properties.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                    properties.put("vip", oneSDKUserInfo.getVip());
                    properties.put("level", oneSDKUserInfo.getLv());
                    properties.put("ip", ip);
                    properties.put("port", port);
                    mDfgaAnalytics.logEvent("roleLoginErrorSDK", properties);
                    mDfgaAnalytics.uploadGameLoginError(getIPAndPort(ip, port), errorCode, errorMsge);
                }
            });
        }
    }

    /**
     * Logout and level-up send four properties, without ip or port, which is why their maps start
     * smaller.
     */
    public void trackEventRoleLogout(final OneSDKUserInfo oneSDKUserInfo) {
        LogUtil.logGameUsedMethod("trackEventRoleLogout");
        if (oneSDKUserInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CoreManager.getInstance().exitServer(oneSDKUserInfo, null);
                    Map<String, String> properties = new HashMap<>(6);
                    properties.put("roleid", oneSDKUserInfo.getRoleId());
                    properties.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                    properties.put("vip", oneSDKUserInfo.getVip());
                    properties.put("level", oneSDKUserInfo.getLv());
                    mDfgaAnalytics.logEvent("roleLogoutSDK", properties);
                }
            });
        }
    }

    public void trackEventRoleUpdate(final OneSDKUserInfo oneSDKUserInfo) {
        LogUtil.logGameUsedMethod("trackEventRoleUpdate");
        if (oneSDKUserInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CoreManager.getInstance().levelUp(oneSDKUserInfo, null);
                    Map<String, String> properties = new HashMap<>(6);
                    properties.put("roleid", oneSDKUserInfo.getRoleId());
                    properties.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                    properties.put("vip", oneSDKUserInfo.getVip());
                    properties.put("level", oneSDKUserInfo.getLv());
                    // The level is part of the event name, so level "15" gives "roleLevelUpTo15",
                    // and each level is a separate event.
                    mDfgaAnalytics.logEvent("roleLevelUpTo" + oneSDKUserInfo.getLv(), properties);
                }
            });
        }
    }

    /**
     * Only records the call; nothing is uploaded.
     */
    @Deprecated
    public void uploadGameLoginCorrect(String ipAndPort) {
        LogUtil.logGameUsedMethod("uploadGameLoginCorrect");
    }

    /**
     * Unlike trackEventRoleLoginError, this runs on the caller's thread and expects the address
     * already joined.
     */
    @Deprecated
    public void uploadGameLoginError(String ipAndPort, String errorCode, String errorMsge) {
        LogUtil.logGameUsedMethod("uploadGameLoginError");
        mDfgaAnalytics.uploadGameLoginError(ipAndPort, errorCode, errorMsge);
    }

    public void tortatixGameGetServerListEvent(final TortatixGameGetServerListEventStatus tortatixGameGetServerListEventStatus,
                                             String fullUrl, final String code, final String message) {
        LogUtil.logGameUsedMethod("tortatixGameGetServerListEvent");
        if (tortatixGameGetServerListEventStatus != null) {
            if (!TextUtils.isEmpty(fullUrl)) {
                // 去掉fullUrl中的空格
                fullUrl = fullUrl.replaceAll(" ", "");
            }
            // Copied into a final local because fullUrl is reassigned and the runnable can only
            // capture an effectively final value.
            final String url = fullUrl;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only ERROR adds errorCode and errorMsg and uploads an update error; BEGIN
                    // and SUCCESS log just the url.
                    boolean hasError = tortatixGameGetServerListEventStatus == TortatixGameGetServerListEventStatus.ERROR;
                    Map<String, String> properties = new HashMap<>(4);
                    properties.put("url", url);
                    if (hasError) {
                        properties.put("errorCode", code);
                        properties.put("errorMsg", message);
                    }
                    // The status key is the event name, so ERROR logs "gameGetServerListError".
                    mDfgaAnalytics.logEvent(tortatixGameGetServerListEventStatus.key, properties);
                    if (hasError) {
                        mDfgaAnalytics.uploadGameUpdateError(url, code, message);
                    }
                }
            });
        }
    }

    /**
     * Takes no URL. ERROR adds only errorMsg and, unlike the other three status methods, makes no
     * error upload.
     */
    public void tortatixGameResDecEvent(final TortatixGameResDecEventStatus tortatixGameResDecEventStatus, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameResDecEvent");
        if (tortatixGameResDecEventStatus != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean hasError = tortatixGameResDecEventStatus == TortatixGameResDecEventStatus.ERROR;
                    Map<String, String> properties = new HashMap<>(3);
                    if (hasError) {
                        properties.put("errorMsg", errorMsg);
                    }
                    mDfgaAnalytics.logEvent(tortatixGameResDecEventStatus.key, properties);
                }
            });
        }
    }

    /**
     * Same handling as tortatixGameGetServerListEvent: it drops the call on a null status, strips
     * spaces from the URL, and adds error fields plus an update-error upload only for ERROR.
     */
    public void tortatixGameResReqEvent(final TortatixGameResReqEventStatus tortatixGameResReqEventStatus,
                                      String fullUrl, final String code, final String message) {
        LogUtil.logGameUsedMethod("tortatixGameResReqEvent");
        if (tortatixGameResReqEventStatus != null) {
            if (!TextUtils.isEmpty(fullUrl)) {
                // 去掉fullUrl中的空格
                fullUrl = fullUrl.replaceAll(" ", "");
            }
            final String url = fullUrl;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean hasError = tortatixGameResReqEventStatus == TortatixGameResReqEventStatus.ERROR;
                    Map<String, String> properties = new HashMap<>(5);
                    properties.put("url", url);
                    if (hasError) {
                        properties.put("errorCode", code);
                        properties.put("errorMsg", message);
                    }
                    mDfgaAnalytics.logEvent(tortatixGameResReqEventStatus.key, properties);
                    if (hasError) {
                        // The URL passed here is the one with spaces removed, the same value
                        // logged under url.
                        mDfgaAnalytics.uploadGameUpdateError(url, code, message);
                    }
                }
            });
        }
    }

    /**
     * Same handling as tortatixGameGetServerListEvent, applied to asset-update events.
     */
    public void tortatixGameUpdateAssetEvent(final TortatixGameUpdateAssetEventStatus tortatixGameUpdateAssetEventStatus,
                                           String fullUrl, final String code, final String message) {
        LogUtil.logGameUsedMethod("tortatixGameUpdateAssetEvent");
        if (tortatixGameUpdateAssetEventStatus != null) {
            if (!TextUtils.isEmpty(fullUrl)) {
                // 去掉fullUrl中的空格
                fullUrl = fullUrl.replaceAll(" ", "");
            }
            final String url = fullUrl;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // As with the other status methods, ERROR is the only value that changes the
                    // payload.
                    boolean hasError = tortatixGameUpdateAssetEventStatus == TortatixGameUpdateAssetEventStatus.ERROR;
                    Map<String, String> properties = new HashMap<>(5);
                    properties.put("url", url);
                    if (hasError) {
                        properties.put("errorCode", code);
                        properties.put("errorMsg", message);
                    }
                    mDfgaAnalytics.logEvent(tortatixGameUpdateAssetEventStatus.key, properties);
                    if (hasError) {
                        mDfgaAnalytics.uploadGameUpdateError(url, code, message);
                    }
                }
            });
        }
    }

    /**
     * Null or empty names are dropped before posting. The map is read only when the runnable runs,
     * so changes the caller makes to it after this call can appear in the logged event.
     */
    public void tortatixTrackEvent(final String eventName, final Map<String, String> paramsMap) {
        LogUtil.logGameUsedMethod("tortatixTrackEvent");
        if (!TextUtils.isEmpty(eventName)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDfgaAnalytics.logEvent(eventName, paramsMap);
                }
            });
        }
    }
}
