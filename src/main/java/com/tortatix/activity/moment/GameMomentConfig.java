package com.tortatix.activity.moment;

/**
 * The app and the moments host the player's posts go to.
 */
public class GameMomentConfig {
    /**
     * Read directly by WMGameMoments and fixed once built.
     */
    final String appId;
    final String appKey;
    final String domain;

    private GameMomentConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        domain = builder.domain;
    }

    public static class Builder {
        private String appId;
        private String appKey;
        private String domain;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * No field is checked, so anything unset stays null. appKey signs every moments request.
         */
        public GameMomentConfig build() {
            return new GameMomentConfig(this);
        }
    }
}
