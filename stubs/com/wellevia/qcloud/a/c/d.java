package com.wellevia.qcloud.a.c;

import java.util.Date;

/**
 * STAND-IN for the qcloud foundation (closed, obfuscated fork; not served): the signing clock. The
 * offset (seconds, server time less local time) moves every signature's time window.
 */
public final class d {
    private static volatile long offsetSeconds;

    private d() {
    }

    /** Sets the offset; the date is the local time it was measured at, the flag is unused here. */
    public static void a(long offset, Date measuredAt, int flag) {
        offsetSeconds = offset;
    }

    /** Seconds since the epoch by the signing clock. */
    public static long now() {
        return System.currentTimeMillis() / 1000 + offsetSeconds;
    }
}
