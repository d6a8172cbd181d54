package com.evdavan.sdk.lite.params;

import com.evdavan.sdk.common.ThirdPlatform;

/** The third-party platform to log in with. */
public class ThirdLoginParams extends LoginParams {
    public final ThirdPlatform thirdPlatform;

    public ThirdLoginParams(ThirdPlatform thirdPlatform) {
        // Carries no credentials, only which platform to log in with.
        super(LoginType.THIRD);
        this.thirdPlatform = thirdPlatform;
    }
}
