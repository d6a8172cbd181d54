/*
 * Process-wide holder for the app id, channel, application context, platform and region, all set
 * by init and read by other managers such as DomainManager. It also offers a main-thread Handler
 * and a runOnMain helper that runs directly on the main thread or posts otherwise.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SdkContext {

    private String appId;
    private String channel;
    private Context appContext;
    private int platform = 0;
    /**
     * DomainManager reads 0 as region "one" and any other value as "global".
     */
    private int region = 0;
    private Handler mainHandler;

    private SdkContext() {
        // The handler is bound to the main looper, so posted runnables run on the main thread
        // whichever thread first calls getInstance.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static SdkContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Fields hold their defaults (null or 0) until this runs, and context must be non-null.
     */
    public void init(Context context, String appId, String channel, int platform, int region) {
        this.appId = appId;
        this.channel = channel;
        // Keeps the application context, so an Activity passed in is not retained.
        this.appContext = context.getApplicationContext();
        this.platform = platform;
        this.region = region;
    }

    public void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public String getChannel() {
        return channel;
    }

    public Context getAppContext() {
        return appContext;
    }

    public int getPlatform() {
        return platform;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public int getRegion() {
        return region;
    }

    private static class SingletonHolder {
        private static final SdkContext INSTANCE = new SdkContext();
    }
}
