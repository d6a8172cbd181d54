/*
 * Lazily created singleton that reports the type of the active, connected network, keeping the
 * application context so no Activity is held.
 */
package com.brimemex.fatigue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static volatile NetworkUtil instance;
    private final Context appContext;

    private NetworkUtil(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static NetworkUtil getInstance(Context context) {
        // A null context throws even when the instance already exists.
        if(context == null) {
            throw new NullPointerException();
        } else {
            // Double-checked locking; volatile on instance lets other threads see the fully built
            // object.
            if(instance == null) {
                synchronized(NetworkUtil.class) {
                    if(instance == null) {
                        instance = new NetworkUtil(context);
                    }
                }
            }

            return instance;
        }
    }

    public int getActiveNetworkType() {
        ConnectivityManager cm = (ConnectivityManager)this.appContext.getSystemService("connectivity");
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // -1 when no network is active or it is not connected, otherwise a ConnectivityManager
        // network type.
        return networkInfo != null && networkInfo.isConnected()?networkInfo.getType():-1;
    }
}
