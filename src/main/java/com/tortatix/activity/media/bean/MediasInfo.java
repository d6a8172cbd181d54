package com.tortatix.activity.media.bean;

import com.tortatix.activity.media.upload.UploadException;

/**
 * A picked picture or video and, once uploaded, its upload result.
 */
public class MediasInfo {
    private final String path;
    private final boolean video;
    private final int width;
    private final int height;
    /**
     * There is one result per media, created empty. MediaUploader fills it in place, so callers
     * read the outcome from the same MediasInfo they passed in.
     */
    private final MediaResult mediaResult = new MediaResult();

    public MediasInfo(String path, boolean video, int width, int height) {
        this.path = path;
        this.video = video;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public MediaResult getMediaResult() {
        return mediaResult;
    }

    /**
     * The uploaded url (and cover url of a video), or why the upload failed.
     */
    public static class MediaResult {
        private String url;
        private String coverUrl;
        private UploadException exception;

        /**
         * A fresh result is neither a success nor a failure. A failure recorded after a success
         * makes this return false even though url stays set.
         */
        public boolean isSuccess() {
            return exception == null && url != null;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public UploadException getException() {
            return exception;
        }

        public void setSuccess(String url, String coverUrl) {
            this.url = url;
            this.coverUrl = coverUrl;
            // The exception is cleared so that a successful retry replaces an earlier failure.
            this.exception = null;
        }

        public void setException(UploadException exception) {
            // The url and cover url are left as they were.
            this.exception = exception;
        }
    }
}
