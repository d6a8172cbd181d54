package com.evdavan.sdk.util;

import android.os.SystemClock;

/**
 * Counts start() calls (taps): the listener hears a tick once the given number of them fall
 * within the given time, and the count starts again.
 */
public class PollingTimer {
    private final int count;
    private final long windowMillis;
    /**
     * Ring of the last count tap times; count must be at least 1, or start() throws.
     */
    private final long[] hits;
    private int index;
    private Listener listener;

    public PollingTimer(int count, long windowMillis) {
        this.count = count;
        this.windowMillis = windowMillis;
        this.hits = new long[count];
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        long now = SystemClock.uptimeMillis();
        hits[index % count] = now;
        index++;
        // After the increment, slot index % count holds the oldest of the last count taps. With
        // count 3 and window 300, taps at 0, 100 and 200 tick at the third.
        if (index >= count && now - hits[index % count] <= windowMillis) {
            // Reset so that a full count of new taps is needed for the next tick.
            index = 0;
            if (listener != null) {
                listener.onTick();
            }
        }
    }

    public interface Listener {
        void onTick();
    }
}
