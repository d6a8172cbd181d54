/*
 * Checks that a game's client download URLs can be resolved and fetched and that their content
 * matches what the server expects, then reports one numeric result and per-URL hints to a caller
 * on the main thread. check stores the ids and callback, then runs runCheck on the executor;
 * runCheck fetches the game id, then an update config holding up to three URLs. Each non-empty URL
 * goes through checkHost, which resolves its domain and, if that works, lets checkUrl download the
 * body, hash it and record a HintItem. The collected hashes are sent to the server, and
 * notifyResult delivers 9000000 on a match, 9000013 on a mismatch, or 9000012 on any config,
 * request or lookup failure.
 */
package com.tortatix.dfga.sdk.netcheck.task;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.bean.HintItem;
import com.tortatix.dfga.sdk.http.HttpRequest;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.netcheck.bean.GameUpdateCfgBean;
import com.tortatix.dfga.sdk.netcheck.bean.NewCfgGameBean;
import com.tortatix.dfga.sdk.netcheck.bean.OpsResult;
import com.tortatix.dfga.sdk.netcheck.tool.HostResolver;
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

public class UpdateNetChecker extends NetCheckTask {

    /**
     * Receives the final code and the hint list on the main thread; the code is one of 9000000,
     * 9000012 or 9000013.
     */
    public interface UpdateCheckCallback {
        void onResult(Context context, int appId, String channel, int result, List<HintItem> resultMsg);
    }

    /**
     * Lookup cache kept across calls: once set, resolveDomain lists these addresses instead of
     * resolving the domain it is given.
     */
    private InetAddress[] remoteInet;
    /**
     * MD5 of each successfully downloaded body, in URL order; recreated by every runCheck and sent
     * to the server for comparison.
     */
    private List<String> md5List;
    /**
     * Every address resolveDomain lists is appended here.
     */
    private List<String> ipList = new ArrayList<String>();
    private UpdateCheckCallback callback;
    /**
     * One entry per URL that reached checkUrl, with the URL, its resolved host or an empty string,
     * and the MD5 or an empty string on failure.
     */
    private List<HintItem> hintItems=new ArrayList<>();
    /**
     * Cleared by any lookup or download failure; the MD5 comparison only runs while it stays true.
     */
    private boolean checkPass=true;

    public UpdateNetChecker(Context context) {
        super(context);
    }

    /**
     * 检查入口函数.
     */
    public void check(int appId, String channel, UpdateCheckCallback callback) {
        // gameKey comes from the stored task app id for this appId, while appId itself is kept as
        // a string and parsed back to an int in notifyResult.
        gameKey = String.valueOf(PreferenceStore.getTaskAppId(context, appId));
        this.appId = String.valueOf(appId);
        this.callback = callback;
        this.channel = channel;

        // Server calls and downloads block, so the whole check runs on the executor and only the
        // result goes back through mainHandler.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runCheck();
            }
        });
    }

    /**
     * 执行检测任务.
     */
    private void runCheck() {
        String url1 = "";
        String url2 = "";
        String url3 = "";

        // The update config is keyed by gameId, so without a game config there is nothing to check
        // and 9000012 is reported at once.
        OpsResult<NewCfgGameBean> gameResult = ServerApi.getGameConfig(context, gameKey, appId);
        if (gameResult != null && gameResult.getResult() != null) {
            gameId =  gameResult.getResult().getGameId();
        } else {
            Logger.logError("get gameId failed");
            notifyResult(9000012);
            return;
        }

        OpsResult<GameUpdateCfgBean> cfgResult = ServerApi.getGameUpdateConfig(context, gameId);
        if (cfgResult != null && cfgResult.getResult() != null) {
            GameUpdateCfgBean bean = cfgResult.getResult();
            url1 = bean.getClientUrl1();
            url2 = bean.getClientUrl2();
            url3 = bean.getClientUrl3();
        } else {
            Logger.logError("get game update config failed");
            notifyResult(9000012);
            return;
        }

        // 判断非空的url需要验证md5
        md5List = new ArrayList<String>();
        // Reset before the hosts are checked so that a failure from an earlier run does not block
        // this one.
        checkPass = true;
        checkHost(url1);
        checkHost(url2);
        checkHost(url3);

        // The server is only asked when every non-empty URL resolved and downloaded; if all three
        // URLs are empty, an empty md5List is still sent.
        if(checkPass){
            OpsResult<Object> md5Result = ServerApi.compareGameMd5s(context, gameId, md5List);
            if (md5Result != null) {
                Logger.logError(md5Result.toString());
                // A server code of 0 means the hashes matched; any other code, with the response
                // logged above, becomes 9000013.
                if(md5Result.getCode()==0&&checkPass){//md5校验一致
                    notifyResult(9000000);
                }else{
                    notifyResult(9000013);//md5 校验具体错误
                }
            } else {
                notifyResult(9000012);
            }
        }else{
            notifyResult(9000012);//请求或域名解析失败
        }

    }

    /**
     * 检测域名是否可以访问.
     */
    private void checkHost(String url) {
        // Empty URLs from the config are skipped and add neither a hint nor a hash.
        if (!TextUtils.isEmpty(url)) {

            String host = StringUtils.getHost(url);
            Logger.logDebug("GetFileMD5Task host: " + host);
            boolean canRequest = true;
            // IP 地址无需解析
            if (!StringUtils.isIpAddress(host)) {
                // A null or empty first address counts as a failed lookup.
                String resolveValue = resolveDomain(host);
                if (TextUtils.isEmpty(resolveValue)) {
                    canRequest = false;
                }
            }
            if (canRequest) {
                checkUrl(url);
            } else {
                // 域名解析有问题，请联系ISP供应商客服
                Logger.logError(" 域名解析有问题，请联系ISP供应商客服");
                 // A failed lookup runs no checkUrl and clears checkPass, so runCheck reports
                 // 9000012 once, listing only the URLs that were fetched.
                 checkPass = false;
            }
        }
    }

    /**
     * 解析域名IP.
     */
    private String resolveDomain(String domain) {
        StringBuilder sb = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        String firstIp = null;
        // With cached addresses, the list is logged and its first entry returned without a new
        // lookup, whatever domain is passed.
        if (remoteInet != null) {
            for (int i = 0; i < remoteInet.length; i++) {
                ipList.add(remoteInet[i].getHostAddress());
                sb.append(remoteInet[i].getHostAddress()).append(",");
            }
            String resultIp = sb.substring(0, sb.length() - 1);
            Logger.logDebug("domain---------" + domain + "\tDNS parse result:  " + resultIp);
            builder.append(resultIp);
            if (resultIp != null && resultIp.split(",").length > 0) {
                firstIp = resultIp.split(",")[0];
            }
        } else {
            // This first lookup's result is overwritten by the second one below; only the second
            // decides success and fills the cache.
            Map<String, Object> resolverResult = HostResolver.resolveHost(domain);
            String ds = (String) resolverResult.get("useTime");
            remoteInet = (InetAddress[]) resolverResult.get("remoteInet");
            // 重新进行一次解析
            Map<String, Object> res = HostResolver.resolveHost(domain);
            String ds2 = (String) res.get("useTime");

            remoteInet = (InetAddress[]) res.get("remoteInet");
            if (remoteInet != null) {
                for (int i = 0; i < remoteInet.length; i++) {
                    ipList.add(remoteInet[i].getHostAddress());
                    sb.append(remoteInet[i].getHostAddress()).append(",");
                }
                String resultIp = sb.substring(0, sb.length() - 1);
                if (resultIp != null && resultIp.split(",").length > 0) {
                    firstIp = resultIp.split(",")[0];
                }
            } else {
                // 如果解析结果为空，解析错误
                builder.append("DNS error");
                Logger.logError("parseDomain ---- 域名解析有问题，请联系ISP供应商客服111");
            }
        }
        Logger.logDebug("dns check parse domain-----------" + builder.toString());
        // Null when the lookup yields no addresses, which checkHost treats as a failure.
        return firstIp;
    }

    /**
     * 检测Url.
     */
    private void checkUrl(String url) {
        HttpRequest httpRequest =new HttpRequest(url, HttpRequest.HttpMethod.GET);
        httpRequest.setContext(context);
        // The response body is both the reachability test and the MD5 input; an empty body fails
        // the URL.
        String res = httpRequest.execute();
        Logger.logError(res.length()+"");
        boolean urlPass = true;
        if(TextUtils.isEmpty(res)){
            urlPass=false;
        }
        // Resolved again through InetAddress to get the host text for the hint; a "DNS error" here
        // fails the URL as well.
        String basePath = resolveIps(url);
        if(TextUtils.equals(basePath,"DNS error")){
            urlPass=false;
        }
        if(basePath!=null&&url.contains(basePath)){
        	basePath="";
        }
        // A failed URL adds no hash and clears checkPass, so runCheck skips the comparison and
        // reports 9000012.
        if(!urlPass){
            checkPass=false;
            hintItems.add(new HintItem(url,basePath,""));
        }else{

        // Hash of the whole response text; this is what the server compares for this URL.
        String rr =  HashUtils.md5(res);
        Logger.logDebug("url:\t " + url + "\tMd5:" + rr);
        md5List.add(rr);
        hintItems.add(new HintItem(url,basePath,rr));
        }
    }

    /**
     * Returns the host itself if it is an IP literal, else the joined addresses it resolves to,
     * "DNS error" when it cannot be resolved, or extractHost's result for a malformed URL.
     */
    private String resolveIps(String url) {
        Logger.logDebug("url: [" + url + "]");
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(url)) {
            URL URL = null;
            //check url
            try {
                URL = new URL(url);
                Logger.logDebug("url URL.getHost()-------" + URL.getHost());
                if (StringUtils.isIpAddress(URL.getHost())) {
                    return URL.getHost();
                }
                //初始化所有ip
                InetAddress[] array;
                array = InetAddress.getAllByName(URL.getHost());

                Logger.logDebug("array: [" + Arrays.toString(array) + "]");
                //格式化输出
                if (array != null) {
                    for (InetAddress ip : array) {
                        list.add(extractHost(URL.getProtocol() + "://" + ip.getHostAddress()));
                    }
                }
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
                return "DNS error";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Falls back to the regex-based extraction, which may return null.
                return extractHost(url);
            }

        }
        Logger.logDebug("getIpOfUrl list --------" + list.toString());
        Logger.logDebug("getIpOfUrl list result ---------" + StringUtils.join(list));
        return StringUtils.join(list);
    }

    /**
     * 获取域名.
     */
    private String extractHost(String oldUrl) {
        URL urls = null;
        String host;
        String r = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1," +
                "3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";
        Pattern pat = Pattern.compile(r);
        Matcher mc = pat.matcher(oldUrl);
        if (!mc.matches()) {
            String[] split = oldUrl.split(r);
            if (split.length > 1) {
                oldUrl = oldUrl.substring(0, oldUrl.length() - split[1].length());
            } else {
                // With no match at all, split yields the original string, which is then parsed
                // unchanged.
                oldUrl = split[0];
            }
        }
        try {
            urls = new URL(oldUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (urls != null) {
            host = urls.getHost();
        } else {
            // Null when the trimmed string is still not a valid URL.
            host = null;
        }
        return host;
    }

    /**
     * 返回结果.
     */
    private void notifyResult(final int ret) {
        // With no network connection the callback is never called, whatever the result.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Passes the hintItems field itself, not a copy, so the callback sees the same
                    // list this checker appends to.
                    callback.onResult(context, Integer.parseInt(appId), channel, ret, hintItems );
                }
            });
        }

    }
}
