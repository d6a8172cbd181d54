package com.wellevia.qcloud.a.e;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the qcloud foundation (closed, obfuscated fork; not served): the executor of its
 * commands (transfers and the SDK's background work).
 */
public final class c {
    public static final Executor a = Executors.newCachedThreadPool();

    private c() {
    }
}
