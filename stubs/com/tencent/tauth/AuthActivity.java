/*
 * STAND-IN, not part of the product: the QQ authorization page (in the real SDK, QQ or its web
 * login). "Authorize" answers the access token of this device's QQ user (open id from the
 * Android id), "Cancel" or back cancels.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AuthActivity extends Activity {
    public static final String EXTRA_APP_ID = "qq_app_id";
    public static final String EXTRA_SCOPE = "qq_scope";
    public static final String EXTRA_RESPONSE = "qq_response";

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
                authorize();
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

    private void authorize() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = Integer.toHexString(String.valueOf(androidId).hashCode()).toUpperCase();
        JSONObject response = new JSONObject();
        try {
            response.put("openid", openId);
            response.put("access_token", "QQ." + openId + "." + UUID.randomUUID().toString().replace("-", ""));
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESPONSE, response.toString()));
        finish();
    }
}
