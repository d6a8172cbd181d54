package com.tortatix.dfga.sdk.util;

/**
 * The engine's MD5 (lower-case hex), under the names the v1 callers use.
 */
public abstract class HashUtils extends com.wellevia.dfga.sdk.utils.HashUtils {

    public static String md5(String text) {
        // md5 and encode give the same digest; only the name differs.
        return hash(text);
    }

    public static String encode(String text) {
        return hash(text);
    }
}
