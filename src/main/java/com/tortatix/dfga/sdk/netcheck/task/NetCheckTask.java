/*
 * Shared base for network checks, holding the context and ids for subclasses, one cached thread
 * pool shared by all instances, and a main-looper Handler.
 */
package com.tortatix.dfga.sdk.netcheck.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络检测工具抽象类
 *
 */
public abstract class NetCheckTask {
    static final Executor executor = Executors.newCachedThreadPool();

    /**
     * Created at construction and bound to the main looper whatever thread builds the task.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    Context context;
    int gameId;
    String appId;
    String channel;
    String gameKey;

    public NetCheckTask(Context context) {
        this.context = context;
    }

}
