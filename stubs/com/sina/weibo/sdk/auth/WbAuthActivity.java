/*
 * STAND-IN, not part of the product: the Weibo authorization page (in the real SDK, Weibo or its
 * web login). "Authorize" answers the token of this device's Weibo user (uid from the Android
 * id), "Cancel" or back cancels.
 */
package com.sina.weibo.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

public class WbAuthActivity extends Activity {
    public static final String EXTRA_UID = "wb_uid";
    public static final String EXTRA_TOKEN = "wb_token";
    public static final String EXTRA_EXPIRES = "wb_expires";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button authorize = new Button(this);
        authorize.setText("Authorize");
        authorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String uid = String.valueOf(Math.abs((long) String.valueOf(androidId).hashCode()));
                // Expiry here is always thirty days from now; in the real Weibo SDK it comes from
                // the server's expires_in answer.
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_UID, uid)
                        .putExtra(EXTRA_TOKEN, "WB." + uid + "." + UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(EXTRA_EXPIRES, System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(authorize);
        root.addView(cancel);
        setContentView(root);
    }
}
