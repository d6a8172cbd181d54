package com.tortatix.activity.bean.open;

/**
 * A picture of a moment post.
 */
public class ImageInfo {
    /**
     * All values are fixed at construction.
     */
    private final String url;
    private final int width;
    private final int height;

    public ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
