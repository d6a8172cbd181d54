/*
 * Gson model of the config reply. Its result holds the app id, the encrypted app key and the
 * switch flag that AceManager reads.
 */
package com.brimemex.fatigue.ace.response;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class AceResponse extends BaseResponseCommon {
    @Expose
    @SerializedName("result")
    private AceParams result;

    public AceResponse() {
    }

    public AceParams getResult() {
        return result;
    }

    public static class AceParams {
        @Expose
        @SerializedName("aceAppId")
        private int aceAppId;
        @Expose
        @SerializedName("aceAppKey")
        private String aceAppKey;
        @Expose
        @SerializedName("aceSwitch")
        private int aceSwitch;

        public AceParams() {
        }

        public int getAceAppId() {
            return aceAppId;
        }

        public String getAceAppKey() {
            return aceAppKey;
        }

        /**
         * On only when aceSwitch is exactly 1. A value of 0 or 2, or an absent field left at 0,
         * all mean off.
         */
        public boolean isAceSwitchOn() {
            return (aceSwitch - 1) == 0;
        }
    }
}
