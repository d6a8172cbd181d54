/*
 * Hosts a single settings fragment for each launch. The static helpers build an intent that names
 * the fragment class plus an optional argument bundle. onIntentReceived reads them back, and
 * initViews then starts that fragment. The activity also answers LoginManager's check from the
 * is_normal_login extra, which defaults to true. It forwards selected activity results to the
 * current fragment.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.BaseFragmentActivity;
import com.evdavan.sdk.ui.agreement.UserAgreementFragment;
import com.brimemex.support.skin.annotation.Skinnable;

@Skinnable
public class ActivityPersonCenter extends BaseFragmentActivity implements LoginManager.Condition {

    /* ***********************************
     *************** private **************
     *************************************/
    private boolean normalLogin = true;

    /* ***********************************
     ************* super class ************
     *************************************/
    @Override
    protected void onIntentReceived(Intent intent) {
        // This is an unchecked cast. A missing extra leaves fragmentClazz null for initViews.
        fragmentClazz = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        normalLogin = intent.getBooleanExtra("is_normal_login", true);
        Bundle args = intent.getBundleExtra("KEY_BUNDLE");
        // fragmentArgs is replaced only when a bundle was sent; otherwise it keeps the value it
        // already had.
        if (args != null) {
            this.fragmentArgs = args;
        }
    }

    @Override
    protected void initViews() {
        startFragment(fragmentClazz, fragmentArgs);
    }

    /* ***********************************
     ************ interface ***************
     *************************************/
    @Override
    public boolean check() {
        // Returns false only when a launch such as startBindPhone passed is_normal_login as false.
        return normalLogin;
    }

    /* ***********************************
     ************ static method ***********
     *************************************/
    public static Intent createFragmentIntent(Context ctx, Class<? extends Fragment> clazz) {
        Intent i = new Intent(ctx, ActivityPersonCenter.class);
        // NEW_TASK lets these intents be started from a non-Activity context, such as an
        // application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragmentClazz", clazz);
        return i;
    }

    public static Intent createFragmentIntent(Context ctx, Class<? extends Fragment> clazz, Bundle extras) {
        Intent i = new Intent(ctx, ActivityPersonCenter.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragmentClazz", clazz);
        i.putExtra("KEY_BUNDLE", extras);
        return i;
    }

    /**
     * Binding at login uses type 3 with the forced flag. The account goes in as a Serializable,
     * and is_normal_login is passed on to check().
     */
    public static void startBindPhone(Context ctx, Account account, boolean forced, boolean isNormalLogin) {
        Intent intent = ActivityPersonCenter.createFragmentIntent(ctx, BindPhoneFragment.class);
        intent.putExtra("is_normal_login", isNormalLogin);
        Bundle bundle = new Bundle();
        bundle.putShort("extra_bind_phone_type", (short) 3);
        bundle.putBoolean("extra_bind_phone_forced", forced);
        bundle.putString("source", CommonParams.SOURCE_BIND_PHONE_LOGIN);
        bundle.putString("dfgaAuthCodeType", "12-1");
        bundle.putSerializable("extra_account_bind", account);
        intent.putExtra("KEY_BUNDLE", bundle);
        ctx.startActivity(intent);
    }

    /**
     * Verification uses type 2 and sets no is_normal_login, so check() returns true.
     */
    public static void startBindPhoneVerify(Context ctx) {
        Intent intent = ActivityPersonCenter.createFragmentIntent(ctx,
                BindPhoneFragment.class);
        Bundle bundle = new Bundle();
        bundle.putShort("extra_bind_phone_type", (short) 2);
        bundle.putString("source", CommonParams.SOURCE_BIND_PHONE_VERIFY);
        bundle.putString("dfgaAuthCodeType", "12-3");
        intent.putExtra("KEY_BUNDLE", bundle);
        ctx.startActivity(intent);
    }

    public static void startTermsSetting(Context context, int source) {
        Intent intent = createFragmentIntent(context, UserAgreementFragment.class);
        Bundle bundle = new Bundle();
        // The source int is passed through unchanged for UserAgreementFragment to read.
        bundle.putInt("user_terms_source", source);
        intent.putExtra("KEY_BUNDLE", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 8, 9 and 10 reach the current fragment only on RESULT_OK, so a cancel is dropped.
        // Code 11 is always forwarded, and every other code goes to the base class.
        if (requestCode == 9
                || requestCode == 8
                || requestCode == 10) {
            if (resultCode != RESULT_OK) {
                return;
            }
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 11) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
