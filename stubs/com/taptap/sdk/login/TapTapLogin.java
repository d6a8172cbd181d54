/* STAND-IN for the TapTap SDK (closed, not served): sign-in with TapTap. */
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.initializer.api.model.RegionType;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.kit.internal.utils.PlatformXUA;
import com.taptap.sdk.login.internal.LoginManager;
import com.taptap.sdk.login.internal.bean.LoginRequest;
import com.taptap.sdk.login.internal.util.CodeUtil;

import java.util.UUID;

public final class TapTapLogin {
    private TapTapLogin() {
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback callback) {
        TapTapSdkOptions options = TapTapSdk.getOptions();
        if (options == null) {
            callback.onFail(new TapTapException("TapTapSdk is not initialized"));
            return;
        }
        LoginManager.clientId = options.getClientId();
        LoginManager.regionType = RegionType.of(options.getRegion());
        String trackInfo = "{\"session_id\":\"" + UUID.randomUUID() + "\"}";
        LoginRequest request = new LoginRequest(scopes, UUID.randomUUID().toString(), CodeUtil.getCodeVerifier(),
                "S256", false, trackInfo, PlatformXUA.getTrackUA(), null, null);
        LoginManager.startLogin(activity, request, callback);
    }
}
