/*
 * Records each SDK API call as an ordered key-value map through one recorder, so that subclasses
 * can call super first and then do the real work. Only initAppInfo creates the recorder. Until it
 * has run, every other public method returns at once, and getDeviceInfo returns null. Each method
 * puts the method name and, mostly, the taskId into a LinkedHashMap, adds the common parameters,
 * and passes the map with a per-method code to recordWithContext, record, or both. Bad input, such
 * as an empty key, is also sent to reportError. initAppInfo is the one method that calls
 * addCommonParams after recording rather than before.
 */
package com.tortatix.dfga.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.monitor.DefaultEventRecorder;
import com.tortatix.dfga.sdk.monitor.ApiCallRecorder;
import com.tortatix.dfga.sdk.info.PreferenceStore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class BasePlatform implements DfgaApi {

    protected Context appContext;
    /**
     * Null until the first initAppInfo call, and public methods treat null as not yet initialised.
     * It is volatile so that the double-checked creation in ensureReporter makes the new recorder
     * visible to other threads.
     */
    private volatile ApiCallRecorder reporter;

    @Override
    public void initAppInfo(Context context, DfgaConfig dc) {
        // The application context is stored rather than the caller's context, so the recorder
        // built from it holds no Activity.
        appContext = context.getApplicationContext();
        ensureReporter();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "initAppInfo");
        // A null config is recorded only through reportError, using the task id saved in
        // preferences, because there are no fields to put in the map.
        if (dc == null) {
            int taskId = PreferenceStore.getTaskId(appContext);
            map.put("taskId", String.valueOf(taskId));
            writeRecord(taskId, 1000, "dfgaConfig is null!!!", map);
        } else {
            map.put("taskId", String.valueOf(dc.taskId));
            map.put("appId", String.valueOf(dc.appId));
            map.put("channel", String.valueOf(dc.channelId));
            map.put("taskVersion", dc.taskVersion);
            map.put("accessType", dc.accessType.name());
            reporter.record(dc.taskId, 1000, map);
            // appId 0 is still recorded normally and is then also sent to reportError;
            // PlatformImpl later stops initialisation for the same case.
            if (dc.appId == 0) {
                writeRecord(dc.taskId, 1000, "appId is 0!!!", map);
            }
        }
        // This runs on both branches, after the record or error call has used the map.
        reporter.addCommonParams(map);
    }

    @Override

    public void uploadEvent(Context context, int taskId, String eventKey, Map<String, String> extraData) {
        // No recorder means initAppInfo has not run yet, so the call is dropped without being
        // recorded.
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "uploadEvent");
        map.put("taskId", String.valueOf(taskId));
        map.put("eventKey", eventKey);
        reporter.addCommonParams(map);
        // Each event goes to both recordWithContext and record with the same code, here 1001.
        reporter.recordWithContext(context, taskId, 1001, map);
        reporter.record(taskId, 1001, map);
        // An empty or null eventKey is recorded first and only then flagged through reportError.
        if (TextUtils.isEmpty(eventKey)) {
            writeRecord(taskId, 1001, "eventKey is null!!!", map);
        }
    }


    @Override
    public void uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay, Map<String, String> extraData) {
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "uploadNetCorrect");
        map.put("taskId", String.valueOf(taskId));
        map.put("url", url);
        map.put("responseCode", responseCode);
        map.put("netDelay", String.valueOf(netDelay));
        reporter.addCommonParams(map);
        reporter.recordWithContext(context, taskId, 1002, map);
        reporter.record(taskId, 1002, map);
    }


    @Override
    public void uploadNetError(Context context, int taskId, String url, String responseCode, String netErrorCode,
                               String netLib, String netLibVersion, Map<String, String> extraData) {
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "uploadNetError");
        map.put("taskId", String.valueOf(taskId));
        map.put("url", url);
        map.put("responseCode", responseCode);
        map.put("netErrorCode", netErrorCode);
        map.put("netLib", netLib);
        map.put("netLibVersion", netLibVersion);
        reporter.addCommonParams(map);
        reporter.recordWithContext(context, taskId, 1003, map);
        reporter.record(taskId, 1003, map);
    }


    /**
     * This body is shared by PlatformImpl's login and update success calls. The caller supplies
     * the method name and the code (1004 or 1013), so one body serves both.
     */
    public void reportDomainEvent(Context context, int taskId, String domain, String method, int errorCode) {
        if (reporter == null) {
            return;
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("method", method);
        record.put("taskId", "" + taskId);
        record.put("domain", domain);
        reporter.addCommonParams(record);
        reporter.recordWithContext(context, taskId, errorCode, record);
        reporter.record(taskId, errorCode, record);
        if (TextUtils.isEmpty(domain)) {
            writeRecord(taskId, errorCode, "domain or url is null!!!", record);
        }
    }

    /**
     * errCode is the caller's string error code, which is stored in the map. errorCode is the int
     * event code (1005 or 1014 from PlatformImpl) that is passed to the recorder.
     */
    public void reportDomainErrorEvent(Context context, int taskId, String domain, String errCode, String error, String method, int errorCode) {
        if (reporter == null) {
            return;
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("method", method);
        record.put("taskId", "" + taskId);
        record.put("domain", domain);
        record.put("errorCode", errCode);
        record.put("errorMessage", error);
        reporter.addCommonParams(record);
        reporter.recordWithContext(context, taskId, errorCode, record);
        reporter.record(taskId, errorCode, record);
        if (TextUtils.isEmpty(domain)) {
            writeRecord(taskId, errorCode, "domain or url is null!!!", record);
        }
    }

    @Override
    public void checkLogin(Context context, int taskId, String gameServerName, String userId, int type) {
        // Calls made before any initAppInfo are silently not recorded, as in checkUpdate,
        // setGooglePlayAdId and setAfId.
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "checkLogin");
        map.put("taskId", String.valueOf(taskId));
        map.put("gameServerName", gameServerName);
        map.put("userId", userId);
        map.put("type", String.valueOf(type));
        reporter.addCommonParams(map);
        reporter.recordWithContext(context, taskId, 1006, map);
        reporter.record(taskId, 1006, map);
        if (TextUtils.isEmpty(gameServerName)) {
            writeRecord(taskId, 1006, "gameServerName is null!!!", map);
        }
    }

    @Override
    public void checkUpdate(Context context, int taskId, String userId, int type) {
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "checkUpdate");
        map.put("taskId", String.valueOf(taskId));
        map.put("userId", userId);
        map.put("type", String.valueOf(type));
        reporter.addCommonParams(map);
        reporter.recordWithContext(context, taskId, 1007, map);
        reporter.record(taskId, 1007, map);
    }

    @Override
    public HashMap<String, String> getDeviceInfo(Context context) {
        if (reporter == null) {
            return null;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "getDeviceInfo");
        reporter.addCommonParams(map);
        // No task applies here, so task id 0 is used. The method returns null in every case, and
        // PlatformImpl builds the real map itself.
        reporter.recordWithContext(context, 0, 2000, map);
        return null;
    }

    @Override
    public void dispose(Context context) {
        if (reporter == null) {
            return;
        }
        // Only flushes. The reporter stays set, so calls made after dispose are still recorded.
        reporter.flush();
    }

    @Override
    public void setGooglePlayAdId(Context context, String adid) {
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "setGooglePlayAdId");
        map.put("adid", adid);
        reporter.addCommonParams(map);
        // Task id 0 is passed with code 1000, the same code that initAppInfo uses.
        reporter.recordWithContext(context, 0, 1000, map);
    }

    @Override
    public void setAfId(Context context, String afid) {
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("method", "setAfId");
        map.put("afid", afid);
        reporter.addCommonParams(map);
        reporter.recordWithContext(context, 0, 1000, map);
    }


    /**
     * Double-checked locking on this object: the outer check skips the lock once a recorder
     * exists, and the inner check stops two threads that both saw null from building two
     * recorders.
     */
    private void ensureReporter() {
        if (reporter == null) {
            synchronized (this) {
                if (reporter == null) {
                    reporter = new DefaultEventRecorder(appContext);
                }
            }
        }
    }

    /**
     * reporter is not null-checked here, so this must only be called after ensureReporter has run.
     * taskId is turned into a String for reportError.
     */
    private void writeRecord(int taskId, int code, String errMessage, Map<String, String> record) {
        reporter.reportError(String.valueOf(taskId), code, errMessage, record);
    }

}
