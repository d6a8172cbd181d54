/* STAND-IN for the TapTap SDK (closed, not served): the signed-in account that login hands back. */
package com.taptap.sdk.login;

public class TapTapAccount {
    private final AccessToken accessToken;

    public TapTapAccount(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
