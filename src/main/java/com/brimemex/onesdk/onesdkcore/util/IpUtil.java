/*
 * Fetches the user's IP from the device info library and returns null if that call throws any
 * Exception or Error.
 */
package com.brimemex.onesdk.onesdkcore.util;

import com.wellevia.cloud.info.DeviceInfo;

public class IpUtil {

    public static String getUserIp() {
        try {
            return DeviceInfo.getUserIp();
        } catch (Exception | Error e) {
            return null;
        }
    }
}
