package com.brimemex.onesdk.onesdkcore.util;

/**
 * Tells IPv6 addresses from others, to bracket them in "host:port".
 */
public class IpUtils {
    private static final IpUtils INSTANCE = new IpUtils();

    public static IpUtils getInstance() {
        return INSTANCE;
    }

    /** A literal IPv6 address: only hex digits, colons (at least two) and dots (an embedded IPv4 tail). */
    public boolean isIPv6Address(String ip) {
        // Equal first and last index means zero or one colon, which rules out IPv6; "::1" passes
        // with two.
        if (ip == null || ip.indexOf(':') == ip.lastIndexOf(':')) {
            return false;
        }
        return ip.matches("[0-9A-Fa-f:.]+");
    }
}
