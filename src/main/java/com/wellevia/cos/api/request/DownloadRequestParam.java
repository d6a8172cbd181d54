/*
 * Immutable download request built through a nested Builder, which takes the object path and
 * unique file name up front and everything else through chained setters. The private constructor
 * copies the builder's values into the inherited fields and into the download-only uid, cutRule,
 * bucketAcl, isEncrypt and token. It does not copy appId, appKey, absolutePath or fileCommonInfo,
 * so those read as null.
 */
package com.wellevia.cos.api.request;

import android.text.TextUtils;

import com.wellevia.cos.config.RuleConfig;

public class DownloadRequestParam extends BaseRequestParam {
    private String uid;
    private String cutRule;
    private int bucketAcl;
    private int isEncrypt;
    private String token;

    private DownloadRequestParam(Builder builder) {
        this.cosPath = builder.cosPath;
        this.businessFolder = builder.businessFolder;
        // An apiType set to null or empty through the builder falls back to "0". businessFolder
        // gets no such fallback, so setBusinessFolder(null) leaves it null.
        this.apiType = TextUtils.isEmpty(builder.apiType) ? "0" : builder.apiType;
        this.uniFileName = builder.uniFileName;
        this.cutRule = builder.cutRule;
        this.ruleConfig = builder.ruleConfig;
        this.uid = builder.uid;
        this.bucketAcl = builder.bucketAcl;
        this.isEncrypt = builder.isEncrypt;
        this.signResult = builder.signResult;
        this.token = builder.token;
    }

    public int getBucketAcl() {
        return bucketAcl;
    }

    public String getCutRule() {
        return cutRule;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Starts with businessFolder and apiType at "0" and the ints at zero. build() can be called
     * more than once, and each call yields a separate param from the builder's current values.
     */
    public static final class Builder {
        private String uid;
        private boolean awsMode;
        private String businessFolder = "0";
        private String apiType = "0";
        private String uniFileName;
        private String cosPath;
        private RuleConfig ruleConfig;
        private String cutRule;
        private int bucketAcl;
        private String signResult;

        private String token;
        private int isEncrypt;

        /**
         * cosPath and uniFileName are the only values taken at construction, and neither is
         * checked for null.
         */
        public Builder(String cosPath, String uniFileName) {
            this.cosPath = cosPath;
            this.uniFileName = uniFileName;
        }

        public DownloadRequestParam build() {
            return new DownloadRequestParam(this);
        }

        public Builder setApiType(String apiType) {
            this.apiType = apiType;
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

        public Builder setCutRule(String cutRule) {
            this.cutRule = cutRule;
            return this;
        }

        public Builder setIsEncrypt(int isEncrypt) {
            this.isEncrypt = isEncrypt;
            return this;
        }

        public Builder setRuleConfig(RuleConfig ruleConfig) {
            this.ruleConfig = ruleConfig;
            return this;
        }

        public Builder setSignResult(String signResult) {
            this.signResult = signResult;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
