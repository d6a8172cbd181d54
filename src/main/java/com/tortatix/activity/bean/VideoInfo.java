package com.tortatix.activity.bean;

/**
 * The video of a moment post: its url, cover image and length in seconds.
 */
public class VideoInfo {
    /**
     * All values are fixed at construction.
     */
    private final String url;
    private final String cover;
    private final int duration;

    public VideoInfo(String url, String cover, int duration) {
        this.url = url;
        this.cover = cover;
        this.duration = duration;
    }
}
