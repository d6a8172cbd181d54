package com.evdavan.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.net.InetSocketAddress;

/**
 * The device's network state, as the pay requests and pages check it before they go out.
 */
public class ConnectionChecker {

    private static ConnectionChecker instance;

    private final ConnectivityManager connectivityManager;

    private ConnectionChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized ConnectionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionChecker(context);
        }
        return instance;
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The ConnectivityManager type of the active network (0 mobile, 1 wifi), or -1 without one.
     */
    public int getNetworkType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /**
     * The carrier's proxy of a mobile network, where the device has one.
     */
    @SuppressWarnings("deprecation")
    public InetSocketAddress getProxyAddress() {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        return TextUtils.isEmpty(host) || port <= 0 ? null : new InetSocketAddress(host, port);
    }
}
