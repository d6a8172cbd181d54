/*
 * Runs a chain of network checks against a game's check URL and login server, then hands one
 * CheckResult to a caller-supplied callback on the main thread. startCheck stores the inputs and
 * moves to the shared executor, where runChecks fetches the SDK config, the game config and the
 * server list, and parses the first server's ip:port. The chain then goes DNS lookup, trace route
 * of the check host, login reachability, socket connect to the server port, ping with thresholds,
 * and trace route of the server. Each later step is started from the listener callback of the one
 * before it. Step output accumulates in the StringBuilder fields. A failing step reports its own
 * code and ends the chain, and the final trace reports 9000000.
 */
package com.tortatix.dfga.sdk.dns;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.bean.CheckResult;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.k.bean.GamePingCfgBean;
import com.tortatix.dfga.sdk.k.bean.GameServer;
import com.tortatix.dfga.sdk.k.bean.NewCfgGameBean;
import com.tortatix.dfga.sdk.k.bean.OpsResult;
import com.tortatix.dfga.sdk.k.bean.SdkConfig;
import com.tortatix.dfga.sdk.k.net.HostResolver;
import com.tortatix.dfga.sdk.k.net.PingRunner;
import com.tortatix.dfga.sdk.ping.SocketPinger;
import com.tortatix.dfga.sdk.ping.TraceRouteProbe;
import com.tortatix.dfga.sdk.k.listener.PingListener;
import com.tortatix.dfga.sdk.k.listener.TraceListener;
import com.tortatix.dfga.sdk.util.IpUtils;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.NetworkUtils;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public class ServerCheckTask extends BaseCheckTask {
    /**
     * serverIp and serverPort are set only by parseServerIpPorts and stay null when the server
     * entry has no usable ip:port text.
     */
    private String serverName;
    private String serverIp;
    private String serverPort;
    /**
     * Each buffer collects one step's output and is read by reportResult; nothing here clears them
     * between runs.
     */
    private StringBuilder telnetOutput = new StringBuilder();
    private StringBuilder dnsOutput = new StringBuilder();
    private StringBuilder loginOutput = new StringBuilder();
    private StringBuilder pingOutput = new StringBuilder();
    private String traceRouteOutput;
    /**
     * Set in step 4 and used only to choose the summary label.
     */
    private boolean loginPassed;
    private SdkConfig sdkConfig;
    /**
     * The same URL drives both the DNS and trace step (through its host) and the login
     * reachability step.
     */
    private String checkUrl;
    private ResultCallback resultCallback;

    public ServerCheckTask(Context context) {
        super(context);
    }

    /**
     * Returns at once; the checks run on the shared executor, and the callback is later posted to
     * the main thread.
     */
    public void startCheck(final int gameId, String sn, final String accountName, ResultCallback callback) {
        Logger.logDebug("check login server:" + sn);

        this.resultCallback = callback;
        this.gameIdText = String.valueOf(gameId);
        this.serverName = sn;
        this.accountName = accountName;
        // The channel id comes from the stored app id for this gameId and is needed by the game
        // config request in runChecks.
        this.channelId = String.valueOf(PreferenceStore.getTaskAppId(context, gameId));

        executor.execute(new Runnable() {

            @Override
            public void run() {
                runChecks();
            }
        });
    }

    /**
     * Failures up to and including the empty-check-URL test only log and return, so the callback
     * is never invoked for them.
     */
    private void runChecks() {
        OpsResult<SdkConfig> sdkConfigOpsResult = ServerApi.getSdkConfig(context, gameIdText);
        if (sdkConfigOpsResult == null || sdkConfigOpsResult.getResult() == null) {
            Logger.logError("can't get sdk configuration");
            return;
        } else {
            sdkConfig = sdkConfigOpsResult.getResult();
            Logger.logDebug("get sdk config: " + sdkConfig.toString());
        }

        // The game config supplies the numeric gameId that the server list and ping config
        // requests use.
        OpsResult<NewCfgGameBean> newCfgGameResult = ServerApi.getGameConfig(context, channelId, gameIdText);
        if (newCfgGameResult == null || newCfgGameResult.getResult() == null) {
            Logger.logError("get game Id failed.");
            return;
        } else {
            gameId = newCfgGameResult.getResult().getGameId();
            Logger.logDebug("get game configuration: " + newCfgGameResult.toString());
        }

        Logger.logDebug("serverName = " + serverName + ", gameId = " + gameId);
        OpsResult<List<GameServer>> gameServersResult = ServerApi.getGameServers(context, serverName, gameId, "2");
        if (gameServersResult == null || gameServersResult.getResult() == null) {
            Logger.logError("get game server failed");
            return;
        }

        GameServer target;
        List<GameServer> gameServers = gameServersResult.getResult();
        // Only the first server is checked; with an empty list a blank GameServer is used, and
        // parseServerIpPorts then leaves ip and port unset if its ipPorts text is empty.
        if (gameServers.size() > 0) {
            target = gameServers.get(0);
        } else {
            target = new GameServer();
        }
        Logger.logDebug("get game server: " + target.toString());

        checkUrl = sdkConfig.getCheckUrl();
        if (TextUtils.isEmpty(checkUrl)) {
            Logger.logError("get check url failed");
            return;
        }

        // Must run before the DNS step, because the later socket and ping steps read serverIp and
        // serverPort.
        parseServerIpPorts(target);

        Logger.logDebug("step1: domain check...");
        // Everything after this continues from listener callbacks, not from this method.
        checkDomain(checkUrl);
    }

    /**
     * Posts nothing when the network is unavailable, so the caller then gets no result at all.
     */
    private void reportResult(final int errorCode) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        final CheckResult checkResult = new CheckResult();

        String gameName = sdkConfig != null ? sdkConfig.getName() : "";
        // The summary is the config's name followed by the available or unavailable label,
        // depending on loginPassed; with no config the name part is empty.
        String summary = gameName + (loginPassed ? "可用" : "不可用");
        checkResult.setSummary(StringUtils.emptyToDefault(summary));

        checkResult.setDnsOutput(StringUtils.toTrimmedString(dnsOutput));
        checkResult.setLoginOutput(StringUtils.toTrimmedString(loginOutput));
        // traceRouteOutput holds the trimmed ping text from checkPing, while pingOutput holds the
        // server trace lines from step 7.
        checkResult.setTraceRouteOutput(StringUtils.emptyToDefault(traceRouteOutput));
        checkResult.setTelnetOutput(StringUtils.toTrimmedString(telnetOutput));
        checkResult.setPingOutput(StringUtils.toTrimmedString(pingOutput));

        // The callback always runs on the main thread, whichever thread reached this point.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                resultCallback.onResult(context, gameIdText, accountName, checkUrl, errorCode,
                        checkResult);
            }
        });
    }

    private void parseServerIpPorts(GameServer target) {
        String ipPorts = target.getIpPorts();
        Logger.logDebug("ipPorts = " + ipPorts);
        if (TextUtils.isEmpty(ipPorts)) {
            Logger.logError("ipPorts is null!!!");
            return;
        }

        if (ipPorts.contains(",")) {
            ipPorts = ipPorts.split(",")[0];
        }
        // Text without a colon leaves serverIp and serverPort unchanged.
        if (ipPorts.contains(":")) {
            serverPort = ipPorts.substring(ipPorts.lastIndexOf(":") + 1);

            serverIp = ipPorts.replaceAll("\\s+", "");
            serverIp = serverIp.replace(":" + serverPort, "");
            serverIp = serverIp.replace("[", "");
            serverIp = serverIp.replace("]", "");
        }
    }

    /**
     * Returns without reporting when the URL is empty or the network is down. A host that getHost
     * cannot extract, such as from a non-http(s) or malformed URL, is only logged.
     */
    private void checkDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        String host = StringUtils.getHost(domain);
        if (!TextUtils.isEmpty(host)) {
            checkDnsResolution(host);
        } else {
            Logger.logErrorTagged("DFGA_ServerCheck", "can't parse url host");
        }
    }

    private void checkTelnet(String ip, String port) {
        // An empty port, or one outside 0 to 65535, ends the chain with 9000008 before any socket
        // attempt.
        if (TextUtils.isEmpty(port) || !StringUtils.isValidPort(Integer.parseInt(port))) {
            reportResult(9000008);
            return;
        }
        SocketPinger socketPing = SocketPinger.getInstance();
        InetAddress host = null;
        try {
            host = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            Logger.logError(e.getMessage());
        }
        socketPing.ping(host, port, new PingListener() {

            @Override
            public void onOutput(String output) {
                // Each output is added to the buffer first, and the whole accumulated text is then
                // judged.
                telnetOutput.append(output);
                Logger.logError(output);

                // Fails with 9000006 when the text is blank, when every comma-separated part
                // contains "timeout" (e.g. "timeout,timeout"), or when it holds the DNS-failure
                // message; otherwise the chain moves to the ping step.
                if (TextUtils.isEmpty(StringUtils.toTrimmedString(telnetOutput))
                        || StringUtils.isAllTimeout(StringUtils.toTrimmedString(telnetOutput))
                        || telnetOutput.toString().contains("DNS解析失败,主机地址不可达")) {
                    Logger.logDebug("telnet game server: fail");
                    reportResult(9000006);
                    return;
                }

                Logger.logError("step 6: ping game server...");
                pingGameServer();
            }

            @Override
            public void onError(String output) {
                Logger.logError(output);
                telnetOutput.append(output);
            }
        });
    }

    private void pingGameServer() {
        // Offline, or a request that returns no result, both end the chain with 9000006.
        OpsResult<GamePingCfgBean> result = null;
        if (NetworkUtils.isNetworkAvailable(context)) {
            result = ServerApi.getGameInfo(context, gameId);
        }
        if (result == null || result.getResult() == null) {
            reportResult(9000006);
        } else {
            Logger.logDebug("GamePingTask: " + result.toString());
            Logger.logDebug("server ip = " + serverIp);
            checkPing(serverIp, result.getResult());
        }
    }

    /**
     * An ip that IpUtils classifies as neither IPv4 nor IPv6, including a null serverIp, reports
     * 9000006 without pinging.
     */
    private void checkPing(String ip, GamePingCfgBean pingCfgBean) {
        if (IpUtils.isIpv4(ip)) {
            traceRouteOutput = PingRunner.pingIpv4(ip, pingCfgBean.getTimes(), 0, 100);
        } else if (IpUtils.isIpv6(ip)) {
            traceRouteOutput = PingRunner.pingIpv6(ip, pingCfgBean.getTimes(), 0, 100);
        } else {
            reportResult(9000006);
            return;
        }
        // Trimmed to the header line and the summary block, which the loss and RTT parsers read.
        traceRouteOutput = StringUtils.trimPingOutput(traceRouteOutput);

        int packageLoss = StringUtils.parsePacketLoss(traceRouteOutput);
        double[] rtt = StringUtils.parseRttStats(traceRouteOutput);
        boolean isTestPass = false;
        if (rtt != null && rtt.length == 3) {
            double min = rtt[0];
            double avg = rtt[1];
            double max = rtt[2];
            // Passing needs loss, average and maximum all within limits; rtt[0], the minimum, is
            // not judged.
            isTestPass = checkPingResult(pingCfgBean, packageLoss, avg, max);
            Logger.logError("" + isTestPass);
        }

        // On a pass the chain ends in the trace route's onFinish with 9000000; a failed ping
        // reports 9000007 at once.
        if (isTestPass) {
            Logger.logDebug("step 7: trace route game server...");
            traceRoute(ip, new TraceListener() {

                @Override
                public void onOutput(String output) {
                    Logger.logError(output);
                    pingOutput.append(output);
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
     * All comparisons are inclusive. Defaults of 20% loss, 150 average and 200 maximum apply only
     * when no config is given. With defaults, loss 0, avg 45.2 and max 80 pass, while loss 25
     * fails.
     */
    private boolean checkPingResult(GamePingCfgBean pingCfgBean, int packageLoss, double avg,
                                    double max) {
        int PACKAGE_LOSS = 20;
        int AVG = 150;
        int MAX = 200;

        if (pingCfgBean != null) {
            PACKAGE_LOSS = pingCfgBean.getDroppedOut();
            AVG = pingCfgBean.getAvgDelay();
            MAX = pingCfgBean.getMaxDelay();
        }
        Logger.logDebug("check ping result: " + "PACKAGE_LOSS：" + PACKAGE_LOSS + "\t" + "AVG："
                + AVG + "\t" + "MAX" + MAX);
        Logger.logDebug("check ping result: " + "packageLoss：" + packageLoss + "\t" + "avg："
                + avg + "\t" + "max" + max);
        return packageLoss <= PACKAGE_LOSS && avg <= AVG && max <= MAX;
    }

    private void checkDnsResolution(String domain) {
        Logger.logDebug("parse domain: " + domain);

        StringBuilder dnsResult = new StringBuilder();

        // The resolver's map carries the elapsed time as a numeric string under "useTime" and the
        // addresses under "remoteInet"; null addresses end the chain with 9000001.
        Map<String, Object> hostMap = HostResolver.resolveHost(domain);
        String time = (String) hostMap.get("useTime");
        InetAddress[] addresses = (InetAddress[]) hostMap.get("remoteInet");
        if (addresses == null) {
            Logger.logError("step 1 failed");
            reportResult(9000001);
            return;
        }

        // Times over 1000 are shown in whole seconds by integer division: "1500" becomes " (1s)",
        // while "320" becomes " (320ms)".
        String useTime = Integer.parseInt(time) > 1000 ? " (" + Integer.parseInt(time) / 1000 + "s)"
                : " (" + time + "ms)";
        for (InetAddress address : addresses) {
            dnsResult.append(address.getHostAddress()).append(",");
        }
        dnsResult.deleteCharAt(dnsResult.length() - 1);
        Logger.logDebug("sdk dns check: "
                + (dnsResult.toString().split(",").length > 0 ? dnsResult.toString().split(",")[0]
                : null));
        dnsOutput.append(dnsResult).append(useTime);
        Logger.logDebug(dnsOutput.toString());

        Logger.logDebug("step 3: trace route sdk server...");
        traceRoute(domain, new TraceListener() {
            @Override
            public void onOutput(String output) {
                // 记录数据
                Logger.logError(output);
                // Trace lines of the check host go into loginOutput, not dnsOutput.
                loginOutput.append(output);
            }

            @Override
            public void onFinish() {
                // 进入门户域名登录检测流程
                Logger.logDebug("step 4: login check...");
                // Runs only after the trace finishes; a false result, including when offline, ends
                // the chain with 9000004.
                loginPassed = checkLogin(context, checkUrl);
                Logger.logDebug("check url: " + (loginPassed ? "success" : "failed"));
                if (loginPassed) {
                    Logger.logDebug("step 5: telnet server port...");
                    // Uses the ip and port parsed in runChecks before the DNS step began.
                    checkTelnet(serverIp, serverPort);
                } else {
                    Logger.logError("step 4 failed: server [" + checkUrl + "] is disable!");
                    // 检测失败
                    reportResult(9000004);
                }
            }
        });
    }

    /**
     * 检测不同门户域名登录情况
     *
     * @param context 上下文环境
     * @param url     待检测 url
     * @return true：可登陆成功, false：无法连接
     */
    private static boolean checkLogin(Context context, String url) {
        boolean result = false;

        // Offline means false without any request being made.
        if (NetworkUtils.isNetworkAvailable(context)) {
            result = ServerApi.isServerReachable(context, url);
            Logger.logDebug("check url [" + url + "] passed");
        }

        return result;
    }

    /**
     * An empty domain or no network returns without calling the listener, so the chain stops and
     * no result is reported.
     */
    private void traceRoute(String domain, TraceListener listener) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        Logger.logVerboseTagged("DFGA_ServerCheck", "traceRoute domain: " + domain);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        new TraceRouteProbe().trace(domain, listener);
    }

    /**
     * Implemented by the caller of startCheck and invoked from reportResult on the main thread.
     */
    public interface ResultCallback {
        /**
         * 返回检测结果
         *
         * @param context     上下文环境
         * @param gameIdText  游戏 id
         * @param accountName 账号名
         * @param checkUrl    检测 url
         * @param errorCode   错误码
         * @param checkResult 检测结果
         */
        void onResult(Context context, String gameIdText, String accountName, String checkUrl, int errorCode, CheckResult checkResult);
    }
}
