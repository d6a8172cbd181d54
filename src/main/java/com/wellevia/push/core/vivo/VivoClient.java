package com.wellevia.push.core.vivo;

import android.content.Context;

import com.wellevia.push.client.ClientConfig;
import com.wellevia.push.client.OpenCallback;
import com.wellevia.push.client.PushClient;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.RomUtils;

/**
 * Vivo channel client. The vendor's push SDK is not in this build, so the channel cannot
 * register here; PlatformClientFactory creates this client only when that SDK is present.
 */
public class VivoClient extends PushClient {

    @Override
    public boolean isSupport(Context appContext) {
        // True only with a context and a Vivo manufacturer or brand.
        return appContext != null && RomUtils.isVivo();
    }

    @Override
    public int getChannelType() {
        return 3;
    }

    private ClientConfig config() {
        // The provider is looked up on every call, so one set later by setChannelInfos is picked
        // up. The result is null until then.
        return CoreInfoManager.getInstance().getChannelInfoProvider() == null ? null
                : CoreInfoManager.getInstance().getChannelInfoProvider().getVivoClientConfig();
    }

    @Override
    public String getAppKey() {
        // Null when no provider or no Vivo config is set.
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
        callback.onFail(-1, "Vivo push SDK is not available");
    }
}
