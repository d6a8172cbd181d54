package com.evdavan.sdk.totp;

/**
 * The HMAC of a one-time password.
 */
public enum HashAlgorithm {
    /**
     * Each name is the JCA algorithm name passed to both Mac.getInstance and SecretKeySpec.
     */
    SHA1("HmacSHA1"), SHA256("HmacSHA256"), SHA512("HmacSHA512");

    private final String macName;

    HashAlgorithm(String macName) {
        this.macName = macName;
    }

    public String getMacName() {
        return macName;
    }
}
