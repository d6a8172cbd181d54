/*
 * Configuration passed to OneFunctionSDK.initConfig and built only through the nested Builder. It
 * carries the app identity, optional version and channel overrides, and two optional sections. A
 * null section means initConfig skips that sub-API. No getter changes state, so an instance stays
 * fixed after build().
 */
package com.brimemex.onefunction.open.config;

public class FunctionConfig {
    /**
     * Defaults to 0 when not set; nothing here checks it.
     */
    private int appId;
    /**
     * May be null or empty; initConfig only logs an error in that case.
     */
    private String appKey;
    //空串使用默认版本号
    private String appVersion;
    //渠道号小于等于0使用原生取切包渠道号
    private int channelId;
    /**
     * Null means initConfig does not initialize the fatigue API.
     */
    private FunFatigueConfig fatigueConfig;
    /**
     * Null means initConfig does not initialize the extension API.
     */
    private FunExtensionConfig extensionConfig;

    /**
     * Copies all builder values at build time, so changing the builder afterwards leaves this
     * instance unchanged.
     */
    private FunctionConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        appVersion = builder.appVersion;
        channelId = builder.channelId;
        fatigueConfig = builder.fatigueConfig;
        extensionConfig = builder.extensionConfig;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getChannelId() {
        return channelId;
    }

    public FunFatigueConfig getFatigueConfig() {
        return fatigueConfig;
    }

    public FunExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }

    /**
     * The constructor is private, so instances come only from newBuilder(); every setter returns
     * the builder for chaining.
     */
    public static final class Builder {
        private int appId;
        private String appKey;
        //空串使用默认版本号
        private String appVersion;
        //渠道号小于等于0使用原生取切包渠道号
        private int channelId;
        private FunFatigueConfig fatigueConfig;
        private FunExtensionConfig extensionConfig;

        private Builder() {
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Null is treated the same as an empty string by initConfig's fallback.
         */
        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * For example, -1 and 0 both fall back, while 3 is used directly.
         */
        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setFatigueConfig(FunFatigueConfig fatigueConfig) {
            this.fatigueConfig = fatigueConfig;
            return this;
        }

        public Builder setExtensionConfig(FunExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }

        /**
         * Performs no validation, so missing values reach initConfig as 0 or null.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
