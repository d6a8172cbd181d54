/*
 * Resolves a host name to all of its addresses and times the lookup, returning both in one map.
 */
package com.tortatix.dfga.sdk.check.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class HostResolver {
    public static Map<String, Object> resolveHost(String urlHost) {
        Map<String, Object> result = new HashMap<>();
        InetAddress[] remoteInet = null;
        String useTime = null;
        long startTime = 0L;
        // On UnknownHostException remoteInet stays null but useTime still holds the elapsed
        // milliseconds as text; the finally block puts both keys every time, so callers get null
        // values rather than missing keys.
        try {
            startTime = System.currentTimeMillis();
            remoteInet = InetAddress.getAllByName(urlHost);
            useTime = remoteInet != null ? String.valueOf(System.currentTimeMillis() - startTime) : null;
        } catch (UnknownHostException e) {
            useTime = String.valueOf(System.currentTimeMillis() - startTime);
            e.printStackTrace();
        } finally {
            result.put("remoteInet", remoteInet);
            result.put("useTime", useTime);
        }

        return result;
    }
}
