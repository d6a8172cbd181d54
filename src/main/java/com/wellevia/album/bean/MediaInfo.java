package com.wellevia.album.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * One picked or taken item: the original path, a video's cover, the cropped and the compressed
 * copies, and its facts (duration in ms, size in bytes).
 */
public class MediaInfo implements Serializable {
    public String path;
    public String coverPath;
    public String cropPath;
    public String compressPath;
    public long duration;
    /**
     * New items count as images until set otherwise; compare against MediaType values rather than
     * bare numbers.
     */
    public int mediaType = MediaType.IMAGE.mediaType;
    public boolean isGif;
    public int width;
    public int height;
    public long fileSize;
    public boolean isChecked;

    /** The file to show: the compressed copy, else the cropped one, else a video's cover, else the original. */
    public String getShowPath() {
        if (!TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        if (!TextUtils.isEmpty(cropPath)) {
            return cropPath;
        }
        // A video without a cover falls through to its own path, the video file itself.
        if (isVideo() && !TextUtils.isEmpty(coverPath)) {
            return coverPath;
        }
        return path;
    }

    /** The size of the file shown, or the recorded size when it cannot be read. */
    public long getFileSize() {
        // A null show path is not handed to File, whose constructor throws on null; the recorded
        // fileSize is returned instead.
        File file = new File(getShowPath() == null ? "" : getShowPath());
        return file.isFile() ? file.length() : fileSize;
    }

    public boolean isImage() {
        return mediaType == MediaType.IMAGE.mediaType;
    }

    public boolean isVideo() {
        return mediaType == MediaType.VIDEO.mediaType;
    }
}
