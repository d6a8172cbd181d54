/*
 * Fetches an SdkConfig from a server at most once per instance and reports the outcome through
 * ConfigCallback; subclasses choose the URL and where interval and batch size are stored.
 * fetchConfig looks up the task's TaskInfo and calls ServerApi only when one exists and nothing is
 * cached yet; a good response is cached in mCachedConfig and passed to saveConfig. Every reported
 * outcome goes through notifyResult, which marks the fetch finished and records success, so
 * another fetcher's callback can poll isLoaded and isSuccess. Until a fetch succeeds, getConfig
 * builds a new config from stored preferences on every call.
 */
package com.tortatix.dfga.sdk.config;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.ConfigResponse;
import com.tortatix.dfga.sdk.bean.SdkConfig;
import com.tortatix.dfga.sdk.bean.TaskInfo;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.info.TaskInfoManager;
import com.tortatix.dfga.sdk.util.Logger;

abstract class ConfigFetcher {

    interface ConfigCallback {
        void onResult(boolean result);
    }

    // 10: not started, 11: fetching, 12: finished
    private int state = 10;
    /**
     * Set only by a code-0 response with data; once set, getConfig returns it and fetchConfig does
     * nothing.
     */
    private SdkConfig mCachedConfig = null;
    /**
     * Outcome of the last notifyResult; meaningful only after isLoaded turns true.
     */
    private boolean mSuccess;

    protected Context context;

    ConfigFetcher(Context context) {
        this.context = context;
    }

    /**
     * The fallback built by createConfig is not cached, so preference changes show up on the next
     * call.
     */
    public SdkConfig getConfig(Context ctx) {
        if (null == mCachedConfig) {
            return createConfig(ctx, PreferenceStore.getTaskId(ctx));
        }
        return mCachedConfig;
    }
    public SdkConfig createConfig(Context ctx, int taskId) {
        final SdkConfig config = new SdkConfig();
        config.setTaskId(taskId);
        config.setAppId(String.valueOf(PreferenceStore.getTaskAppId(ctx, taskId)));
        config.setInterval(getLogInterval(ctx));
        config.setPieceSize(getBatchSize(ctx));
        return config;
    }

    abstract int getLogInterval(Context ctx);
    abstract int getBatchSize(Context ctx);
    abstract String getConfigUrl();
    abstract void saveConfig(SdkConfig config);

    public void fetchConfig(Context ctx, int taskId, final ConfigCallback callback) {
        TaskInfo taskInfo = TaskInfoManager.getInstance().getTaskInfo(ctx, taskId);

        // When TaskInfo is missing or a config is already cached, this returns without calling
        // back, so the callback never fires and state stays unchanged.
        if (null != taskInfo && null == mCachedConfig){
            state = 11;
            ServerApi.fetchConfig(ctx, getConfigUrl(), taskInfo.getAid(), taskInfo.getTid(),
                    new ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    parseConfig(data, callback);
                }
                @Override
                public void onFailure(Throwable throwable) {
                    notifyResult(callback, false);
                }
            });
        }
    }

    private void parseConfig(String data, ConfigCallback callback) {
        // A null parse result, such as from text that is not valid JSON, is treated as a failed
        // fetch.
        final ConfigResponse result = JsonUtils.fromJson4(data, ConfigResponse.class);
        if (null == result) {
            Logger.logError("get config from server failed.");
            notifyResult(callback, false);
            return;
        }
        int code = result.getCode();
        // Codes 1 and 2 only log the server message; they and any other nonzero code fall through
        // to a false result without caching or saving.
        if (code == 2) {
            Logger.logError("get config failed:" + result.getMessage());
        } else if (code == 1) {
            Logger.logError("get config failed:" + result.getMessage());
        } else if (code == 0) {
            SdkConfig config = result.getData();
            if (null == config) {
                notifyResult(callback, false);
                return;
            }
            Logger.logError("get config success:" + config.toString());
            mCachedConfig = config;
            saveConfig(config);
        }
        // True only on the code-0 path with data, which is exactly the path that cached and saved
        // the config.
        notifyResult(callback, code == 0 && result.getData() != null);
    }

    boolean isLoaded() {
        return state == 12;
    }

    boolean isSuccess() {
        return mSuccess;
    }

    /**
     * State is set before the callback runs, so the callback and the peer fetcher's callback
     * already see this fetcher as loaded.
     */
    private void notifyResult(final ConfigCallback callback, boolean result) {
        state = 12;
        mSuccess = result;
        callback.onResult(result);
    }
}
