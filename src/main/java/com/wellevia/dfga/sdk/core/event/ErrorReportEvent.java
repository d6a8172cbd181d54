/*
 * Builds an SDK error report and uploads it immediately as a real-time SDK error instead of
 * storing it. The constructor keeps the message and the hint map, adding miitErrorCode from
 * DeviceUtilsExtra to the map. handleEvent2 later wraps the device fields and event fields into
 * one map under the keys device and event, converts it to JSON and passes it to
 * UploadEventManager. getType, getHint and getNetw all return null here.
 */
package com.wellevia.dfga.sdk.core.event;

import android.content.Context;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.core.event.base.BaseEvent;
import com.wellevia.dfga.sdk.core.upload.processor.UploadEventManager;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.AppInfoUtils;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.framework.base.device.DeviceUtilsExtra;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ErrorReportEvent extends BaseEvent {

    private Map hint;
    private String message;

    public ErrorReportEvent(Context context, int level, String code, String message, Map hint) {
        super(context, level, code);
        this.message = message;
        // A null hint becomes a new map; a map supplied by the caller is changed in place by the
        // put below.
        this.hint = hint == null ? new HashMap() : hint;
        this.hint.put("miitErrorCode", DeviceUtilsExtra.getCoreMiitErrorCode(context));
    }

    private Map buildEventPayload(Event event) {
        Map eventPayload = new HashMap();

        eventPayload.put("aid", event.getAppId());
        eventPayload.put("chn", event.getChannel());
        eventPayload.put("code", event.getEventKey());
        eventPayload.put("hint", hint);
        eventPayload.put("msg", message);
        eventPayload.put("snid", event.getSessionId());
        eventPayload.put("tid", event.getTaskId());
        eventPayload.put("ts", event.getTimestamp());
        eventPayload.put("tvn", event.getTaskVersion());
        eventPayload.put("vc", AppInfoUtils.getVersionTag(context));

        // oaid is left out entirely, rather than sent empty, when CallerInfo.isEmpty reports no
        // one-app id.
        String oneAppId = event.getOneAppId();
        if (!CallerInfo.isEmpty(oneAppId)) {
            eventPayload.put("oaid", String.valueOf(oneAppId));
        }
        return eventPayload;
    }

    private Map buildDeviceInfo() {
        Map deviceInfo = new HashMap();

        deviceInfo.put("dmd", CommonUtils.getModel());
        deviceInfo.put("dss", CommonUtils.getOsVersion());
        deviceInfo.put("dtp", CommonUtils.getManufacturer());
        // jb is always the literal "NULL", and os and dss both carry the same OS version value.
        deviceInfo.put("jb", "NULL");
        deviceInfo.put("os", CommonUtils.getOsVersion());
        deviceInfo.put("pn", context.getPackageName());
        deviceInfo.put("sdk", "2.36.0");
        // The ad id and af id are fetched only to derive the udid sent below.
        String adId = CommonUtils.getAdId(context);
        String afId = CommonUtils.getAfId(context);
        deviceInfo.put("udid", CommonUtils.getDfgaUdid(context, adId, afId));
        deviceInfo.put("lag", Locale.getDefault().toString());
        return deviceInfo;
    }

    @Override
    protected void handleEvent2(final Event event) {
        Map payload = new HashMap();
        payload.put("device", buildDeviceInfo());
        payload.put("event", buildEventPayload(event));
        // The payload is sent immediately under REALTIME_SDK_ERROR instead of going through
        // saveEvent as MapEvent does.
        UploadEventManager.getInstance().uploadSdkEvent(this.context, UploadEventManager.UploadType.REALTIME_SDK_ERROR, JsonUtils.toJson(payload));
    }

    @Override
    protected String getType() {
        return null;
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected String getNetw(int flag) {
        return null;
    }
}
