/*
 * A process-wide counter that reports its limit once it has been incremented 10 times; reset sets
 * it back to zero. All three methods lock on the class.
 */
package com.wellevia.dfga.sdk.manager.cache;

public abstract class BatchCounter {
    private static int count = 0;

    public static synchronized boolean isLimitReached() {
        return count >= 10;
    }

    public static synchronized void increment() {
        count++;
    }

    public static synchronized void reset() {
        count = 0;
    }
}
