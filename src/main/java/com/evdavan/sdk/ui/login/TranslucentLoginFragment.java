package com.evdavan.sdk.ui.login;

import com.evdavan.sdk.ui.BaseFragment;

/**
 * A login page that may be shown over the game with a see-through background (argument
 * "login_translucent").
 */
public abstract class TranslucentLoginFragment extends BaseFragment {

    protected boolean isTranslucent;

    @Override
    protected void onInitData() {
        super.onInitData();
        // Without arguments the page stays opaque.
        if (getArguments() != null) {
            isTranslucent = getArguments().getBoolean("login_translucent", false);
        }
    }
}
