/*
 * Pairs a deeplink with a URL through a Builder. build copies both strings into the public fields,
 * and a string whose setter was not called stays null.
 */
package com.tortatix.activity.bean.open;

public class DeeplinkBean {
    public String deeplink;
    public String url;

    protected DeeplinkBean(Builder builder) {
        this.deeplink = builder.deeplink;
        this.url = builder.url;
    }

    public static class Builder {
        private String deeplink;
        private String url;

        public DeeplinkBean build() {
            return new DeeplinkBean(this);
        }

        public Builder setDeeplink(String deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
