/*
 * Describes one download request: where the file comes from (a URL, or a business type plus a
 * custom file name), how it is named and placed, and whether the caller receives a file path or a
 * byte array. The Builder gathers the values, and build passes the Builder to the protected
 * constructor. The constructor copies those values and derives downUrlAddress from them.
 * setReceiveType keeps receiveType and needFilePath in step.
 */
package com.tortatix.activity.bean.open;

import android.text.TextUtils;

public class CosDownloadBean {
    /**
     * These are the values for receiveType. An unset receiveType is 0, which matches PATH_RECEIVE
     * and leaves needFilePath true.
     */
    public static final int PATH_RECEIVE = 0;
    public static final int BYTE_RECEIVE = 1;
    public String url;
    public String uuid;
    public String businessType;
    public String customFileName;
    public String pathPrefix;
    public String cutRule;
    public String filePath;
    /**
     * 此字段默认为true，receiveType为BYTE_RECEIVE时为false
     */
    public boolean needFilePath = true;

    public boolean downUrlAddress = false;
    //0为传递文件路径地址，1为直接传递byte数组
    public int receiveType;

    protected CosDownloadBean(Builder builder) {
        this.uuid = builder.uuid;
        this.businessType = builder.businessType;
        this.url = builder.url;
        this.needFilePath = builder.needFilePath;
        this.receiveType = builder.receiveType;
        this.customFileName = builder.customFileName;
        this.pathPrefix = builder.pathPrefix;
        this.cutRule = builder.cutRule;
        this.filePath = builder.filePath;
        // downUrlAddress is true when url is non-empty, or else when both businessType and
        // customFileName are non-empty. For example, url null, businessType "a" and customFileName
        // "" gives false.
        downUrlAddress = (!TextUtils.isEmpty(builder.url)) || (!TextUtils.isEmpty(builder.businessType) && !TextUtils.isEmpty(builder.customFileName));
    }

    @Override
    public String toString() {
        // Only url, uuid, businessType, needFilePath, pathPrefix and customFileName are printed.
        // cutRule, filePath, receiveType and downUrlAddress are left out.
        return "CosDownloadBean{" +
                "url='" + url + '\'' +
                ", uuid='" + uuid + '\'' +
                ", businessType='" + businessType + '\'' +
                ", needFilePath='" + needFilePath + '\'' +
                ", pathPrefix='" + pathPrefix + '\'' +
                ", customFileName='" + customFileName + '\'' +
                '}';
    }

    public static class Builder {
        /**
         * custom file path prefix
         */
        protected String pathPrefix;
        protected String cutRule;
        protected String url;
        protected String customFileName;
        protected String businessType;
        protected String uuid;

        protected String filePath;

        /**
         * 默认为true
         */
        protected boolean needFilePath = true;
        /**
         * This field is public, so it can be assigned directly. Only setReceiveType also updates
         * needFilePath, so a direct write leaves needFilePath as it was.
         */
        public int receiveType;

        public CosDownloadBean build() {
            return new CosDownloadBean(this);
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setBusinessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setReceiveType(int type) {
            // needFilePath follows the type: BYTE_RECEIVE (1) sets it false, and any other value,
            // PATH_RECEIVE included, sets it true. The builder has no separate setter for
            // needFilePath.
            needFilePath = (type != BYTE_RECEIVE);
            this.receiveType = type;
            return this;
        }

        public Builder setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
            return this;
        }

        public Builder setCutRule(String cutRule) {
            this.cutRule = cutRule;
            return this;
        }

        public Builder setPathPrefix(String pathPrefix) {
            this.pathPrefix = pathPrefix;
            return this;
        }

        /**
         * @param filePath 文件路径
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }
    }
}
