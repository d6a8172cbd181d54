/*
 * Builds a map of device and app status values and runs a timer that periodically asks
 * EventManager to send device base data. collectBaseInfo fills one shared map in two passes:
 * hardware, sensor and system facts gathered once, then memory, battery, traffic, frame-rate and
 * app-state values refreshed on every call. Custom extras passed in by the game are sorted, capped
 * at ten and attached as JSON, and an FPS extra pins the reported frame rate. resetTimer throttles
 * rapid calls, replaces any running scheduler and takes its period from ScenarioTracker's
 * configured interval combined with the caller's value.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;

import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.AppInfoUtils;
import com.wellevia.dfga.sdk.utils.AppStateUtils;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.dfga.sdk.utils.CpuUtils;
import com.wellevia.dfga.sdk.utils.DeviceInfoUtils;
import com.wellevia.dfga.sdk.utils.DiskUtils;
import com.wellevia.dfga.sdk.utils.FpsMonitor;
import com.wellevia.dfga.sdk.utils.GpuUtils;
import com.wellevia.dfga.sdk.utils.HookDetector;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.dfga.sdk.utils.MemoryUtils;
import com.wellevia.dfga.sdk.utils.SystemTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppInfoManager {
    /**
     * The live result map, returned as the same object by getBaseInfo and collectBaseInfo, so
     * later collections change what callers hold; its being non-empty after the first collection
     * is also what stops the static pass from running again.
     */
    private final Map baseInfo = new HashMap<>();
    /**
     * Insertion-ordered, so the extras keep the sorted key order that setExtraInfo writes them in.
     */
    private final LinkedHashMap extraInfo = new LinkedHashMap<>();


    /**
     * Single-thread scheduler for the periodic send; null until the first accepted resetTimer
     * call, and replaced on every accepted call after that.
     */
    private ScheduledExecutorService scheduler;

    public Map getExtraInfo() {
        return extraInfo;
    }

    public Map getBaseInfo() {
        return baseInfo;
    }

    /**
     * Wall-clock time of the latest resetTimer call, throttled or not; zero means there has been
     * no call yet.
     */
    private long lastResetTime = 0;

    public static AppInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, under its
     * class-initialization lock.
     */
    private abstract static class InstanceHolder {
        private final static AppInfoManager instance = new AppInfoManager();
    }

    /**
     * Does its puts only while baseInfo is empty; because collectRuntimeInfo fills the same map,
     * this pass runs once per process, on the first collectBaseInfo call.
     */
    private void collectStaticInfo(Context context) {
            //静态信息只采集一次
        if (baseInfo.isEmpty()) {
            baseInfo.put("udisk", String.valueOf(DiskUtils.getTotalDiskSize())); //磁盘总大小
            baseInfo.put("fdisk", String.valueOf(DiskUtils.getFreeDiskSize()));  //磁盘空闲大小
            baseInfo.put("", CommonUtils.isRooted() ? "1" : "0");
            baseInfo.put("", String.valueOf(DeviceInfoUtils.getBatteryCapacity(context)));
            baseInfo.put("prox", DeviceInfoUtils.hasProximitySensor(context) ? "1" : "0");  //接近传感器
            baseInfo.put("step", DeviceInfoUtils.hasStepCounter(context) ? "1" : "0");  //计步器
            baseInfo.put("acclrm", DeviceInfoUtils.hasAccelerometer(context) ? "1" : "0");  //加速度传感器
            baseInfo.put("", DeviceInfoUtils.hasGyroscope(context) ? "1" : "0");
            baseInfo.put("", DeviceInfoUtils.hasPressureSensor(context) ? "1" : "0");
            baseInfo.put("facid", DeviceInfoUtils.hasFaceId(context) ? "1" : "0");
            baseInfo.put("tchid", DeviceInfoUtils.hasTouchId(context) ? "1" : "0");
            baseInfo.put("torch", DeviceInfoUtils.hasFlashlight(context) ? "1" : "0"); //是否有手电筒
            baseInfo.put("xposed", HookDetector.isXposedInStack() || HookDetector.isXposedLoaded()
                    || HookDetector.isXposedInstalled() || HookDetector.isXposedHooking()
                    ? "1" : "0");  //是否启用xposed hook
            boolean hasWechat = false;
            // ScenarioTracker.setConfig must have run before this, since the config and its
            // accessType are dereferenced here; the access type chooses which of two package names
            // is probed.
            if (ScenarioTracker.getConfig().accessType.equals(AccessType.MAIN_LAND)) {
                hasWechat = AppInfoUtils.isPackageInstalled(context, "com.tencent.mm");
            } else {
                hasWechat = AppInfoUtils.isPackageInstalled(context, "com.facebook.katana");
            }
            baseInfo.put("", hasWechat ? "1" : "0");
            boolean hasGooglePlay = false;
            // The same access-type switch chooses the second package that is probed.
            if (ScenarioTracker.getConfig().accessType.equals(AccessType.MAIN_LAND)) {
                hasGooglePlay = AppInfoUtils.isPackageInstalled(context, "com.tencent.mobileqq");

            } else {
                hasGooglePlay = AppInfoUtils.isPackageInstalled(context, "com.android.vending");
            }
            baseInfo.put("", hasGooglePlay ? "1" : "0");
            baseInfo.put("", "0");
            // A value cached in preferences is used first; only a value that CallerInfo.isBlank
            // rejects falls back to querying GpuUtils.
            String gpuInfo = PreferencesUtils.getStringWithDefault(context, "preference_gpu_info", "NULL");
            if (CallerInfo.isBlank(gpuInfo)) {
                gpuInfo = String.format(Locale.getDefault(), "", GpuUtils.getRenderer(),
                        GpuUtils.getVendor());
            }
            baseInfo.put("gpu", gpuInfo); //gpu型号
            baseInfo.put("gapi", GpuUtils.getVersion()); //gpu图形接口
            baseInfo.put("", "NULL");
            // Same cache-first rule as for the GPU, with CpuUtils as the fallback.
            String cpuInfo = PreferencesUtils.getStringWithDefault(context, "preference_cpu_info", "NULL");
            if (CallerInfo.isBlank(cpuInfo)) {
                cpuInfo =  CpuUtils.getCpuHardware();
            }
            baseInfo.put("cpu", cpuInfo); //cpu型号
            baseInfo.put("", String.valueOf(CpuUtils.getCpuCount()));
            baseInfo.put("", CpuUtils.getMaxCpuFreq());
            baseInfo.put("", Build.CPU_ABI);
            baseInfo.put("oslt", String.valueOf(SystemTimeUtils.getBootTime())); //系统启动时间
            baseInfo.put("osat", String.valueOf(SystemTimeUtils.getLastUpdateTime(context))); //系统最近更新时间
        }
    }

    /**
     * Unlike the static pass, every put here runs on each call and overwrites the values from the
     * previous collection.
     */
    private void collectRuntimeInfo(Context context) {
        baseInfo.put("", String.valueOf(MemoryUtils.getAvailableMemory(context)));
        baseInfo.put("", String.valueOf(MemoryUtils.getAvailableStorage(context)));
        baseInfo.put("ammr", String.valueOf(MemoryUtils.getTotalMemory()));  //手机总内存
        baseInfo.put("iammr", "NULL");
        // The battery level is scaled to a fraction before formatting, e.g. 85 becomes 0.85.
        baseInfo.put("rtbatt", String.format(Locale.getDefault(), "", (double) DeviceInfoUtils.getBatteryLevel(context) / 100));  //实时剩余电量
        baseInfo.put("", DeviceInfoUtils.isCharging(context) ? "1" : "0");
        baseInfo.put("temp", String.valueOf(DeviceInfoUtils.getBatteryTemperature(context)));  //电池温度
        baseInfo.put("voltage", String.valueOf(DeviceInfoUtils.getBatteryVoltage(context)));  //电池电压
        baseInfo.put("current", String.valueOf(DeviceInfoUtils.getBatteryCurrent(context)));  //实时电池电流
        // Total received bytes are divided by 1024 twice to give mebibytes, e.g. 5,242,880 bytes
        // gives 5.0.
        baseInfo.put("", String.format(Locale.getDefault(), "",
                (double) TrafficStats.getTotalRxBytes() / 1024 / 1024));
        baseInfo.put("fps", String.valueOf(FpsMonitor.getInstance().getFps())); //游戏帧率，fps
        baseInfo.put("", String.format(Locale.getDefault(), "", CpuUtils.getCpuUsage()));
        baseInfo.put("", String.format(Locale.getDefault(), "", MemoryUtils.getMemoryUsage(context)));
        // Written only once extras exist; since setExtraInfo ignores empty maps, from then on each
        // collection rewrites this entry from the latest extras.
        if (!extraInfo.isEmpty()) {
            baseInfo.put("extra", JsonUtils.mapToJson(extraInfo)); //游戏透传自定义值
        }
        baseInfo.put("osst", String.valueOf(SystemTimeUtils.getUptime())); //系统运行时长

        String stat = "";
        if (AppStateUtils.isActive() && !AppStateUtils.isActive(context)) {
            stat = "";
        } else if (AppStateUtils.isActive(context) && !AppStateUtils.isActive()) {
            stat = "";
        } else if (AppStateUtils.isActive() && AppStateUtils.isActive(context)) {
            stat = "";
        }
        baseInfo.put("", stat);


    }

    /**
     * Static pass first, so its emptiness check sees a map that runtime values have not yet
     * filled; then the runtime pass. Returns the shared map itself.
     */
    public Map collectBaseInfo(Context context) {
        collectStaticInfo(context);
        collectRuntimeInfo(context);
        return baseInfo;
    }

    /**
     * Null or empty input is ignored and leaves the previous extras in place; any other input
     * replaces them wholesale.
     */
    public void setExtraInfo(Map extraMap) {
        if (extraMap == null || extraMap.isEmpty()) {
            return;
        }
        // Clear the current extraInfo map to ensure it only contains the latest entries
        extraInfo.clear();

        // Create a list from the map entries
        List<Map.Entry<String, String>> entries = new ArrayList<>(extraMap.entrySet());

        // Sort the entries based on the keys
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                // Case-insensitive order, so "Alpha" and "beta" sort before "Gamma"; keys that
                // differ only in case compare as equal.
                return entry1.getKey().compareToIgnoreCase(entry2.getKey());
            }
        });

        // Limit the size of the map to a maximum of 10 entries
        int maxEntries = Math.min(entries.size(), 10);
        // Keeps the first ten keys in sorted order; with 12 keys, the two that sort last are
        // dropped and never reach the FPS check below.
        for (Map.Entry<String, String> entry : entries.subList(0, maxEntries)) {
            extraInfo.put(entry.getKey(), entry.getValue());

            // An FPS key in any letter case stops live measurement and pins the reported frame
            // rate to the given whole number, e.g. "60".
            if (entry.getKey().toUpperCase().equals("FPS")) {
                FpsMonitor.getInstance().stop();
                try {
                    FpsMonitor.getInstance().setFps(Long.parseLong(entry.getValue()));
                } catch (NumberFormatException e) {
                    // Not a whole number: kept only as an extra, and the monitor measures again.
                    FpsMonitor.getInstance().start();
                }
            }
        }
    }

    /**
     * A call that comes within one second of the previous call is dropped, but it still moves
     * lastResetTime forward. E.g. with calls at 0 s, 0.5 s and 1.2 s, only the first runs: the
     * third comes 0.7 s after the second.
     */
    public void resetTimer(Context context, int period) {
        Logger.d("---DeviceBaseDataInfoManager---:" + "resetCreateBaseInfoEventTimer: period:" + period);
        // 直接获取两次请求之间的时间间隔
        long timeSinceLastRequest = 0;
        if (lastResetTime != 0) { // 非首次调用时计算间隔
            timeSinceLastRequest = System.currentTimeMillis() - lastResetTime;
        }

        // 检查是否在1秒内已有一次设置请求
        if (lastResetTime != 0 && timeSinceLastRequest < 1000) {
            Logger.d("---DeviceBaseDataInfoManager---:" + "trackDeviceBaseInfoEvent frequently");
            // 更新最后一次请求时间
            lastResetTime = System.currentTimeMillis();
            return;
        }

        // 更新最后一次请求时间
        lastResetTime = System.currentTimeMillis();

        if (scheduler != null) {
            // Stops the earlier periodic task before the new period is worked out, so a
            // non-positive period below leaves no task running.
            scheduler.shutdownNow();
        }

        int DbdSentInterval = ScenarioTracker.getDbdSendInterval(context);
        int finalPeriod = calculatePeriod(DbdSentInterval, period);
        if (finalPeriod > 0) {
            // 设备基本信息
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Ticks keep firing while the app is in the background, but a send happens
                    // only in the foreground.
                    if (ActivityLifecycleManager.getInstance().isInBackground()) {
                        Logger.d("---DeviceBaseDataInfoManager---:" + "resetCreateBaseInfoEventTimer: running in background");
                    } else {
                        Logger.d("---DeviceBaseDataInfoManager---:" + "resetCreateBaseInfoEventTimer generate event");
                        EventManager.getInstance().sendDeviceBaseData(context);
                    }
                }
            };
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first send runs immediately, with zero delay, and then every finalPeriod
            // seconds.
            scheduler.scheduleAtFixedRate(runnable, 0, finalPeriod, TimeUnit.SECONDS);
            // Frame-rate measurement runs only while periodic sending is on; the else branch stops
            // it.
            FpsMonitor.getInstance().start();
        } else {
            FpsMonitor.getInstance().stop();
            Logger.d("---DeviceBaseDataInfoManager---:" + "resetCreateBaseInfoEventTimer finalPeriod:" + finalPeriod + ", DbdSentInterval:" + DbdSentInterval + ", period:" + period);
        }
    }

    /**
     * A non-positive configured interval is returned unchanged, so sending stays off whatever
     * period is. Otherwise a negative period wins and turns sending off, a positive period is used
     * but raised to at least 5, and zero keeps the configured interval, also raised to at least 5.
     * E.g. (30, 0) gives 30, (30, 2) gives 5, (3, 0) gives 5, (30, -1) gives -1, and (0, 10) gives
     * 0.
     */
    private int calculatePeriod(int DbdSentInterval, int period) {
        int finalPeriod = DbdSentInterval;
        if (finalPeriod > 0) {
            if (period < 0) {
                finalPeriod = period;
            } else if (period > 0) {
                finalPeriod = Math.max(period, 5);
            } else {
                finalPeriod = Math.max(finalPeriod, 5);
            }
        }
        return finalPeriod;
    }

}
