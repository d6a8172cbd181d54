/*
 * Works like the account start screen but turns off the transition animation as each intent is
 * handled. startFastLogin opens it on LoginFragment with a bundle of login options and the
 * login-mode flag.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brimemex.support.skin.annotation.Skinnable;

@Skinnable
public class ActivityFastStartAccount extends ActivityStartAccount {

    @Override
    protected void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        // Zero resource ids for both enter and exit mean no transition animation.
        overridePendingTransition(0, 0);
    }

    public static void startFastLogin(Context context, boolean isNormalLogin, boolean isTranslucent,
        boolean isGoBack, String sourceType) {
        Intent intent = new Intent(context, ActivityFastStartAccount.class);
        Bundle bundle = new Bundle();
        if (isTranslucent) {
            bundle.putBoolean("login_translucent", true);
        }
        bundle.putBoolean("login_go_back", isGoBack);
        bundle.putString("source_type", sourceType);
        intent.putExtra("KEY_BUNDLE", bundle);
        intent.putExtra("fragmentClazz", LoginFragment.class);
        // The login-mode flag goes as a plain intent extra, where the parent class reads it;
        // sourceType may be null.
        intent.putExtra("is_normal_login", isNormalLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
