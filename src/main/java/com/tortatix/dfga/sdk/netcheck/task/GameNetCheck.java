/*
 * Runs a chain of network checks for one game and reports a single result code, with the collected
 * text, to a callback on the main thread. start hands runChecks to the shared executor. runChecks
 * loads the SDK config, the game id, the first game server and the check URL. From there each step
 * starts the next: DNS lookup of the check URL host, trace route to it, URL reachability, a port
 * probe of the game server, a ping measured against configured limits, and a trace route to the
 * game server. Output builds up in the StringBuilder fields and pingOutput, and reportResult packs
 * it with the code of the step that ended the chain. Failures inside runChecks and checkDomain
 * only log and return, so no callback fires for them.
 */
package com.tortatix.dfga.sdk.netcheck.task;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.bean.CheckResult;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.netcheck.bean.GamePingCfgBean;
import com.tortatix.dfga.sdk.netcheck.bean.GameServerBean;
import com.tortatix.dfga.sdk.netcheck.bean.NewCfgGameBean;
import com.tortatix.dfga.sdk.netcheck.bean.OpsResult;
import com.tortatix.dfga.sdk.netcheck.bean.SdkConfig;
import com.tortatix.dfga.sdk.ping.SocketPinger;
import com.tortatix.dfga.sdk.netcheck.probe.TraceRouteTask;
import com.tortatix.dfga.sdk.check.probe.listener.PingListener;
import com.tortatix.dfga.sdk.check.probe.listener.TraceListener;
import com.tortatix.dfga.sdk.netcheck.tool.HostResolver;
import com.tortatix.dfga.sdk.netcheck.tool.PingRunner;
import com.tortatix.dfga.sdk.util.IpUtils;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.NetworkUtils;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public class GameNetCheck extends NetCheckTask {

    /**
     * serverIp and serverPort are set by parseServerAddress and stay null when the chosen server
     * entry has no colon.
     */
    private String serverIp;
    private String serverPort;
    private SdkConfig sdkConfig;
    private String serverName;
    private String checkUrl;
    private ResultCallback callback;

    /**
     * whether the test url is connect
     */
    private boolean urlPassed;
    /**
     * These builders are only appended to, so reportResult sends everything gathered up to the
     * step that ended the chain.
     */
    private StringBuilder telnetOutput = new StringBuilder();
    private StringBuilder dnsOutput = new StringBuilder();
    private StringBuilder traceOutput = new StringBuilder();
    private StringBuilder traceGameOutput = new StringBuilder();
    private String pingOutput;

    public GameNetCheck(Context context) {
        super(context);
    }

    /**
     * appId is stored as text and gameKey comes from the preference store for that id; the checks
     * then run on the executor, not on the calling thread.
     */
    public void start(int appId, String serverName, String channel, ResultCallback callback) {
        Logger.logDebug("check login server:" + serverName);
        this.callback = callback;
        this.appId = String.valueOf(appId);
        this.serverName = serverName;
        this.channel = channel;
        gameKey = String.valueOf(PreferenceStore.getTaskAppId(context, appId));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runChecks();
            }
        });
    }

    private void runChecks() {
        // The fetches must run in this order, since the game id from the second feeds the server
        // query in the third. A null response or null result stops the run with only a log entry.
        OpsResult<SdkConfig> sdkConfigOpsResult = ServerApi.getSdkConfig(context, appId);
        SdkConfig sdkConfig;
        if (sdkConfigOpsResult != null && sdkConfigOpsResult.getResult() != null) {
            sdkConfig = sdkConfigOpsResult.getResult();
            this.sdkConfig = sdkConfig;
            Logger.logDebug("get sdk config: " + sdkConfig.toString());
        } else {
            Logger.logError("can't get sdk configuration");
            return;
        }

        OpsResult<NewCfgGameBean> newCfgGameBeanOpsResult = ServerApi.getGameConfig(context, gameKey, appId);
        NewCfgGameBean newCfgGameBean;
        if (newCfgGameBeanOpsResult != null && newCfgGameBeanOpsResult.getResult() != null) {
            newCfgGameBean = (NewCfgGameBean) newCfgGameBeanOpsResult.getResult();
            gameId = newCfgGameBean.getGameId();
            Logger.logDebug("get game configuration: " + newCfgGameBeanOpsResult.toString());
            Logger.logDebug("serverName = " + serverName + ", gameId = " + gameId);
        } else {
            Logger.logError("get game Id failed.");
            return;
        }

        OpsResult<List<GameServerBean>> listOpsResult = ServerApi.getGameServers(context, serverName, gameId, "2");
        GameServerBean gameServerBean;
        List<GameServerBean> serverBeans;
        if (listOpsResult != null && listOpsResult.getResult() != null) {
            serverBeans = listOpsResult.getResult();
            // An empty server list does not stop the chain; a new GameServerBean stands in for the
            // first entry.
            if (serverBeans.size() > 0) {
                gameServerBean = serverBeans.get(0);
            } else {
                gameServerBean = new GameServerBean();
            }
            Logger.logDebug("get game server: " + gameServerBean.toString());
        } else {
            Logger.logError("get game server failed");
            return;
        }

        // An empty check URL ends the run before any probe starts.
        checkUrl = sdkConfigOpsResult.getResult().getCheckUrl();
        if (TextUtils.isEmpty(checkUrl)) {
            Logger.logError("get check url failed");
            return;
        }

        // Parsing runs before the domain check because checkPort later reads the serverIp and
        // serverPort fields it sets.
        parseServerAddress(gameServerBean);

        Logger.logDebug("step1: domain check...");
        checkDomain(checkUrl);
    }

    /**
     * Returns false without sending a request when no network is available; otherwise it returns
     * what ServerApi reports for the URL.
     */
    private static boolean isUrlReachable(Context context, String urlString) {
        boolean available = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            available = ServerApi.isServerReachable(context, urlString);
            Logger.logDebug("check url [" + urlString + "] passed");
        }

        return available;
    }

    private void checkDomain(String checkUrl) {
        if (TextUtils.isEmpty(checkUrl)) {
            return;
        }

        // With no network the chain stops here without a callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        String urlHost = StringUtils.getHost(checkUrl);
        if (!TextUtils.isEmpty(urlHost)) {
            resolveDomain(urlHost);
        } else {
            Logger.logErrorTagged("DFGA_ServerCheck", "can't parse url host");
        }

    }

    private void resolveDomain(final String testHost) {
        Logger.logDebug("parse domain: " + testHost);
        StringBuilder sIps = new StringBuilder();
        // The map is read as an address array under remoteInet and a millisecond string under
        // useTime. A null array counts as a failed lookup and ends the chain with 9000001.
        Map<String, Object> map = HostResolver.resolveHost(testHost);
        String useTime = (String) map.get("useTime");
        InetAddress[] inetAddresses = (InetAddress[]) ((InetAddress[]) map.get("remoteInet"));


        String timeSpan = null;
        String dns = null;
        if (inetAddresses == null) {
            Logger.logError("step 1 failed");
            reportResult(9000001);
            return;
        }
        // Times over one second are shown as whole seconds by integer division: 2500 gives "
        // (2s)", while 800 gives " (800ms)".
        if (Integer.parseInt(useTime) > 1000) {
            timeSpan = " (" + (Integer.parseInt(useTime) / 1000 + "s)");
        } else {
            timeSpan = " (" + useTime + "ms)";
        }

        InetAddress[] addresses = inetAddresses;
        int count = inetAddresses.length;

        for (int index = 0; index < count; ++index) {
            InetAddress inetAddress = addresses[index];
            sIps.append(inetAddress.getHostAddress());
            sIps.append(",");
        }

        // Drops the trailing comma, so three addresses give a,b,c; dns keeps only the first
        // address for logging.
        sIps.setLength(sIps.length() - 1);
        String[] dnsString = sIps.toString().split(",");
        dns = dnsString.length > 0 ? dnsString[0] : null;
        Logger.logDebug("sdk dns check: " + dns);
        //report 1次解析.
        dnsOutput.append(sIps).append(timeSpan);
        Logger.logDebug(dnsOutput.toString());

        Logger.logDebug("step 3: trace route sdk server...");
        // The later steps run from onFinish, so the login, port and ping checks start only after
        // the trace to the check host has ended.
        traceRoute(testHost, new TraceListener() {
            @Override
            public void onOutput(String output) {
                Logger.logError(output);
                traceOutput.append(output);
            }

            @Override
            public void onFinish() {
                Logger.logDebug("step 4: login check...");
                // urlPassed is kept in a field because reportResult also uses it to build the SDK
                // status text.
                urlPassed = isUrlReachable(context, checkUrl);
                Logger.logDebug("check url: " + (urlPassed ? "success" : "failed"));
                if (urlPassed) {
                    Logger.logDebug("step 5: telnet server port...");
                    checkPort(serverIp, serverPort);
                } else {
                    Logger.logError("step 4 failed: server [" + checkUrl + "] is disable!");
                    reportResult(9000004);
                }

            }
        });
    }
    /**
     * 解析出游戏服务器地址，得到ip和port
     * ip可能是IPv6地址
     */
    private void parseServerAddress(GameServerBean gameServerBean) {
        String ipPorts = gameServerBean.getIpPort();
        Logger.logDebug("ipPorts = " + ipPorts);
        if (TextUtils.isEmpty(ipPorts)) {
            Logger.logError("ipPorts is null!!!");
            return;
        }

        if (ipPorts.contains(",")) {
            ipPorts = ipPorts.split(",")[0];
        }

        if (ipPorts.contains(":")) {
            serverPort = ipPorts.substring(ipPorts.lastIndexOf(":") + 1);
            serverIp = ipPorts.replaceAll("\\s+", "").replace(":" + serverPort, "");
            serverIp = serverIp.replace("[", "").replace("]", "");
        }
    }

    /**
     * An empty host or no network skips the trace and never calls the listener, so the chain stops
     * there without a report.
     */
    private void traceRoute(String host, final TraceListener listener) {
        if (!TextUtils.isEmpty(host)) {
            Logger.logVerboseTagged("DFGA_ServerCheck", "traceRoute domain: " + host);
            if (NetworkUtils.isNetworkAvailable(context)) {
                TraceRouteTask traceRouteTask = new TraceRouteTask();
                traceRouteTask.start(host, listener);
            }
        }
    }

    /**
     * check the port is OK
     */
    private void checkPort(String ip, String port) {
        // An empty port, or one that isValidPort rejects, reports 9000008; parseInt needs numeric
        // text for this check to run.
        if (!TextUtils.isEmpty(port) && StringUtils.isValidPort(Integer.parseInt(port))) {
            SocketPinger portChecker = SocketPinger.getInstance();
            InetAddress address = null;
            try {
                // If the name cannot be resolved, only the message is logged and address is passed
                // to the probe as null.
                address = InetAddress.getByName(ip);
            } catch (UnknownHostException e) {
                Logger.logError(e.getMessage());
            }
            portChecker.ping(address, port, new PingListener() {
                @Override
                public void onOutput(String output) {
                    telnetOutput.append(output);
                    Logger.logError(output);
                    // Moving on requires output that is non-empty, not all timeouts and free of
                    // the DNS failure message; otherwise the check reports 9000006. onError only
                    // records text and does not end the chain.
                    if (!TextUtils.isEmpty(StringUtils.toTrimmedString(telnetOutput))
                            && !StringUtils.isAllTimeout(StringUtils.toTrimmedString(telnetOutput))
                            && !telnetOutput.toString().contains("DNS解析失败,主机地址不可达")) {
                        Logger.logError("step 6: ping game server...");
                        pingGameServer();
                    } else {
                        Logger.logDebug("telnet game server: fail");
                        reportResult(9000006);
                    }
                }

                @Override
                public void onError(String error) {
                    Logger.logError(error);
                    telnetOutput.append(error);
                }
            });
        } else {
            reportResult(9000008);
        }

    }

    /**
     * ping game server
     */
    private void pingGameServer() {
        OpsResult<GamePingCfgBean> result = null;
        // The ping limits come from a server call, which is skipped when there is no network; a
        // missing config also ends with 9000006.
        if (NetworkUtils.isNetworkAvailable(context)) {
            result = ServerApi.getGameInfo(context, gameId);
        }

        if (result != null && result.getResult() != null) {
            Logger.logDebug("GamePingTask: " + result.toString());
            Logger.logDebug("server ip = " + serverIp);
            checkPing(serverIp, result.getResult());
        } else {
            reportResult(9000006);
        }

    }

    private void checkPing(String ip, GamePingCfgBean cfgBean) {
        boolean isPingOk = false;
        // An ip that IpUtils accepts as neither IPv4 nor IPv6 reports 9000006 with no ping run.
        if (IpUtils.isIpv4(ip)) {
            // The ping uses the configured count, a TTL argument of 0 and a timeout argument of
            // 100.
            pingOutput = PingRunner.pingIpv4(ip, cfgBean.getTimes(), 0, 100);
        } else if (IpUtils.isIpv6(ip)) {
            pingOutput = PingRunner.pingIpv6(ip, cfgBean.getTimes(), 0, 100);
        } else {
            reportResult(9000006);
            return;
        }

        pingOutput = StringUtils.trimPingOutput(pingOutput);
        int packageLoss = StringUtils.parsePacketLoss(pingOutput);
        double[] AvgAndMax = StringUtils.parseRttStats(pingOutput);
        // The stats are used only when parsing gives exactly min, avg and max; otherwise isPingOk
        // stays false and the check reports 9000007.
        if (AvgAndMax != null && AvgAndMax.length == 3) {
            double min = AvgAndMax[0];
            double avg = AvgAndMax[1];
            double max = AvgAndMax[2];
            isPingOk = isPingOk(cfgBean, packageLoss, avg, max);
            Logger.logError("" + isPingOk);
        }

        if (isPingOk) {
            Logger.logDebug("step 7: trace route game server...");
            // The success code 9000000 is sent only after the trace to the game server finishes.
            traceRoute(ip, new TraceListener() {
                @Override
                public void onOutput(String output) {
                    Logger.logError(output);
                    traceGameOutput.append(output);
                }

                @Override
                public void onFinish() {
                    Logger.logError("step 7: finish");
                    reportResult(9000000);
                }
            });
        } else {
            reportResult(9000007);
        }
    }

    /**
     * Nothing is posted when the network is down, so the callback does not fire in that case. The
     * result is built on the calling thread and handed to the main thread through mainHandler.
     */
    private void reportResult(final int errorCode) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            final CheckResult checkResult = new CheckResult();
            String sdkName = this.sdkConfig != null ? this.sdkConfig.getSdkName() : "";
            // The SDK status joins the config's SDK name, or an empty name when there is no
            // config, with a suffix chosen by urlPassed.
            checkResult.setSdkStatus(StringUtils.emptyToDefault(sdkName + (urlPassed ? "可用" : "不可用")));
            checkResult.setDnsResult(StringUtils.toTrimmedString(dnsOutput));
            checkResult.setTraceResult(StringUtils.toTrimmedString(traceOutput));
            checkResult.setPingResult(StringUtils.emptyToDefault(pingOutput));
            checkResult.setTelnetResult(StringUtils.toTrimmedString(telnetOutput));
            checkResult.setGameTraceResult(StringUtils.toTrimmedString(traceGameOutput));

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(GameNetCheck.this.context, appId, channel, checkUrl, errorCode, checkResult);
                }
            });
        }
    }

    /**
     * All three limits must hold, and a value equal to its limit passes. The fixed 20, 150 and 200
     * apply only when cfgBean is null; with those, loss 10, avg 120 and max 210 fails on max.
     */
    private boolean isPingOk(GamePingCfgBean cfgBean, int packageLoss, double avg, double max) {
        int PACKET_LOSS;
        int AVG;
        int MAX;

        if (cfgBean != null) {
            PACKET_LOSS = cfgBean.getDroppedOut();
            AVG = cfgBean.getAvgDelay();
            MAX = cfgBean.getMaxDelay();
        } else {
            PACKET_LOSS = 20;
            AVG = 150;
            MAX = 200;
        }

        Logger.logDebug("check ping result: PACKAGE_LOSS：" + PACKET_LOSS + "\tAVG：" + AVG + "\tMAX" + MAX);
        Logger.logDebug("check ping result: packageLoss：" + packageLoss + "\tavg：" + avg + "\tmax" + max);
        return packageLoss <= PACKET_LOSS && avg <= (double) AVG && max <= (double) MAX;
    }

    /**
     * reportResult calls this on the main thread with the final code and the collected
     * CheckResult.
     */
    public interface ResultCallback {
        void onResult(Context context, String appId, String channel, String checkUrl, int code, CheckResult result);
    }
}
