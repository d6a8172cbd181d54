/*
 * Process-wide singleton that reports whether a connected active network exists and can show a
 * Toast when none does. getInstance must run before any check, because it stores the application
 * context in a static field. Both the lazily created ConnectivityManager and the Toast use that
 * field.
 */
package com.brimemex.userterm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.brimemex.userterm.ResourceUtil;

public final class NetworkChecker {
    private        ConnectivityManager connectivityManager;
    private static Context             appContext;

    private static NetworkChecker instance;

    private NetworkChecker() {
    }

    /**
     * 单例获取NetworkChecker对象。
     *
     * @param context Context对象
     * @return NetworkChecker
     * @throws NullPointerException 如果Context对象为空, 抛出NullPointerException异常。
     */
    public static synchronized NetworkChecker getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        // Refreshed on every call, even when the instance already exists; taking the application
        // context avoids holding on to an Activity.
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new NetworkChecker();
        }
        return instance;
    }

    /**
     * 初始化连接管理者。
     */
    private void initConnectivityManager() {
        // Created once on the first check; if getSystemService returns null, every check reports
        // no network.
        if (connectivityManager == null) {
            connectivityManager =
                    (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    /**
     * 网络是否可用（并且弹出Toast提示）。
     *
     * @return 如果可用，返回true；如果不可用，返回false。
     */
    public boolean isNetworkAvailable() {
        return checkNetwork(true);
    }

    /**
     * 检测网络。
     *
     * @param isAlertNetWorkState 如果为true，那么在网络不可用时，会弹出提示；如果为false，不会提示。
     * @return 网络可用为true，不可用为false。
     */
    public boolean checkNetwork(boolean isAlertNetWorkState) {
        boolean ret = false;
        initConnectivityManager();
        if (connectivityManager != null) {
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            // Both an active network and a connected state are required, so a network that is
            // still connecting counts as unavailable.
            ret = ni != null && ni.isConnected();
        }
        if (!ret) {
            if (isAlertNetWorkState) {
                // Toast.makeText needs a thread with a Looper, so checks that raise the alert
                // belong on the main thread.
                Toast.makeText(appContext,
                               ResourceUtil.getString(appContext, "tip_network_util_1"),
                               Toast.LENGTH_LONG).show();
            }
        }
        return ret;
    }
}
