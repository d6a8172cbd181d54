package com.tortatix.activity.offline;

import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.SignUtils;

/**
 * The storage key of a page: the md5 of the page url without its query.
 */
public class UrlKeyGenerator {

    /**
     * Urls that normalizeUrl maps to the same string share one key.
     */
    public static String generateKey(String htmlUrl) {
        return SignUtils.md5(NetworkUtils.normalizeUrl(htmlUrl));
    }
}
