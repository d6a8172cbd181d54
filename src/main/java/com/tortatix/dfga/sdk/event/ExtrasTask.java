/*
 * Records a generic event of type 1 whose hint is the caller's extras map as JSON. send stores the
 * event locally and does not upload it here.
 */
package com.tortatix.dfga.sdk.event;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.event.base.ReportTask;
import com.tortatix.dfga.sdk.http.JsonUtils;

import java.util.Map;

final class ExtrasTask extends ReportTask {

    private Map<String, String> extras;

    ExtrasTask(Context context, int targetTask, String key, Map<String, String> extras) {
        super(context, targetTask, key);
        this.extras = extras;
    }

    @Override
    protected void send(Event event) {
        saveEvent(event);
    }

    @Override
    protected String getEventType() {
        return "1";
    }

    /**
     * Returns no payload, because the data travels in the hint instead.
     */
    @Override
    protected String buildPayload(int index) {
        return null;
    }

    @Override
    protected String getHint() {
        return JsonUtils.mapToJson(extras);
    }

}
