/*
 * Runnable that, when run, builds a LoginRequest from the stored activity, login params and
 * channel login handler, and executes it.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.request.LoginRequest;

class ChannelLoginTask implements Runnable {
    final OneSDKController controller;
    final Activity activity;
    final BaseLoginParams params;
    final IOneSDKChannelLogin login;

    ChannelLoginTask(final OneSDKController controller,
                     final Activity activity,
                     final BaseLoginParams params,
                     final IOneSDKChannelLogin login) {
        this.controller = controller;
        this.activity = activity;
        this.params = params;
        this.login = login;
    }

    @Override
    public void run() {
        // A new request is built on every run, so running the same task twice executes two
        // requests.
        LoginRequest request = new LoginRequest(activity, params, login);
        request.execute();
    }
}
