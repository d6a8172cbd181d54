/*
 * Holds the game activity registered by OneSDKManagerAPI.initOneSDKAPI in a static field; the API
 * factory refuses to build APIs while it is null.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.IProguard;

public enum OneSDKContext implements IProguard {
    INSTANCE;
    
    private static Activity sActivity;

    public static Activity getGameActivity() {
        return sActivity;
    }

    public static boolean isRegisterActivity() {
        return sActivity != null;
    }

    public static void setGameActivity(Activity activity) {
        sActivity = activity;
    }
}
