/* STAND-IN for the TapTap SDK (closed, not served): what the sign-in page's redirect carried. */
package com.taptap.sdk.login.internal.bean;

public class LoginResponse {
    public final String state;
    public final String token;
    public final String code;
    public final String error;
    public final boolean cancelled;
    public final String redirectUrl;

    public LoginResponse(String state, String token, String code, String error, boolean cancelled, String redirectUrl) {
        this.state = state;
        this.token = token;
        this.code = code;
        this.error = error;
        this.cancelled = cancelled;
        this.redirectUrl = redirectUrl;
    }
}
