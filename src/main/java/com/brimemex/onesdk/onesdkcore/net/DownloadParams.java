/*
 * Builds and holds the server endpoint URLs the SDK calls, from one domain of a list and the
 * chosen network mode. All of this state is static and shared process-wide, and the getters return
 * null until setNetMode has run once. setNetMode may replace the default domain list with domains
 * read from metadata, goes back to the first domain and builds every URL. switchDomain moves on to
 * the next domain and rebuilds them.
 */
package com.brimemex.onesdk.onesdkcore.net;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.MetaDataUtil;

public final class DownloadParams implements IProguard {
    public enum NetMode implements IProguard{
        MAINLAND_ONLINE,
        MAINLAND_SAMPLE,
    }

    /**
     * Default domain list; setNetMode swaps it out only when metadata yields a non-null, non-empty
     * array.
     */
    private static String[] sMainlandDomains = new String[] {
            "https://api-a.sample.example",
            "https://api-b.sample.example",
            "https://api-c.sample.example"
    };

    private static NetMode sNetMode = NetMode.MAINLAND_SAMPLE;

    /**
     * Wraps by modulo in switchDomain: with three domains, successive calls pick index 1, 2, 0, 1
     * and so on.
     */
    private static int sCurrentDomainIndex = 0;

    private static String sLogin;

    private static String sOrder;

    private static String sChannelUserInfo;  //渠道用户信息校验

    private static String sCancellationCheck; //注销-可注销检查
    private static String sCancellationCancel;//注销-注销

    private static String sMinorTips;  //未成年警告

    public static String getLoginUrl() { return sLogin; }

    public static String getPayUrl() { return sOrder; }

    public static String getChannelUserInfoUrl() {
        return sChannelUserInfo;
    }

    public static String getCancellationCheckUrl() {
        return sCancellationCheck;
    }

    public static String getCancellationCancelUrl() {
        return sCancellationCancel;
    }

    public static String getMinorTipsUrl() {
        return sMinorTips;
    }

    private static void initNetEnv(String domain) {
        final String baseUrl;
        switch (sNetMode) {
            case MAINLAND_SAMPLE:
                baseUrl = domain + "/sdkapi/test/v2";
                break;
            case MAINLAND_ONLINE:
            default:
                baseUrl = domain+"/sdkapi/v2";
                break;
        }
        sLogin = baseUrl + "/user/login";

        sOrder = baseUrl + "/bill/preBilling";

        sChannelUserInfo = baseUrl + "/user/otherInfo";

        sCancellationCheck = domain + "/newapi/cancellation/check";

        sCancellationCancel = domain + "/newapi/cancellation/cancel";

        sMinorTips = domain+"/newapi/recharge/check";

        LogUtil.d("currentDomain",domain);
    }

    public static void setNetMode(NetMode mode) {
        String[] domains = MetaDataUtil.getDomains(OneSDKContext.getGameActivity());
        if(domains!=null && domains.length>0){
            sMainlandDomains = domains;
        }
        sNetMode = mode;
        sCurrentDomainIndex = 0;
        initNetEnv(sMainlandDomains[0]);
    }

    public static void switchDomain() {
        ++sCurrentDomainIndex;
        initNetEnv(sMainlandDomains[sCurrentDomainIndex % sMainlandDomains.length]);
    }
}
