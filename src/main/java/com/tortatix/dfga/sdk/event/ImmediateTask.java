/*
 * Sends a coded hint right away instead of through the stored-event path. getEventType,
 * buildPayload and getHint all return null. send assembles its own JSON with a device object and
 * an event object, then hands it to EventUploadManager.uploadType.
 */
package com.tortatix.dfga.sdk.event;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.event.base.ReportTask;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.upload.EventUploadManager;
import com.tortatix.dfga.sdk.util.AppUtils;
import com.tortatix.dfga.sdk.util.DeviceInfo2;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ImmediateTask extends ReportTask {

    private Map<String, String> hints;
    private String message;

    public ImmediateTask(Context context, int targetTask, String key, String msg, Map<String, String> hints) {
        super(context, targetTask, key);
        this.message = msg;
        this.hints = hints;
    }

    @Override
    protected String getEventType() {
        return null;
    }

    @Override
    protected String buildPayload(int index) {
        return null;
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected void send(Event event) {

        // Both builders return JSON objects that are spliced in as raw text, so each must produce
        // a complete object. The hint inside the event is already JSON from mapToJson(hints), and
        // the whole string passes through JsonUtils.unescapeJson before upload.
        String payload = "{\"device\":" + buildEvent() + ",\"event\":" + buildEventJson(event) + "}";

        EventUploadManager.getInstance().uploadType(context, JsonUtils.unescapeJson(payload));
    }

    @Deprecated
    private String buildEventJson(Event event) {

        Map<String, String> eventInfo = new HashMap<>();
        eventInfo.put("aid", event.getAppId());
        eventInfo.put("chn", event.getChannel());
        eventInfo.put("code", event.getEventKey());
        eventInfo.put("hint", JsonUtils.mapToJson(hints));
        eventInfo.put("msg", message);
        eventInfo.put("snid", event.getSessionId());
        eventInfo.put("tid", event.getTaskId());
        eventInfo.put("ts", event.getTimestamp());
        eventInfo.put("tvn", event.getTaskVersion());
        // vc comes from the app's version name at send time, not from the event's versionCode
        // field.
        eventInfo.put("vc", AppUtils.getVersionName(context));

        String oneAppId = event.getOneAppId();
        // oaid is added only when the value is not empty. Event defaults it to the text NULL, so
        // an untouched event still sends oaid as NULL.
        if (!StringUtils.isEmpty(oneAppId)) {
            eventInfo.put("oaid", String.valueOf(oneAppId));
        }

        return JsonUtils.mapToJson(eventInfo);
    }

    @Deprecated
    private String buildEvent() {

        Map<String, String> event = new HashMap<>();
        event.put("dmd", DeviceInfo2.getModel());
        event.put("dss", DeviceInfo2.getOsVersion());
        event.put("dtp", DeviceInfo2.getManufacturer());
        event.put("jb", "NULL");
        event.put("os", DeviceInfo2.getPlatformType());
        event.put("pn", context.getPackageName());
        event.put("sdk", "2.4.0");
        event.put("udid", DeviceInfo2.getDfgaUdid(context, PreferenceStore.getAdId(context), PreferenceStore.getAfId(context)));

        // Locale.toString gives forms such as en_US.
        event.put("lag", Locale.getDefault().toString());

        return JsonUtils.mapToJson(event);
    }
}
