package com.wellevia.dfga.sdk.utils;

import android.text.TextUtils;

import com.wellevia.dfga.sdk.netcheck.module.PingChecker;
import com.wellevia.dfga.sdk.netcheck.module.listener.PingListener;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UrlUtils {

    /**
     * Gives the url an http scheme when it has none.
     */
    public static String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * Probes the first "host:port" of the given server address with TCP connects and gives the
     * result as {"gtel":"..."}; "{}" when the address has no port.
     */
    public static String extractHint(String address) {
        if (TextUtils.isEmpty(address)) {
            return "{}";
        }
        if (address.contains(",")) {
            // Only the first entry of a comma-separated list is probed.
            address = address.split(",")[0];
        }
        address = address.replaceFirst("^https?://", "");
        // lastIndexOf splits IPv6 literals at the final colon, so "[::1]:8080" gives host "::1"
        // and port "8080".
        int portIndex = address.lastIndexOf(":");
        // Rejects a colon at index 0 (no host) and a non-numeric port. isDigitsOnly("") is true,
        // so the length check is what rejects a trailing colon.
        if (portIndex < 1 || !TextUtils.isDigitsOnly(address.substring(portIndex + 1))
                || portIndex == address.length() - 1) {
            return "{}";
        }
        String port = address.substring(portIndex + 1);
        String host = address.substring(0, portIndex).replace("[", "").replace("]", "");
        InetAddress inetAddress = null;
        try {
            // An unresolvable host leaves inetAddress null, and it is still passed to pingHost.
            inetAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            Logger.w(e.toString());
        }
        final StringBuilder result = new StringBuilder();
        // The result is read as soon as pingHost returns; messages delivered after that are not
        // included.
        PingChecker.getInstance().pingHost(inetAddress, port, new PingListener() {
            @Override
            public void onMessage(String msg) {
                result.append(msg);
            }

            @Override
            public void onLine(String msg) {
                result.append(msg);
            }
        });
        try {
            return new JSONObject().put("gtel", result.toString().trim()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
