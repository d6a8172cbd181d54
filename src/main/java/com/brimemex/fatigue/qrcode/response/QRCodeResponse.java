/*
 * Gson model of a QR-code lookup response: the common base fields plus a result object that holds
 * the app name and the QR type.
 */
package com.brimemex.fatigue.qrcode.response;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class QRCodeResponse extends BaseResponseCommon {

    @Expose
    @SerializedName("result")
    private QRInfo result;

    public QRInfo getResult() {
        return result;
    }

    public static class QRInfo {
        @Expose
        @SerializedName("appName")
        private String appName;
        @Expose
        @SerializedName("qrType")
        private String qrType;

        public String getAppName() {
            return appName;
        }

        /**
         * @return qrType 是否为 "0"
         */
        public boolean isNormalType() {
            // Putting the literal first makes a null or missing qrType return false; only the
            // exact text "0" gives true.
            return "0".equals(qrType);
        }
    }
}
