/*
 * Singleton that starts the client and monitor config fetches once and, when both have finished,
 * picks an upload mode for UploadStrategyManager. init keeps the first context and ignores later
 * calls; startFetch launches both fetchers, and the callback of whichever finishes second sees its
 * peer loaded and calls chooseService. The public getters clamp interval and batch size read from
 * the fetchers' configs, and an interval of -1 or -2 marks that channel as disabled. Before init
 * the fetchers are null, so the getters see no config and return their defaults: client interval
 * 3, monitor interval 60, batch size 50, not disabled.
 */
package com.tortatix.dfga.sdk.config;

import android.content.Context;

import com.tortatix.dfga.sdk.AccessType;
import com.tortatix.dfga.sdk.bean.SdkConfig;
import com.tortatix.dfga.sdk.info.UploadStrategyManager;
import com.tortatix.dfga.sdk.service.UploadType;
import com.tortatix.dfga.sdk.util.Logger;

public class ConfigManager {

    private static class Holder{
        private static final ConfigManager instance = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return Holder.instance;
    }

    /**
     * Set once by init and doubles as the already-initialised flag.
     */
    private Context context;

    private ClientConfigFetcher clientFetcher;
    private MonitorConfigFetcher monitorFetcher;

    private ConfigManager(){
    }

    /**
     * Only the first call has any effect; later calls return at once, even with a different task
     * id.
     */
    public void init(Context ctx, int taskId, AccessType type) {
        if (null != context) {
            return;
        }
        context = ctx;

        startFetch(taskId);
    }

    /**
     * 获取Client日志上报间隔
     *
     * @param ctx 上下文
     * @return 间隔时间
     */
    public int getClientInterval(Context ctx) {
        return getInterval(ctx, true);
    }

    /**
     * 获取监控日志上报间隔
     *
     * @param ctx 上下文
     * @return 间隔时间
     */
    public int getMonitorInterval(Context ctx) {
        return getInterval(ctx, false);
    }

    /**
     * The minimum is 3 for client and 60 for monitor, the maximum 3600 for both.
     */
    private int getInterval(Context ctx, boolean isClient){
        final int MIN_INTERVAL = isClient ? 3 : 60;
        final int MAX_INTERVAL = 60 * 60;
        SdkConfig config = isClient ? getClientConfig(ctx) : getMonitorConfig(ctx);
        int interval = 0;
        if (config != null) {
            interval = config.getInterval();
        }
        // Negative values skip the clamp so the -1 and -2 disabled markers pass through unchanged;
        // e.g. client 1 becomes 3, monitor 7200 becomes 60, client 120 stays 120, -1 stays -1.
        if (interval >= 0 && (interval < MIN_INTERVAL || interval > MAX_INTERVAL)) {
            interval = MIN_INTERVAL;
        }
        return interval;
    }

    /**
     * Each callback checks the other fetcher's state, so chooseService runs only after both have
     * reported; if either fetcher never calls back, for example because the task has no TaskInfo,
     * no upload mode is chosen here.
     */
    private void startFetch(final int taskId) {

        if (null == clientFetcher) {
            clientFetcher = new ClientConfigFetcher(context);
        }
        if (null == monitorFetcher) {
            monitorFetcher = new MonitorConfigFetcher(context);
        }

        clientFetcher.fetchConfig(context, taskId, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onResult(boolean result) {
                if (monitorFetcher.isLoaded()) {
                    chooseService(taskId, result, monitorFetcher.isSuccess());
                }
            }
        });
        monitorFetcher.fetchConfig(context, taskId, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onResult(boolean result) {
                if (clientFetcher.isLoaded()){
                    chooseService(taskId, clientFetcher.isSuccess(), result);
                }
            }
        });
    }

    public int getClientBatchSize(Context ctx) {
        return getBatchSize(ctx, true);
    }

    public int getMonitorBatchSize(Context ctx) {
        return getBatchSize(ctx, false);
    }

    /**
     * Five times the piece size, reset to 50 outside 50 to 2500: piece 20 gives 100, piece 5 gives
     * 25 and so 50, piece 600 gives 3000 and so 50.
     */
    private int getBatchSize(Context ctx, boolean isClient){
        final SdkConfig config = isClient ? getClientConfig(ctx) : getMonitorConfig(ctx);
        int value = 0;
        if (null != config) {
            value = 5 * config.getPieceSize();
        }
        if (value < 50 || value > 500 * 5) {
            value = 50;
        }
        return value;
    }

    public boolean isClientDisabled(Context ctx) {
        return isDisabled(getClientConfig(ctx));
    }

    public boolean isMonitorDisabled(Context ctx) {
        return isDisabled(getMonitorConfig(ctx));
    }

    private SdkConfig getClientConfig(Context ctx) {
        return null != clientFetcher ? clientFetcher.getConfig(ctx) : null;
    }

    private SdkConfig getMonitorConfig(Context ctx) {
        return null != monitorFetcher ? monitorFetcher.getConfig(ctx) : null;
    }

    /**
     * Only the exact values -1 and -2 disable a channel; a null config counts as enabled.
     */
    private boolean isDisabled(SdkConfig config) {
        int interval;
        if (config != null) {
            interval = config.getInterval();
            if (interval == -1) {
                return true;
            }
            if (interval == -2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The two result flags are only logged; the decision uses the configs from getConfig, which
     * fall back to stored preferences when a fetch failed.
     */
    private void chooseService(int taskId, boolean clientLogResult, boolean logxResult) {
        Logger.logError("clientLogResult = " + clientLogResult + ", logxResult = " + logxResult);
        int clientConfig = getClientInterval(context);
        int monitorConfig = getMonitorInterval(context);
        Logger.logError("upload service clientlog  = " + clientConfig + ", monitorConfig = " + monitorConfig);
        boolean clientDisabled = isClientDisabled(context);
        boolean monitorDisabled = isMonitorDisabled(context);
        UploadType service = null;
        // When both channels are disabled, service stays null. When both are enabled, equal
        // intervals give CLIENT_AND_MONITOR and unequal ones CLIENT_OR_MONITOR, e.g. client 3 and
        // monitor 60 give CLIENT_OR_MONITOR.
        if (clientDisabled || monitorDisabled) {
            if (clientDisabled && !monitorDisabled) {
                service = UploadType.MONITOR;
            } else if (!clientDisabled) {
                service = UploadType.CLIENT;
            }
        } else {
            service = UploadType.CLIENT_AND_MONITOR;
            if (clientConfig != monitorConfig) {
                service = UploadType.CLIENT_OR_MONITOR;
            }
        }

        // Once an alarm is scheduled the strategy is not initialised again, so a later
        // chooseService call leaves the existing mode in place.
        if (!UploadStrategyManager.getInstance().isAlarmScheduled()) {
            UploadStrategyManager.getInstance().init(context, service);
        }
    }
}
