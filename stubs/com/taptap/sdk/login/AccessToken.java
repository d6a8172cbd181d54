/* STAND-IN for the TapTap SDK (closed, not served): the MAC access token of a signed-in account. */
package com.taptap.sdk.login;

public class AccessToken {
    private final String kid;
    private final String macKey;

    public AccessToken(String kid, String macKey) {
        this.kid = kid;
        this.macKey = macKey;
    }

    public String getKid() {
        return kid;
    }

    public String getMacKey() {
        return macKey;
    }
}
