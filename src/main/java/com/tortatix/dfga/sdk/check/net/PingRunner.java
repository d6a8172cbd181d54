/*
 * Builds a ping or ping6 command line from count, TTL and deadline options, runs it as a child
 * process and returns its standard output. The public IPv4 and IPv6 methods pass a protocol into
 * ping, which picks the binary and flags, then runCommand executes the string. Output lines are
 * joined with no separator. On IOException or interruption, the text read so far is returned,
 * which may be empty.
 */
package com.tortatix.dfga.sdk.check.net;

import com.tortatix.dfga.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ping 工具类
 */
public class PingRunner {
    public static String pingIpv4(String ip, int times, int ttl, int timeout) {
        return ping(ip, times, ttl, timeout, PingProtocol.IPV4);
    }

    private static String ping(String ip, int times, int ttl, int timeout, PingProtocol protocol) {
        // Codes above IPV4_6 (46) select ping6: IPV6 (60) and IPV6_4 (64) do, while IPV4 (40) and
        // IPV4_6 do not.
        String ipspec = protocol.code > PingProtocol.IPV4_6.code ? "ping6 " : "ping ";
        StringBuilder sb = (new StringBuilder(ipspec));
        if (times > 0) {
            sb.append("-c ").append(times).append(" ");
        }

        if (ttl > 0) {
            sb.append("-t ").append(ttl).append(" ");
        }

        if (timeout > 0) {
            sb.append("-w ").append(timeout).append(" ");
        }

        sb.append(ip);
        return runCommand(sb.toString());
    }

    public static String pingIpv6(String ip, int times, int ttl, int timeout){
        return ping(ip, times, ttl, timeout, PingProtocol.IPV6);
    }

    private static String runCommand(String order) {
        Logger.logDebug(order);
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(order);
            InputStream is = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));

            String str;
            while ((str = reader.readLine()) != null) {
                Logger.logDebug(str);
                sb.append(str);
            }
            // Waits only after reading the output to its end, so output larger than the pipe
            // cannot block the process and this wait.
            Logger.logError("status = " + process.waitFor());

            Logger.logDebug(sb.toString());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return sb.toString();
    }

    enum PingProtocol {
        IPV4(40),
        IPV4_6(46),
        IPV6_4(64),
        IPV6(60);

        int code;

        PingProtocol(int code) {
            this.code = code;
        }
    }
}
