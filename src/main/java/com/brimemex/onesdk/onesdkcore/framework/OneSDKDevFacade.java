/*
 * Single-instance enum that gives channel code read access to core state (account, app id and key,
 * channel info, order info, login state). It delegates to a CoreManager captured once in a static
 * field when the enum class initialises. The debug flag is the exception: isDebug and setDebug
 * read and write LogUtil's flag rather than going through CoreManager.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKOrderInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

public enum OneSDKDevFacade implements IProguard {
    INSTANCE;

    private static CoreManager mOneSDKCore = CoreManager.getInstance();

    public OneSDKAccount getAccount() {
        return mOneSDKCore.getAccount();
    }

    public int getAppId() {
        return mOneSDKCore.getAppId();
    }

    public String getAppKey() {
        return mOneSDKCore.getAppKey();
    }

    public OneSDKChannel getBIName() {
        return mOneSDKCore.getChannel2();
    }

    public int getChannelId() {
        return mOneSDKCore.getChannelId();
    }

    public String getChannelName() {
        return mOneSDKCore.getChannelBaseName();
    }

    @Deprecated
    public OneSDKOrderInfo getCommonOrderInfo() {
        return mOneSDKCore.getOrderInfo();
    }

    public boolean isDebug() {
        return LogUtil.isDebug();
    }

    public boolean onesdkIsHasLogin() {
        return mOneSDKCore.isLoggedIn();
    }

    public void setDebug(boolean isDebug) {
        LogUtil.setDebug(isDebug);
    }
}
