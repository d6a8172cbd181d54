/*
 * Gson model of the response that says whether the user has agreed to the notice and carries the
 * notice text. The common code and message come from TipResponseCommon. The result object holds a
 * status flag and a tipsConfig with a version number and the notice text split into two parts.
 * Setters let these objects be filled by hand as well.
 */
package com.brimemex.userterm.net.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.brimemex.userterm.net.TipResponseCommon;

/**
 * 获取用户告知告警弹框内容Bean(get)
 *
 */
public class WhetherAgreeTips extends TipResponseCommon {

    /**
     * The status value for not agreed, compared against WhetherAgreeTipsBean.getStatus.
     */
    public static final int DISAGREE = 0;

    @SerializedName("result")
    @Expose
    private WhetherAgreeTipsBean mResult;

    /**
     * 获取bean
     *
     * @return The result
     */
    public WhetherAgreeTipsBean getResult() {
        // Null when the JSON has no result object.
        return mResult;
    }

    public static class WhetherAgreeTipsBean {

        /**
         * Per the inline comment, 0 means disagreed and 1 agreed; a missing key leaves the int
         * default 0, which reads as DISAGREE.
         */
        @SerializedName("status")
        @Expose
        private int status;//0不同意，1同意

        @SerializedName("tipsConfig")
        @Expose
        private TipsConfigBean tipsConfig;

        /**
         * 获取点击状态
         *
         * @return 点击状态
         */
        public int getStatus() {
            return status;
        }

        /**
         * 设置点击状态
         *
         * @param status 点击状态
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * 获取公告详情bean
         */
        public TipsConfigBean getTipsConfig() {
            return tipsConfig;
        }

        /**
         * 设置公告详情bean
         */
        public void setTipsConfig(TipsConfigBean tipsConfig) {
            this.tipsConfig = tipsConfig;
        }

        public static class TipsConfigBean {

            /**
             * Version of the notice text; 0 when the key is absent.
             */
            @SerializedName("version")
            @Expose
            private int version;

            /**
             * Each part of the notice text is null when its key is missing.
             */
            @SerializedName("contentPart1")
            @Expose
            private String contentPart1;

            @SerializedName("contentPart2")
            @Expose
            private String contentPart2;

            /**
             * 获取版本
             *
             * @return 版本号
             */
            public int getVersion() {
                return version;
            }

            /**
             * 设置版本
             *
             * @param version 版本号
             */
            public void setVersion(int version) {
                this.version = version;
            }

            /**
             * 获取一部的告知文案
             */
            public String getContentPart1() {
                return contentPart1;
            }

            /**
             * 设置一部的告知文案
             */
            public void setContentPart1(String contentPart1) {
                this.contentPart1 = contentPart1;
            }

            /**
             * 获取二部的告知文案
             */
            public String getContentPart2() {
                return contentPart2;
            }

            /**
             * 设置二部的告知文案
             */
            public void setContentPart2(String contentPart2) {
                this.contentPart2 = contentPart2;
            }
        }
    }
}
