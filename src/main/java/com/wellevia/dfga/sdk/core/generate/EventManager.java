/*
 * Single entry point that turns SDK calls into queued events. Each send method builds one event
 * subclass, tags it, and hands it to one shared EventScheduler. The scheduler's two dispatcher
 * threads take events by priority and run completeEvent2. The scheduler is started when the
 * singleton is first used. Each dispatcher waits up to four 500 ms pauses for SdkInitializer and
 * then takes events anyway.
 */
package com.wellevia.dfga.sdk.core.generate;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.core.event.ErrorReportEvent;
import com.wellevia.dfga.sdk.core.event.MapEvent;
import com.wellevia.dfga.sdk.core.event.base.BaseEvent;
import com.wellevia.dfga.sdk.core.event.logx.NetCorrectEvent;
import com.wellevia.dfga.sdk.core.event.logx.NetErrorDetailEvent;
import com.wellevia.dfga.sdk.core.event.logx.NetErrorEvent;
import com.wellevia.dfga.sdk.manager.AppInfoManager;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.Map;

public class EventManager {

    /**
     * One scheduler serves the whole process; its dispatcher threads start in the constructor, not
     * on the first send.
     */
    private final EventScheduler scheduler = new EventScheduler();

    /**
     * The holder class delays creating the singleton, and so starting the threads, until
     * getInstance first runs. JVM class initialization makes that creation happen once.
     */
    private static class Holder {
        private static final EventManager instance = new EventManager();
    }

    public static EventManager getInstance() {
        return Holder.instance;
    }

    private EventManager() {
        // Start the scheduler
        scheduler.startDispatchers();
    }

    /**
     * Send a map event.
     */
    public void sendMapEvent(Context context, int taskId, String eventName, Map params, int sourceType) {
        // Defaults flag to 0.
        sendMapEvent(context, taskId, eventName, params, sourceType, 0);
    }

    /**
     * Creates a map event and send.
     *
     * @param context
     * @param taskId
     * @param eventName
     * @param params key - value
     * @param sourceType
     * @param flag
     */
    public void sendMapEvent(Context context, int taskId, String eventName, Map params, int sourceType, int flag) {
        // Builder names differ from this method's: taskId goes to setType and sourceType goes to
        // setLevel.
        BaseEvent baseEvent = new MapEvent.Builder().setContext(context).setType(taskId)
                .setName(eventName).setParams(params).setLevel(sourceType).setFlag(flag)
                .build().setTag(SchedulerTag);
        // Goes through getInstance, which returns this same object.
        EventManager.getInstance().sendEvent(baseEvent);
    }

    public void sendNetCorrectEvent(Context context, int taskId, String url,
                                    String responseCode, int networkDelay, Map params, int level) {
        // level becomes the event's sourceType; a level of 0 counts the event in GameEventStats.
        BaseEvent baseEvent = new NetCorrectEvent.Builder().setContext(context).setTaskId(taskId).setUrl(url)
                .setResponseCode(responseCode)
                .setNetworkDelay(networkDelay)
                .setParams(params).setSourceType(level)
                .build().setTag(SchedulerTag);
        EventManager.getInstance().sendEvent(baseEvent);
    }

    public void sendNetErrorDetailEvent(Context context, int taskId, String url, String responseCode, String networkErrorCode,
                                        String networkLibrary, String libraryVersion, Map params, int sourceType) {
        BaseEvent baseEvent = new NetErrorDetailEvent.Builder().setContext(context).setTaskId(taskId).setUrl(url)
                .setResponseCode(responseCode)
                .setNetworkErrorCode(networkErrorCode)
                .setNetworkLibrary(networkLibrary)
                .setNetworkLibraryVersion(libraryVersion)
                .setParams(params).setSourceType(sourceType)
                .build().setTag(SchedulerTag);
        EventManager.getInstance().sendEvent(baseEvent);
    }

    /**
     * @param context
     * @param type http请求错误码后缀（suffix）
     * @param taskId
     * @param url 请求url
     * @param errorCode 错误码
     * @param errorMessage 错误提示信息
     * @param sourceType
     */
    public void sendNetErrorEvent(Context context, String type, int taskId, String url, String errorCode, String errorMessage, int sourceType) {
        // type becomes the suffix appended to the URL that NetErrorEvent reports; errorCode is
        // passed on as responseCode.
        BaseEvent baseEvent = new NetErrorEvent.Builder().setContext(context).setSuffix(type).setTaskId(taskId).setUrl(url)
                .setResponseCode(errorCode).setErrorMessage(errorMessage).setSourceType(sourceType)
                .build().setTag(SchedulerTag);
        EventManager.getInstance().sendEvent(baseEvent);
    }

    /**
     * Creates a error report object and send.
     *
     * @param context
     * @param taskId
     * @param errorCode
     * @param errorInfo
     * @param params
     */
    public void sendErrorReport(Context context, int taskId, String errorCode, String errorInfo, Map params) {
        // An empty code throws only in debug mode. Otherwise it is logged and the report is still
        // sent.
        if (TextUtils.isEmpty(errorCode)) {
            if (Logger.isDebugMode()) {
                throw new NullPointerException("error code can't be null!!!");
            } else {
                Logger.w("error code can't be null!!!");
            }
        }
        BaseEvent baseEvent = new ErrorReportEvent(context, taskId, errorCode, errorInfo, params);
        if (!TextUtils.isEmpty(errorCode)) {
            // Code "2004" is moved to priority 1 before sendEvent, so it sorts ahead of events
            // with the default priority of 2.
            if (errorCode.equals(String.valueOf(2004))) {
                baseEvent.setPriority2(1);
            }
        }
        baseEvent.setTag(SchedulerTag);
        sendEvent(baseEvent);
    }

    public void sendDeviceBaseData(Context context) {
        // Uses a fixed type of 8, level 2 and flag 1. The parameters are collected from
        // AppInfoManager at call time, on the caller's thread.
        BaseEvent baseEvent = new MapEvent.Builder().setContext(context).setType(8)
                .setName("deviceBaseData")
                .setParams(AppInfoManager.getInstance().collectBaseInfo(context)).setLevel(2).setFlag(1)
                .build().setTag(SchedulerTag);
        EventManager.getInstance().sendEvent(baseEvent);
    }

    public void sendEvent(BaseEvent event) {
        // schedule assigns the sequence and enqueues the event, then returns at once. The Event
        // record is built and handled later on a dispatcher thread.
        scheduler.schedule(event);
    }

    /**
     * The same string BaseEvent uses as its log tag.
     */
    private static final String SchedulerTag = "tag_request";
}
