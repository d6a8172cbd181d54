/*
 * Network helpers: a connectivity check, a URL scheme fixer, and a port probe. The probe parses a
 * host:port string, hands it to SocketPinger and builds a small JSON-like string from the listener
 * callbacks. telnetCheck reads that string right after ping returns. The result therefore holds
 * the callback text only if SocketPinger calls the listener before ping returns.
 */
package com.tortatix.dfga.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.check.probe.listener.PingListener;
import com.tortatix.dfga.sdk.ping.SocketPinger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils {
    /**
     *当前网络是否可用。
     *
     * @return 如果网络可用，返回true；否则，返回false。
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                // isAvailable reports whether the network could be used, not that it is connected;
                // a null context or no active network gives false.
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 确保提供的url是http前缀
     */
    public static String toHttpUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * telnet连通性检测
     */
    public static String telnetCheck(String  domainStr) {
        if (TextUtils.isEmpty(domainStr)) {
            Logger.logError("domain is null!!!");
            return "{}";
        }

        final StringBuilder result = new StringBuilder();
        String ip = "";
        String port = "";

        //ip地址, 可能会传2个(多个), 只取第一个
        if(domainStr.contains(",")){
            // Only the first comma-separated entry is probed.
            domainStr = domainStr.split(",")[0];
        }

        if (domainStr.contains(":")) {
            // The port is taken after the last colon, so a bracketed IPv6 form such as [::1]:80
            // splits into ::1 and 80. With no colon, ip and port reach IpUtils as empty strings.
            int portIndex = domainStr.lastIndexOf(":");
            port = domainStr.substring(portIndex + 1);
            ip = domainStr.replaceAll("", "").replace(":" + port, "").replace("[", "").replace("]", "");
        }

        Logger.logDebug("" + ip + ", port = " + port);

        // An invalid ip or port yields the literal {}.
        if (!IpUtils.isValidIp(ip) || !IpUtils.isValidPort(port)) {
            result.append("{}");
        } else {
            SocketPinger portChecker = SocketPinger.getInstance();
            InetAddress inetAddress = null;
            try {
                // If the lookup throws, inetAddress stays null and the prefix is only {, but ping
                // still runs with the null address.
                inetAddress = InetAddress.getByName(ip);
                result.append("{\"gtel\":\"");
            } catch (UnknownHostException e) {
                Logger.logError(e.getMessage());
                result.append("{");
            }
            portChecker.ping(inetAddress, port, new PingListener() {
                @Override
                public void onOutput(String ip) {
                    // On success the output is appended and the quoted value and object are
                    // closed, e.g. {"gtel":"ok"}.
                    result.append(ip).append("\"}");
                    Logger.logError(ip);
                }

                @Override
                public void onError(String ip) {
                    Logger.logError(ip);
                    // The error text is appended without a closing quote or brace.
                    result.append(ip);
                }
            });
        }

        Logger.logDebug("telnet check: " + result.toString());
        return result.toString();
    }
}
