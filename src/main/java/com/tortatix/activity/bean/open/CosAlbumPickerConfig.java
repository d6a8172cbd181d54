/*
 * Configures an album picker with a cap on image count and business type labels for images and
 * videos. The constructor normalises the builder's values as it copies them.
 */
package com.tortatix.activity.bean.open;

import android.text.TextUtils;

public class CosAlbumPickerConfig {
    public String videoBusinessType;
    public String imageBusinessType;
    public int maxImageCount;

    public CosAlbumPickerConfig(Builder builder) {
        // Counts above 9 or below 0 fall back to 9, so the stored value lies in 0..9. For example,
        // 12 becomes 9, -3 becomes 9, and 0 stays 0.
        if(builder.maxImageCount > 9 || builder.maxImageCount < 0) {
            this.maxImageCount = 9;
        } else {
            this.maxImageCount = builder.maxImageCount;
        }
        // TextUtils.isEmpty treats null and "" alike, so an unset or empty type falls back to
        // "albumImage" or, on the next line, "albumVideo".
        this.imageBusinessType = TextUtils.isEmpty(builder.imageBusinessType) ? "albumImage" : builder.imageBusinessType;
        this.videoBusinessType = TextUtils.isEmpty(builder.videoBusinessType) ? "albumVideo" : builder.videoBusinessType;
    }

    public static class Builder {
        private int maxImageCount = 9;
        private String videoBusinessType;
        private String imageBusinessType;

        public CosAlbumPickerConfig build() {
            return new CosAlbumPickerConfig(this);
        }

        public Builder setImageBusinessType(String imageBusinessType) {
            this.imageBusinessType = imageBusinessType;
            return this;
        }

        public Builder setMaxImageCount(int maxImageCount) {
            this.maxImageCount = maxImageCount;
            return this;
        }

        public Builder setVideoBusinessType(String videoBusinessType) {
            this.videoBusinessType = videoBusinessType;
            return this;
        }
    }
}
