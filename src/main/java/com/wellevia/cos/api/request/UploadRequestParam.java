/*
 * Upload request built through a nested Builder that needs uid and cosPath up front and takes the
 * rest through chained setters. The private constructor copies builder values into the inherited
 * fields and into the upload-only uid, watermark, bucketAcl and awsMode, mapping the builder's
 * tmpSecret onto signResult. A second Builder constructor seeds a builder from an existing param,
 * so a caller can change a few fields and build a new one.
 */
package com.wellevia.cos.api.request;

import android.text.TextUtils;

import com.wellevia.cos.config.RuleConfig;

public class UploadRequestParam extends BaseRequestParam {
    private String uid;

    private String watermark;

    private int bucketAcl;

    private boolean awsMode;

    private UploadRequestParam(Builder builder) {
        this.uid = builder.uid;
        this.cosPath = builder.cosPath;
        // The "0" defaults are applied here as well as in the builder, so a null or empty value
        // set later still becomes "0"; for example, setBusinessFolder("") gives "0".
        this.businessFolder = TextUtils.isEmpty(builder.businessFolder) ? "0" : builder.businessFolder;
        this.apiType = TextUtils.isEmpty(builder.apiType) ? "0" : builder.apiType;
        this.uniFileName = builder.uniFileName;
        // The secret is read back only through getSignResult; there is no getTmpSecret.
        this.signResult = builder.tmpSecret;
        this.absolutePath = builder.absolutePath;
        this.ruleConfig = builder.ruleConfig;
        this.fileCommonInfo = builder.fileCommonInfo;
        this.bucketAcl = builder.bucketAcl;
        this.watermark = builder.watermark;
        this.awsMode = builder.awsMode;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
    }

    public int getBucketAcl() {
        return bucketAcl;
    }

    public String getUid() {
        return uid;
    }

    public String getWatermark() {
        return watermark;
    }

    public boolean isAwsMode() {
        return awsMode;
    }

    /**
     * awsMode and watermark are the only fields that can change after build.
     */
    public void setAwsMode(boolean awsMode) {
        this.awsMode = awsMode;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public static final class Builder {
        private String uid;
        private String appId;
        private String appKey;
        private boolean awsMode;
        private String cosPath;
        /**
         * The param constructor applies this "0" default again for null or empty values.
         */
        private String businessFolder = "0";
        private String apiType = "0";
        private String uniFileName;
        private RuleConfig ruleConfig;
        private String tmpSecret;
        private String absolutePath;
        private FileCommonInfo fileCommonInfo;
        private int bucketAcl;
        private String watermark;

        /**
         * Neither argument is checked. Unlike in the download builder, uniFileName is optional
         * here and is set through setUniFileName.
         */
        public Builder(String uid, String cosPath) {
            this.uid = uid;
            this.cosPath = cosPath;
        }

        /**
         * Copies every field the constructor sets, reading signResult back as tmpSecret, so
         * build() on an unchanged copy matches the source field for field. The source's values
         * were already normalised, so its "0" defaults carry over.
         */
        public Builder(UploadRequestParam requestParam) {
            this.uid = requestParam.getUid();
            this.businessFolder = requestParam.getBusinessFolder();
            this.apiType = requestParam.getApiType();
            this.uniFileName = requestParam.getUniFileName();
            this.cosPath = requestParam.getCosPath();
            this.tmpSecret = requestParam.getSignResult();
            this.absolutePath = requestParam.getAbsolutePath();
            this.ruleConfig = requestParam.getRuleConfig();
            this.fileCommonInfo = requestParam.getFileCommonInfo();
            this.bucketAcl = requestParam.getBucketAcl();
            this.watermark = requestParam.getWatermark();
            this.awsMode = requestParam.isAwsMode();
            this.appId = requestParam.getAppId();
            this.appKey = requestParam.getAppKey();
        }

        public UploadRequestParam build() {
            return new UploadRequestParam(this);
        }

        public Builder setAbsolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
            return this;
        }

        public Builder setApiType(String apiType) {
            this.apiType = apiType;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setBucketAcl(int bucketAcl) {
            this.bucketAcl = bucketAcl;
            return this;
        }

        public Builder setBusinessFolder(String businessFolder) {
            this.businessFolder = businessFolder;
            return this;
        }

        public Builder setCosPath(String cosPath) {
            this.cosPath = cosPath;
            return this;
        }

        public Builder setFileCommonInfo(FileCommonInfo fileCommonInfo) {
            this.fileCommonInfo = fileCommonInfo;
            return this;
        }

        public Builder setIsAswMode(boolean awsMode) {
            this.awsMode = awsMode;
            return this;
        }

        public Builder setRuleConfig(RuleConfig ruleConfig) {
            this.ruleConfig = ruleConfig;
            return this;
        }

        /**
         * Becomes the param's signResult when built.
         */
        public Builder setTmpSecret(String tmpSecret) {
            this.tmpSecret = tmpSecret;
            return this;
        }

        public Builder setUniFileName(String uniFileName) {
            this.uniFileName = uniFileName;
            return this;
        }

        public Builder setWaterMark(String watermark) {
            this.watermark = watermark;
            return this;
        }
    }
}
