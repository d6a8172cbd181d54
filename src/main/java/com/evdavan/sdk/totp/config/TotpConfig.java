package com.evdavan.sdk.totp.config;

import com.evdavan.sdk.totp.HashAlgorithm;

/**
 * Digits and HMAC of a one-time password (6 digits and SHA-1 unless set).
 */
public class TotpConfig {
    private int digits = 6;
    private HashAlgorithm algorithm = HashAlgorithm.SHA1;

    public int getDigits() {
        return digits;
    }

    /**
     * No range check here; generate needs 1 to 9 digits.
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }

    public HashAlgorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(HashAlgorithm algorithm) {
        this.algorithm = algorithm;
    }
}
