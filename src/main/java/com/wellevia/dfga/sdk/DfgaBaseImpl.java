/*
 * Records each SDK API call in a monitor and reports suspicious arguments before the subclass does
 * the real work. The monitor and the application context are set up only by initAppInfo, so every
 * other method checks monitor for null and records nothing when called earlier. Each method builds
 * an ordered LinkedHashMap whose "method" entry names the call and adds the arguments as strings.
 * It passes that map to recordEvent, then runs the context and taskId checks under a per-method
 * code, such as 1001 for uploadEvent or 1003 for uploadNetError.
 */
package com.wellevia.dfga.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.monitor.FrequencyMonitor;
import com.wellevia.dfga.sdk.monitor.Monitor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录各接口的调用，并将参数异常上报给监控的基类。
 */
abstract class DfgaBaseImpl implements DfgaApi {

    /**
     * Null until initAppInfo runs; every guarded method treats null as monitoring being off.
     */
    private Monitor monitor;
    /**
     * Application context kept from initAppInfo and handed to the monitor when it is built.
     */
    protected Context context;

    /**
     * Builds the monitor once; the second null check inside the lock stops two threads that both
     * pass the first check from each creating one.
     */
    private void initMonitor() {
        if (monitor == null) {
            synchronized (this) {
                if (monitor == null) {
                    monitor = new FrequencyMonitor(context);
                }
            }
        }
    }

    /**
     * Sends one error to the monitor with the taskId turned into a string, so taskId 8 becomes
     * "8".
     */
    private void reportMonitorError(int taskId, int sdkInnerEventId, String detail, Map map) {
        monitor.reportError(String.valueOf(taskId), sdkInnerEventId, detail, map);
    }

    @Override
    public void addExtraDeviceInfo(Context context, Map deviceinfo) {
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", "addExtraDeviceInfo");
            monitor.recordEvent(map);
        }
    }

    @Override
    public void dispose(Context context) {
        if (monitor != null) {
            monitor.flush();
        }
    }

    @Override
    public void enterGameScene(Context context, int taskId, String competitionId, int versionId, Map loginfo) {
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", "enterGameScene");
            monitor.recordEvent(map);
        }
    }

    @Override
    public void exitGameScene(Context context, int taskId) {
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", "exitGameScene");
            monitor.recordEvent(map);
        }
    }

    @Override
    public HashMap getDeviceInfo(Context context) {
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", "getDeviceInfo");
            monitor.recordEvent(map);
            // Checks the caller's context under code 2000 with taskId 0, since this call carries
            // no task.
            monitor.reportMissingContext(context, 0, 2000, map);
        }
        // Gives null; the subclass drops this value and builds its own map.
        return null;
    }

    @Override
    public void identifyAndroidEmulator(Context context, IDfgaCommonCallback callback) {
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", "identifyAndroidEmulator");
            monitor.recordEvent(map);
        }
    }

    @Override
    public void initAppInfo(Context context, DfgaConfig dfgaConfig) {
        // Stores the application context before initMonitor, because the monitor is built from it.
        this.context = context.getApplicationContext();
        initMonitor();
        Map map = new LinkedHashMap();
        map.put("method", "initAppInfo");
        // A missing config is reported under taskId 8 and code 1000, the same pair used for the
        // checks in the other branch.
        if (dfgaConfig == null) {
            map.put("taskId", String.valueOf(8));
            reportMonitorError(8, 1000, "dfgaConfig is null!!!", map);
        } else {
            map.put("appId", String.valueOf(dfgaConfig.appId));
            map.put("channel", String.valueOf(dfgaConfig.channelId));
            map.put("accessType", dfgaConfig.accessType.name());
            // 无taskId相关
            monitor.reportInvalidTaskId(8, 1000, map);
            // An appId of 0 is reported as an error, but the map is still recorded below.
            if (dfgaConfig.appId == 0) {
                reportMonitorError(8, 1000, "appId is 0!!!", map);
            }
        }
        // Runs in both branches, so the record holds either the taskId entry or the appId, channel
        // and accessType entries.
        monitor.recordEvent(map);
    }

    @Override
    public void uploadEvent(Context context, int taskId, String eventKey, Map map) {
        if (monitor != null) {
            Map map2 = new LinkedHashMap();
            map2.put("method", "uploadEvent");
            map2.put("taskId", String.valueOf(taskId));
            map2.put("eventKey", eventKey);
            // The event is recorded before the context and taskId checks, so calls that fail them
            // still appear in the monitor.
            monitor.recordEvent(map2);
            monitor.reportMissingContext(context, taskId, 1001, map2);
            monitor.reportInvalidTaskId(taskId, 1001, map2);
            // eventKey检测
            if (TextUtils.isEmpty(eventKey)) {
                reportMonitorError(taskId, 1001, "eventKey is null!!!", map2);
            }
        }
    }

    @Override
    public void uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay, Map result) {
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", "uploadNetCorrect");
            map.put("taskId", String.valueOf(taskId));
            map.put("url", url);
            map.put("responseCode", responseCode);
            map.put("netDelay", String.valueOf(netDelay));
            monitor.recordEvent(map);
            monitor.reportMissingContext(context, taskId, 1002, map);
            monitor.reportInvalidTaskId(taskId, 1002, map);
        }
    }

    @Override
    public void uploadNetError(Context context, int taskId, String url, String responseCode, String netErrorCode, String netLib, String netLibVersion, Map result) {
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", "uploadNetError");
            map.put("taskId", String.valueOf(taskId));
            map.put("url", url);
            map.put("responseCode", responseCode);
            map.put("netErrorCode", netErrorCode);
            map.put("netLib", netLib);
            map.put("netLibVersion", netLibVersion);
            monitor.recordEvent(map);
            monitor.reportMissingContext(context, taskId, 1003, map);
            monitor.reportInvalidTaskId(taskId, 1003, map);
        }
    }

    /**
     * 游戏登录、更新通用errorEvent
     */
    public void uploadErrorEvent(Context context, int taskId, String domain, String errorCode, String errorMsg, String method, int msgid) {
        // Login and update errors share this path; msgid tells them apart (the subclass passes
        // 1005 for login and 1014 for update), and an empty domain is reported as an error after
        // recording.
        if (monitor != null) {
            Map map = new LinkedHashMap();
            map.put("method", method);
            map.put("taskId", taskId + "");
            map.put("domain", domain);
            map.put("errorCode", errorCode);
            map.put("errorMessage", errorMsg);
            monitor.recordEvent(map);
            monitor.reportMissingContext(context, taskId, msgid, map);
            monitor.reportInvalidTaskId(taskId, msgid, map);
            // domain监测
            if (TextUtils.isEmpty(domain)) {
                reportMonitorError(taskId, msgid, "domain or url is null!!!", map);
            }
        }
    }

}
