/*
 * Hosts the real-name and phone-binding steps, showing the fragment named in the launching intent
 * with a bundle that holds the AccountTemp under account. startRealNameTips and startBindPhone
 * reject a null context and pick the fragment, startWithFragment builds the intent, and
 * onIntentReceived followed by initViews reads it back and shows it.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.ui.BaseFragmentActivity;
import com.brimemex.support.skin.annotation.Skinnable;

@Skinnable
public class ActivityRealName extends BaseFragmentActivity implements LoginManager.Condition {

    private Bundle bundle;
    /**
     * Starts false but is always set in onIntentReceived, where a missing extra gives true.
     */
    private boolean isNormalLogin;

    @Override
    protected void onIntentReceived(Intent intent) {
        fragmentClazz = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        bundle = intent.getBundleExtra("KEY_BUNDLE");
        isNormalLogin = intent.getBooleanExtra("is_normal_login", true);
    }

    @Override
    protected void initViews() {
        startFragment(fragmentClazz, bundle);
    }

    public static void startWithFragment(Context context, Class<? extends Fragment> fragmentClazz,
            boolean isNormalLogin, AccountTemp accountTemp) {
        Intent intent = new Intent(context, ActivityRealName.class);
        intent.putExtra("fragmentClazz", fragmentClazz);
        intent.putExtra("is_normal_login", isNormalLogin);
        Bundle bundle = new Bundle();
        // Stored as a Parcelable so the AccountTemp can travel inside the intent.
        bundle.putParcelable("account", accountTemp);
        intent.putExtra("KEY_BUNDLE", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startRealNameTips(Context context, boolean isNormalLogin, AccountTemp accountTemp) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        startWithFragment(context, RealNameTipsInputFragment.class, isNormalLogin, accountTemp);
    }

    public static void startBindPhone(Context context, boolean isNormalLogin, AccountTemp accountTemp) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        startWithFragment(context, BindPhoneFragment.class, isNormalLogin, accountTemp);
    }

    /**
     * Returns the flag taken from the launching intent.
     */
    @Override
    public boolean check() {
        return isNormalLogin;
    }
}
