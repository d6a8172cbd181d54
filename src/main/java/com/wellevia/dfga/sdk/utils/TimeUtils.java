package com.wellevia.dfga.sdk.utils;

import java.util.concurrent.TimeUnit;

public abstract class TimeUtils {
    public static long daysToMillis(int days) {
        // 3 days gives 259,200,000; negative days give a negative span.
        return TimeUnit.DAYS.toMillis(days);
    }
}
