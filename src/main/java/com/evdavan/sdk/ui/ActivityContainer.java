package com.evdavan.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.ui.game.GameSupportWebviewFragment;
import com.evdavan.sdk.ui.login.ServiceTermsFragment;

/**
 * Hosts one SDK page (fragment) that other screens open by class; the intent's extras are the
 * page's arguments. Also opens web pages and the message page.
 */
public class ActivityContainer extends BaseFragmentActivity {

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClazz) {
        Intent intent = new Intent(context, ActivityContainer.class);
        // The class is stored as a Serializable extra and read back in onIntentReceived.
        intent.putExtra("fragmentClazz", fragmentClazz);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The web page at the url, titled by the page. */
    public static Intent createWebIntent(Context context, String url) {
        Intent intent = createIntent(context, GameSupportWebviewFragment.class);
        intent.putExtra("extra_url_to_load", url);
        intent.putExtra("extra_wether_show_web_title", true);
        intent.putExtra("extra_wether_show_refresh_button", true);
        intent.putExtra("extra_wether_show_next_previous_button", true);
        return intent;
    }

    /** Shows the server's message (for example why the age rules stop a login). */
    public static void startWithMessage(Context context, String message) {
        Intent intent = createIntent(context, ServiceTermsFragment.class);
        // The message goes in the terms page's url extra, under this exact key spelling.
        intent.putExtra("sevice_terms_url", message);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onIntentReceived(Intent intent) {
        fragmentClazz = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Copied so that removing the class key leaves the intent's own extras unchanged; the
            // page's arguments are every extra except the class.
            fragmentArgs = new Bundle(extras);
            fragmentArgs.remove("fragmentClazz");
        }
    }

    @Override
    protected void initViews() {
        startFragment(fragmentClazz, fragmentArgs);
    }
}
