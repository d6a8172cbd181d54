/*
 * Creates threads named from a prefix plus a running number; HttpRequest's pool uses it.
 */
package com.tortatix.dfga.sdk.http;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that names its threads as "prefix #number".
 */
public class NamedThreadFactory implements ThreadFactory {

    private String prefix = "Dfga-Thread";
    /**
     * Atomic, so concurrent newThread calls get distinct numbers: "DfgaHttp-Thread #1", then "#2".
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String namePrefix) {
        if (!TextUtils.isEmpty(namePrefix))
            prefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + " #" + threadNumber.getAndIncrement());
    }

}
