package com.tortatix.activity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tortatix.activity.manager.DebugManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Network state and the url checks of the web containers. Query values are returned as they
 * stand in the url, not decoded.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and that counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /**
     * The query parameters of the url; never null, and a later repeat of a key wins.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return params;
        }
        // Everything after the first '?' is the query. The fragment is cut off, so "?a=1#top"
        // yields only a=1.
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            // Empty pairs from "&&" or a trailing '&' are skipped.
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            // Only the first '=' splits, so "a=b=c" gives a → "b=c". A key without '=' maps to "".
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return params;
    }

    /**
     * The value of one query parameter, or null when the url has none.
     */
    public static String getQueryParam(String url, String key) {
        return parseParams(url).get(key);
    }

    /**
     * The url without query and fragment, host in lower case: the same page whatever parameters
     * it was opened with.
     */
    public static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url);
        // Text without scheme or host, such as a relative path, cannot be rebuilt from parts, so
        // only the query is cut off. A fragment stays.
        if (uri.getScheme() == null || uri.getHost() == null) {
            int end = url.indexOf('?');
            return end < 0 ? url : url.substring(0, end);
        }
        return uri.getScheme() + "://" + uri.getHost().toLowerCase()
                + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + (uri.getPath() == null ? "" : uri.getPath());
    }

    /**
     * Whether the url's host is one of the domains or below one; no domains allows every url.
     */
    public static boolean isUrlAllowed(String url, String[] domains) {
        if (domains == null || domains.length == 0) {
            return true;
        }
        // With domains set, a url without a host is refused.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : domains) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String d = domain.toLowerCase();
            // The leading dot stops "notexample.com" from matching "example.com", while
            // "a.example.com" does match.
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The domain check warns only in the develop environment.
     */
    public static boolean isSecurityCheckEnabled(Context context) {
        return DebugManager.getInstance().isDebugAllowed(context);
    }
}
