package com.evdavan.sdk.lite.params;

/** The token the carrier's one-click login gave. */
public class OneFastLoginParams extends LoginParams {
    public final String accessToken;

    public OneFastLoginParams(String accessToken) {
        // Always tagged CHUANGLAN_ONE_FAST, never CMCC_ONE_FAST, though both are one-click types.
        super(LoginType.CHUANGLAN_ONE_FAST);
        this.accessToken = accessToken;
    }
}
