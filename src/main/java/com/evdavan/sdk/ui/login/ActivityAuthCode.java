/*
 * Hosts a fragment chosen by the caller, handing it a bundle of arguments, and tells LoginManager
 * through check whether this is a normal login. The static start methods put the fragment class
 * and bundle into the intent; onIntentReceived reads them back, and initViews, or onNewIntent when
 * the activity is already on top, shows the fragment. The login-mode flag travels inside the
 * bundle under is_normal_login and stays true when absent.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.ui.BaseFragmentActivity;
import com.brimemex.support.skin.annotation.Skinnable;

@Skinnable
public class ActivityAuthCode extends BaseFragmentActivity implements LoginManager.Condition {

    private Bundle bundle;
    /**
     * Stays true unless the bundle explicitly carries false.
     */
    private boolean isNormalLogin = true;

    @Override
    protected void onIntentReceived(Intent intent) {
        fragmentClazz = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        bundle = intent.getBundleExtra("KEY_BUNDLE");
        if (bundle != null) {
            isNormalLogin = bundle.getBoolean("is_normal_login", true);
        }
    }

    @Override
    protected void initViews() {
        startFragment(fragmentClazz, bundle);
    }

    /**
     * With SINGLE_TOP a repeat start reaches here instead of creating a new instance, so the
     * extras are read again and the new fragment is shown in this same activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onIntentReceived(intent);
        startFragment(fragmentClazz, bundle);
    }

    /**
     * 跳转到指定的Fragment界面
     *
     * @param context
     * @param fragmentClazz fragment的class
     * @param args 传给fragment的参数
     */
    public static void start(Context context, Class<? extends Fragment> fragmentClazz,
        Bundle args) {
        Intent intent = new Intent(context, ActivityAuthCode.class);
        intent.putExtra("fragmentClazz", fragmentClazz);
        intent.putExtra("KEY_BUNDLE", args);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 跳转到指定的Fragment界面
     *
     * @param context
     * @param fragmentClazz fragment的class
     * @param args 传给fragment的参数
     * @param isNormalLogin 是否普通登录
     */
    public static void startWithLoginMode(final Context context,
        Class<? extends Fragment> fragmentClazz, Bundle args, boolean isNormalLogin) {
        Intent intent = new Intent(context, ActivityAuthCode.class);
        intent.putExtra("fragmentClazz", fragmentClazz);
        // Writes into the caller's bundle, so args must be non-null and the caller's object is
        // changed too.
        args.putBoolean("is_normal_login", isNormalLogin);
        intent.putExtra("KEY_BUNDLE", args);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Reports the flag read from the bundle, true when none was given.
     */
    @Override
    public boolean check() {
        return isNormalLogin;
    }
}
