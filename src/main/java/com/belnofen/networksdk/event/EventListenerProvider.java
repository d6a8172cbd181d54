package com.belnofen.networksdk.event;

import com.belnofen.networksdk.utils.Logger;
import com.wellevia.okhttp3.Call;
import com.wellevia.okhttp3.EventListener;
import com.wellevia.okhttp3.Protocol;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * 每个请求一个事件监听：调试模式下记录 DNS、连接和整个调用的耗时
 */
public final class EventListenerProvider {

    /**
     * One new listener per call, because each listener keeps its start times in fields; a shared
     * listener would mix the timings of concurrent calls.
     */
    public static final EventListener.Factory factory = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            return new CallTimingListener();
        }
    };

    private EventListenerProvider() {
    }

    private static final class CallTimingListener extends EventListener {
        private static final String TAG = "OneNetEvent";
        private long callStart;
        private long dnsStart;
        private long connectStart;

        /**
         * Nanoseconds to whole milliseconds, truncated: 2,499,999 ns gives 2 ms.
         */
        private long elapsed(long start) {
            return (System.nanoTime() - start) / 1000000L;
        }

        @Override
        public void callStart(Call call) {
            callStart = System.nanoTime();
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            dnsStart = System.nanoTime();
        }

        @Override
        public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            // Goes through Logger, so nothing is printed unless debug mode is on.
            Logger.d(TAG, "dns " + domainName + " " + inetAddressList + " " + elapsed(dnsStart) + "ms");
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            connectStart = System.nanoTime();
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                Protocol protocol) {
            Logger.d(TAG, "connect " + inetSocketAddress + " " + elapsed(connectStart) + "ms");
        }

        @Override
        public void callEnd(Call call) {
            // Used for both the success and failure logs, so it must be set in callStart before
            // either runs.
            Logger.d(TAG, "call " + call.request().url() + " " + elapsed(callStart) + "ms");
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            Logger.d(TAG, "call failed " + call.request().url() + " " + elapsed(callStart) + "ms: " + ioe);
        }
    }
}
