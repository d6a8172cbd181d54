/*
 * Measures TCP connect time to a host and port up to four times and reports each attempt as text
 * through the listener. A single shared instance holds the listener and the timings array, so
 * every ping call reuses and overwrites both, and ping sets the listener before pingHost reads it.
 * Every progress line goes through onError, and ping ends with a newline through onOutput.
 */
package com.tortatix.dfga.sdk.ping;

import android.text.TextUtils;

import com.tortatix.dfga.sdk.check.probe.listener.PingListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketPinger {
    private int timeout = 6000;
    /**
     * One slot per attempt: elapsed milliseconds, -1 for a connect timeout, or -2 for any other
     * I/O failure.
     */
    private final long[] timings = new long[4];
    private PingListener listener;

    private SocketPinger() {
    }

    private static class InstanceHolder {
        private static final SocketPinger INSTANCE = new SocketPinger();
    }

    public static SocketPinger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void connectAndMeasure(InetSocketAddress address, int timeout, int index) {
        Socket socket = null;
        try {
            socket = new Socket();
            // These are wall-clock milliseconds, so a very fast connect can record 0, which the
            // average later leaves out.
            final long now = System.currentTimeMillis();
            socket.connect(address, timeout);
            final long after = System.currentTimeMillis();
            timings[index] = after - now;
        } catch (SocketTimeoutException e) {
            timings[index] = -1;
            e.printStackTrace();
        } catch (IOException e) {
            timings[index] = -2;
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean pingHost(InetAddress host, int port) {
        boolean completed = false;
        StringBuilder sb = new StringBuilder();
        // A null host or port 0 skips all attempts, leaving an empty report and a false return.
        if (host != null && port != 0) {
            InetSocketAddress address = new InetSocketAddress(host, port);
            listener.onError("Connect to host: " + host.getHostAddress()+"\n...\n");
            int attemptTimeout = timeout;
            int i = 0;
            for (; i < 4; i++) {
                connectAndMeasure(address, attemptTimeout, i);
                if (timings[i] == -1) {
                    listener.onError((i + 1) + "'s time=TimeOut,  ");
                    // Each timeout widens the wait by 4 s for later attempts of this ping only.
                    attemptTimeout += 4000;
                    // i becomes -1 here, and -2 below for IOExceptions, as the abort marker tested
                    // after the loop.
                    if (i > 0 && timings[i - 1] == -1) {
                        i = -1;
                        break;
                    }
                } else if (timings[i] == -2) {
                    listener.onError((i + 1) + "'s time=IOException");
                    if (i > 0 && timings[i - 1] == -2) {
                        i = -2;
                        break;
                    }
                } else
                    listener.onError((i + 1) + "'s time=" + timings[i] + "ms,  ");
            }
            // two consecutive failures of the same kind abort without an average
            if (i != -1 && i != -2) {
                int count = 0;
                long totalTime = 0;
                for (int j = 0; j < 4; j++) {
                    // Only positive timings count: {40, -1, 60, 0} gives count 2 and total 100, so
                    // average=50ms. If every attempt fails, count stays 0 and no average is
                    // printed, yet completed is still true.
                    if (timings[j] > 0) {
                        count++;
                        totalTime += timings[j];
                    }
                }
                if (count > 0) {
                    long averageTime = totalTime / count;
                    sb.append("average=").append(averageTime).append("ms");
                }
                completed = true;
            }
        }
        listener.onError(sb.toString());
        return completed;
    }

    public void ping(InetAddress host, String port, PingListener listener) {
        this.listener = listener;
        // Integer.parseInt throws NumberFormatException on a non-numeric port.
        if (host != null && !TextUtils.isEmpty(port))
            pingHost(host, Integer.parseInt(port));
        else {
            this.listener.onError("DNS解析失败,主机地址不可达");
        }
        this.listener.onOutput("\n");
    }
}
