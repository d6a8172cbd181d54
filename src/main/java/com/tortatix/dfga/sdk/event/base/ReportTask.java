/*
 * Runs one analytics report off the main thread. start() calls execute(), and doInBackground
 * builds an Event from task metadata, a salted hash token, device and preference values and three
 * subclass hooks, then passes it to send. Sending happens only when eventKey is non-empty and task
 * info loads. The event type also decides whether the channel is kept. saveEvent and deleteEvent
 * give subclasses database helpers that retry on failure.
 */
package com.tortatix.dfga.sdk.event.base;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.TaskInfo;
import com.tortatix.dfga.sdk.db.DatabaseManager;
import com.tortatix.dfga.sdk.event.ImmediateTask;
import com.tortatix.dfga.sdk.http.AsyncTaskBase;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.info.TaskInfoManager;
import com.tortatix.dfga.sdk.util.AppUtils;
import com.tortatix.dfga.sdk.util.DeviceInfo2;
import com.tortatix.dfga.sdk.util.HashUtils;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.StringUtils;
import com.wellevia.dfga.sdk.manager.CachedDeviceValue;
import com.wellevia.dfga.sdk.manager.EventReporter;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportTask extends AsyncTaskBase<Void, Void, Void> {

    protected Context context;
    private int taskId;
    private String eventKey;

    public ReportTask(Context context, int taskId, String eventKey) {
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        this.eventKey = eventKey;
    }

    public void start() {
        execute();
    }

    @Override
    protected Void doInBackground(Void... unUsed) {
        Event event = null;
        // A null or empty eventKey skips both building and sending, so the task finishes without
        // doing anything.
        if (!TextUtils.isEmpty(eventKey)) {
            event = buildEvent();
        }
        if (event != null) {
            send(event);
        }
        return null;
    }

    private Event buildEvent() {
        TaskInfo taskInfo = getTaskInfo();
        if (taskInfo == null) {
            Logger.logError("invalid taskInfo " + taskId + " eventKey = " + eventKey);
            return null;
        }
        int aid = taskInfo.getAid();
        int channelId = taskInfo.getChannelId();
        String taskVersion = taskInfo.getTaskVersion();
        String sessionId = DeviceInfo2.generateRandomOldUuid(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // taskId and aid are both ints, so they are added numerically before string concatenation:
        // taskId 12 with aid 3 contributes "15", followed by eventKey, the timestamp and the salt
        // literal.
        String token = HashUtils.hash(taskId + aid + eventKey + timestamp + "YOUR_TOKEN_SALT");

        String type = getEventType();
        String channel = isReportType(type) ? null : String.valueOf(channelId); //filter channel in report type
        // buildPayload runs before getHint in the builder chain below, so a subclass's payload
        // step can prepare state that its hint then reads.
        String netw = buildPayload(aid);

        String versionCode = AppUtils.getVersionName(context);
        int oneAppId = PreferenceStore.getOneAppId(context);
        String writeEvent = CachedDeviceValue.getInstance().loadValue(context);
        Event event = new Event()
                .setAppId(String.valueOf(aid))
                .setBattery("NULL")
                .setChannel(channel)
                .setEventKey(eventKey)
                .setHint(getHint())
                .setLocation("NULL")
                .setNetw(netw)
                .setSessionId(sessionId)
                .setTaskId(String.valueOf(taskId))
                .setTaskVersion(taskVersion)
                .setTimestamp(timestamp)
                .setToken(token)
                .setType(type)
                .setVersionCode(versionCode)
                .setWriteEvent(writeEvent)
                ;
        // oneAppId and mediaId are set only when positive. Otherwise those fields stay unset
        // rather than being written as "NULL", which is what battery, location and an empty
        // platform get.
        if (oneAppId > 0) {
            event.setOneAppId(String.valueOf(oneAppId));
        }
        String platform = PreferenceStore.getOnePlatform(context);
        event.setPlatform(StringUtils.isEmpty(platform) ? "NULL" : platform);

        int mediaId = PreferenceStore.getOneMediaId(context);
        if (mediaId > 0) {
            event.setMediaId(String.valueOf(mediaId));
        }
        return event;
    }

    private TaskInfo getTaskInfo() {
        // ImmediateTask instances read task info straight from PreferenceStore, without the
        // validity check that other tasks go through.
        if (this instanceof ImmediateTask) {
            return PreferenceStore.loadTaskInfo(context, taskId);
        }

        TaskInfo taskInfo = TaskInfoManager.getInstance().getTaskInfo(context, taskId);
        // Invalid task info is reported through EventReporter with the event key and the task info
        // text, and null is returned so the report is dropped.
        if (!TaskInfoManager.getInstance().isValidTaskInfo(taskInfo)) {
            Map<String, String> map = new HashMap<>();
            map.put("eventKey", eventKey);
            map.put("taskInfo", taskInfo.toString());
            EventReporter.reportEvent(context, "invalid TaskInfo", map);
            return null;
        }
        return taskInfo;
    }

    private boolean isReportType(String type) {
        return "3".equals(type) || "4".equals(type);
    }

    /**
     * A failed save is logged and attempted once more; a successful one logs the event as JSON.
     */
    protected void saveEvent(Event event) {
        boolean result = DatabaseManager.getInstance().saveEvent(context, event);
        if (!result) {
            Logger.logError("DfgaSDK save event error!----------"+event);
            result = DatabaseManager.getInstance().saveEvent(context, event);
        } else {
            Logger.logDebug("DfgaSDK save event success----------"+ JsonUtils.toJson4(event));
        }
    }

    /**
     * The result of the second delete call is logged, and a third call is made only when that one
     * returned false.
     */
    protected void deleteEvent(Event event) {
        DatabaseManager.getInstance().deleteEvent(context, event);
        boolean del = DatabaseManager.getInstance().deleteEvent(context, event);
        Logger.logDebug("delete result: " + del);
        if (!del) {
            DatabaseManager.getInstance().deleteEvent(context, event);
        }
    }

    protected abstract String getHint();

    protected abstract String getEventType();

    /**
     * Receives the app id from task info; the returned string becomes the event's netw field.
     */
    protected abstract String buildPayload(int aid);

    /**
     * Called on the background thread with a fully built, non-null event.
     */
    protected abstract void send(Event event);
}
