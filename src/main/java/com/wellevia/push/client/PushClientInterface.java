package com.wellevia.push.client;

import android.content.Context;

public interface PushClientInterface {
    String getAppId();

    boolean isSupport(Context context);

    void openPush(Context context, OpenCallback openCallback);

    boolean register(Context context, String appId, String appKey);

    /**
     * The server's platform number of the channel (Xiaomi 2), uploaded with the token.
     */
    int getChannelType();

    String getAppKey();
}
