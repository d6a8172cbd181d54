package com.wellevia.dfga.sdk.utils;

import com.tortatix.dfga.sdk.util.StringUtils;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The text helpers of StringUtils (stack traces, DNS servers, "NULL"-joined lists) under the names
 * this SDK calls, with the caller's location, "NULL"-aware emptiness checks and the host lookups
 * that net events carry.
 */
public abstract class CallerInfo extends StringUtils {

    public static String stackTraceToString(Throwable tr) {
        return getStackTrace(tr);
    }

    /**
     * The frame of the method that called the caller of getCallerInfo, or "" when the stack is
     * shallower.
     */
    public static String getCallerInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 4 depends on how many frames the runtime puts before getCallerInfo; calling it
        // through another helper shifts the frame returned.
        return elements.length > 4 ? elements[4].toString() : "";
    }

    /**
     * Also treats the "NULL" marker as missing.
     */
    public static boolean isNullOrEmpty(String input) {
        return isNullOrNullText(input);
    }

    public static boolean isEmptyOrNull(String input) {
        return isNullOrEmpty(input);
    }

    public static boolean isBlank(String input) {
        return isNullOrEmpty(input);
    }

    public static boolean isInvalid(String input) {
        return isNullOrEmpty(input);
    }

    public static boolean isValid(String input) {
        return !isNullOrEmpty(input);
    }

    /**
     * Preferred and alternate DNS servers, comma-separated.
     */
    public static String getDnsList() {
        return getDnsServers();
    }

    /**
     * "hoa": host names, "ipl": addresses of the url's host, each comma-separated, "NULL" when
     * nothing resolved.
     */
    public static Map<String, String> getHostInfo(String url) {
        List<String> hostNames = new ArrayList<>();
        List<String> hostAddresses = new ArrayList<>();
        try {
            // Any failure here (malformed url, unknown host) is logged and leaves both lists
            // empty. The lookup blocks on DNS.
            for (InetAddress address : InetAddress.getAllByName(new URL(url).getHost())) {
                hostNames.add(address.getHostName());
                hostAddresses.add(address.getHostAddress());
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        Map<String, String> hostMap = new HashMap<>();
        // Both keys are always present, even when the lookup failed.
        hostMap.put("hoa", join(hostNames));
        hostMap.put("ipl", join(hostAddresses));
        return hostMap;
    }

    public static String getIpList(String url) {
        // Resolves the host again on every call.
        return getHostInfo(url).get("ipl");
    }
}
