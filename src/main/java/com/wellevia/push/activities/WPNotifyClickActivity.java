/*
 * A transparent hop for notification taps. It hands each intent to NotifyClickHelper and then
 * finishes without an exit animation.
 */
package com.wellevia.push.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 推送通知点击中转页面，处理完点击后立即关闭
 */
public class WPNotifyClickActivity extends Activity {

    NotifyClickHelper clickHelper = new NotifyClickHelper() {
        @Override
        public void onIntentProcessed(Intent intent) {
            closeActivity();
        }
    };

    /**
     * 关闭WPNotifyClickActivity
     */
    public void closeActivity() {
        finish();
        // Zero animation ids hide the exit transition of this short-lived page.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickHelper.attachIntent(this,getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        clickHelper.handleNewIntent(intent);
    }
}
