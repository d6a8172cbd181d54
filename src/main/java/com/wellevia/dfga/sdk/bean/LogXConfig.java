/*
 * Extends the basic server reply with a "data" object carrying the upload piece size and send
 * interval.
 */
package com.wellevia.dfga.sdk.bean;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

public class LogXConfig extends ServerResult {

    @Expose
    @SerializedName("data")
    protected ConfigData data;


    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OpsResult{"
                + "result=" + result
                + ", message='" + message
                + '\''
                + ", data=" + data
                + '}';
    }

    public class ConfigData {

        /**
         * Both values are boxed Integers and stay null when the reply omits them, so callers must
         * check for null before unboxing.
         */
        @Expose
        @SerializedName("piecesize")
        private Integer pieceSize;

        @Expose
        @SerializedName("sendinterval")
        private Integer sendInterval;


        public Integer getSendInterval() {
            return sendInterval;
        }

        public Integer getPieceSize() {
            return pieceSize;
        }
    }
}
