package com.tortatix.dfga.sdk.netcheck.telnet;

import com.tortatix.dfga.sdk.netcheck.telnet.listener.PingListener;
import com.tortatix.dfga.sdk.ping.SocketPinger;

import java.net.InetAddress;

/**
 * The telnet step of the net error report: times TCP connects to host:port through SocketPinger,
 * on the caller's thread, and hands its text on.
 */
public class PortChecker {
    private static final PortChecker INSTANCE = new PortChecker();

    public static PortChecker getInstance() {
        return INSTANCE;
    }

    public void check(InetAddress host, String port, final PingListener listener) {
        SocketPinger.getInstance().ping(host, port, new com.tortatix.dfga.sdk.check.probe.listener.PingListener() {
            @Override
            public void onOutput(String output) {
                listener.onSuccess(output);
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }
}
