/*
 * Base for queued analytics events. A subclass supplies the hint, network data and type.
 * completeEvent2 turns the queued object into an Event record, stamps it with config, device
 * values, a hashed token and the current scene, then passes it to the subclass's handleEvent2
 * unless a scenario gate holds it back. Events are ordered by priority and then by the sequence an
 * EventScheduler assigns, so a priority queue hands out lower priority numbers first and equal
 * ones in arrival order. finish takes the event out of its scheduler's active set once processing
 * ends.
 */
package com.wellevia.dfga.sdk.core.event.base;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.core.generate.EventScheduler;
import com.wellevia.dfga.sdk.core.upload.processor.UploadEventManager;
import com.wellevia.dfga.sdk.db.DbManager;
import com.wellevia.dfga.sdk.manager.CachedDeviceValue;
import com.wellevia.dfga.sdk.manager.ScenarioTracker;
import com.wellevia.dfga.sdk.manager.SdkState;
import com.wellevia.dfga.sdk.manager.cache.GameEventStats;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.AppInfoUtils;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.dfga.sdk.utils.HashUtils;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 事件基类
 */
public abstract class BaseEvent implements Comparable {

    /**
     * Always holds the application context, set in the five-argument constructor, because the
     * event may wait in a queue and run on another thread.
     */
    protected Context context;
    private int taskId;
    private boolean canceled = false;
    protected String eventKey;
    /**
     * Lower numbers sort earlier in compareEvent; the three-argument constructor uses 2.
     */
    protected int priority = 2;
    /**
     * Only the value 0 drives the GameEventStats counters in completeEvent2; the shorter
     * constructors use 1.
     */
    protected int sourceType = 1;
    /**
     * Stays unset until EventScheduler.schedule calls setSequence, so an event must be scheduled
     * before compareEvent reads this for a priority tie.
     */
    private Integer sequence;
    /**
     * Set by EventScheduler.schedule; finish uses it to leave that scheduler's active set.
     */
    private EventScheduler requestQueue;
    private Object tag;

    public BaseEvent(Context context, int taskId, String eventKey) {
        this(context, taskId, eventKey, 2);
    }

    /**
     * Runs on a dispatcher thread after the event is taken off the queue. Returns the built event
     * even when a gate stops it, and returns null when eventKey is empty or no config is loaded.
     */
    public Event completeEvent2() {
        Logger.d("tag_request", "completeEvent() this: " + this);
        Event event = null;
        if (!TextUtils.isEmpty(eventKey)) {
            event = createEvent();
        }
        // The generated counter goes up before the scene gates, so game events that a gate holds
        // back still count as generated.
        if (sourceType == 0) {
            // 埋点生成的总数量打点
            GameEventStats.incrementGeneratedCount(context);
        }
        // 在场景窗口内的事件不做处理，直接返回
        if ("1".equals(getType())) {
            // Type "1" events skip handleEvent2 while ScenarioTracker reports that sending is
            // disabled.
            if (!ScenarioTracker.isSendEnabled(context)) {
                return event;
            }
        } else if ("2".equals(getType())) {
            // Type "2" events skip handleEvent2 inside the loading window; other types are not
            // gated here.
            if (ScenarioTracker.isInLoadingWindow(context)) {
                return event;
            }
        }

        if (event != null) {
            // handleEvent2 is the subclass's step; saveEvent below is the shared helper for
            // writing to DbManager.
            handleEvent2(event);
        }
        // Counted as saved only when the scenario gates have passed.
        if (sourceType == 0) {
            //游戏生成事件入库数量
            GameEventStats.incrementSavedToDbCount(context);
        }
        if (event != null) {
            // A loginSDK event triggers an upload through UploadEventManager right after it is
            // handled.
            if (event.getEventKey().equals("loginSDK")) {
                //触发上报事件
                UploadEventManager.getInstance().scheduleUpload(context);
            }
        }
        return event;
    }

    protected abstract void handleEvent2(Event event);

    public int getPriority() {
        return priority;
    }

    /**
     * Returns null when SdkState has no config, and completeEvent2 passes that null on.
     */
    protected Event createEvent() {
        DfgaConfig config = SdkState.getInstance().getConfig();
        if (config == null) {
            Logger.w("---BaseEvent---MemoryCache dfgaConfig is null");
            return null;
        }
        int appId = config.appId;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // appId and taskId are both int, so they are added together before string concatenation
        // starts. With appId 100, taskId 5, key "k" and timestamp "123", the hashed text is
        // "105k123" followed by the fixed suffix.
        String token = HashUtils.hash(appId + taskId + eventKey + timestamp + "YOUR_TOKEN_SALT");
        String writeEvent = CachedDeviceValue.getInstance().loadValue(context);
        // Fields with no source here get the literal "NULL". getHint, getNetw and getType come
        // from the subclass. getHint is called before getNetw, and getEventUrl after it.
        Event event = new Event().setAppId(String.valueOf(config.appId))
                .setOneAppId(String.valueOf(config.oneAppId))
                .setPlatform(TextUtils.isEmpty(config.platform) ? "NULL" : config.platform)
                .setMediaId(String.valueOf(config.mediaId))
                .setBattery("NULL")
                .setChannel(String.valueOf(config.channelId))
                .setEventKey(eventKey)
                .setHint(getHint())
                .setLocation("NULL")
                .setNetw(getNetw(config.appId))
                .setSessionId(CommonUtils.getRandomId(context))
                .setTaskId(String.valueOf(taskId))
                .setTaskVersion("NULL")
                .setTimestamp(timestamp)
                .setToken(token)
                .setType(getType())
                .setVersionCode(AppInfoUtils.getVersionTag(context))
                .setWriteEvent(writeEvent)
                .setEventUrl(getEventUrl())
                .setPriority(priority)
                .setSourceType(String.valueOf(sourceType));
        // The scene kept in SdkState through the DeviceIdentifier accessors links an enter/exit
        // pair. An enter event sets it; an exit event stamps it and then resets it to "NULL".
        if (eventKey.equals("exitScenarioPerformance")) {
            // 退出事件 标记场景id为进入事件中保存的场景id
            event.setScene(SdkState.getInstance().getDeviceIdentifier());
            // 并清空内存中的场景id,进入下一个绩效监控周期
            SdkState.getInstance().setDeviceIdentifier("NULL");
        } else if (eventKey.equals("enterScenarioPerformance")) {
            // The hint is parsed as a flat string map, and a "scene" entry moves out of the hint
            // into SdkState. Example: the hint {"scene":"s1","a":"b"} stores s1 and becomes
            // {"a":"b"}.
            Map<String, String> map = JsonUtils.fromJson(getHint(), new TypeToken<Map<String, String>>() {
            });
            if (map != null && map.containsKey("scene")) {
                String scene = map.get("scene");
                SdkState.getInstance().setDeviceIdentifier(scene);

                // 移除map中Scene
                map.remove("scene");
                String newMap = JsonUtils.mapToJson(map);
                // 重新解析并重新设置Hint
                event.setHint(newMap);
            }
            // Without a scene key the hint is left as it is, and the event takes whatever scene
            // was stored before.
            event.setScene(SdkState.getInstance().getDeviceIdentifier());
        } else { // 非绩效监控事件，记录场景id
            event.setScene(SdkState.getInstance().getDeviceIdentifier());
        }

        return event;
    }

    protected abstract String getHint();

    protected abstract String getNetw(int appId);

    protected abstract String getType();

    /**
     * Subclasses that carry a request URL override this; others report the literal default_url.
     */
    protected String getEventUrl() {
        return "default_url";
    }


    @Override
    public int compareTo(Object o) {
        return compareEvent((BaseEvent) o);
    }

    /**
     * A negative result means this event is taken first. Priorities 1 and 2 give -1. Equal
     * priorities of 2 with sequences 5 and 7 give -2, so the earlier scheduled event leads.
     */
    public int compareEvent(BaseEvent other) {
        int left = getPriority();
        int right = other.getPriority();
        Logger.d("tag_request", "compareTo() this: " + this + ", other: " + other);

        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        return left == right ?
                this.sequence - other.sequence :
                left - right;
    }

    public BaseEvent setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Takes the event out of its scheduler's active set; does nothing if the event was never
     * scheduled.
     */
    public void finish(final String tag) {
        if (requestQueue != null) {
            requestQueue.remove(this);
        }
    }


    public void setRequestQueue(EventScheduler requestQueue) {
        this.requestQueue = requestQueue;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public BaseEvent(Context context, int taskId, String eventKey, int priority) {
        this(context, taskId, eventKey, priority, 1);

    }

    public BaseEvent(Context context, int taskId, String eventKey, int priority, int sourceType) {
        // The context must be non-null. Keeping the application context avoids holding an Activity
        // while the event waits in the queue.
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        this.eventKey = eventKey;
        this.priority = priority;
        this.sourceType = sourceType;

    }

    /**
     * Tries the DbManager insert at most twice; a second failure is only logged through the first
     * warning.
     */
    protected void saveEvent(final Event event) {
        Logger.d("---BaseEvent---DfgaSDK save event begin:" + event);
        boolean success = DbManager.getInstance().insertEvent(context, event);
        if (!success) {
            Logger.w("DfgaSDK save event error! try again");
            // 失败重新写入数据库
            DbManager.getInstance().insertEvent(context, event);
        }
    }

    @Override
    public String toString() {
        return "BaseEvent{" +
                ", mTaskId=" + taskId +
                ", mEventKey='" + eventKey + '\'' +
                ", mSequence=" + sequence +
                ", mRequestQueue=" + requestQueue +
                ", mCanceled=" + canceled +
                ", mPriority=" + priority +
                '}';
    }

    /**
     * Chainable. EventManager uses it to raise error code 2004 to priority 1 before scheduling.
     * The priority queue orders events on insertion, so priority must be set before schedule.
     */
    public BaseEvent setPriority2(int priority) {
        this.priority = priority;
        return this;
    }
}
