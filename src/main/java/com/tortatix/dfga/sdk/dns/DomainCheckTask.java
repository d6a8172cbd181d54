/*
 * Checks a game's configured URLs on a background executor and reports one status code through a
 * callback. startCheck stores the ids and callback, then checkGameConfig asks the server for the
 * game id and the SDK config, and checkHost runs each of up to three URLs through host resolution
 * and an HTTP GET, recording a HintItem and an MD5 of each body. The shared valid flag, md5List
 * and results gather these outcomes, and the MD5s go back to the server for the final verdict only
 * when every non-empty URL resolved and returned a body.
 */
package com.tortatix.dfga.sdk.dns;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.bean.HintItem;
import com.tortatix.dfga.sdk.http.HttpRequest;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.netcheck.bean.GameUpdateConfig;
import com.tortatix.dfga.sdk.k.bean.NewCfgGameBean;
import com.tortatix.dfga.sdk.k.bean.OpsResult;
import com.tortatix.dfga.sdk.k.net.HostResolver;
import com.tortatix.dfga.sdk.util.HashUtils;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.NetworkUtils;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DomainCheckTask extends DnsTask {

    private List<String> ipList = new ArrayList<>();  //ip 列表
    /**
     * One HintItem per non-empty URL that resolves, with an empty MD5 when its fetch yields no
     * body; it is handed to the callback as is.
     */
    private List<HintItem> results = new ArrayList<>();
    private Callback2 callback;
    /**
     * Filled by the first resolveDomain call that finds addresses, then reused by later calls on
     * this instance.
     */
    private InetAddress[] addresses;
    /**
     * Starts true and is cleared by any failed resolution or empty fetch; it gates the server MD5
     * check.
     */
    private boolean valid = true;
    private List<String> md5List;

    public DomainCheckTask(Context context) {
        super(context);
    }

    public interface Callback2 {
        void onResult(Context context, int appId, String game, int code, List<HintItem> results);
    }

    /**
     * Both server calls must return a result before any URL is checked; a null response or null
     * payload at either step reports 9_000_012 without touching the URLs.
     */
    private void checkGameConfig() {
        OpsResult<NewCfgGameBean> gameConfigResult = ServerApi.getGameConfig(context, appId, channelId);
        if (gameConfigResult == null || gameConfigResult.getResult() == null) {
            Logger.logError("get gameId failed");
            notifyResult(9_000_012);
            return;
        }
        gameId = gameConfigResult.getResult().getGameId();
        OpsResult<GameUpdateConfig> result = ServerApi.getSdkConfig(context, gameId);
        if (result == null || result.getResult() == null) {
            Logger.logError("get game update config failed");
            notifyResult(9_000_012);
            return;
        }
        GameUpdateConfig sdkConfig = result.getResult();
        String ip1 = sdkConfig.getFirstUrl();
        String ip2 = sdkConfig.getSecondUrl();
        String ip3 = sdkConfig.getThirdUrl();
        // Recreated before the checks so that fetchUrl appends only this run's hashes, in URL
        // order.
        md5List = new ArrayList<>();
        checkHost(ip1);
        checkHost(ip2);
        checkHost(ip3);
        if (valid) {
            OpsResult<String> resultOpsResult = ServerApi.checkGameMd5s(context, gameId, md5List);
            // A null reply from the MD5 check falls through to 9_000_012; a reply with code 0
            // gives 9_000_000, and any other code gives 9_000_013.
            if (resultOpsResult != null) {
                Logger.logError(resultOpsResult.toString());
                notifyResult(resultOpsResult.getCode() == 0 && valid ? 9_000_000 : 9_000_013);
                return;
            }
        }
        notifyResult(9_000_012);
    }


    private void notifyResult(final int status) {
        // With no network the status is dropped and the callback never runs.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The appId argument receives the channel id, parsed back from the string that
                // startCheck stored.
                callback.onResult(context, Integer.parseInt(channelId), gameName, status, results);
            }
        });
    }

    private void checkHost(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        // The resolved address is only tested for emptiness; fetchUrl gets the original URL
        // string, so the GET resolves the host again.
        String host = StringUtils.normalizeHost(ip);
        Logger.logDebug("GetFileMD5Task host: " + host);
        String domain = StringUtils.isIpAddress(host) ? host : resolveDomain(host);//解析域名：DNS ip list
        if (!TextUtils.isEmpty(domain)) {
            fetchUrl(ip);
        } else {
            Logger.logError(" 域名解析有问题，请联系ISP供应商客服");
            // A host that fails to resolve clears valid, so checkGameConfig reports 9_000_012 once.
            valid = false;
        }
    }

    /**
     * 通过域名解析，得到域名 的 IP
     *
     * @param hostName 需要查询的域名
     * @return 查询的域名的 IP
     */
    private String resolveDomain(String hostName) {
        String ips = "";
        StringBuilder builder = new StringBuilder();
        StringBuilder parseResult = new StringBuilder();
        String ip = null;
        // Once an earlier call has cached addresses, this branch reuses them and hostName appears
        // only in the log, so a second host gets the first host's first address.
        if (addresses != null) {
            for (int i = 0, length = addresses.length; i < length; i++) {
                ipList.add(addresses[i].getHostAddress());
                builder.append(addresses[i].getHostAddress()).append(",");
            }
            ips = builder.substring(0, builder.length() - 1);
            Logger.logDebug("domain---------" + hostName + "\tDNS parse result:  " + ips);

            parseResult.append(ips);

            if (ips != null && ips.split(",").length > 0) {
                ip = ips.split(",")[0];
            }

        } else {
            Map<String, Object> json = HostResolver.resolveHost(hostName);
            String resolveDns = (String) json.get("useTime");
            addresses = (InetAddress[]) json.get("remoteInet");
            Map<String, Object> json1 = HostResolver.resolveHost(hostName);
            String resolveDns1 = (String) json1.get("useTime");
            addresses = (InetAddress[]) json1.get("remoteInet");
            if (addresses != null) {
                for (int i = 0, length = addresses.length; i < length; i++) {
                    ipList.add(addresses[i].getHostAddress());
                    builder.append(addresses[i].getHostAddress()).append(",");
                }
                ips = builder.substring(0, builder.length() - 1);
                if (ips != null && ips.split(",").length > 0) {
                    ip = ips.split(",")[0];
                }
            } else {
                parseResult.append("DNS error");
                Logger.logError("parseDomain ---- 域名解析有问题，请联系ISP供应商客服111");
            }
        }
        Logger.logDebug("dns check parse domain-----------" + parseResult.toString());
        // Returns the first address, or null when no addresses came back, which checkHost treats
        // as a failed resolution.
        return ip;
    }

    private void fetchUrl(String h) {
        String html = new HttpRequest(h, HttpRequest.HttpMethod.GET).setContext(context).execute();
        Logger.logError("" + html.length());
        boolean urlValid = !TextUtils.isEmpty(html);
        String ip = getHostIp(h);
        if (TextUtils.equals(h, "DNS error")) {
            urlValid = false;
        }
        if (ip != null && h.contains(ip)) {
            ip = "";
        }
        if (!urlValid) {
            // An empty body clears valid, which skips the server MD5 check for the whole run.
            valid = false;
            results.add(new HintItem(h, ip, ""));
        } else {
            String md5 = HashUtils.md5(html);
            Logger.logDebug("url:\t " + h + "\tMd5:" + md5);
            md5List.add(md5);
            results.add(new HintItem(h, ip, md5));
        }
    }

    /**
     * Returns the host if it is an IP literal, the "DNS error" marker if the host does not
     * resolve, the extracted host if the URL is malformed, and otherwise all resolved addresses
     * joined by StringUtils.joinList.
     */
    private String getHostIp(String h) {
        Logger.logDebug("url: [" + h + "]");
        List<String> ipList = new ArrayList<>();
        InetAddress[] array;
        URL url = null;
        if (!TextUtils.isEmpty(h)) {
            try {
                url = new URL(h);
                Logger.logDebug("url URL.getHost()-------" + url.getHost());
                if (StringUtils.isIpAddress(url.getHost()))
                    return url.getHost();
                array = InetAddress.getAllByName(url.getHost());
                Logger.logDebug("array: [" + Arrays.toString(array) + "]");
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return "DNS error";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return extractHost(h);
            }
            if (array != null) {
                for (InetAddress ip : array) {
                    String tmp = url.getProtocol() + "://" + ip.getHostAddress();
                    ipList.add(extractHost(tmp));
                }
            }
        }
        Logger.logDebug("getIpOfUrl list --------" + ipList.toString());
        Logger.logDebug("getIpOfUrl list result ---------" + StringUtils.joinList(ipList));
        return StringUtils.joinList(ipList);
    }

    /**
     * Reduces a URL to its host, or returns null when the trimmed string is still not a valid URL.
     */
    private String extractHost(String url) {
        Pattern p = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)");

        Matcher m = p.matcher(url);
        boolean b = m.matches();

        if (!b) {
            // strip everything after the scheme://host[:port] prefix
            String[] parts = url.split("((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)");
            if (parts.length > 1) {
                url = url.substring(0, url.length() - parts[1].length());
            } else {
                url = parts[0];
            }
        }
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return (u != null) ? u.getHost() : null;
    }

    /**
     * Must run first: it sets appId from the stored task id for this channel, along with the
     * channel, name and callback that checkGameConfig and notifyResult read on the executor
     * thread.
     */
    public void startCheck(int channelId, String gameName, Callback2 callback) {
        this.appId = String.valueOf(PreferenceStore.getTaskAppId(context, channelId));
        this.channelId = String.valueOf(channelId);
        this.callback = callback;
        this.gameName = gameName;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                checkGameConfig();
            }
        });
    }
}
