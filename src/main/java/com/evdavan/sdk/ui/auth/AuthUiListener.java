/*
 * Callbacks for an authentication screen: activity readiness, then each authentication event.
 */
package com.evdavan.sdk.ui.auth;

import android.app.Activity;

/**
 * 认证界面的监听接口。
 */
public interface AuthUiListener {

    void onActivityReady(Activity activity);

    void onAuthEvent(AuthEvent event);
}
