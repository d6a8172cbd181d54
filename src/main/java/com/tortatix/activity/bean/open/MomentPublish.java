package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * A published moment (/api/moment/publish).
 */
public class MomentPublish {
    /**
     * Null when the answer carries no momentId.
     */
    @SerializedName("momentId")
    @Expose
    private String momentId;

    public String getMomentId() {
        return momentId;
    }
}
