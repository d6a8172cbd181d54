/*
 * STAND-IN, not part of the product: a class of the Weibo SDK under its obfuscated name, whose
 * a() answers only once the SDK is set up (registerApp) and throws before.
 */
package com.sina.weibo.sdk;

public class a_2 {
    private static String appKey;

    public static void register(String key) {
        appKey = key;
    }

    public static void a() {
        if (appKey == null) {
            throw new IllegalStateException("Weibo SDK is not set up");
        }
    }
}
