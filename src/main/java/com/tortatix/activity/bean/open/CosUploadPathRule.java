/*
 * Maps a JSON upload rule with Gson annotations. Each private field takes its JSON key from
 * @SerializedName and is included through @Expose, and the getters and setters only read and write
 * those fields. The fields cover a storage target (bucket, bucketAcl, region, host, cdnHost,
 * cloudType), paths (path, pathRule, cutRule), int flags (isMustUpload, isSpam), picture
 * references (defaultPicture, spamPicture) and the string values blogo, dissolve, dx, dy and
 * gravity.
 */
package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

public class CosUploadPathRule {
    @Expose
    @SerializedName("blogo")
    private String blogo;
    @Expose
    @SerializedName("bucket")
    private String bucket;
    /**
     * An int field missing from the JSON keeps the Java default of 0 after parsing. The same holds
     * for cloudType, isMustUpload and isSpam.
     */
    @Expose
    @SerializedName("bucketAcl")
    private int bucketAcl;

    @Expose
    @SerializedName("cdnHost")
    private String cdnHost;
    @Expose
    @SerializedName("cloudType")
    private int cloudType;
    @Expose
    @SerializedName("cutRule")
    private String cutRule;
    @Expose
    @SerializedName("defaultPicture")
    private String defaultPicture;
    @Expose
    @SerializedName("dissolve")
    private String dissolve;
    /**
     * dx and dy are strings, not numbers, so any numeric use needs parsing by the caller. Gson
     * still reads a JSON number into such a field as its text.
     */
    @Expose
    @SerializedName("dx")
    private String dx;
    @Expose
    @SerializedName("dy")
    private String dy;
    @Expose
    @SerializedName("gravity")
    private String gravity;

    @Expose
    @SerializedName("host")
    private String host;
    /**
     * isMustUpload and isSpam are ints rather than booleans, so a JSON true or false would fail to
     * parse into them.
     */
    @Expose
    @SerializedName("isMustUpload")
    private int isMustUpload;
    @Expose
    @SerializedName("isSpam")
    private int isSpam;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("pathRule")
    private String pathRule;
    @Expose
    @SerializedName("region")
    private String region;
    @Expose
    @SerializedName("spamPicture")
    private String spamPicture;

    /**
     * The accessors below do no checks or conversion. A String field missing from the JSON comes
     * back as null.
     */
    public String getBlogo() {
        return blogo;
    }

    public String getBucket() {
        return bucket;
    }

    public int getBucketAcl() {
        return bucketAcl;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getCutRule() {
        return cutRule;
    }

    public String getDefaultPicture() {
        return defaultPicture;
    }

    public String getDissolve() {
        return dissolve;
    }

    public String getDx() {
        return dx;
    }

    public String getDy() {
        return dy;
    }

    public String getGravity() {
        return gravity;
    }

    public String getHost() {
        return host;
    }

    public int getIsMustUpload() {
        return isMustUpload;
    }

    public int getIsSpam() {
        return isSpam;
    }

    public String getPath() {
        return path;
    }

    public String getPathRule() {
        return pathRule;
    }

    public String getRegion() {
        return region;
    }

    public String getSpamPicture() {
        return spamPicture;
    }

    public void setBlogo(String blogo) {
        this.blogo = blogo;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setBucketAcl(int bucketAcl) {
        this.bucketAcl = bucketAcl;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setCutRule(String cutRule) {
        this.cutRule = cutRule;
    }

    public void setDefaultPicture(String defaultPicture) {
        this.defaultPicture = defaultPicture;
    }

    public void setDissolve(String dissolve) {
        this.dissolve = dissolve;
    }

    public void setDx(String dx) {
        this.dx = dx;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIsMustUpload(int isMustUpload) {
        this.isMustUpload = isMustUpload;
    }

    public void setIsSpam(int isSpam) {
        this.isSpam = isSpam;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathRule(String pathRule) {
        this.pathRule = pathRule;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSpamPicture(String spamPicture) {
        this.spamPicture = spamPicture;
    }
}
