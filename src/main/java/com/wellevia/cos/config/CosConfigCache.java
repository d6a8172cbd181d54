package com.wellevia.cos.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The temporary secrets in use, by unique id (type, business and uid).
 */
public class CosConfigCache {
    private static final CosConfigCache INSTANCE = new CosConfigCache();

    private final Map<String, CosConfig> configs = new ConcurrentHashMap<>();

    public static CosConfigCache getInstance() {
        return INSTANCE;
    }

    public CosConfig getConfig(String uniqueId) {
        // A null id gives null instead of reaching ConcurrentHashMap, which throws on a null key.
        return uniqueId == null ? null : configs.get(uniqueId);
    }

    public void putConfig(String uniqueId, CosConfig config) {
        // No such guard here: a null id or config throws NullPointerException. A later put for the
        // same id replaces the earlier one.
        configs.put(uniqueId, config);
    }
}
