/*
 * Builds the vendor push client for a platform id, after checking by reflection that the matching
 * vendor SDK class is on the classpath.
 */
package com.wellevia.push.client;

import com.wellevia.push.core.huawei.HuaweiClient;
import com.wellevia.push.core.oppo.OppoClient;
import com.wellevia.push.core.vivo.VivoClient;
import com.wellevia.push.core.xiaomi.XiaomiPushClient;
import com.wellevia.push.utils.LogUtils;

import java.util.HashMap;

class PlatformClientFactory {
    /**
     * Maps a platform id to the vendor SDK class whose presence is probed; ids 5 and 99 share the
     * same class name.
     */
    private static HashMap<Integer/*platformId*/, String/*targetClass*/> platformClassNames = new HashMap<>();

    static {
        platformClassNames.put(7, "com.huawei.hms.push.HmsMessaging");
        platformClassNames.put(3, "com.heytap.msp.push.HeytapPushManager");
        platformClassNames.put(4, "com.vivo.push.PushClient");
        platformClassNames.put(5, "com.xiaomi.mipush.sdk.MiPushClient");
        platformClassNames.put(99, "com.xiaomi.mipush.sdk.MiPushClient");
    }

    public static PushClient createPlatformClient(int platformId) {
        // a client is only created when the vendor SDK class is present
        try {
            // Only whether the class loads matters; the loaded Class is discarded.
            Class.forName(platformClassNames.get(platformId));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // A missing SDK yields null, which ClientManager.getClient returns unchanged.
            return null;
        }
        PushClient platformClient;
        switch (platformId) {
            case 7:
                LogUtils.logInfo("创建华为");
                platformClient = new HuaweiClient();
                break;
            case 3:
                LogUtils.logInfo("创建Oppo");
                platformClient = new OppoClient();
                break;
            case 4:
                LogUtils.logInfo("创建Vivo");
                platformClient = new VivoClient();
                break;
            // Ids 5 and 99 reach this branch, so both build a XiaomiPushClient.
            default:
                LogUtils.logInfo("创建小米");
                platformClient = new XiaomiPushClient();
                break;
        }
        return platformClient;
    }
}
