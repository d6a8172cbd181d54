package com.wellevia.cos.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What signed downloads and decryption look up by unique id: the secret's session token and the
 * encryption rule.
 */
public class CosConfigStore {
    private static final CosConfigStore INSTANCE = new CosConfigStore();

    private final Map<String, CosConfig> configs = new ConcurrentHashMap<>();
    /**
     * Kept apart from configs, so a rule and a secret of the same id are stored and replaced
     * independently.
     */
    private final Map<String, EncryptRule> encryptRules = new ConcurrentHashMap<>();

    public static CosConfigStore getInstance() {
        return INSTANCE;
    }

    public CosConfig getConfig(String uniqueId) {
        // A null id gives null; ConcurrentHashMap would throw on a null key.
        return uniqueId == null ? null : configs.get(uniqueId);
    }

    public void putCosConfig(String uniqueId, CosConfig config) {
        // A null id or config throws NullPointerException; a later put for the same id replaces
        // the earlier one.
        configs.put(uniqueId, config);
    }

    public EncryptRule getEncryptRule(String uniqueId) {
        return uniqueId == null ? null : encryptRules.get(uniqueId);
    }

    public void putEncryptRule(String uniqueId, EncryptRule rule) {
        encryptRules.put(uniqueId, rule);
    }
}
