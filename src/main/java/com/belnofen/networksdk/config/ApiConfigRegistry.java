/*
 * Keeps one process-wide map from a service name to its ApiConfigInfo. Registering under an
 * existing name replaces the old config. getConfig returns null for a null or empty name and for a
 * name that was never registered.
 */
package com.belnofen.networksdk.config;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiConfigRegistry {

    private Map<String, ApiConfigInfo> configs = new ConcurrentHashMap<>(5);

    private ApiConfigRegistry() {
    }

    /**
     * The JVM creates the single instance when getInstance first touches this holder class, and
     * class initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ApiConfigRegistry instance = new ApiConfigRegistry();
    }

    public static ApiConfigRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public void register(String name, ApiConfigInfo config) {
        synchronized (configs) {
            configs.put(name, config);
        }
    }

    public boolean contains(String name) {
        return configs.containsKey(name);
    }

    public ApiConfigInfo getConfig(String name) {
        return TextUtils.isEmpty(name) ? null : configs.get(name);
    }
}
