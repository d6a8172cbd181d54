package com.wellevia.cos.config;

import com.wellevia.google.gson.Gson;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * Temporary credentials for one uid and business type, with the bucket they open and its upload
 * and CDN hosts (a host may carry a path; without a scheme it is reached over https).
 */
public class CosConfig {
    @Expose
    @SerializedName("tmpSecretId")
    private String tmpSecretId;
    @Expose
    @SerializedName("tmpSecretKey")
    private String tmpSecretKey;
    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;
    @Expose
    @SerializedName("startTime")
    private long startTime;
    @Expose
    @SerializedName("expiredTime")
    private long expiredTime;
    @Expose
    @SerializedName("bucket")
    private String bucket;
    @Expose
    @SerializedName("region")
    private String region;
    @Expose
    @SerializedName("uploadHost")
    private String uploadHost;
    @Expose
    @SerializedName("cdnHost")
    private String cdnHost;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getBucket() {
        return bucket;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    /**
     * Set this on a copy() when one upload needs another host, so the cached credentials are left
     * as they are.
     */
    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /** Expired, or expiring within a minute, by the given clock (seconds). */
    public boolean isExpired(long nowSeconds) {
        // An expiredTime of 0 means no known expiry and never counts as expired. With expiredTime
        // 1000, any now of 940 or more counts as expired.
        return expiredTime > 0 && nowSeconds + 60 >= expiredTime;
    }

    /** A copy, so one upload's address can change without touching the cached credentials. */
    public CosConfig copy() {
        Gson gson = new Gson();
        // The JSON round trip builds new objects, so changing the copy never reaches the original.
        return gson.fromJson(gson.toJson(this), CosConfig.class);
    }
}
