package com.tortatix.dfga.sdk.netcheck.probe;

import com.tortatix.dfga.sdk.check.probe.listener.TraceListener;
import com.tortatix.dfga.sdk.netcheck.tool.PingRunner;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Trace route by ping: one ping per hop with a growing TTL. The router that drops the packet
 * answers "From &lt;hop&gt; ... Time to live exceeded"; a reply ("bytes from") ends the route.
 * Runs on the caller's thread: each hop goes to onOutput as one line, then onFinish.
 */
public class TraceRouteTask {
    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom (\\S+?)(?: \\((\\S+?)\\))?:? ");

    public void start(String host, TraceListener listener) {
        boolean ipv6 = StringUtils.isIpv6(host);
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
            String output = ipv6 ? PingRunner.pingIpv6(host, 1, ttl, 2) : PingRunner.pingIpv4(host, 1, ttl, 2);
            if (output.isEmpty()) {
                // ping could not be run at all
                break;
            }
            Matcher matcher = FROM.matcher(output);
            // No "from" in the output means the hop did not answer, shown as "*".
            String hop = matcher.find() ? (matcher.group(2) != null ? matcher.group(2) : matcher.group(1)) : "*";
            listener.onOutput(ttl + "  " + hop + "\n");
            // The final reply "64 bytes from host: ..." also matches FROM, so the destination is
            // printed as the last hop before the loop ends.
            if (output.contains("bytes from")) {
                break;
            }
        }
        listener.onFinish();
    }
}
