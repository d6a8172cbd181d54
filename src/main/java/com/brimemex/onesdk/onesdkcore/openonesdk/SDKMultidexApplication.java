package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * The Application base that installs MultiDex before anything else runs. CoreManager.loadChannel
 * waits on this class's monitor until hasLoadMutiDex() is true; the install notifies it.
 */
public class SDKMultidexApplication extends Application {
    private static boolean sMultiDexLoaded = false;

    public static boolean useMutiDex() {
        return true;
    }

    public static synchronized boolean hasLoadMutiDex() {
        return sMultiDexLoaded;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the flag is set, so a waiter never proceeds while secondary
        // dex classes could still be missing.
        MultiDex.install(this);
        // Flag and notify share the class monitor that hasLoadMutiDex locks, so a waiter checking
        // under that lock cannot miss the wake-up.
        synchronized (SDKMultidexApplication.class) {
            sMultiDexLoaded = true;
            SDKMultidexApplication.class.notifyAll();
        }
    }
}
