package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * An audit answer for a text or a voice message: result 0 passes; content is the checked text.
 */
public class GMECheckTextResult {
    /**
     * An answer without a result key leaves 0 here, which reads the same as a pass.
     */
    @SerializedName("result")
    @Expose
    private int result;
    @SerializedName("content")
    @Expose
    private String content;

    public int getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
