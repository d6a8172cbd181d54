package com.wellevia.cos.config;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * The key that files of one uid and business type are encrypted with (/api/rule/encryptRule).
 */
public class EncryptRule {
    @Expose
    @SerializedName("encryptKey")
    private String encryptKey;

    public String getEncryptKey() {
        return encryptKey;
    }

    @Override
    public String toString() {
        // Masked, so logging the rule tells only whether a key is present, never the key itself.
        return "EncryptRule{encryptKey=" + (encryptKey == null ? "null" : "******") + "}";
    }
}
