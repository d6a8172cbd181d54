/*
 * Hosts login-related fragments, taking the fragment class and its arguments from the launching
 * intent. The static helpers build intents carrying the fragment class, an optional platform code,
 * the is_normal_login flag and a KEY_BUNDLE of arguments; onIntentReceived reads them and
 * initViews shows the fragment with fragmentArgs. The platform code also decides whether the
 * screen slides up on entry and down on close, and check reports the login-mode flag to
 * LoginManager.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.ui.BaseFragmentActivity;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.game.GameSupportWebviewFragment;
import com.evdavan.sdk.util.ResourceUtil;
import com.brimemex.support.skin.annotation.Skinnable;

@Skinnable
public class ActivityLogin extends BaseFragmentActivity implements LoginManager.Condition {

    private short platform;
    /**
     * Fallback when the intent has no platform extra; since -1 is neither 0 nor 93, such launches
     * get the slide animation.
     */
    private short defaultPlatform = -1;
    private boolean isNormalLogin = true;

    @Override
    protected void onIntentReceived(Intent intent) {
        fragmentClazz = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        platform = intent.getShortExtra("platform", defaultPlatform);
        isNormalLogin = intent.getBooleanExtra("is_normal_login", true);
        // fragmentArgs is only replaced when a bundle came with the intent; otherwise the base
        // class value is kept.
        Bundle bundle = intent.getBundleExtra("KEY_BUNDLE");
        if (bundle != null) {
            fragmentArgs = bundle;
        }
        // The entry transition is chosen while the intent is handled, before initViews shows the
        // fragment.
        animateIn(platform);
    }

    @Override
    protected void initViews() {
        startFragment(fragmentClazz, fragmentArgs);
    }

    /**
     * 创建一个跳转到指定的Fragment界面的intent
     *
     * @param context
     * @param fragmentClazz fragment的class
     */
    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClazz) {
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentClazz", fragmentClazz);
        return intent;
    }

    /**
     * 创建一个跳转到指定的Fragment界面的intent
     *
     * @param context
     * @param fragmentClazz fragment的class
     * @param platform 平台
     */
    public static Intent createIntentWithPlatform(Context context,
        Class<? extends Fragment> fragmentClazz, short platform) {
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.putExtra("fragmentClazz", fragmentClazz);
        intent.putExtra("platform", platform);
        return intent;
    }

    public static void startWithPlatform(Context context, Class<? extends Fragment> fragmentClazz,
        short platform, String account, boolean isNormalLogin) {
        Intent intent = createIntentWithPlatform(context, fragmentClazz, platform);
        intent.putExtra("is_normal_login", isNormalLogin);
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        intent.putExtra("KEY_BUNDLE", bundle);
        context.startActivity(intent);
    }

    public static void startWithEmptyBundle(Context context, Class<? extends Fragment> clzz,
        short platform) {
        Intent intent = createIntentWithPlatform(context, clzz, platform);
        intent.putExtra("KEY_BUNDLE", new Bundle());
        context.startActivity(intent);
    }

    /**
     * Platform codes 0 and 93 keep the default transition; any other code, including the -1
     * fallback, slides up.
     */
    public void animateIn(Short platform) {
        if (platform != 0 && platform != 93) {
            setTransition(ResourceUtil.getAnimId(this, "lib_slide_up_in"), 0);
        }
    }

    /**
     * Mirrors animateIn: the same two codes skip the slide-down exit.
     */
    public void animateOut(Short platform) {
        if (platform != 0 && platform != 93) {
            setTransition(ResourceUtil.getAnimId(this, "lib_slide_down_out"), 0);
        }
    }

    public static void start(Context context, Class<? extends Fragment> fragmentClazz) {
        start(context, fragmentClazz, false);
    }

    /**
     * Clears the SDK's open activities first, then launches with platform 0 so no slide is played;
     * isFullScreen reaches the fragment as extra_is_full_screen.
     */
    public static void start(Context context, Class<? extends Fragment> fragmentClazz,
        boolean isFullScreen) {
        SdkUiManager.getInstance().clearActivities();
        Intent intent =
            createIntentWithPlatform(context, fragmentClazz, (short) 0);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_full_screen", isFullScreen);
        intent.putExtra("KEY_BUNDLE", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        animateOut(platform);
    }

    @Override
    public boolean check() {
        return isNormalLogin;
    }

    /**
     * Fails fast on a null context, then opens SetPasswordFragment with the account and
     * full-screen flag in the bundle.
     */
    public static void startWithAccount(Context context, String account, boolean isNormalLogin,
        boolean isFullScreen) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.putExtra("fragmentClazz", SetPasswordFragment.class);
        intent.putExtra("is_normal_login", isNormalLogin);
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putBoolean("extra_is_full_screen", isFullScreen);
        intent.putExtra("KEY_BUNDLE", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Goes through createIntent, so it runs in a new task with no platform extra and slides in;
     * the bundle keys turn refresh off and back/forward buttons, page title and full screen on.
     */
    public static void startWebView(Context context, String url){
        Intent intent = createIntent(context, GameSupportWebviewFragment.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_url_to_load", url);
        mBundle.putBoolean("extra_wether_show_refresh_button", false);
        mBundle.putBoolean("extra_wether_show_next_previous_button", true);
        mBundle.putBoolean("extra_wether_show_web_title", true);
        mBundle.putBoolean("extra_is_full_screen", true);
        intent.putExtra("KEY_BUNDLE", mBundle);
        context.startActivity(intent);
    }
}
