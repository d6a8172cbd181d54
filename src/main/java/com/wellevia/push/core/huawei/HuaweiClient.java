package com.wellevia.push.core.huawei;

import android.content.Context;

import com.wellevia.push.client.ClientConfig;
import com.wellevia.push.client.OpenCallback;
import com.wellevia.push.client.PushClient;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.RomUtils;

/**
 * Huawei channel client. The vendor's push SDK is not in this build, so the channel cannot
 * register here; PlatformClientFactory creates this client only when that SDK is present.
 */
public class HuaweiClient extends PushClient {

    @Override
    public boolean isSupport(Context appContext) {
        // True only with a context and a Huawei or Honor manufacturer or brand.
        return appContext != null && RomUtils.isHuawei();
    }

    @Override
    public int getChannelType() {
        return 5;
    }

    private ClientConfig config() {
        // The provider is looked up on every call, so one set later by setChannelInfos is picked
        // up. The result is null until then.
        return CoreInfoManager.getInstance().getChannelInfoProvider() == null ? null
                : CoreInfoManager.getInstance().getChannelInfoProvider().getHmsClientConfig();
    }

    @Override
    public String getAppKey() {
        // Null when no provider or no HMS config is set.
        return config() == null ? null : config().getAppKey();
    }

    @Override
    public String getAppId() {
        return config() == null ? null : config().getAppId();
    }

    @Override
    public boolean register(Context appContext, String appId, String appKey) {
        // Always false, because registration cannot happen on this channel.
        return false;
    }

    @Override
    public void openPush(Context appContext, OpenCallback callback) {
        // Fails at once with -1. The callback must not be null.
        callback.onFail(-1, "Huawei push SDK is not available");
    }
}
