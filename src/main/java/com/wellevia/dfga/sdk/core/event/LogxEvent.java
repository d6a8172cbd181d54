/*
 * Base for network-log events that are dropped, stored or uploaded immediately, depending on a
 * preference and the event key. handleEvent2 first checks the dfga_one_stop_reporting preference
 * and then the discard check, returning early on either. It then stores NetCorrect events and
 * uploads every other key at once as a real-time network error.
 */
package com.wellevia.dfga.sdk.core.event;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.core.event.base.BaseEvent;
import com.wellevia.dfga.sdk.core.upload.processor.UploadEventManager;
import com.wellevia.dfga.sdk.manager.DiscardedEventManager;
import com.wellevia.dfga.sdk.manager.PreferencesUtils;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.Map;

public abstract class LogxEvent extends BaseEvent {
    private Map params;//extra params

    public LogxEvent(Context context, int level, String code, Map params, int flag) {
        super(context, level, code,flag);
        this.params = params;
    }

    @Override
    protected void handleEvent2(Event event) {
        // The preference defaults to false when unset, so these events are handled unless it is
        // explicitly enabled.
        boolean onlyReportDfga = PreferencesUtils.getBoolean(this.context, "dfga_one_stop_reporting", false);
        if (onlyReportDfga) {
            Logger.w("handleEvent() uploading logx was banned!!!");
            return;
        }

        if (DiscardedEventManager.shouldDiscard(event)) {
            Logger.d("---LogxEvent---logx runs continuously during the period." + "(60*1000)");
            return;
        }
        // TextUtils.equals returns false for a null key, so an event without a key is uploaded
        // rather than stored.
        boolean isNetCorrect = TextUtils.equals(event.getEventKey(),"NetCorrect");
        if(isNetCorrect){
            saveEvent(event);
        }else {
            UploadEventManager.getInstance().uploadEvent(context, UploadEventManager.UploadType.REALTIME_NET_ERROR,event);
        }

    }

    @Override
    protected String getHint() {
        return JsonUtils.mapToJson(params);
    }

    @Override
    protected String getType() {
        return "2";
    }
}
