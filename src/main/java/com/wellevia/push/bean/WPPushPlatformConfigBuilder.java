package com.wellevia.push.bean;

import com.wellevia.push.client.ChannelInfoProvider;
import com.wellevia.push.client.ClientConfig;

/**
 * 推送平台配置：each vendor channel's app id and secret.
 */
public class WPPushPlatformConfigBuilder implements ChannelInfoProvider {
    /**
     * Each config stays null until its setter is called, and the matching getter returns null
     * until then.
     */
    private ClientConfig hms;
    private ClientConfig mi;
    private ClientConfig oppo;
    private ClientConfig vivo;

    /**
     * Setters return this for chaining; calling one again replaces the earlier config.
     */
    public WPPushPlatformConfigBuilder setHmsPushConfig(String appId, String appKey) {
        hms = new ClientConfig(appId, appKey);
        return this;
    }

    public WPPushPlatformConfigBuilder setMiPushConfig(String appId, String appKey) {
        mi = new ClientConfig(appId, appKey);
        return this;
    }

    public WPPushPlatformConfigBuilder setOppoPushConfig(String appId, String appKey) {
        oppo = new ClientConfig(appId, appKey);
        return this;
    }

    public WPPushPlatformConfigBuilder setVivoPushConfig(String appId, String appKey) {
        vivo = new ClientConfig(appId, appKey);
        return this;
    }

    @Override
    public ClientConfig getXiaoMiClientConfig() {
        return mi;
    }

    @Override
    public ClientConfig getOppoClientConfig() {
        return oppo;
    }

    @Override
    public ClientConfig getHmsClientConfig() {
        return hms;
    }

    @Override
    public ClientConfig getVivoClientConfig() {
        return vivo;
    }
}
