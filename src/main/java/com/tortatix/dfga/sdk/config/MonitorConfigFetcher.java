/*
 * Monitor-log variant of ConfigFetcher. It reads interval and batch size from the monitor keys of
 * PreferenceStore and fetches from HostConfig's general config URL. A fetched config is stored
 * back under those monitor keys, kept apart from the client values.
 */
package com.tortatix.dfga.sdk.config;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.SdkConfig;
import com.tortatix.dfga.sdk.http.HostConfig;
import com.tortatix.dfga.sdk.info.PreferenceStore;

final class MonitorConfigFetcher extends ConfigFetcher{

    MonitorConfigFetcher(Context context) {
        super(context);
    }

    @Override
    int getLogInterval(Context ctx) {
        return PreferenceStore.getMonitorIntervalTime(ctx);
    }

    @Override
    int getBatchSize(Context ctx) {
        return PreferenceStore.getMonitorPiece(ctx);
    }

    @Override
    String getConfigUrl() {
        return HostConfig.getConfigUrl();
    }

    @Override
    void saveConfig(SdkConfig config) {
        // Writes with the context given at construction, not the one passed to fetchConfig.
        PreferenceStore.setMonitorIntervalTime(context, config.getInterval());
        PreferenceStore.setMonitorPiece(context, config.getPieceSize());
    }
}
