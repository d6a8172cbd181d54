package com.wellevia.cos.config;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * Upload rules. The one set up at init holds the SDK's settings (storage server host, content
 * check host, size limits in bytes, full media and channel ids); one per type and business comes
 * from /api/app/rule (limits and whether an upload is checked), and a caller may hand one with its
 * request (bucket and CDN host of its path rule).
 */
public class RuleConfig {
    @Expose
    @SerializedName("host")
    private String host;
    @Expose
    @SerializedName("checkDomain")
    private String checkDomain;
    /**
     * The defaults of 20, 10 and 100 MiB (20 * 1024 * 1024 = 20971520 bytes) stay when a server
     * rule lacks the field, since Gson runs the field initializers. As int bytes, a limit can be
     * at most 2147483647.
     */
    @Expose
    @SerializedName("fileMaxSize")
    private int fileMaxSize = 20 * 1024 * 1024;
    @Expose
    @SerializedName("imageMaxSize")
    private int imageMaxSize = 10 * 1024 * 1024;
    @Expose
    @SerializedName("videoMaxSize")
    private int videoMaxSize = 100 * 1024 * 1024;
    @Expose
    @SerializedName("isUpload")
    private int isUpload;
    @Expose
    @SerializedName("bucket")
    private String bucket;
    @Expose
    @SerializedName("cdnHost")
    private String cdnHost;
    private String fullMediaId;
    private String fullChannelId;

    /** The storage server's address (setDomain); empty means the SDK's default host. */
    public String getHost() {
        return host;
    }

    /**
     * Sets the value that getHost returns.
     */
    public void setDomain(String domain) {
        this.host = domain;
    }

    public void setCheckDomain(String checkDomain) {
        this.checkDomain = checkDomain;
    }

    public int getFileMaxSize() {
        return fileMaxSize;
    }

    public void setFileMaxSize(int fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
    }

    public int getImageMaxSize() {
        return imageMaxSize;
    }

    public void setImageMaxSize(int imageMaxSize) {
        this.imageMaxSize = imageMaxSize;
    }

    public int getVideoMaxSize() {
        return videoMaxSize;
    }

    public void setVideoMaxSize(int videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    /** 1 when an uploaded file is to be checked before use. */
    public int getIsUpload() {
        return isUpload;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    /** The full media id; "" when none is set (a request field may not be null). */
    public String getMediaId() {
        return fullMediaId == null ? "" : fullMediaId;
    }

    public void setFullMediaId(String fullMediaId) {
        this.fullMediaId = fullMediaId;
    }

    public String getChannelId() {
        return fullChannelId == null ? "" : fullChannelId;
    }

    public void setFullChannelId(String fullChannelId) {
        this.fullChannelId = fullChannelId;
    }

    @Override
    public String toString() {
        return "RuleConfig{host=" + host + ", fileMaxSize=" + fileMaxSize + ", imageMaxSize=" + imageMaxSize
                + ", videoMaxSize=" + videoMaxSize + ", isUpload=" + isUpload + ", bucket=" + bucket + "}";
    }
}
