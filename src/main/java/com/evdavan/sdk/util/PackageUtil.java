package com.evdavan.sdk.util;

import com.sina.weibo.sdk.a_2;

public class PackageUtil {

    /** True once the Weibo SDK is set up on this device (its probe answers without throwing). */
    public static boolean isWeiboInstalled() {
        try {
            a_2.a();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
