/*
 * Holds the SDK's remote configuration and answers interval, batch-size and on/off queries from
 * it. fetchConfig requests two configurations from a background thread, waits for both, keeps any
 * parsed data in static fields, saves it to preferences and then calls back on the main thread.
 * Each getter uses the in-memory value first and otherwise the stored one, with a default, so
 * values saved by an earlier run apply until a fetch succeeds. Negative intervals act as switch
 * codes: -1 and -2 mean disabled, and -3 turns off collection.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.bean.ClientLogConfig;
import com.wellevia.dfga.sdk.bean.LogXConfig;
import com.wellevia.dfga.sdk.common.PreferenceKeys;
import com.wellevia.dfga.sdk.net.ApiUrls;
import com.wellevia.dfga.sdk.net.EventUploader;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.ThreadUtils;

import java.util.concurrent.CountDownLatch;

public abstract class ScenarioTracker {
    /**
     * Both fields stay null until a fetch parses a response that has data; while a field is null,
     * every getter that depends on it reads preferences instead.
     */
    private static LogXConfig.ConfigData logXConfig;
    private static ClientLogConfig.LogSettings clientLogConfig;
    /**
     * Set through setConfig; AppInfoManager reads its access type from it.
     */
    private static DfgaConfig dfgaConfig;

    /**
     * Non-negative values are clamped to 3..3600 seconds, e.g. 0 becomes 3 and 5000 becomes 3600.
     * Negative values pass through untouched because they are switch codes for
     * isSendIntervalDisabled and isSendEnabled.
     */
    public static int getSendInterval(Context context) {
        int sendInterval;
        if (clientLogConfig != null && clientLogConfig.getSendInterval() != null) {
            sendInterval = clientLogConfig.getSendInterval();
        } else {
            sendInterval = PreferencesUtils.getInteger(context, "preference_interval_time", 3);
        }
        // Add a check to ensure sendInterval is within reasonable bounds
        if (sendInterval >= 0) {
            return  Math.max(3, Math.min(sendInterval, 3600));
        }
        return sendInterval;
    }

    public static int getPieceSize(Context context) {
        int pieceSize;
        if (clientLogConfig != null && clientLogConfig.getPieceSize() != null) {
            pieceSize = clientLogConfig.getPieceSize();
        } else {
            pieceSize = PreferencesUtils.getInteger(context, "preference_piece", 10);
        }
        // Add a check to ensure pieceSize is within reasonable bounds
        if (pieceSize < 10 || pieceSize > 500) {
            // An out-of-range size is reset to the default rather than clamped, e.g. 600 becomes
            // 10, not 500.
            pieceSize = 10;
        }
        return  pieceSize;
    }

    //基础信息上传频率
    public static int getDbdSendInterval(Context context){
        // No clamping here: any value, including zero or a negative one, goes on to
        // AppInfoManager.calculatePeriod, where a non-positive value turns the periodic send off.
        int sendInterval;
        if (clientLogConfig != null && clientLogConfig.getDbdSendInterval() != null) {
            sendInterval = clientLogConfig.getDbdSendInterval();
        } else {
            sendInterval = PreferencesUtils.getInteger(context, "preference_device_send_interval_time", 30);
        }
        // 这里不需要像getSendInterval一样，根据负数做特殊处理
        return sendInterval;
    }

    /**
     * Same scheme as getSendInterval but with a 60..3600 range, e.g. 30 becomes 60; negative
     * values are switch codes for isMonitorDisabled and isInLoadingWindow.
     */
    public static int getMonitorInterval(Context context) {
        int sendInterval;
        if (logXConfig != null && logXConfig.getSendInterval() != null) {
            sendInterval = logXConfig.getSendInterval();
        } else {
            sendInterval = PreferencesUtils.getInteger(context, "preference_monitor_interval_time", 60);
        }
        // Add a check to ensure sendInterval is within reasonable bounds
        if (sendInterval >= 0) {
            return  Math.max(60, Math.min(sendInterval, 3600));
        }
        return sendInterval;
    }

    /**
     * Same reset-to-10 rule as getPieceSize.
     */
    public static int getMonitorPieceSize(Context context) {
        int pieceSize;
        if (logXConfig != null && logXConfig.getPieceSize() != null) {
            pieceSize = logXConfig.getPieceSize();
        } else {
            pieceSize = PreferencesUtils.getInteger(context, "preference_monitor_piece", 10);
        }
        // Add a check to ensure pieceSize is within reasonable bounds
        if (pieceSize < 10 || pieceSize > 500) {
            pieceSize = 10;
        }
        return  pieceSize;
    }

    //获取oaid类型
    public static int getOaidType(Context context) {
        // Returns -1 when neither the server nor preferences supply a type; only 0 makes
        // isOaidEnabled return false.
        int oaidType;
        if (clientLogConfig != null && clientLogConfig.getOaidType() != null) {
            oaidType = clientLogConfig.getOaidType();
        } else {
            oaidType = PreferencesUtils.getInteger(context, PreferenceKeys.OAID_TYPE_KEY, -1);
        }
        return oaidType;
    }

    public static boolean isSendIntervalDisabled(Context context) {
        // -1 and -2 both count as disabled; -3 does not count here and is handled by isSendEnabled
        // instead.
        return getSendInterval(context) == -1 || getSendInterval(context) == -2;
    }

    public static boolean isCollateSdkVersions(Context context) {
        boolean collate;
        if (clientLogConfig != null && clientLogConfig.getCollateSdkVersions() != null) {
            // The server value counts as true only when it is exactly 1.
            collate = clientLogConfig.getCollateSdkVersions() == 1;
        } else {
            collate = PreferencesUtils.getBoolean(context, "preference_collate_sdk_version", true);
        }
        return collate;
    }

    // -3 stops collecting logx events, as it does for client events in isSendEnabled
    public static boolean isInLoadingWindow(Context context) {
        return getMonitorInterval(context) == -3;
    }

    // oaidType 0 turns the OAID lookup off
    public static boolean isOaidEnabled(Context context) {
        return getOaidType(context) != 0;
    }

    public static boolean isMonitorDisabled(Context context) {
        return getMonitorInterval(context) == -1 || getMonitorInterval(context) == -2;
    }


    public static boolean isSendEnabled(Context context) {
        return getSendInterval(context) != -3;
    }

    // 是否允许后台上报数据
    public static boolean isBgEventLogging(Context context) {
        boolean isBgEventLog;
        if (clientLogConfig != null && clientLogConfig.getBgEventLogging() != null) {
            isBgEventLog = clientLogConfig.getBgEventLogging() == 1;
        } else {
            isBgEventLog = PreferencesUtils.getBoolean(context, PreferenceKeys.IS_UPLOAD_BACKGROUND_KEY, true);
        }
        return isBgEventLog;
    }

    /**
     * Saves only the fields the server actually sent, so any absent field keeps its earlier stored
     * value; the two flags are stored as value != 0.
     */
    private static void saveConfigToPrefs(Context context) {
        if (clientLogConfig != null && clientLogConfig.getSendInterval() != null) {
            PreferencesUtils.putInteger(context, "preference_interval_time", clientLogConfig.getSendInterval());
        }
        if (clientLogConfig != null && clientLogConfig.getPieceSize() != null) {
            PreferencesUtils.putInteger(context, "preference_piece", clientLogConfig.getPieceSize());
        }
        if (clientLogConfig != null && clientLogConfig.getDbdSendInterval() != null) {
            PreferencesUtils.putInteger(context, "preference_device_send_interval_time", clientLogConfig.getDbdSendInterval());
        }
        if (clientLogConfig != null && clientLogConfig.getCollateSdkVersions() != null) {
            PreferencesUtils.putBoolean(context, "preference_collate_sdk_version", clientLogConfig.getCollateSdkVersions() != 0);
        }
        if (clientLogConfig != null && clientLogConfig.getOaidType() != null) {
            PreferencesUtils.putInteger(context, PreferenceKeys.OAID_TYPE_KEY, clientLogConfig.getOaidType());
        }
        if (clientLogConfig != null && clientLogConfig.getBgEventLogging() != null) {
            PreferencesUtils.putBoolean(context, PreferenceKeys.IS_UPLOAD_BACKGROUND_KEY, clientLogConfig.getBgEventLogging() != 0);
        }

        //以下为LogX配置
        if (logXConfig != null && logXConfig.getSendInterval() != null) {
            PreferencesUtils.putInteger(context, "preference_monitor_interval_time", logXConfig.getSendInterval());
        }
        if (logXConfig != null && logXConfig.getPieceSize() != null) {
            PreferencesUtils.putInteger(context, "preference_monitor_piece", logXConfig.getPieceSize());
        }
    }

    public static void setConfig(DfgaConfig config){
        dfgaConfig = config;
    }

    public static DfgaConfig getConfig(){
        return dfgaConfig;
    }

    /**
     * Ties up one pooled thread until both requests report back. Each callback counts the latch
     * down on success and on error alike, so a failed request only leaves the earlier
     * configuration in place.
     */
    public static void fetchConfig(final Context context, final int appId, final ConfigCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Count of 2, one for each request below.
                final CountDownLatch latch = new CountDownLatch(2);
                // 1. 收集日志配置
                EventUploader.fetchAppConfig(context, ApiUrls.getInitConfigUrl(), appId,
                        new ResponseCallback() {
                            @Override
                            public void onError(Throwable e) {
                                latch.countDown();
                            }

                            @Override
                            public void onResult(String data) {
                                ClientLogConfig clientLogConfig = JsonUtils.fromJson(data, ClientLogConfig.class);
                                // An unparsable response, or one without data, keeps the previous
                                // configuration.
                                if (clientLogConfig != null && clientLogConfig.getData() !=null) {
                                    ScenarioTracker.clientLogConfig = clientLogConfig.getData();
                                }
                                latch.countDown();
                            }
                        });

                // 2. LogX配置
                EventUploader.fetchConfigByIds(context, ApiUrls.getConfigUrl(), appId,
                        8,
                        new ResponseCallback() {
                            @Override
                            public void onError(Throwable e) {
                                latch.countDown();
                            }

                            @Override
                            public void onResult(String data) {
                                LogXConfig logXConfig = JsonUtils.fromJson(data, LogXConfig.class);
                                if (logXConfig != null && logXConfig.getData() !=null) {
                                    ScenarioTracker.logXConfig = logXConfig.getData();
                                }
                                latch.countDown();
                            }
                        });

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and carries on, so preferences are saved and the
                    // callback still runs even if the wait was cut short.
                    Thread.currentThread().interrupt();
                }

                // Runs only after both results are in, so it saves both configurations from the
                // same fetch.
                saveConfigToPrefs(context);

                // The callback runs on the main thread whether or not either fetch succeeded.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }
        });
    }

    public interface ConfigCallback {
        void onComplete();
    }

    public interface ResponseCallback {
        void onResult(String data);
        void onError(Throwable e);
    }
}
