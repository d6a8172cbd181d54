package com.wellevia.cloud.info;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts of the device.
 */
public class DeviceInfo {

    /** The first IPv4 address of an interface that is up and no loopback; null without one. */
    public static String getUserIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are passed over; the first IPv4 in enumeration order wins.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException, or no interface list at all, gives null rather than an exception.
            return null;
        }
        return null;
    }
}
