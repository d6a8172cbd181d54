/*
 * Client-log variant of ConfigFetcher. It reads interval and batch size from the client keys of
 * PreferenceStore and fetches from HostConfig's client config URL. A fetched config is written
 * back to those same keys, so createConfig can rebuild it from storage when nothing is cached.
 */
package com.tortatix.dfga.sdk.config;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.SdkConfig;
import com.tortatix.dfga.sdk.http.HostConfig;
import com.tortatix.dfga.sdk.info.PreferenceStore;

final class ClientConfigFetcher extends ConfigFetcher{

    ClientConfigFetcher(Context context) {
        super(context);
    }

    @Override
    int getLogInterval(Context ctx) {
        return PreferenceStore.getIntervalTime(ctx);
    }

    @Override
    int getBatchSize(Context ctx) {
        return PreferenceStore.getPiece(ctx);
    }

    @Override
    String getConfigUrl() {
        return HostConfig.getClientConfigUrl();
    }

    @Override
    public void fetchConfig(Context ctx, int taskId, ConfigCallback callback) {
        super.fetchConfig(ctx, taskId, callback);
    }

    /**
     * Writes with the context given at construction, not the one passed to fetchConfig.
     */
    @Override
    void saveConfig(SdkConfig config) {
        PreferenceStore.setIntervalTime(context, config.getInterval());
        PreferenceStore.setPiece(context, config.getPieceSize());
    }
}
