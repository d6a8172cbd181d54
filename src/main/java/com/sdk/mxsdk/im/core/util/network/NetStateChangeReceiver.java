package com.sdk.mxsdk.im.core.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts and tells the registered observers the network type.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * One shared instance lets register and unregister act on the same receiver; observers stay
     * referenced until removed.
     */
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private final List<NetStateChangeObserver> observers = new ArrayList<>();

    public static void registerReceiver(Context context) {
        context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(INSTANCE);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers are skipped, so each one is told only once per change.
        if (observer != null && !INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = getNetworkType(context);
        // Iterating over a copy lets an observer unregister itself during the callback without a
        // ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not connected counts as no network.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_NR) {
                return NetworkType.NETWORK_5G;
            }
            if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                return NetworkType.NETWORK_4G;
            }
        }
        // Mobile networks other than NR and LTE, and any other connection type, end up here.
        return NetworkType.NETWORK_OTHER;
    }
}
