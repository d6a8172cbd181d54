/*
 * STAND-IN for the TapTap SDK (closed, not served): the sign-in flow. It opens the sign-in page
 * (TapTapLoginActivity with WebLoginFragment), and when the page redirects back with a code it
 * exchanges the code and the PKCE verifier for the account's access token at the sign-in service.
 */
package com.taptap.sdk.login.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.initializer.api.model.RegionType;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.internal.bean.LoginRequest;
import com.taptap.sdk.login.internal.bean.LoginResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginManager {
    public static String clientId;
    public static RegionType regionType = RegionType.CN;

    /** The callback of each open request, by its state. */
    private static final Map<String, TapTapCallback> PENDING = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LoginManager() {
    }

    public static void startLogin(Activity activity, LoginRequest request, TapTapCallback callback) {
        PENDING.put(request.state, callback);
        Intent intent = new Intent(activity, TapTapLoginActivity.class);
        intent.putExtra(TapTapLoginActivity.KEY_REQUEST, request);
        activity.startActivity(intent);
    }

    public static void notifyCancel(LoginRequest request) {
        TapTapCallback callback = request == null ? null : PENDING.remove(request.state);
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static void handleLoginResponse(Activity activity, final LoginRequest request, final LoginResponse response) {
        final TapTapCallback callback = request == null ? null : PENDING.remove(request.state);
        if (callback == null) {
            return;
        }
        if (!request.state.equals(response.state)) {
            callback.onFail(new TapTapException("state mismatch"));
        } else if (!TextUtils.isEmpty(response.error)) {
            callback.onFail(new TapTapException(response.error));
        } else if (TextUtils.isEmpty(response.code)) {
            callback.onFail(new TapTapException("no authorization code"));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    exchange(request, response.code, callback);
                }
            }, "tap-login").start();
        }
    }

    private static void exchange(LoginRequest request, String code, final TapTapCallback callback) {
        Object result;
        try {
            String form = "grant_type=authorization_code&client_id=" + URLEncoder.encode(clientId, "UTF-8")
                    + "&code=" + URLEncoder.encode(code, "UTF-8")
                    + "&code_verifier=" + URLEncoder.encode(request.codeVerifier, "UTF-8")
                    + "&redirect_uri=" + URLEncoder.encode("tapoauth://authorize", "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(TapTapSdk.getServiceHost() + "/oauth2/token").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            JSONObject json = new JSONObject(read(status < 400 ? conn.getInputStream() : conn.getErrorStream()));
            if (status != 200) {
                result = new TapTapException(json.optString("error", "HTTP " + status));
            } else {
                result = new TapTapAccount(new AccessToken(json.getString("kid"), json.getString("mac_key")));
            }
        } catch (Exception e) {
            result = new TapTapException(String.valueOf(e.getMessage()));
        }
        final Object answer = result;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (answer instanceof TapTapException) {
                    callback.onFail((TapTapException) answer);
                } else {
                    callback.onSuccess(answer);
                }
            }
        });
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
