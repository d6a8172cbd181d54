/*
 * Runnable that reports a failed login: it shows the configured login-failure toast on the
 * request's activity, then tells the request's login listener that channel login failed, passing
 * CODE_LOGIN_ERROR and the error's class name.
 */
package com.brimemex.onesdk.onesdkcore.request;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.LibCoreCode;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

class FClosure implements Runnable {

    final LoginRequest request;
    final VolleyError error;

    FClosure(LoginRequest request, VolleyError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        ToastUtil.makeToastOneSDK(request.activity, OneSDKLocalConfig.getInstance().CORE_LOGIN);
        // error must be non-null here, since its class name is read for the message.
        LoginRequest.getLoginListener(request).onOneSDKChannelLoginFailed(LibCoreCode.CODE_LOGIN_ERROR, error.getClass().getCanonicalName());
    }
}
