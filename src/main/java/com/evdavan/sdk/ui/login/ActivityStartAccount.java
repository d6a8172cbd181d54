/*
 * Routes the start of login: with locally stored accounts the user first picks one, otherwise a
 * one-click login may run before the login page. startAccountPage queries AccountDao and calls
 * startSelectAccount or restore; restore reaches startLoginPage directly or from the one-click
 * callback, and startLoginPage goes through startLoginFragment. Each path relaunches this activity
 * with a fragment class, the is_normal_login flag and an optional bundle, which onIntentReceived
 * stores and initViews shows. Results from child activities are passed up and then handed to the
 * current fragment.
 */
package com.evdavan.sdk.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.ui.BaseFragmentActivity;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.login.handler.PlainCallback;
import com.evdavan.sdk.util.LogUtil2;
import com.brimemex.support.skin.annotation.Skinnable;

import java.util.List;

@Skinnable
public class ActivityStartAccount extends BaseFragmentActivity implements LoginManager.Condition {

    private boolean isNormalLogin = true;
    /**
     * Stays null when the intent has no KEY_BUNDLE, as with a non-translucent select-account
     * launch.
     */
    private Bundle bundle = null;
    @Override
    protected void onIntentReceived(Intent intent) {
        fragmentClazz = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        isNormalLogin = intent.getBooleanExtra("is_normal_login", true);
        LogUtil2.log("ActivityStartAccount", "ActivityStartAccount mIsNormalLogin: " + isNormalLogin);
        bundle = intent.getBundleExtra("KEY_BUNDLE");
    }

    @Override
    protected void initViews() {
        startFragment(fragmentClazz, bundle);
    }

    /**
     * Sends no is_normal_login extra, so the opened screen treats the login as normal.
     */
    public static void start(Context context, Class<? extends Fragment> fragmentClazz) {
        SdkUiManager.getInstance().clearActivities();
        Intent intent = new Intent(context, ActivityStartAccount.class);
        intent.putExtra("fragmentClazz", fragmentClazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context,boolean isNormalLogin){
        startAccountPage(context, isNormalLogin,false);
    }
    /**
     * 先选择登录的账号，如果没有本地保存的账号，则显示登录界面
     *
     * @param context
     * @param isNormalLogin
     * @param isTranslucent
     */
    public static void startAccountPage(Context context, boolean isNormalLogin,
        boolean isTranslucent) {
        // Only normal logins clear the SDK's open activities before routing.
        if (isNormalLogin) {
            SdkUiManager.getInstance().clearActivities();
        }
        List<Account> accounts = AccountDao.getInstance(context).queryAccounts();
        // A null or empty result both lead to restore.
        if (accounts != null && accounts.size() != 0) {
            startSelectAccount(context, isNormalLogin, isTranslucent);
        } else {
            restore(context, isNormalLogin, isTranslucent);
        }
    }

    /**
     * 快捷登录可用时先显示快捷登录，完成后再进入登录界面；否则直接进入登录界面
     */
    public static void restore(final Context context, final boolean isNormalLogin, final boolean isTranslucent) {
        boolean showFastLogin = ConfigManager.getInstance().isFastLoginAvailable(context);
        LogUtil2.log("ActivityStartAccount", "restore: showFastLogin = " + showFastLogin);

        // One-click login needs an Activity and the config flag; failing either, the login page
        // opens at once.
        if(context instanceof Activity && showFastLogin) {
            LoginManager.getInstance().startOneClickLogin((Activity)context, isNormalLogin, 0, new PlainCallback() {
                @Override
                public void onComplete() {
                    // The login page opens once the one-click flow calls onComplete, with isGoBack
                    // true as on the direct path.
                    startLoginPage(context, isNormalLogin, isTranslucent, true);
                }
            });
        } else {
            startLoginPage(context, isNormalLogin, isTranslucent, true);
        }
    }

    /**
     * 进入选择账号界面
     *
     * @param context
     * @param isNormalLogin
     * @param isTranslucent
     */
    public static void startSelectAccount(Context context, boolean isNormalLogin,
        boolean isTranslucent) {
        Intent intent = new Intent(context, ActivityStartAccount.class);
        // A bundle is created only for translucent mode, so the non-translucent select screen gets
        // no arguments.
        Bundle bundle = null;
        if (isTranslucent) {
            bundle = new Bundle();
            bundle.putBoolean("login_translucent", true);
        }
        if (bundle != null) {
            intent.putExtra("KEY_BUNDLE", bundle);
        }
        intent.putExtra("fragmentClazz", SelectAccountFragment.class);
        intent.putExtra("is_normal_login", isNormalLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 直接进入到登录界面
     *
     * @param context
     * @param isNormalLogin
     * @param isTranslucent
     */
    public static void startLoginPage(Context context, boolean isNormalLogin, boolean isTranslucent,boolean isGoBack) {
        startLoginFragment(context, isNormalLogin, isTranslucent, isGoBack, null);
    }

    public static void startLoginFragment(Context context, boolean isNormalLogin, boolean isTranslucent,boolean isGoBack, String sourceType) {
        Intent intent = new Intent(context, ActivityStartAccount.class);
        Bundle bundle = new Bundle();
        if (isTranslucent) {
            bundle.putBoolean("login_translucent", true);
        }
        bundle.putBoolean("login_go_back", isGoBack);
        // sourceType may be null, as startLoginPage always passes.
        bundle.putString("source_type", sourceType);
        intent.putExtra("KEY_BUNDLE", bundle);

        intent.putExtra("fragmentClazz", LoginFragment.class);
        intent.putExtra("is_normal_login", isNormalLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean check() {
        return isNormalLogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful child result becomes this activity's result too, so its own caller sees
        // success; the data then goes to the current fragment whatever the result code.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        Fragment fragment = getCurrentFragment();
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
