/*
 * Holds the client log domain and the list of upload domains. Both are first read from the bundled
 * dfga_domain.json asset and may then be replaced by SDK config through updateDomain. nextDomain
 * picks at random between the first two entries. After requestDomainSwitch it instead returns the
 * entry other than the last random pick, for one call only. All state is static.
 */
package com.wellevia.dfga.sdk.manager;

import android.text.TextUtils;

import com.wellevia.dfga.sdk.utils.AppContext;
import com.wellevia.dfga.sdk.utils.FileUtils;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 域名管理
 */

public abstract class DomainManager {

    private static String clientDomain = "";
    private static List<String> domains = new ArrayList<>();

    private static int domainIndex = 0;
    private static boolean useSecondaryDomain = false;

    static {
        // Read when the class loads, from the asset keys "logx1", "logx2" and "client"; domains
        // becomes null and clientDomain "" if the JSON cannot be parsed.
        domains = readLogxDomains();
        clientDomain = readClientDomain();
    }

    /**
     * A null or empty argument keeps the current value. Every stored value then goes through
     * ensureScheme, so even a call that changes nothing adds a scheme to the values read from the
     * asset.
     */
    public static void updateDomain(String clientDomain, String[] logxDomain) {
        if (!TextUtils.isEmpty(clientDomain)) {
            DomainManager.clientDomain = clientDomain;
        }
        if (logxDomain != null && logxDomain.length > 0) {
            // Arrays.asList wraps the given array, so the set calls below also write the
            // normalized values into the caller's array.
            DomainManager.domains = Arrays.asList(logxDomain);
        }

        DomainManager.clientDomain = ensureScheme(DomainManager.clientDomain);
        for (int i = 0; i < domains.size(); i++) {
            DomainManager.domains.set(i, ensureScheme(domains.get(i)));
        }

        Logger.d("---DomainManager---updateDomain: " + DomainManager
                .clientDomain + " " + domains.toString());
    }

    private static String readClientDomain() {
        String clientDomain = "";
        try {
            String dataJson = FileUtils.readAsset(AppContext.getContext(),
                    "dfga_domain.json");
            JSONObject obj1 = new JSONObject(dataJson);
            clientDomain = obj1.getString("client");
        } catch (JSONException e) {
            clientDomain = "";
        }
        return clientDomain;
    }


    /**
     * 下一个域名
     */
    public static String nextDomain() {
        String domain;
        if (useSecondaryDomain) {
            // the other domain than the last random pick; the stored index is left unchanged
            int otherIndex = domainIndex ^ 1;
            // The flag is cleared here, so one switch request changes only one pick.
            useSecondaryDomain = false;
            domain = domains.get(otherIndex);
        } else {
            // Only indexes 0 and 1 are drawn, so entries past the second are never chosen.
            domainIndex = new Random().nextInt(2);
            domain = domains.get(domainIndex);
        }

        return domain;
    }

    private static List<String> readLogxDomains() {
        List<String> logxDomains = null;
        try {
            String dataJson = FileUtils.readAsset(AppContext.getContext(),
                    "dfga_domain.json");
            JSONObject obj1 = new JSONObject(dataJson);
            logxDomains = Arrays.asList(obj1.getString("logx1"), obj1.getString("logx2"));
            // Copied into an ArrayList, so the list no longer depends on the asList view it was
            // built from.
            logxDomains = new ArrayList<>(logxDomains);

        } catch (JSONException e) {
            Logger.d("---DomainManager---read dfga_domain.json error");
        }

        return logxDomains;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public static List<String> getDomains() {
        return DomainManager.domains;
    }


    /**
     * 请求域名切换
     */
    public static void requestDomainSwitch() {
        DomainManager.useSecondaryDomain = true;
    }

    private static String ensureScheme(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        return url;
    }

    public static String getClientDomain() {
        return clientDomain;
    }
}
