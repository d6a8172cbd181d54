/*
 * Decides whether an event should be dropped as a repeat, and keeps a stored count of dropped
 * events for each key. shouldDiscard throttles type "1" events by key over a 3000 window and type
 * "2" events by URL over a 60000 window; other types always pass. Each throttle map remembers only
 * the latest key. The counts live in the "discarded_key" preferences file; SdkInitializer reads
 * them with getDiscardCounts at start-up, uploads them, then calls clearDiscardCounts.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.utils.AppContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class DiscardedEventManager {

    /**
     * One map per throttled event type; each holds at most one key at a time.
     */
    private static final SingleEntryMap throttleByKey = new SingleEntryMap();
    private static final SingleEntryMap throttleByUrl = new SingleEntryMap();
    /**
     * Opened when the class loads through AppContext, so the application context must already be
     * set the first time this class is used.
     */
    private static final SharedPreferences discardPrefs =
            AppContext.getContext().getSharedPreferences("discarded_key", Context.MODE_PRIVATE);

    /**
     * The count for each event key starts at 0 when absent and is written asynchronously with
     * apply.
     */
    public static void incrementDiscardCount(Event event) {
        int numofDeletedKey = discardPrefs.getInt(event.getEventKey(), 0);
        discardPrefs.edit().putInt(event.getEventKey(), numofDeletedKey + 1).apply();
    }

    public static boolean shouldDiscard(Event event) {
        if (event.getType().equals("1")) {
            return checkThrottle(event, event.getEventKey(), throttleByKey, (long) 3000);
        } else if (event.getType().equals("2")) {
            return checkThrottle(event, event.getEventUrl(), throttleByUrl, (long) 60000);
        }
        return false;
    }

    /**
     * Returns true only for an event that falls inside the current window and carries a task ID
     * already recorded for this key.
     */
    private static boolean checkThrottle(Event event, String key, SingleEntryMap limitEntry,
                                         long duration) {
        ThrottleEntry entry = limitEntry.get(key);
        // This is the first event for this key, or the first since another key replaced the single
        // stored entry: record its task ID and let it through.
        if (entry == null) {
            Set<String> taskIds = new HashSet<>();
            taskIds.add(event.getTaskId());

            limitEntry.put(key, new ThrottleEntry(event, taskIds));
            return false;
        }

        long 上一条可用事件的时间戳 = Long.parseLong(entry.getEvent().getTimestamp());
        long 当前事件时间戳 = Long.parseLong(event.getTimestamp());
        // The window runs from the event that opened it, not from the latest event. When it has
        // passed, the new event opens a window but the old task-ID set is carried over. With a
        // window of 3000: task A at 1000 is kept, A at 2000 is dropped, B at 2500 is kept, A at
        // 5000 opens a new window, and A at 6000 is then dropped because A is still in the set.
        if (当前事件时间戳 - 上一条可用事件的时间戳 > duration) {
            Set<String> taskIds = entry.taskIds;
            taskIds.add(event.getTaskId());
            limitEntry.put(key, new ThrottleEntry(event, taskIds));
            return false;
        }

        if (entry.taskIds.contains(event.getTaskId())) {
            return true;
        }

        // A task ID not yet seen in the window is added and the event is kept.
        entry.taskIds.add(event.getTaskId());
        limitEntry.put(key, entry);
        return false;

    }


    public static Map<String, ?> getDiscardCounts() {
        return discardPrefs.getAll();
    }

    public static void clearDiscardCounts() {
        discardPrefs.edit().clear().apply();
    }

    private static class ThrottleEntry {

        public Event event;

        public Set<String> taskIds;

        public ThrottleEntry(Event event, Set<String> taskIds) {
            this.event = event;
            this.taskIds = taskIds;
        }

        public Event getEvent() {
            return event;
        }
    }

    /**
     * A HashMap that clears itself before every insert, so adding a new key forgets the previous
     * key and its task IDs.
     */
    private static class SingleEntryMap extends HashMap<String, ThrottleEntry> {

        @Override
        public ThrottleEntry put(String key, ThrottleEntry value) {
            if (this.size() == 0) {
                return super.put(key, value);
            } else {
                this.clear();
                return super.put(key, value);
            }
        }
    }
}
