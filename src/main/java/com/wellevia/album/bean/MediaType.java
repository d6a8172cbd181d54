package com.wellevia.album.bean;

/**
 * What a picker shows, and what a picked item is (mediaType 1 image, 2 video).
 */
public enum MediaType {
    IMAGE(1),
    VIDEO(2),
    ALL(3);

    public final int mediaType;

    MediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /** The type of a file by its MIME type: video for video/*, else image. */
    public MediaType isPictureType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video") ? VIDEO : IMAGE;
    }
}
