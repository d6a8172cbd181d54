/*
 * Defines the listener an advertising-identifier lookup reports to, and the result it receives. A
 * result holds the name of the source that produced it, a success flag, the identifier and an
 * error text. The code here passes an empty identifier on failure and an empty error text on
 * success.
 */
package com.wellevia.framework.base.ad;

/**
 * Describe: 广告标识回调函数
 *
 */
public interface AdvertiseIdCallback {

    /**
     * Describe: 广告标识结果回调
     *
     * @param result 广告标识结果
     */
    void onResult(AdvertiseIdResult result);

    /**
     * Describe: 广告标识结果数据结构
     *
     */
    public class AdvertiseIdResult {
        private String sourceName; //广告标识实现源
        private boolean isSuccess; //是否成功
        private String advertiseID; //广告标识
        private String errorMsg; //失败信息

        /**
         * Values are stored as given with no checks, so a field is null whenever the caller passes
         * null.
         */
        public AdvertiseIdResult(String sourceName, boolean isSuccess, String advertiseID, String errorMsg) {
            this.sourceName = sourceName;
            this.isSuccess = isSuccess;
            this.advertiseID = advertiseID;
            this.errorMsg = errorMsg;
        }

        public String getAdvertiseId() {
            return advertiseID;
        }

        public String getErrorMessage() {
            return errorMsg;
        }

        public String getSourceName() {
            return sourceName;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        @Override
        public String toString() {
            return "AdvertiseIdResult{" +
                    "source='" + sourceName + '\'' +
                    ", isSuccess=" + isSuccess +
                    ", advertiseID='" + advertiseID + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }
}
