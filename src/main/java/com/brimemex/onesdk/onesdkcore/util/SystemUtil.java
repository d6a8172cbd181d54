/*
 * Reads the sub-channel id from the app's OneSDK.properties asset and caches it after the first
 * successful positive read.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class SystemUtil {

    /**
     * -1 means not yet read; only a positive parsed id is ever stored here.
     */
    private static int cachedSubChannelId = -1;

    public static int getMediaId(Context context) {
        // Returned when the context is null or the read fails.
        int CPSId = 1;

        if (cachedSubChannelId > 0) {
            return cachedSubChannelId;
        }

        if (context != null) {
            InputStream is = null;
            try {
                is = context.getAssets().open("OneSDK.properties");
                Properties properties = new Properties();
                properties.load(is);
                // A missing file, a missing key or non-numeric text lands in the catch, which logs
                // the failure and returns 1 without caching, so the next call reads again. " 42 "
                // is trimmed to 42 and cached, while "0" is returned but read again on the next
                // call.
                String cpsIdStr = properties.getProperty("subchannel_id").trim();
                CPSId = Integer.parseInt(cpsIdStr);
                cachedSubChannelId = CPSId;
            } catch (Exception e) {
                LogUtil.e("CPSUtil", "getCPSId: can not get cpsId from AssetFile !");
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return CPSId;
    }

}
