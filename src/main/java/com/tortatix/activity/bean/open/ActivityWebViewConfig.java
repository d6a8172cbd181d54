/*
 * Holds the settings for a web view window: its URL, size, position, background colour, bar style,
 * a webViewId and two flags. Instances are made only through the nested Builder, whose build
 * copies every builder field into the public fields of a new object. Those fields stay writable
 * after build. Size and position start at -1, and the setters never store anything lower than -1.
 */
package com.tortatix.activity.bean.open;

import com.tortatix.activity.utils.Logger;

public class ActivityWebViewConfig {
    public String url;
    public int width;
    public int height;
    public int x;
    public int y;
    public String bgColorHex;
    public boolean canTouchOutside;
    public int barStyle;
    public boolean serviceEnable;
    public String webViewId;

    /**
     * Private, so Builder.build is the only way to create an instance. Each build call copies the
     * builder's current values, so one builder can produce several configs.
     */
    private ActivityWebViewConfig(Builder builder) {
        this.url = builder.url;
        this.width = builder.width;
        this.height = builder.height;
        this.x = builder.x;
        this.y = builder.y;
        this.bgColorHex = builder.bgColorHex;
        this.canTouchOutside = builder.canTouchOutside;
        this.barStyle = builder.barStyle;
        this.serviceEnable = builder.serviceEnable;
        this.webViewId = builder.webViewId;
    }

    public static class Builder {
        /**
         * Size and position keep -1 until setSize or setPosition is called. url and webViewId
         * start as empty strings, and bgColorHex starts as null.
         */
        private int width = -1;
        private int height = -1;
        private int x = -1;
        private int y = -1;
        private String bgColorHex;
        private boolean canTouchOutside;
        private int barStyle;
        private boolean serviceEnable = false;
        private String url = "";
        private String webViewId = "";

        public ActivityWebViewConfig build() {
            return new ActivityWebViewConfig(this);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBackgroundColorHex(String color) {
            // The colour is logged before it is stored, so each call shows in debug output even if
            // a later call overwrites it.
            Logger.d("ActivityConfig", "bgColorHex=" + color);
            this.bgColorHex = color;
            return this;
        }


        public Builder setBarStyle(int barStyle) {
            this.barStyle = barStyle;
            return this;
        }

        public Builder setPosition(int x, int y) {
            // Math.max lifts anything below -1 up to -1. For example, setPosition(-5, 20) stores x
            // = -1 and y = 20, and setSize works the same way.
            this.x = Math.max(x, -1);
            this.y = Math.max(y, -1);
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = Math.max(width, -1);
            this.height = Math.max(height, -1);
            return this;
        }

        public Builder setCanTouchOutside(boolean canTouchOutside) {
            this.canTouchOutside = canTouchOutside;
            return this;
        }

        public Builder setServiceEnable(boolean enable) {
            this.serviceEnable = enable;
            return this;
        }

        public Builder setWebViewId(String webViewId) {
            this.webViewId = webViewId;
            return this;
        }

    }
}
