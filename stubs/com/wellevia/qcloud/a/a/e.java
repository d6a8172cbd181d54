package com.wellevia.qcloud.a.a;

/**
 * STAND-IN for the qcloud foundation (closed, obfuscated fork; not served): temporary credentials,
 * as the credential provider {@link f} hands them to the signer {@link b}.
 */
public class e {
    public final String secretId;
    public final String secretKey;
    public final String token;

    e(String secretId, String secretKey, String token) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
    }
}
