/*
 * STAND-IN, not part of the product: the overseas ("global") SDK's platform class, which is not in
 * this build. ChannelInfo asks it for the media id only when OneSDK is not detected; OneSDK is
 * part of this build, so the call is not reached here. No overseas media is configured: 0.
 */
package com.wellevia.global.core;

import android.content.Context;

public final class GlobalSDKUIPlatform {
    private static final GlobalSDKUIPlatform INSTANCE = new GlobalSDKUIPlatform();

    private GlobalSDKUIPlatform() {
    }

    public static GlobalSDKUIPlatform getInstance() {
        return INSTANCE;
    }

    public int getMediaId(Context context) {
        return 0;
    }
}
