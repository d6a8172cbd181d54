package com.wellevia.push.client;

import android.content.Context;

public interface PushClientInterface {
    String getAppId();

    boolean isAvailable(Context context);

    void register(Context context, OpenCallback openCallback);

    boolean bindAlias(Context context, String alias, String registerId);

    /**
     * PlatformClientFactory keys vendor clients by ids 7, 3, 4, 5 and 99.
     */
    int getPlatformId();

    String getPlatformName();
}
