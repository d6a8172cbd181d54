package com.wellevia.push.bean;

/**
 * 通道配置: the pair of this device's platform, and the Xiaomi pair of the default channel.
 */
public class ChannelConfig {
    /**
     * There are no setters or constructor arguments, so either getter can return null.
     */
    private SecretPair channelSecretPair;
    private SecretPair xiaomiSecretPair;

    public SecretPair getChannelSecretPair() {
        return channelSecretPair;
    }

    public SecretPair getXiaomiSecretPair() {
        return xiaomiSecretPair;
    }

    /**
     * Public fields with no checks; either may be null.
     */
    public static class SecretPair {
        public String channelAppId;
        public String channelSecret;
    }
}
