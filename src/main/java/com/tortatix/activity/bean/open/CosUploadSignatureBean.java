/*
 * Adds a content MD5 string and a content length to the upload request. Its Builder extends
 * CosUploadBean.Builder and overrides build and most setters with the subclass as return type, so
 * a chain keeps the subclass builder. The constructor hands the builder to the base constructor,
 * then copies the two extra values.
 */
package com.tortatix.activity.bean.open;

public class CosUploadSignatureBean extends CosUploadBean {

    public String contentMD5;
    /**
     * contentMD5 stays null and contentLength stays 0 if their setters are not called. Nothing
     * here checks them against data or filePath.
     */
    public long contentLength;

    public CosUploadSignatureBean(CosUploadSignatureBean.Builder builder) {
        super(builder);
        this.contentMD5 = builder.contentMD5;
        this.contentLength = builder.contentLength;
    }

    public static class Builder extends CosUploadBean.Builder {

        private String contentMD5;
        private long contentLength;

        /**
         * Overridden so that build on this builder returns the subclass bean. Passing this to the
         * constructor works because this builder is also a CosUploadBean.Builder, which the base
         * constructor reads.
         */
        @Override
        public CosUploadSignatureBean build() {
            return new CosUploadSignatureBean(this);
        }

        @Override
        public CosUploadSignatureBean.Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        @Override
        public CosUploadSignatureBean.Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        @Override
        public CosUploadSignatureBean.Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public CosUploadSignatureBean.Builder setBusinessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        @Override
        public CosUploadSignatureBean.Builder setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
            return this;
        }

        @Override
        public CosUploadSignatureBean.Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        /**
         * setWaterMark, setWatermarkRuleExtend and setAppId are inherited without override and
         * return CosUploadBean.Builder. A chain that needs setContentMD5 or setContentLength must
         * therefore call them before those three.
         */
        public CosUploadSignatureBean.Builder setContentMD5(String contentMD5) {
            this.contentMD5 = contentMD5;
            return this;
        }

        public CosUploadSignatureBean.Builder setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }
    }
}
