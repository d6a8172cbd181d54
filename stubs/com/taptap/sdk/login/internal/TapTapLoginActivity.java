/*
 * STAND-IN for the TapTap SDK (closed, not served): the activity that shows the sign-in page. It
 * hosts the SDK's WebLoginFragment (instantiated by its name) with the request as its argument.
 */
package com.taptap.sdk.login.internal;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.taptap.sdk.login.internal.bean.LoginRequest;

public class TapTapLoginActivity extends Activity {
    static final String KEY_REQUEST = "request";
    private static final String WEB_LOGIN_FRAGMENT = "com.taptap.sdk.login.internal.handlers.web.WebLoginFragment";

    private LoginRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = getIntent().getParcelableExtra(KEY_REQUEST);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable(KEY_REQUEST, request);
            Fragment fragment = Fragment.instantiate(this, WEB_LOGIN_FRAGMENT, args);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        LoginManager.notifyCancel(request);
        super.onBackPressed();
    }
}
