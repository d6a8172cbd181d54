/*
 * Adapts the Xiaomi channel to the generic PushClient. It reads its app key and id from the
 * channel config held by CoreInfoManager and passes registration and enabling on to MiPushClient.
 * InitPushStep gets this client by type, checks getAppKey, then calls register with those
 * credentials. The registration result arrives later in
 * XiaomiPushReceiver.onReceiveRegisterResult, not from register.
 */
package com.wellevia.push.core.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.client.ChannelInfoProvider;
import com.wellevia.push.client.OpenCallback;
import com.wellevia.push.client.PushClient;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiPushClient extends PushClient {

    @Override
    public boolean isSupport(Context appContext) {
        if (appContext == null) {
            LogUtils.log("context is null ");
            return false;
        }
        // Every non-null context is reported as supported; no device check is made here.
        boolean isSupport = true;

        LogUtils.log("XiaomiPushClient isSupport " + isSupport);
        return isSupport;
    }

    @Override
    public int getChannelType() {
        // When this client is current, ReportTokenStep uploads type 2 and PlatformCallback stores
        // it as the platform.
        return 2;
    }

    @Override
    public String getAppKey() {
        ChannelInfoProvider channelInfoProvider = CoreInfoManager.getInstance().getChannelInfoProvider();
        // A null provider or a missing Xiaomi config gives null, and InitPushStep then treats this
        // client as unusable and falls back.
        if (channelInfoProvider != null && channelInfoProvider.getXiaoMiClientConfig() != null) {
            return channelInfoProvider.getXiaoMiClientConfig().getAppKey();
        }
        return null;
    }

    @Override
    public String getAppId() {
        ChannelInfoProvider channelInfoProvider = CoreInfoManager.getInstance().getChannelInfoProvider();
        if (channelInfoProvider != null && channelInfoProvider.getXiaoMiClientConfig() != null) {
            return channelInfoProvider.getXiaoMiClientConfig().getAppId();
        }
        return null;
    }

    @Override
    public boolean register(Context appContext, String xiaomiAppId, String xiaomiAppKey) {
        // true only means the request was handed to MiPushClient; false for an empty id or key
        // makes InitPushStep fail with code 4.
        if (appContext == null || TextUtils.isEmpty(xiaomiAppId) || TextUtils.isEmpty(xiaomiAppKey)) {
            return false;
        }

        MiPushClient.registerPush(appContext, xiaomiAppId, xiaomiAppKey);
        return true;
    }

    @Override
    public void openPush(Context appContext, OpenCallback callback) {
        MiPushClient.enablePush(appContext);
        // onSuccess is called right after enabling, without waiting for any result from the Xiaomi
        // SDK.
        callback.onSuccess();
    }
}
