package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The OneSDK settings in the manifest's application meta-data: ONESDK_APP_ID, ONESDK_APP_KEY and
 * ONESDK_DOMAINS (the server domains, comma-separated, tried in order).
 */
public class MetaDataUtil {
    private static final String APP_ID = "ONESDK_APP_ID";
    private static final String APP_KEY = "ONESDK_APP_KEY";
    private static final String DOMAINS = "ONESDK_DOMAINS";

    /** 0 when absent or no number. */
    public static int getAppId(Context context) {
        Object value = get(context, APP_ID);
        try {
            // An integer meta-data value comes back as an Integer, so it is read through its text;
            // "12a" or text beyond the int range gives 0.
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getAppKey(Context context) {
        Object value = get(context, APP_KEY);
        return value == null ? null : String.valueOf(value);
    }

    /** Null when absent. */
    public static String[] getDomains(Context context) {
        Object value = get(context, DOMAINS);
        if (value == null || TextUtils.isEmpty(String.valueOf(value).trim())) {
            return null;
        }
        // Empty pieces in the middle stay: "a.com,,b.com" gives three entries, the middle one
        // empty. Trailing ones are dropped: "a.com,b.com," gives two.
        String[] domains = String.valueOf(value).split(",");
        for (int i = 0; i < domains.length; i++) {
            domains[i] = domains[i].trim();
        }
        return domains;
    }

    private static Object get(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get returns the raw typed value; each getter converts it.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
