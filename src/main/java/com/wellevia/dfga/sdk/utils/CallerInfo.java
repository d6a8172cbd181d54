package com.wellevia.dfga.sdk.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text helpers: stack traces, the caller's location, "NULL"-aware emptiness checks and the host,
 * IP and DNS lookups that net events carry.
 */
public abstract class CallerInfo {

    public static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "throwable is null!!!";
        }
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String getStackTrace(Throwable tr) {
        return stackTraceToString(tr);
    }

    /**
     * The frame of the method that called the caller of getCallerInfo, or "" when the stack is
     * shallower.
     */
    public static String getCallerInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        return elements.length > 4 ? elements[4].toString() : "";
    }

    /**
     * Also treats the "NULL" marker as missing.
     */
    public static boolean isNullOrEmpty(String input) {
        return TextUtils.isEmpty(input) || "NULL".equals(input);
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
     * Checks only for null or ""; the "NULL" text counts as a value.
     */
    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }

    /**
     * Preferred and alternate DNS servers, comma-separated.
     */
    public static String getDnsList() {
        return join(Arrays.asList(getProp("net.dns1"), getProp("net.dns2")));
    }

    /**
     * "hoa": host names, "ipl": addresses of the url's host, each comma-separated, "NULL" when
     * nothing resolved.
     */
    public static Map<String, String> getHostInfo(String url) {
        List<String> hostNames = new ArrayList<>();
        List<String> hostAddresses = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(new URL(url).getHost())) {
                hostNames.add(address.getHostName());
                hostAddresses.add(address.getHostAddress());
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        Map<String, String> hostMap = new HashMap<>();
        hostMap.put("hoa", join(hostNames));
        hostMap.put("ipl", join(hostAddresses));
        return hostMap;
    }

    public static String getIpList(String url) {
        return getHostInfo(url).get("ipl");
    }

    /**
     * Null and empty entries are dropped; an empty list gives "NULL".
     */
    private static String join(List<String> list) {
        if (list.isEmpty()) {
            return "NULL";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (!TextUtils.isEmpty(item)) {
                builder.append(builder.length() > 0 ? "," : "").append(item);
            }
        }
        return builder.toString();
    }

    private static String getProp(String name) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"getprop", name});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                return reader.readLine();
            }
        } catch (IOException e) {
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
