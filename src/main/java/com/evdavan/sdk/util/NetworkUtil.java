package com.evdavan.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.Proxy;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.InetSocketAddress;

/**
 * Network state of the device, the Wi-Fi lock the game may ask for and the HTTP session (cookies)
 * that the account requests share.
 */
public class NetworkUtil {
    /**
     * Rebuilt when a different application context comes in.
     */
    private static NetworkUtil instance;

    private final Context context;
    /**
     * Static, so the cookies outlive a replaced instance and are shared by all instances.
     */
    private static final CookieManager cookieManager = new CookieManager();
    private WifiManager.WifiLock wifiLock;

    private NetworkUtil(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        // An existing default handler is left in place; clearSession empties only this manager's
        // store.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    public static synchronized NetworkUtil getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NetworkUtil(context);
        }
        return instance;
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 with none. */
    public int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public boolean isAvailable() {
        return isNetworkAvailable();
    }

    public boolean isConnected() {
        return isNetworkAvailable();
    }

    /** Like isNetworkAvailable, and tells the user when there is no network. */
    public boolean checkNetwork() {
        boolean available = isNetworkAvailable();
        if (!available) {
            // A missing lib_login_network_error string gives "", and then no toast shows.
            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_login_network_error"));
        }
        return available;
    }

    /** The proxy configured for mobile data, or null. */
    @SuppressWarnings("deprecation")
    public InetSocketAddress getProxyAddress() {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // getDefaultPort gives -1 when no proxy is set.
        if (host == null || port <= 0) {
            return null;
        }
        return new InetSocketAddress(host, port);
    }

    /** Holds (or lets go of) a Wi-Fi lock so the connection stays up while the game runs. */
    public void setWifiPowerLock(boolean enable) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Without a Wi-Fi service the call does nothing.
        if (wifi == null) {
            return;
        }
        if (enable) {
            if (wifiLock == null) {
                // Created once and reused; the lock keeps Wi-Fi in high-performance mode.
                wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "evdavan");
            }
            // The isHeld checks keep the reference-counted lock at one hold, so one release frees
            // it.
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
        } else if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /** Drops the session cookies of the account server (login, account change). */
    public void clearSession() {
        cookieManager.getCookieStore().removeAll();
    }

    /** Drops all network state kept for the user (logout). */
    public void clearAll() {
        clearSession();
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
