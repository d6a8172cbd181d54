/*
 * STAND-IN, not part of the product: the QQ open SDK (closed, not served). Login and share members.
 * Share: shareToQQ / shareToQzone / publishToQzone hand the content to the QQ app (an ACTION_SEND
 * intent for its package, for a result), once the host has granted permission and QQ is installed;
 * handleResultData turns QQ's answer into the listener's call. QQ is not installed here.
 * login() opens this stand-in's authorization page (AuthActivity) for a result (request code
 * 11101), as the SDK opens QQ; onActivityResultData turns the page's answer into the listener's
 * call. The QQ user of this device has the open id of AuthActivity; its access token is
 * "QQ." + open id + "." + a random part, which the account server's stand-in resolves.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_QZONE_PUBLISH = 10105;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String EXTRA_APP_ID = "qq_app_id";
    public static final String EXTRA_SHARE_RESULT = "qq_share_result";
    public static final String EXTRA_ERROR_CODE = "qq_error_code";
    public static final String EXTRA_ERROR_MESSAGE = "qq_error_message";
    private static boolean permissionGranted;

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String fileProviderAuthority) {
        return new Tencent(appId);
    }

    /** Whether the user allowed the SDK to run (the host's privacy consent); shares need it. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** True when the QQ app is on the device. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the content (req_type, title, summary, targetUrl, imageUrl / imageLocalUrl...) to QQ. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener, REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener, REQUEST_QZONE_SHARE);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener, REQUEST_QZONE_PUBLISH);
    }

    private void send(Activity activity, Bundle params, IUiListener listener, int requestCode) {
        if (!permissionGranted) {
            listener.onError(new UiError(-6, "permission not granted", "setIsPermissionGranted(true) first"));
        } else if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-5, "QQ is not installed", QQ_PACKAGE));
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
                    .putExtra(EXTRA_APP_ID, appId).putExtras(params), requestCode);
        }
    }

    /**
     * QQ's answer to a share: its result intent carries EXTRA_SHARE_RESULT ("complete", "cancel"
     * or "error" with EXTRA_ERROR_CODE / EXTRA_ERROR_MESSAGE); no intent is a cancel.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
        String result = data == null ? null : data.getStringExtra(EXTRA_SHARE_RESULT);
        if ("complete".equals(result)) {
            listener.onComplete(new JSONObject());
        } else if ("error".equals(result)) {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, -1),
                    data.getStringExtra(EXTRA_ERROR_MESSAGE), null));
        } else {
            listener.onCancel();
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra(AuthActivity.EXTRA_APP_ID, appId);
        intent.putExtra(AuthActivity.EXTRA_SCOPE, scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The authorization page's answer: the token JSON, a cancel, or an error. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(AuthActivity.EXTRA_RESPONSE)));
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "bad response", String.valueOf(e.getMessage())));
        }
        return true;
    }
}
