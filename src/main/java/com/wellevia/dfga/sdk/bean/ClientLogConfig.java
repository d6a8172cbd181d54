/*
 * Gson-mapped server response whose "data" object carries log-upload settings, next to the result
 * and message fields inherited from ServerResult that toString also prints. When Gson is set to
 * skip fields without @Expose, only the annotated fields here take part. Callers reach the
 * settings through getData() and the getters on the nested class.
 */
package com.wellevia.dfga.sdk.bean;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

public class ClientLogConfig extends ServerResult {
    @Expose
    @SerializedName("data")
    protected LogSettings data;

    public LogSettings getData() {
        return data;
    }

    public void setData(LogSettings data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OpsResult{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Every numeric setting is a boxed Integer, so a key missing from the JSON reads back as null,
     * not 0; unboxing it into an int would throw NullPointerException, so callers must check
     * first.
     */
    public static class LogSettings {
        /**
         * appId and osType are filled from JSON but have no getter in this class.
         */
        @SerializedName("appId")
        @Expose
        private String appId;
        @Expose
        @SerializedName("osType")
        private String osType;
        @Expose
        @SerializedName("sendInterval")
        private Integer sendInterval;
        @Expose
        @SerializedName("pieceSize")
        private Integer pieceSize;
        @Expose
        @SerializedName("dbdSendInterval")
        private Integer dbdSendInterval;
        @Expose
        @SerializedName("bgEventLogging")
        private Integer bgEventLogging;
        @Expose
        @SerializedName("collateSdkVersions")
        private Integer collateSdkVersions;
        @Expose
        @SerializedName("oaidType")
        private Integer oaidType;

        public Integer getBgEventLogging() {
            return bgEventLogging;
        }

        public Integer getCollateSdkVersions() {
            return collateSdkVersions;
        }

        public Integer getDbdSendInterval() {
            return dbdSendInterval;
        }

        public Integer getOaidType() {
            return oaidType;
        }

        public Integer getPieceSize() {
            return pieceSize;
        }

        public Integer getSendInterval() {
            return sendInterval;
        }
    }
}
