/*
 * STAND-IN, not part of the product: the Weibo SDK (closed; not served at a usable version).
 * registerApp sets the SDK up (an app key is needed); authorize opens this stand-in's
 * authorization page (WbAuthActivity) for a result (request code 32973), and authorizeCallback
 * turns its answer into the listener's call. The Weibo user of this device has the uid of
 * WbAuthActivity; its token is "WB." + uid + "." + a random part, which the account server's
 * stand-in resolves.
 * Share: isWBAppInstalled asks the package manager for the Weibo app (not installed here);
 * shareMessage hands the post to it (an ACTION_SEND intent for its package, for a result, request
 * code 32974, with the message's parts as EXTRA_* extras), and doResultIntent turns Weibo's answer
 * (EXTRA_SHARE_RESULT "complete", "cancel" or "error" with EXTRA_ERROR_CODE / EXTRA_ERROR_MESSAGE)
 * into the callback's call; no intent is a cancel.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.a_2;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbAuthActivity;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    public static final int REQUEST_AUTH = 32973;
    public static final int REQUEST_SHARE = 32974;
    public static final String[] WEIBO_PACKAGES = {"com.sina.weibo", "com.sina.weibog3"};
    public static final String EXTRA_TEXT = "wb_text";
    public static final String EXTRA_TITLE = "wb_title";
    public static final String EXTRA_IMAGE_DATA = "wb_image_data";
    public static final String EXTRA_IMAGE_PATH = "wb_image_path";
    public static final String EXTRA_IMAGE_LIST = "wb_image_list";
    public static final String EXTRA_WEB_URL = "wb_web_url";
    public static final String EXTRA_WEB_TITLE = "wb_web_title";
    public static final String EXTRA_WEB_THUMB = "wb_web_thumb";
    public static final String EXTRA_SG_NAME = "wb_sg_name";
    public static final String EXTRA_SG_SEC_NAME = "wb_sg_sec_name";
    public static final String EXTRA_SG_EXT = "wb_sg_ext";
    public static final String EXTRA_SHARE_RESULT = "wb_share_result";
    public static final String EXTRA_ERROR_CODE = "wb_error_code";
    public static final String EXTRA_ERROR_MESSAGE = "wb_error_message";

    /** The installed Weibo app's package, or null. */
    static String weiboPackage(Context context) {
        for (String name : WEIBO_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(name, 0);
                return name;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    public static IWBAPI createWBAPI(Activity activity) {
        return new IWBAPI() {
            private WbAuthListener authListener;

            @Override
            public void registerApp(Context context, final AuthInfo authInfo, final SdkListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (authInfo == null || TextUtils.isEmpty(authInfo.getAppKey())) {
                            listener.onInitFailure(new IllegalArgumentException("app key is empty"));
                        } else {
                            a_2.register(authInfo.getAppKey());
                            listener.onInitSuccess();
                        }
                    }
                });
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                authListener = listener;
                activity.startActivityForResult(new Intent(activity, WbAuthActivity.class), REQUEST_AUTH);
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
                if (requestCode != REQUEST_AUTH || authListener == null) {
                    return;
                }
                if (resultCode != Activity.RESULT_OK || data == null) {
                    authListener.onCancel();
                } else if (data.getStringExtra(WbAuthActivity.EXTRA_TOKEN) == null) {
                    authListener.onError(new UiError(-1, "no token", "authorization failed"));
                } else {
                    authListener.onComplete(new Oauth2AccessToken(data.getStringExtra(WbAuthActivity.EXTRA_UID),
                            data.getStringExtra(WbAuthActivity.EXTRA_TOKEN),
                            data.getLongExtra(WbAuthActivity.EXTRA_EXPIRES, 0)));
                }
            }

            @Override
            public boolean isWBAppInstalled() {
                return weiboPackage(activity) != null;
            }

            @Override
            public void shareMessage(Activity from, WeiboMultiMessage message, boolean clientOnly) {
                // clientOnly is ignored in this stub. In the Weibo SDK, false lets the post go
                // through Weibo's web page when the app is missing. Here, with no Weibo app, the
                // package is set to null and the intent goes out with no target app.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(weiboPackage(from));
                if (message.textObject != null) {
                    intent.putExtra(EXTRA_TEXT, message.textObject.text).putExtra(EXTRA_TITLE, message.textObject.title);
                }
                if (message.imageObject != null) {
                    intent.putExtra(EXTRA_IMAGE_DATA, message.imageObject.imageData)
                            .putExtra(EXTRA_IMAGE_PATH, message.imageObject.imagePath);
                }
                if (message.multiImageObject != null) {
                    intent.putParcelableArrayListExtra(EXTRA_IMAGE_LIST, message.multiImageObject.imageList);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                if (message.mediaObject != null) {
                    intent.putExtra(EXTRA_WEB_URL, message.mediaObject.actionUrl)
                            .putExtra(EXTRA_WEB_TITLE, message.mediaObject.title)
                            .putExtra(EXTRA_WEB_THUMB, message.mediaObject.thumbData);
                }
                if (message.superGroupObject != null) {
                    intent.putExtra(EXTRA_SG_NAME, message.superGroupObject.sgName)
                            .putExtra(EXTRA_SG_SEC_NAME, message.superGroupObject.secName)
                            .putExtra(EXTRA_SG_EXT, message.superGroupObject.sgExtParam);
                }
                from.startActivityForResult(intent, REQUEST_SHARE);
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                String result = data == null ? null : data.getStringExtra(EXTRA_SHARE_RESULT);
                if ("complete".equals(result)) {
                    callback.onComplete();
                } else if ("error".equals(result)) {
                    callback.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, -1),
                            data.getStringExtra(EXTRA_ERROR_MESSAGE), null));
                } else {
                    callback.onCancel();
                }
            }
        };
    }
}
