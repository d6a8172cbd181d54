package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network.
 */
public class LibNetworkUtil {
    private static LibNetworkUtil sInstance;
    private final Context appContext;

    private LibNetworkUtil(Context context) {
        // Only the application context is kept, so holding the singleton never keeps an Activity
        // alive.
        appContext = context.getApplicationContext();
    }

    public static synchronized LibNetworkUtil getInstance(Context context) {
        // The first caller's Context sets the instance. Contexts passed in later calls are
        // ignored.
        if (sInstance == null) {
            sInstance = new LibNetworkUtil(context);
        }
        return sInstance;
    }

    /** A ConnectivityManager type constant, or -1 when no network is connected. */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or a network not connected all give -1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
