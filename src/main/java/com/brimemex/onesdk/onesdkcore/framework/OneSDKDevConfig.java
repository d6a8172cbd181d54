/*
 * Read-only holder for development settings, a network mode and a locale mode, built through the
 * nested Builder. The net mode is given to the Builder constructor, while the locale mode is
 * optional and stays null if localeMode is never called. build copies the builder's current values
 * into a new config, so changing the builder afterwards leaves configs already built unchanged.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

public final class OneSDKDevConfig implements IProguard {

    private DownloadParams.NetMode mNetMode;
    private OneSDKLocalConfig.LocaleMode mLocaleMode;

    private OneSDKDevConfig(Builder builder) {
        this.mNetMode = builder.mNetMode;
        this.mLocaleMode = builder.mLocaleMode;
    }

    public OneSDKLocalConfig.LocaleMode getLocaleMode() {
        return this.mLocaleMode;
    }

    public DownloadParams.NetMode getNetMode() {
        return this.mNetMode;
    }

    @Override
    public String toString() {
        return "OneSDKDevConfig{mNetMode=" + this.mNetMode + ", mLocaleMode=" + this.mLocaleMode + "}";
    }

    public static class Builder implements IProguard {
        private OneSDKLocalConfig.LocaleMode mLocaleMode;
        private DownloadParams.NetMode mNetMode;

        public Builder(DownloadParams.NetMode netMode) {
            this.mNetMode = netMode;
        }

        public OneSDKDevConfig build() {
            return new OneSDKDevConfig(this);
        }

        /**
         * Returns the same builder so calls can be chained before build.
         */
        public Builder localeMode(OneSDKLocalConfig.LocaleMode localeMode) {
            this.mLocaleMode = localeMode;
            return this;
        }
    }
}
