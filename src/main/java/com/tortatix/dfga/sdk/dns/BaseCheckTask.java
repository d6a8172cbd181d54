/*
 * Base state for network check tasks: a Handler on the main looper for posting results, one cached
 * thread pool shared by every instance, and the game, account and channel identifiers that
 * subclasses fill in.
 */
package com.tortatix.dfga.sdk.dns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BaseCheckTask {
    /**
     * 主线程的 Handler，用于发布回调信息
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    final static Executor executor = Executors.newCachedThreadPool();
    int gameId;
    String gameIdText;
    String accountName;
    String channelId;
    Context context;

    public BaseCheckTask(Context context) {
        this.context = context;
    }
}
