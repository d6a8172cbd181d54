package com.tortatix.dfga.sdk.util;

/**
 * The address checks of StringUtils under the names the net checks call.
 */
public abstract class IpUtils extends StringUtils {

    public static boolean isValidIp(String ip) {
        return isIpAddress(ip);
    }

    /**
     * A port given as text, e.g. "8080"; anything that is not a number in 0..65535 is invalid.
     */
    public static boolean isValidPort(String port) {
        try {
            // Also covers null and "abc": parseInt throws NumberFormatException and the port
            // counts as invalid.
            return isValidPort(Integer.parseInt(port));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
