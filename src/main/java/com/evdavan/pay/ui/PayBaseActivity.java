package com.evdavan.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the screens that another app opens to hand back a pay result. resultAction names the
 * text that is the action of the pay result broadcast.
 */
public abstract class PayBaseActivity extends Activity {

    protected String resultAction = "lib_pay_result_action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onIntent runs before onReady, so a subclass can rely in onReady on whatever it read from
        // the launch intent.
        onIntent(getIntent());
        onReady();
    }

    protected abstract void onReady();

    protected void onIntent(Intent intent) {
    }

    /**
     * The intent is not a result for this app: there is nothing to show.
     */
    protected void handleIntentFailure() {
        finish();
    }
}
