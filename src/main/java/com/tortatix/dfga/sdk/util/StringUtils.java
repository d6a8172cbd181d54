/*
 * Static, stateless helpers for the network checks. They extract an http(s) URL's host, read the
 * DNS server properties through a shell command, and resolve a URL's host into comma-joined names
 * and addresses. They also parse ping output for packet loss and min/avg/max RTT, test IP
 * literals, and cover a few null or empty cases. join writes "NULL" for a missing or empty list,
 * the text that isNullOrNullText treats as no value.
 */
package com.tortatix.dfga.sdk.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 解析 url 主机地址
     *
     * @param url 待解析的地址
     * @return 主机地址
     */
    public static String getHost(String url) {
        Logger.logVerboseTagged("StringUtils", "getHost: " + url);

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.toLowerCase(Locale.US).startsWith("http://") && !url.toLowerCase(Locale.US).startsWith("https://")) {
            Logger.logError("url's protocol must be http or https");
            return "";
        }

        URL url0 = null;
        try {
            url0 = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url0 == null) {
            return "";
        }

        return url0.getHost();
    }

    /**
     * 获取首选的DNS服务器IP
     *
     * @return 首选的DNS服务器IP
     */
    public static String getDns1() {
        // Only the first output line is returned; it is null when the command prints nothing and
        // "" when running it throws IOException.
        return execCommand("getprop net.dns1");
    }

    /**
     * 获取备用的DNS服务器IP
     *
     * @return 备用的DNS服务器IP
     */
    public static String getDns2() {
        return execCommand("getprop net.dns2");
    }

    /**
     * The finally block closes the reader and destroys the process on both the success and the
     * error path.
     */
    private static String execCommand(String command) {
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line = reader.readLine();
            return line;
        } catch (IOException e) {
            Logger.logError(e.toString());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.logError(e.toString());
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 获取给定 host 的 ip 地址
     *
     * @param host 待解析的主机
     * @return 解析后的主机地址
     */
    public static String getIpList(String host) {
        // Returns the "ipl" entry of resolveHosts: comma-joined addresses, or "NULL" when none
        // resolved.
        Map<String, String> hostMap = resolveHosts(host);
        return hostMap.get("ipl");
    }

    /**
     * The argument must be a full http(s) URL, because it passes through getHost. "hoa" holds the
     * host names and "ipl" the matching addresses, both comma-joined in resolution order.
     */
    public static Map<String, String> resolveHosts(String url) {
        List<String> hostNames = new ArrayList<String>();
        List<String> hostAddress = new ArrayList<String>();
        InetAddress[] ipAddressList = resolveAddresses(url);
        if (ipAddressList != null && ipAddressList.length > 0) {
            for (int i = 0; i < ipAddressList.length; i++) {
                InetAddress inetAddress = ipAddressList[i];
                hostNames.add(inetAddress.getHostName());
                hostAddress.add(inetAddress.getHostAddress());
            }
        }

        Map<String, String> hostMap = new HashMap<String, String>();
        hostMap.put("hoa", StringUtils.join(hostNames));
        hostMap.put("ipl", StringUtils.join(hostAddress));
        return hostMap;
    }

    /**
     * Returns null when the lookup throws, which resolveHosts treats the same as no addresses.
     */
    private static InetAddress[] resolveAddresses(String url) {
        InetAddress[] host = null;
        try {
            host = InetAddress.getAllByName(getHost(url));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 获取所有DNS服务器, 第一个为首选DNS, 第二个为备用DNS.
     *
     * @return 以逗号分隔的DNS服务器
     */
    public static String getDnsServers() {
        // A missing or empty value is dropped by join, so one configured server gives a single IP
        // with no comma.
        List<String> dnsServers = Arrays.asList(getDns1(), getDns2());
        return join(dnsServers);
    }

    /**
     * Empty or null entries are skipped: ["a", "", "b"] gives "a,b", while a list of only empty
     * entries gives "" rather than "NULL".
     */
    public static String join(List<String> list) {
        if (list == null || list.size() < 1) {
            return "NULL";
        }
        StringBuilder builder = new StringBuilder();
        for (String aList : list) {
            if (TextUtils.isEmpty(aList))
                continue;
            builder.append(aList);
            builder.append(",");
        }

        String result = builder.toString();
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Keeps the text before the first colon, then a newline, then everything after the last "---",
     * which is the statistics block in ping output.
     */
    public static String trimPingOutput(String src) {
        StringBuilder builder = new StringBuilder();
        String[] ip = src.split(":");
        if (ip.length > 0) {
            builder.append(ip[0]);
            builder.append("\n");
        }
        String[] rtt = src.split("---");
        if (rtt.length > 0) {
            builder.append(rtt[rtt.length - 1]);
        }

        String result = builder.toString();
        return !TextUtils.isEmpty(result) ? result : src;
    }

    /**
     * Blank input counts as all timeout. Otherwise every comma-separated part must contain
     * "timeout" in any case: "Timeout,timeout" gives true, "timeout,12ms" gives false.
     */
    public static boolean isAllTimeout(String input) {
        input = input.trim();
        boolean isAllTimeout = true;
        if (!TextUtils.isEmpty(input)) {
            String[] rttArray = input.split(",");
            for (String rtt : rttArray) {
                isAllTimeout = isAllTimeout && rtt.toLowerCase().contains("timeout");
            }
        }
        return isAllTimeout;
    }

    public static int parsePacketLoss(String rawData) {
        int packetLoss = 0;
        if (!TextUtils.isEmpty(rawData)) {
            // Only the integer part is kept, so "2.5% packet loss" gives 2; without a match the
            // result stays 0.
            Pattern pattern = Pattern.compile("(\\d+)(?:\\.\\d+)?% packet loss");
            Matcher matcher = pattern.matcher(rawData);
            if (matcher.find()) {
                String lossRate = matcher.group(1);
                if (!TextUtils.isEmpty(lossRate) && lossRate.split("%").length > 0) {
                    packetLoss = Integer.parseInt(lossRate.split("%")[0]);
                }
            }
        }
        return packetLoss;
    }

    /**
     * Always returns three values {min, avg, max}, left at 0 when the "min/avg/max/mdev =" marker
     * is absent. Example: " 10.1/20.2/30.3/1.5 ms" gives {10.1, 20.2, 30.3}, with parseDouble
     * ignoring the surrounding spaces and mdev ignored.
     */
    public static double[] parseRttStats(String rawData) {
        // min/avg/max/mdev
        double[] rtt = new double[3];
        if (!TextUtils.isEmpty(rawData)) {
            String[] ret = rawData.split("min/avg/max/mdev =");
            if (ret.length > 1) {
                String val = ret[1];
                String[] statsArray = val.split("/");
                if (val.length() >= 3) {
                    rtt[0] = Double.parseDouble(statsArray[0]);
                    rtt[1] = Double.parseDouble(statsArray[1]);
                    rtt[2] = Double.parseDouble(statsArray[2]);
                }
            }
        }
        return rtt;
    }

    /**
     * A null builder gives "" so callers can store the result directly.
     */
    public static String toTrimmedString(StringBuilder builder) {
        return null == builder ? "" : builder.toString().trim();
    }

    /**
     * Turns null into "" and returns any other string unchanged.
     */
    public static String emptyToDefault(String input) {
        return TextUtils.isEmpty(input) ? "" : input;
    }

    public static boolean isIpAddress(String ip) {
        // The patterns accept dotted digits, or a hex form holding a colon with optional brackets
        // and a %zone suffix; only text that passes goes on to address parsing.
        if (ip == null || !(ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")
                || ip.matches("\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.]*(%\\w+)?]?"))) {
            return false;
        }
        return isIpv4(ip) || isIpv6(ip);
    }

    /**
     * Returns false when getByName throws, otherwise whether the resulting address is IPv4.
     */
    public static boolean isIpv4(String ipAddress) {
        boolean result = false;
        try {
            InetAddress address = InetAddress.getByName(ipAddress);
            result = address instanceof Inet4Address;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as isIpv4, but tests for an IPv6 address.
     */
    public static boolean isIpv6(String ipAddress) {
        boolean result = false;
        try {
            InetAddress address = InetAddress.getByName(ipAddress);
            result = address instanceof Inet6Address;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the full printed stack trace as one string, with a fixed message for null.
     */
    public static String getStackTrace(Throwable tr) {
        if (tr == null) {
            return "throwable is null!!!";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Returns the frame at index 4 of the current thread's stack, a few calls above this method,
     * or "" when the stack is shorter.
     */
    public static String getCallerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String location = "";
        if (stackTraceElements.length > 4) {
            location = stackTraceElements[4].toString();
        }
        return location;
    }

    /**
     * Only null or ""; the "NULL" text counts as a value.
     */
    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }

    /**
     * Also treats the "NULL" placeholder that join writes as empty.
     */
    public static boolean isNullOrNullText(String input) {
        return TextUtils.isEmpty(input) || "NULL".equals(input);
    }

    /**
     * Both bounds are inclusive, so 0 and 65535 pass.
     */
    public static boolean isValidPort(int port) {
        return port >= 0 && port <= 65535;
    }
}
