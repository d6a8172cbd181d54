/*
 * Describes one upload request: the content as a file path or a byte array, a custom file name and
 * business type, an optional custom upload URL, watermark values and an app id. The Builder's
 * fields are protected so CosUploadSignatureBean.Builder can fill them, and the protected
 * constructor copies them into public fields. Nothing is checked or defaulted, so any value left
 * unset stays null.
 */
package com.tortatix.activity.bean.open;

public class CosUploadBean {

    public String appId;
    public byte[] data;
    public String uuid;
    public String filePath;
    public String businessType;
    public String customFileName;
    public String uploadUrl;
    public String waterMark;
    public String watermarkRuleExtend;

    /**
     * Protected, so instances come from Builder.build or from a subclass constructor. The data
     * array reference is stored as given, not copied.
     */
    protected CosUploadBean(Builder builder) {
        this.uuid = builder.uuid;
        this.businessType = builder.businessType;
        this.filePath = builder.filePath;
        this.data = builder.data;
        this.customFileName = builder.customFileName;
        this.uploadUrl = builder.uploadUrl;
        this.waterMark = builder.waterMark;
        this.watermarkRuleExtend = builder.watermarkRuleExtend;
        this.appId = builder.appId;
    }

    @Override
    public String toString() {
        // customFileName is printed under the label uniFileName, and data shows as the array's
        // default Object string rather than its bytes. uploadUrl, waterMark, watermarkRuleExtend
        // and appId are not printed.
        return "CosUploadBean{" +
                "filePath='" + filePath + '\'' +
                ", uuid='" + uuid + '\'' +
                ", businessType='" + businessType + '\'' +
                ", uniFileName='" + customFileName + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * Each setter returns this for chaining. build may be called more than once, and each call
     * creates a new bean from the builder's current values.
     */
    public static class Builder {
        /**
         * filePath and data are two ways to give the content. Both may be set, and this class
         * prefers neither.
         */
        protected String filePath;
        /**
         * custom file name
         */
        protected String customFileName;
        /**
         *  byte array
         */
        protected byte[] data;
        /**
         * business type
         */
        protected String businessType;
        protected String uuid;
        /**
         * custom upload url
         */
        protected String uploadUrl;
        protected String waterMark;

        protected String watermarkRuleExtend;

        protected String appId;

        public CosUploadBean build() {
            return new CosUploadBean(this);
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setBusinessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setWaterMark(String waterMark) {
            this.waterMark = waterMark;
            return this;
        }

        public Builder setWatermarkRuleExtend(String watermarkRuleExtend) {
            this.watermarkRuleExtend = watermarkRuleExtend;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }
    }
}
