/*
 * Lazily created singleton whose getters read app id, app key, channel id and channel name
 * straight from OneSDKDevFacade. setDebug has no effect, and isDebug always returns false.
 */
package com.tortatix.sdk.core.open;

import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAppInfo;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;

/**
 * SDK核心类
 */
@Deprecated
public class SDKCore {
    private static volatile OneSDKAppInfo mOneSDKAppInfo;
    private static volatile OneSDKAccount mOneSDKAccount;

    private SDKCore() {
    }

    /**
     * @Fields INSTANCE SDK核心单类
     */
    private volatile static SDKCore INSTANCE = null;

    public static SDKCore getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (SDKCore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKCore();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置调试标识（不再生效）
     * @param isDebug 调试标识
     */
    public void setDebug(boolean isDebug) {
    }

    /**
     * 当前环境是否调试
     * @return  总是 false
     */
    public  boolean isDebug() {
        return false;
    }



    public int getAppId() {
        return OneSDKDevFacade.INSTANCE.getAppId();
    }


    public String getAppKey() {
        return OneSDKDevFacade.INSTANCE.getAppKey();
    }

    public int getChannelId() {
        return OneSDKDevFacade.INSTANCE.getChannelId();
    }

    public String getChannelName() {
        return OneSDKDevFacade.INSTANCE.getChannelName();
    }
}
