/*
 * Holds the base hosts that SDK requests go to and builds endpoint URLs from them. Hosts start as
 * built-in defaults; configure replaces them from a DfgaConfig, and the getters and log-host
 * pickers then read the updated static fields. HttpRequest reads log1Host and log2Host directly to
 * decide which failed requests it reports.
 */
package com.tortatix.dfga.sdk.http;

import android.text.TextUtils;

import com.tortatix.dfga.sdk.AccessType;
import com.tortatix.dfga.sdk.DfgaConfig;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.Arrays;
import java.util.Random;

public class HostConfig {

    /**
     * Stays true until the first configure call ends; the regional defaults are applied only while
     * it is true, so later calls without explicit domains keep the current hosts.
     */
    private static boolean useDefaultHosts = true;

    private static String clientLogHost = "https://clientlog.company.example";
    static String log1Host = "https://log1.company.example";
    static String log2Host = "https://log2.company.example";
    private static String logHost = "https://log.company.example";

    /**
     * Throws on a null or empty host rather than producing a bare relative path such as "/rcwarn".
     */
    public static String buildRcwarnUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            throw new NullPointerException("host can't be null!!!");
        }
        return host + "/rcwarn";
    }

    public static String buildSdklogUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            throw new NullPointerException("host can't be null!!!");
        }
        return host + "/sdklog";
    }

    /**
     * Chooses log1Host or log2Host with equal chance; when log2Host is empty it always returns
     * log1Host.
     */
    public static String randomLogHost() {
        Random random = new Random();
        String host = log1Host;
        if (!TextUtils.isEmpty(log2Host)) {
            host = random.nextInt(2) == 0 ? log1Host : log2Host;
        }
        return host;
    }

    /**
     * Alternates for failover: if currentHost equals log1Host it returns log2Host, otherwise
     * log1Host, so retrying with the host just used switches to the other one.
     */
    public static String pickLogHost(String currentHost) {
        String host = log1Host;
        if (!TextUtils.isEmpty(log2Host)) {
            host = (!TextUtils.equals(log1Host, currentHost)) ? log1Host : log2Host;
        }
        return host;
    }


    /**
     * Precedence per host: an explicit domain from the config wins, then hosts derived from
     * companyDomain, then, on the first call only and only outside MAIN_LAND, the international
     * defaults.
     */
    public synchronized static void configure(DfgaConfig config) {
        boolean hasCompanyDomain = !TextUtils.isEmpty(config.companyDomain);
        //只有第一次启动时使用
        Logger.logWarn("client.domain: %s\nlogx.domain: %s\nlog.domain: %s\ncompany.domain:%s",
                config.clientLogDomain, Arrays.toString(config.logxDomain), config.logDomain, config.companyDomain);
        if (hasCompanyDomain) {
            clientLogHost = "https://clientlog." + config.companyDomain;
            log1Host = "https://log1." + config.companyDomain;
            log2Host = "https://log2." + config.companyDomain;
            logHost = "https://log." + config.companyDomain;
        }
        if (!TextUtils.isEmpty(config.clientLogDomain)) {
            clientLogHost = normalizeHost(config.clientLogDomain);
        } else if (config.accessType != AccessType.MAIN_LAND && !hasCompanyDomain && useDefaultHosts) {
            clientLogHost = "https://clientlog.intl.example";
        }

        if (!TextUtils.isEmpty(config.logDomain)) {
            logHost = normalizeHost(config.logDomain);
        } else if (config.accessType != AccessType.MAIN_LAND && !hasCompanyDomain && useDefaultHosts) {
            logHost = "https://log.intl.example";
        }

        if (config.logxDomain == null || config.logxDomain.length == 0 || TextUtils.isEmpty(config.logxDomain[0])) {
            if (config.accessType != AccessType.MAIN_LAND && !hasCompanyDomain && useDefaultHosts) {
                log1Host = "https://log1.intl.example";
                log2Host = "https://log2.intl.example";
            }
        } else if (config.logxDomain.length == 1) {
            log1Host = normalizeHost(config.logxDomain[0]);
            // A single logx domain clears log2Host, which makes both pickers fall back to
            // log1Host.
            log2Host = "";
        } else {
            log1Host = normalizeHost(config.logxDomain[0]);
            log2Host = normalizeHost(config.logxDomain[1]);
        }
        useDefaultHosts = false;

        Logger.logWarn("client.host: %s\nlog1.host: %s\nlog2.host: %s\nlog.host: %s",
                clientLogHost, log1Host, log2Host, logHost);
    }


    private static String normalizeHost(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        return url;
    }

    public static String getRcwarnUrl() {
        return logHost + "/rcwarn";
    }

    protected static String getRcUrl() {
        return clientLogHost + "/rc";
    }

    public static String getClientConfigUrl() {
        return clientLogHost + "/getconfig";
    }

    public static String getConfigUrl() {
        return log1Host + "/getconfig";
    }


}
