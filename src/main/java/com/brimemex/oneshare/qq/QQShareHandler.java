/*
 * Bridges share requests to the Tencent QQ SDK and reports each outcome through
 * ShareManager.INSTANCE. initialize must run first: it keeps the activity and builds the Tencent
 * client from the QQ_APPID parameter. share then stores the ShareAction, picks a route by content
 * type and platform id, and fills a Bundle for QQ or Qzone. Images from a URL, a Bitmap or a local
 * file are turned into a path or URL first, sometimes asynchronously through BitmapUtils. The
 * Tencent SDK reports back through the IUiListener methods here, either directly or via
 * handleResultIntent.
 */
package com.brimemex.oneshare.qq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brimemex.oneshare.core.ShareFactory;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.core.ShareParam;
import com.brimemex.oneshare.image.BitmapUtils;
import com.brimemex.oneshare.image.ShareErrorCodes;
import com.brimemex.oneshare.open.ShareAction;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QQShareHandler implements ShareFactory.Initializer, IUiListener {
    /**
     * Holds the action from the latest share call; every shareToQQ and shareToQzone step reads it,
     * so it must be set before they run.
     */
    private ShareAction shareAction = null;
    /**
     * Package-private so ErrorTask can report through callback.handler.activity; set by
     * initialize.
     */
    Activity activity = null;
    /**
     * Stays null when initialize finds no app id or fails, and share needs it non-null.
     */
    private Tencent tencent;

    /**
     * Warnings from the Tencent listener are ignored, and no ShareManager callback follows.
     */
    @Override
    public void onWarning(int i) {

    }

    /**
     * Used for content type 104, which is reported as an unsupported app share.
     */
    private void showShareError() {
        ShareManager.INSTANCE.onShareFailed2(activity, ShareErrorCodes.appShareUnsupportedCode, ShareErrorCodes.appShareUnsupportedMessage);
    }

    /**
     * Fills the common QQ fields, then picks the image source in order of preference: web URL,
     * then Bitmap, then local file path. type is 1 for web shares and 5 for local image shares,
     * and it is sent as req_type.
     */
    private void shareToQQ(final int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", type);
        bundle.putString("title", shareAction.getTitle());
        bundle.putString("summary", shareAction.getDescription());
        bundle.putString("targetUrl", shareAction.getWebUrl());
        bundle.putString("appName", shareAction.getAppName());
        if (!TextUtils.isEmpty(shareAction.getImageWebPath())) {
            // only type 1 passes the web image url directly; other types download it first
            if (type != 1) {
                // The download finishes through ImageCallback, which posts to the main thread and
                // ends in shareBitmapToQQ with this same bundle and type.
                BitmapUtils.downloadBitmap(shareAction.getImageWebPath(), new ImageCallback(this, bundle, type));
                return;
            }
            // Any exception from the SDK call is reported as an invalid image.
            try {
                bundle.putString("imageUrl", shareAction.getImageWebPath());
                tencent.shareToQQ(activity, bundle, this);
            } catch (Exception e) {
                ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.invalidImageMessage, e, ShareErrorCodes.invalidImageCode);
            }
        } else if (shareAction.getImageBitmap() != null) {
            // Bitmap sharing continues asynchronously through the file cache callback.
            shareBitmapToQQ(bundle, shareAction.getImageBitmap(), type);
        } else {
            try {
                // A null local path makes the File constructor throw NullPointerException, which
                // the catch below reports as an image conversion error.
                File file = new File(shareAction.getImageLocalPath());
                // A missing or unreadable file is reported as image not found, without any SDK
                // call.
                if (file.canRead()) {
                    if (type == 5) {
                        // large local images are compressed into a temporary file first
                        if (file.length() >= 5242880L) {
                            // The compressed path replaces the action's local path, so later reads
                            // of shareAction see the temporary file.
                            shareAction.setImageLocalPath(BitmapUtils.compressImageFile(activity, shareAction.getImageLocalPath()));
                            // The temporary file is deleted only when the JVM exits, not after the
                            // share.
                            new File(shareAction.getImageLocalPath()).deleteOnExit();
                        }
                        // Type 5 sends the file under imageLocalUrl; the other branch sends the
                        // same path under imageUrl.
                        bundle.putString("imageLocalUrl", shareAction.getImageLocalPath());
                        tencent.shareToQQ(activity, bundle, this);
                    } else {
                        bundle.putString("imageUrl", shareAction.getImageLocalPath());
                        tencent.shareToQQ(activity, bundle, this);
                    }
                } else {
                    ShareManager.INSTANCE.onShareFailed2(activity, ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
                }
            } catch (Exception e) {
                ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.imageConvertErrorMessage, e, ShareErrorCodes.imageConvertErrorCode);
            }
        }
    }

    /**
     * Package-private because SuccessTask calls it after a download. It caches the bitmap as a
     * file and sends the file's absolute path, under imageLocalUrl for type 5 and under imageUrl
     * otherwise. A failure reported by the callback and an exception thrown while starting the
     * save both end as invalid image errors.
     */
    final void shareBitmapToQQ(final Bundle bundle, Bitmap bitmap, final int i) {
        try {
            BitmapUtils.saveBitmapToCache(activity, bitmap, new BitmapUtils.FileSaveCallback() {
                @Override
                public void onFile(File file) {
                    if (i == 5) {
                        bundle.putString("imageLocalUrl", file.getAbsolutePath());
                    } else {
                        bundle.putString("imageUrl", file.getAbsolutePath());
                    }
                    // QQShareHandler.this is needed because plain this refers to the anonymous
                    // callback here.
                    tencent.shareToQQ(activity, bundle, QQShareHandler.this);
                }

                @Override
                public void onError(Exception e) {
                    ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.invalidImageMessage, e, ShareErrorCodes.invalidImageCode);
                }
            });
        } catch (Exception e) {
            ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.invalidImageMessage, e, ShareErrorCodes.invalidImageCode);
        }
    }

    /**
     * share is the action's only-image flag. When false, a link card with req_type 1 is sent
     * through shareToQzone; when true, req_type 3 is published through publishToQzone with the
     * title as summary. Every image branch below keeps that same split.
     */
    private void shareToQzone(boolean share) {
        Bundle bundle = new Bundle();
        if (!share) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareAction.getTitle());
            bundle.putString("summary", shareAction.getDescription());
            bundle.putString("targetUrl", shareAction.getWebUrl());
            bundle.putString("appName", shareAction.getAppName());
        } else {
            bundle.putInt("req_type", 3);
            bundle.putString("summary", shareAction.getTitle());
        }
        // A non-empty path list takes priority over the single image fields.
        if (shareAction.getPathList() != null && shareAction.getPathList().size() > 0) {
            final List<Object> pathList = shareAction.getPathList();
            // bitmaps in the list are replaced by the paths of their cached files
            for (int i = 0; i < pathList.size(); i++) {
                // The anonymous callback can capture only an effectively final variable, so the
                // loop counter is copied.
                int index = i;
                try {
                    if (pathList.get(i) instanceof Bitmap) {
                        BitmapUtils.saveBitmapToCache(activity, (Bitmap) pathList.get(i), new BitmapUtils.FileSaveCallback() {
                            @Override
                            public void onFile(File file) {
                                // The cached file's path replaces the Bitmap at the same position,
                                // and entries that are already strings stay untouched.
                                pathList.set(index, file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Exception e) {
                                ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.invalidImageMessage, e, ShareErrorCodes.invalidImageCode);
                            }
                        });
                    }
                } catch (Exception e) {
                    ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.invalidImageMessage, e, ShareErrorCodes.invalidImageCode);
                    // The first exception stops the whole share, so no SDK call is made.
                    return;
                }
            }
            // The raw cast requires the list to be an ArrayList; any other List type throws
            // ClassCastException here.
            bundle.putStringArrayList("imageUrl", (ArrayList) pathList);
            if (!share) {
                tencent.shareToQzone(activity, bundle, this);
                return;
            }
        } else {
            // Holds the single image, taken from the web URL, the cached Bitmap or the local path,
            // in that order of preference.
            final ArrayList<String> imageList = new ArrayList<String>();
            if (!TextUtils.isEmpty(shareAction.getImageWebPath())) {
                imageList.add(shareAction.getImageWebPath());
                if (!share) {
                    bundle.putStringArrayList("imageUrl", imageList);
                    tencent.shareToQzone(activity, bundle, this);
                    return;
                }
                bundle.putStringArrayList("imageUrl", imageList);
            } else if (shareAction.getImageBitmap() != null) {
                try {
                    BitmapUtils.saveBitmapToCache(activity, shareAction.getImageBitmap(), new BitmapUtils.FileSaveCallback() {
                        @Override
                        public void onFile(File file) {
                            // The list gains the cached path only when this callback runs.
                            imageList.add(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Exception e) {
                            ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.invalidImageMessage, e, ShareErrorCodes.invalidImageCode);
                        }
                    });
                } catch (Exception e) {
                    ShareManager.INSTANCE.onShareException(activity, ShareErrorCodes.invalidImageMessage, e, ShareErrorCodes.invalidImageCode);
                }
                // The Bitmap branch finishes here itself instead of falling through to the publish
                // call at the end.
                bundle.putStringArrayList("imageUrl", imageList);
                if (!share) {
                    tencent.shareToQzone(activity, bundle, this);
                } else {
                    tencent.publishToQzone(activity, bundle, this);
                }
                return;
            } else {
                // The local path is added even when it is null.
                imageList.add(shareAction.getImageLocalPath());
                if (!share) {
                    bundle.putStringArrayList("imageUrl", imageList);
                    tencent.shareToQzone(activity, bundle, this);
                    return;
                }
                bundle.putStringArrayList("imageUrl", imageList);
            }
        }
        // Reached only when share is true, from the path list, web URL and local path branches.
        tencent.publishToQzone(activity, bundle, this);
    }

    private void shareLocalImageToQQ() {
        shareToQQ(5);
    }

    private void shareWebToQQ() {
        shareToQQ(1);
    }

    /**
     * Requires a QQ_APPID entry with a non-empty value; otherwise a parameters-not-configured
     * failure is reported and tencent stays null.
     */
    @Override
    public void initialize(Activity activity, Map<String, ShareParam> map) {
        this.activity = activity;
        ShareParam qqId = map.get("QQ_APPID");
        if (qqId != null && !TextUtils.isEmpty(qqId.getValue())) {
            try {
                String pkName = activity.getPackageName();
                // The third argument is the file provider authority built from the package name,
                // so com.example.app gives com.example.app.onesharefileprovider.
                tencent = Tencent.createInstance(qqId.getValue(), activity.getApplicationContext(), String.format("%s.onesharefileprovider", pkName));
                try {
                    // The static setIsPermissionGranted(true) is reached by reflection; if the SDK
                    // lacks it, only a stack trace is printed and the client is kept.
                    Class<?> clz = Class.forName("com.tencent.tauth.Tencent");
                    Method method = clz.getDeclaredMethod("setIsPermissionGranted", boolean.class);
                    method.invoke(null, Boolean.TRUE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (NoSuchMethodError e) {
                // older SDKs have no file provider overload
                tencent = Tencent.createInstance(qqId.getValue(), activity.getApplicationContext());
            } catch (Exception e) {
                // Any other exception leaves tencent null and is reported as an unsupported
                // platform.
                ShareManager.INSTANCE.onShareException(this.activity, ShareErrorCodes.unsupportedPlatformMessage, e, ShareErrorCodes.unsupportedPlatformCode);
            } catch (Error e) {
                // Any other Error is logged and reported as an unsupported platform, leaving
                // tencent null.
                Log.e("TencentShare", "qq init error");
                ShareManager.INSTANCE.onShareFailed2(this.activity, ShareErrorCodes.unsupportedPlatformCode, ShareErrorCodes.unsupportedPlatformMessage);
            }
        } else {
            ShareManager.INSTANCE.onShareFailed2(this.activity, ShareErrorCodes.paramsNotConfiguredCode, ShareErrorCodes.paramsNotConfiguredMessage);
        }
    }

    /**
     * Forwards an activity result to the Tencent SDK with this handler as listener, so onComplete,
     * onCancel or onError then reports the outcome.
     */
    public void handleResultIntent(Intent data) {
        Tencent.handleResultData(data, this);
    }

    /**
     * The action is kept for the helpers, QQ must be installed, and the content type chooses the
     * route. Types 101 and 104 fail as unsupported, 102 goes to QQ for platform 3 and to Qzone for
     * platform 4, and 103 shares a web page to QQ.
     */
    public void share(ShareAction shareAction) {
        this.shareAction = shareAction;
        if (!tencent.isQQInstalled(activity)) {
            ShareManager.INSTANCE.onShareFailed2(this.activity, ShareErrorCodes.thirdPartyAppMissingCode, ShareErrorCodes.thirdPartyAppMissingMessage);
            return;
        }
        switch (this.shareAction.getContentType()) {
            case 101:
                ShareManager.INSTANCE.onShareFailed2(this.activity, ShareErrorCodes.plainTextUnsupportedCode, ShareErrorCodes.plainTextUnsupportedMessage);
                return;
            case 102:
                if (shareAction.getPlatformId() == 3) {
                    shareLocalImageToQQ();
                    return;
                } else if (shareAction.getPlatformId() == 4) {
                    shareToQzone(shareAction.isOnlyShareImage());
                    return;
                } else {
                    ShareManager.INSTANCE.onShareFailed2(this.activity, ShareErrorCodes.unsupportedPlatformCode, ShareErrorCodes.unsupportedPlatformMessage);
                    return;
                }
            case 103:
                shareWebToQQ();
                return;
            case 104:
                showShareError();
                return;
            default:
                // Unknown content types return without any ShareManager callback.
                return;
        }
    }

    @Override
    public void onCancel() {
        ShareManager.INSTANCE.onShareCancelled2(activity);
    }

    @Override
    public void onComplete(Object o) {
        ShareManager.INSTANCE.onShareSucceed2(activity);
    }

    @Override
    public void onError(UiError uiError) {
        if (uiError != null) {
            // The SDK's own code and message are joined, so errorCode 3 with message "x" becomes
            // "3 : x".
            ShareManager.INSTANCE.onShareFailed2(activity, ShareErrorCodes.fallbackErrorCode, uiError.errorCode + " : " + uiError.errorMessage);
        } else {
            ShareManager.INSTANCE.onShareFailed2(activity, ShareErrorCodes.unknownErrorCode, ShareErrorCodes.unknownErrorMessage);
        }
    }
}
