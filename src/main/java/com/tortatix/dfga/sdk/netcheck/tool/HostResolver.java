/*
 * Resolves a host name to all of its addresses and times the lookup, returning both in a map under
 * the keys remoteInet and useTime.
 */
package com.tortatix.dfga.sdk.netcheck.tool;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class HostResolver {
    /**
     * 解析域名，并统计 域名解析时间
     */
    public static Map<String, Object> resolveHost(String dnsname) {
        Map<String, Object> map = new HashMap<>();
        InetAddress[] remoteInet = null;
        String useTime = null;
        long startTime = 0L;
        try {
            startTime = System.currentTimeMillis();
            // 获取远程服务器IP
            remoteInet = InetAddress.getAllByName(dnsname);
            useTime = remoteInet != null ? String.valueOf(System.currentTimeMillis() - startTime) : null;
        } catch (UnknownHostException e) {
            // On failure the elapsed milliseconds are still recorded, so the caller gets a time
            // with a null remoteInet, for example useTime "120" and no addresses.
            useTime = String.valueOf(System.currentTimeMillis() - startTime);
            e.printStackTrace();
        } finally {
            map.put("remoteInet", remoteInet);
            map.put("useTime", useTime);
        }
        return map;
    }
}
