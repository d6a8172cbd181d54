package com.wellevia.cos.core;

import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.RuleConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What init set up (app config, default COS config, the SDK's rule config with its settings) and
 * the server's rules per type and business.
 */
public class RuleConfigManager {
    private static final RuleConfigManager INSTANCE = new RuleConfigManager();

    private volatile AppConfig appConfig;
    private volatile CosConfig cosConfig;
    private volatile RuleConfig ruleConfig;
    private final Map<String, RuleConfig> rules = new ConcurrentHashMap<>();

    public static RuleConfigManager getInstance() {
        return INSTANCE;
    }

    /** A new app config starts with fresh settings. */
    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
        // The init settings and the rule cache are reset together with the app config, so rules
        // fetched under another app are not reused.
        this.ruleConfig = new RuleConfig();
        rules.clear();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setCosConfig(CosConfig cosConfig) {
        this.cosConfig = cosConfig;
    }

    /** The SDK's settings: storage server host, limits, media and channel ids. */
    public RuleConfig getInitConfig() {
        // Same object as getRuleConfig(); null before setAppConfig has run.
        return ruleConfig;
    }

    public RuleConfig getRuleConfig() {
        return ruleConfig;
    }

    public RuleConfig getRuleConfig(String key) {
        // ConcurrentHashMap rejects null keys, hence the check.
        return key == null ? null : rules.get(key);
    }

    public void putRuleConfig(String key, RuleConfig config) {
        // Neither key nor config may be null; ConcurrentHashMap throws on either.
        rules.put(key, config);
    }
}
