package com.evdavan.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evdavan.sdk.util.LogUtil2;

/**
 * A pay screen: shows the fragment that its intent names and passes the back key to it.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Class<? extends Fragment> fragmentClass;
    protected Bundle bundle = new Bundle();
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Runs on recreation too, so fragmentClass and bundle are set again from the intent.
        readIntent(getIntent());
        // After recreation the fragment manager restores the shown fragment itself. Adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    protected abstract void readIntent(Intent intent);

    protected abstract void initFragment();

    protected void showFragment(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        // A screen with nothing to show closes rather than staying blank.
        if (fragmentClass == null) {
            LogUtil2.e("BaseActivity", "showFragment: no fragment to show");
            finish();
            return;
        }
        try {
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } catch (Exception e) {
            LogUtil2.e("BaseActivity", "showFragment: " + e);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A pay page handles back itself, either popping its own back stack or closing the screen.
        if (fragment instanceof BasePayFragment) {
            ((BasePayFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the screen.
     */
    public void onClose() {
        finish();
    }

    /**
     * With a null bundle no result is set here, so the caller gets RESULT_CANCELED unless a result
     * was set earlier.
     */
    public void closeWithBundle(Bundle bundle) {
        if (bundle != null) {
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        onClose();
    }
}
