/*
 * Builds a ping or ping6 command from a host and optional count, TTL and wait flags, runs it as a
 * child process and returns its standard output. Both public methods go through ping, which
 * assembles the command string and passes it to runCommand.
 */
package com.tortatix.dfga.sdk.netcheck.tool;

import com.tortatix.dfga.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingRunner {
    /**
     * Only the numeric value affects ping: values above 46 select ping6, so IPV6_4 and IPV6 use
     * ping6 while IPV4 and IPV4_6 use ping.
     */
    enum IpVersion {
        IPV4(40),                     // IPV4
        IPV4_6(46),
        IPV6_4(64),
        IPV6(60);                     // IPV6

        int value;

        IpVersion(int value) {
            this.value = value;
        }
    }

    /**
     * ping ipv4  形如：ping -c 20 -t 255 -w 25 host/ip
     *
     * @param host               主机名 或者ip地址
     * @param packageCount       要发送的分组数目
     * @param timeToLive         设定 TTL
     * @param waitingTimeSeconds 等待时间（秒）
     */
    public static String pingIpv4(String host, int packageCount, int timeToLive, int waitingTimeSeconds) {
        return ping(host, packageCount, timeToLive, waitingTimeSeconds, IpVersion.IPV4);
    }

    public static String pingIpv6(String host, int packageCount, int timeToLive, int waitingTimeSeconds) {
        return ping(host, packageCount, timeToLive, waitingTimeSeconds, IpVersion.IPV6);
    }

    private static String ping(String hostname, int packageCount, int timeToLive, int waitingTimeSeconds, IpVersion version) {
        String command;
        if (version.value > IpVersion.IPV4_6.value) {
            command = "ping6 ";
        } else {
            command = "ping ";
        }
        StringBuilder builder = new StringBuilder(command);
        // Each flag is appended only when its argument is above zero. For example, pingIpv4("h",
        // 20, 255, 25) yields "ping -c 20 -t 255 -w 25 h", while pingIpv4("h", 0, 0, 0) yields
        // "ping h".
        if (packageCount > 0) {
            builder.append("-c ").append(packageCount).append(" ");
        }
        if (timeToLive > 0) {
            builder.append("-t ").append(timeToLive).append(" ");
        }
        if (waitingTimeSeconds > 0) {
            builder.append("-w ").append(waitingTimeSeconds).append(" ");
        }
        builder.append(hostname);

        return runCommand(builder.toString());
    }

    /**
     * Runtime.exec with a single string splits it on whitespace into arguments without a shell, so
     * quoting and pipes in cmd have no effect.
     */
    private static String runCommand(String cmd) {
        Process proc = null;
        BufferedReader bufferedReader = null;
        int status;
        Logger.logDebug(cmd);
        StringBuffer sb = new StringBuffer();
        try {
            // 执行ping 命令
            proc = Runtime.getRuntime().exec(cmd);

            InputStreamReader read = new InputStreamReader(
                    proc.getInputStream());
            bufferedReader = new BufferedReader(
                    read);

            String line;
            // Lines are joined with no separator. Draining the output to end of stream before
            // waitFor keeps the child from stalling on a full pipe.
            while ((line = bufferedReader.readLine()) != null) {
                Logger.logDebug(line);
                sb.append(line);
            }

            // 读完输出后再等待命令结束，获取退出状态
            status = proc.waitFor();

            Logger.logError("status = " + status);
            Logger.logDebug(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // On IOException or interruption, the text read so far is still returned.
            if (null != proc) {
                proc.destroy();
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
