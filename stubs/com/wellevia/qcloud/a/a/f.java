package com.wellevia.qcloud.a.a;

/**
 * STAND-IN for the qcloud foundation (closed, obfuscated fork; not served): a provider of fixed
 * temporary credentials; b() gives them while they are valid by the signing clock.
 */
public class f {
    private final e credentials;
    private final long expiredTime;

    public f(String secretId, String secretKey, String token, long expiredTime) {
        this.credentials = new e(secretId, secretKey, token);
        this.expiredTime = expiredTime;
    }

    public e b() throws com.wellevia.qcloud.a.b.b {
        if (credentials.secretId == null || credentials.secretKey == null) {
            throw new com.wellevia.qcloud.a.b.b("no credentials");
        }
        if (expiredTime > 0 && com.wellevia.qcloud.a.c.d.now() > expiredTime) {
            throw new com.wellevia.qcloud.a.b.b("credentials expired");
        }
        return credentials;
    }
}
