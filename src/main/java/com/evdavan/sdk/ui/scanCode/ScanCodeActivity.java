/*
 * Hosts whichever fragment class and argument bundle arrive in its launch intent; start opens it
 * on ScanCodeFragment with no bundle.
 */
package com.evdavan.sdk.ui.scanCode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.ui.BaseFragmentActivity;
import com.brimemex.support.skin.annotation.Skinnable;

@Skinnable
public class ScanCodeActivity extends BaseFragmentActivity {

    private static final String TAG = "ScanCodeActivity";

    private Bundle bundle = null;

    @Override
    protected void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        // The keys match those written by createIntent; the fragment class travels as a
        // Serializable Class object.
        fragmentClazz = (Class) intent.getSerializableExtra("fragmentClazz");
        bundle = intent.getBundleExtra("KEY_BUNDLE");
    }

    @Override
    protected void initViews() {
        startFragment(fragmentClazz, bundle);
    }

    public static void start(Context context) {
        Intent intent = createIntent(context, ScanCodeFragment.class, null);
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClazz, Bundle bundle) {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra("fragmentClazz", fragmentClazz);
        intent.putExtra("KEY_BUNDLE", bundle);
        return intent;
    }
}
