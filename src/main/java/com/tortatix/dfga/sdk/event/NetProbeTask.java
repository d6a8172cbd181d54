/*
 * Base for network probes: their events carry type 2 and have the extras map as JSON in the hint.
 * send stores events keyed NetCorrect and passes every other key straight to
 * EventUploadManager.uploadEvent.
 */
package com.tortatix.dfga.sdk.event;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.event.base.ReportTask;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.upload.EventUploadManager;

import java.util.Map;

public abstract class NetProbeTask extends ReportTask {

    private Map<String, String> extras;

    public NetProbeTask(Context context, int targetTask, String key, Map<String, String> extras) {
        super(context, targetTask, key);
        this.extras = extras;
    }

    @Override
    protected String getEventType() {
        return "2";
    }

    @Override
    protected void send(Event event) {
        // The comparison is exact and case-sensitive, so a key of netcorrect would take the upload
        // branch.
        if (TextUtils.equals(event.getEventKey(), "NetCorrect")) {
            saveEvent(event);
        } else {
            EventUploadManager.getInstance().uploadEvent(context, event);
        }
    }

    @Override
    protected String getHint() {
        return JsonUtils.mapToJson(extras);
    }

}
