/*
 * Connects the share framework to the Weibo SDK. initialize stores the activity, builds AuthInfo
 * from the Weibo_AppKey parameter and creates the API. It registers with the SDK unless the static
 * flag or the SDK check shows it is ready; share needs this to have run first. share rebuilds
 * shareMessage and dispatches by content type to text, image, web page or super-group builders.
 * Those take an image from a web URL, an in-memory bitmap or a local path, and send directly or
 * through the callback classes. Results come back through handleResultIntent to onComplete,
 * onCancel or onError, each reported to ShareManager.
 */
package com.brimemex.oneshare.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.brimemex.oneshare.core.OneShareActivity;
import com.brimemex.oneshare.core.ShareFactory;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.core.ShareParam;
import com.brimemex.oneshare.image.BitmapUtils;
import com.brimemex.oneshare.image.ImageCompressor;
import com.brimemex.oneshare.image.Logger;
import com.brimemex.oneshare.image.ShareErrorCodes;
import com.brimemex.oneshare.open.ShareAction;
import com.sina.weibo.sdk.a_2;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.SuperGroupObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class WeiboShare implements ShareFactory.Initializer, WbShareCallback {

    /**
     * Shared by every instance. It is set when the SDK check passes or registration succeeds.
     * Later initialize calls read it to skip registration, and onError reads it to decide whether
     * to relaunch the share at once.
     */
    private static volatile boolean weiboInitialized = false;
    /**
     * Set by onError when the SDK reports use before init. onInitSuccess clears it and relaunches
     * the pending share.
     */
    private static volatile boolean noInitError = false;

    Activity activity;
    private IWBAPI weiboApi;
    AuthInfo authInfo = null;
    /**
     * Replaced on each share() call; the download tasks read this field when they run, not when
     * they were created.
     */
    WeiboMultiMessage shareMessage = new WeiboMultiMessage();

    /**
     * The request being shared. Every share helper reads it, and it is handed back to ShareManager
     * when a share is relaunched.
     */
    private ShareAction shareAction = null;

    /**
     * Returns null when the file is missing. Otherwise it returns a FileProvider content URI under
     * the authority "<package>.onesharefileprovider", which must match a provider declared for the
     * app.
     */
    private Uri toFileUri(Context context, String imagePath) {
        File image = new File(imagePath);
        if (!image.exists()) {
            return null;
        }
        String authority = String.format("%s.onesharefileprovider", activity.getPackageName());
        return FileProvider.getUriForFile(context, authority, image);
    }


    /**
     * Attaches the super-group fields, then builds the rest like a normal share: 0 is text, 1 is
     * image and 2 is web page. Any other value sends nothing.
     */
    private void shareSuperGroup(int contentType) {
        Logger.debugTag("OneShareAPI", "shareSuperGroup");
        SuperGroupObject sgObj = new SuperGroupObject();
        sgObj.sgName = shareAction.getmSgName();
        sgObj.secName = shareAction.getmSecName();
        sgObj.sgExtParam = shareAction.getmSgExtParam();
        shareMessage.superGroupObject = sgObj;
        if (contentType == 0) {
            shareText();
        } else if (contentType == 1) {
            shareImage();
        } else if (contentType == 2) {
            shareWebPage();
        }
    }

    /**
     * Decodes the file at the action's local path asynchronously. FileBitmapCallback and its chain
     * then fill imageObject, attach it to message and send.
     */
    private void shareLocalImageFile(final ImageObject imageObject, final WeiboMultiMessage message) {
        BitmapUtils.loadBitmapFromFile(
                shareAction.getImageLocalPath(),
                new FileBitmapCallback(this, imageObject, message));
    }

    /**
     * Every share path, including the asynchronous callbacks, ends here; weiboApi must already be
     * set by initialize.
     */
    void sendMessage(WeiboMultiMessage message) {
        Logger.debugTag("OneShareAPI", "weiboSend");
        weiboApi.shareMessage(activity, message, false);
    }

    private boolean isAndroidROrLater() {
        //30是R
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Returns true only if a_2.a() returns without throwing. Any Throwable, Errors included, is
     * logged and yields false.
     */
    public static boolean isSinaSdkAvailable() {
        boolean isSinaInit = false;
        try {
            a_2.a();
            isSinaInit = true;
        } catch (Throwable t) {
            Logger.debugTag("OneShareAPI", "isSinaInit:" + t);
        }
        return isSinaInit;
    }

    /**
     * Image sources are tried in a fixed order, and the first one present wins: web URL, then
     * in-memory bitmap, then local path. With none set, the share fails as image not found. The
     * text object is attached before the source is chosen.
     */
    private void shareImage() {
        Logger.debugTag("OneShareAPI", "shareImage");
        TextObject textObject = new TextObject();
        textObject.text = shareAction.getText();
        shareMessage.textObject = textObject;
        final ImageObject imageObject = new ImageObject();
        imageObject.title = shareAction.getTitle();
        imageObject.description = shareAction.getDescription();
        // The download runs asynchronously and ImageObjectCallback sends on the main thread, so
        // this method returns before anything is sent.
        if (!TextUtils.isEmpty(shareAction.getImageWebPath())) {
            BitmapUtils.downloadBitmap(
                    shareAction.getImageWebPath(),
                    new ImageObjectCallback(this, imageObject)
            );
        } else if (shareAction.getImageBitmap() != null) {
            try {
                // Compresses synchronously; any exception is reported as an invalid image instead
                // of propagating.
                imageObject.imageData = ImageCompressor.compressScaledForShare(
                        shareAction.getImageBitmap(),
                        10485760
                );
                shareMessage.imageObject = imageObject;
                sendMessage(shareMessage);
            } catch (Exception e) {
                ShareManager.INSTANCE.onShareException(
                        activity,
                        ShareErrorCodes.invalidImageMessage,
                        e,
                        ShareErrorCodes.invalidImageCode
                );
            }
        } else if (!TextUtils.isEmpty(shareAction.getImageLocalPath())) {
            //分享图片分Android R 前后
            if (isAndroidROrLater()) {
                // On Android R and later, the file is copied into the app's external files
                // directory and sent as a one-entry MultiImageObject holding its FileProvider URI.
                try {
                    // The millisecond timestamp gives each share its own copy name, for example
                    // one_share_<millis>.jpg.
                    String outfile = activity.getExternalFilesDir(null).getAbsolutePath()
                            + "/one_share_"
                            + System.currentTimeMillis()
                            + ".jpg";
                    BitmapUtils.copyFile(shareAction.getImageLocalPath(), outfile);
                    Uri path = toFileUri(activity, outfile);
                    MultiImageObject multiImageObject = new MultiImageObject();
                    ArrayList<Uri> imageList = new ArrayList<>();
                    imageList.add(path);
                    multiImageObject.imageList = imageList;
                    shareMessage.multiImageObject = multiImageObject;
                    sendMessage(shareMessage);
                    // The return skips the failure report below; an exception from the copy or URI
                    // steps falls through to it.
                    return;
                } catch (Exception ignored) {
                }
                ShareManager.INSTANCE.onShareFailed2(
                        activity,
                        ShareErrorCodes.imageNotFoundCode,
                        ShareErrorCodes.imageNotFoundMessage
                );
            } else {
                // Before R, the path decides the route. Private files or cache go through decoding
                // and byte compression. External app files or cache are passed to the SDK by path.
                // Anything else fails as image not found.
                String filePath = shareAction.getImageLocalPath();
                if (filePath.startsWith(activity.getFilesDir().getAbsolutePath())
                        || filePath.startsWith(activity.getCacheDir().getAbsolutePath())) {
                    shareLocalImageFile(imageObject, shareMessage);
                } else if (filePath.startsWith(activity.getExternalFilesDir(null).getAbsolutePath())
                        || filePath.startsWith(activity.getExternalCacheDir().getAbsolutePath())) {
                    imageObject.imagePath = shareAction.getImageLocalPath();
                    shareMessage.imageObject = imageObject;
                    sendMessage(shareMessage);
                } else {
                    ShareManager.INSTANCE.onShareFailed2(
                            activity,
                            ShareErrorCodes.imageNotFoundCode,
                            ShareErrorCodes.imageNotFoundMessage
                    );
                }
            }
        } else {
            ShareManager.INSTANCE.onShareFailed2(
                    activity,
                    ShareErrorCodes.imageNotFoundCode,
                    ShareErrorCodes.imageNotFoundMessage
            );
        }
    }

    private void shareText() {
        Logger.debugTag("OneShareAPI", "shareText");
        TextObject textObject = new TextObject();
        textObject.text = shareAction.getText();
        textObject.title = shareAction.getTitle();
        shareMessage.textObject = textObject;
        sendMessage(shareMessage);
    }

    private void shareWebPage() {
        // A web page share requires a URL; without one, nothing is sent.
        if (TextUtils.isEmpty(shareAction.getWebUrl())) {
            ShareManager.INSTANCE.onShareFailed2(
                    activity,
                    ShareErrorCodes.emptyLinkCode,
                    ShareErrorCodes.emptyLinkMessage
            );
            return;
        }
        Logger.debugTag("OneShareAPI", "shareWebPage");
        TextObject textObject = new TextObject();
        textObject.text = shareAction.getText();
        shareMessage.textObject = textObject;
        final WebpageObject webpageObject = new WebpageObject();
        webpageObject.actionUrl = shareAction.getWebUrl();
        webpageObject.description = shareAction.getDescription();
        webpageObject.title = shareAction.getTitle();
        // Thumbnail sources follow the same order as in shareImage: web URL, then bitmap, then
        // local path. Each is compressed with 32768 and a 500 by 500 size.
        if (!TextUtils.isEmpty(shareAction.getImageWebPath())) {
            BitmapUtils.downloadBitmap(
                    shareAction.getImageWebPath(),
                    new WebpageThumbCallback(this, webpageObject)
            );
        } else if (shareAction.getImageBitmap() != null) {
            try {
                webpageObject.thumbData = ImageCompressor.compressResized(
                        shareAction.getImageBitmap(),
                        32768,
                        500,
                        500
                );
                shareMessage.mediaObject = webpageObject;
                sendMessage(shareMessage);
            } catch (Exception e) {
                ShareManager.INSTANCE.onShareException(
                        activity,
                        ShareErrorCodes.invalidImageMessage,
                        e,
                        ShareErrorCodes.invalidImageCode
                );
            }
        } else if (!TextUtils.isEmpty(shareAction.getImageLocalPath())) {
            try {
                // Unlike the bitmap branch, a failure here is reported as image not found rather
                // than invalid image.
                webpageObject.thumbData = ImageCompressor.compressFileForShare(
                        activity.getApplicationContext(),
                        shareAction.getImageLocalPath(),
                        32768,
                        500,
                        500
                );
                shareMessage.mediaObject = webpageObject;
                sendMessage(shareMessage);
            } catch (Exception e) {
                ShareManager.INSTANCE.onShareFailed2(
                        activity,
                        ShareErrorCodes.imageNotFoundCode,
                        ShareErrorCodes.imageNotFoundMessage
                );
            }
        } else {
            // A web page with no thumbnail source is not sent.
            ShareManager.INSTANCE.onShareFailed2(
                    activity,
                    ShareErrorCodes.imageNotFoundCode,
                    ShareErrorCodes.imageNotFoundMessage
            );
        }
    }

    @Override
    public void initialize(Activity activity, Map<String, ShareParam> params) {
        // Stored for use by every later share, callback and report.
        this.activity = activity;
        ShareParam weiboKey = params.get("Weibo_AppKey");
        // If the key is missing or empty, authInfo stays null; the failure is reported and
        // initialization continues.
        if (weiboKey != null && !TextUtils.isEmpty(weiboKey.getValue())) {
            authInfo = new AuthInfo(
                    activity,
                    weiboKey.getValue(),
                    "https://api.weibo.com/oauth2/default.html",
                    null
            );
        } else {
            ShareManager.INSTANCE.onShareFailed2(
                    activity,
                    ShareErrorCodes.paramsNotConfiguredCode,
                    ShareErrorCodes.paramsNotConfiguredMessage
            );
        }
        // Created on every call, so share and handleResultIntent use the API tied to the latest
        // activity.
        weiboApi = WBAPIFactory.createWBAPI(activity);
        Logger.debugTag("OneShareAPI", "isWeiboInit:" + weiboInitialized);
        // Registration runs only while the static flag is false and the SDK check fails. A passing
        // check marks the SDK ready without registering.
        if (!weiboInitialized) {
            if (!isSinaSdkAvailable()) {
                // SDK 尚未初始化时先注册
                registerWeibo(authInfo);
                // Returns early; onInitSuccess sets weiboInitialized later.
                return;
            } else {
                weiboInitialized = true;
            }
        }
        Logger.debugTag("OneShareAPI", "isWeiboInit true");
    }

    /**
     * Feeds the Weibo app's result back into the SDK, which then calls onComplete, onCancel or
     * onError on this object. A null intent, or an API that was never created, counts as a cancel.
     */
    public void handleResultIntent(Intent intent) {
        if (intent != null && weiboApi != null) {
            weiboApi.doResultIntent(intent, this);
        } else {
            ShareManager.INSTANCE.onShareCancelled2(activity);
        }
    }

    public void share(ShareAction shareAction) {
        Logger.debugTag("OneShareAPI", "start share");
        // A fresh message for each share, so objects from a previous share are not sent again.
        shareMessage = new WeiboMultiMessage();
        this.shareAction = shareAction;
        // weiboApi is dereferenced here, so initialize must have run before share.
        if (!weiboApi.isWBAppInstalled()) {
            ShareManager.INSTANCE.onShareFailed2(
                    activity,
                    ShareErrorCodes.thirdPartyAppMissingCode,
                    ShareErrorCodes.thirdPartyAppMissingMessage
            );
            return;
        }
        // Types 105 to 107 are the super-group forms of text, image and web page. An unlisted type
        // sends nothing and reports nothing.
        switch (shareAction.getContentType()) {
            case 101:
                shareText();
                break;
            case 102:
                shareImage();
                break;
            case 103:
                //分享网页
                shareWebPage();
                break;
            case 105:
                //群分享文字
                shareSuperGroup(0);
                break;
            case 106:
                //群分享图文
                shareSuperGroup(1);
                break;
            case 107:
                //群分享网页
                shareSuperGroup(2);
                break;
        }
    }

    /**
     * Registers the app with the SDK asynchronously. On success it marks the SDK ready. If an
     * earlier share failed for lack of init, it also relaunches that share through
     * OneShareActivity on the UI thread. On failure it reports a third-party init error on the UI
     * thread.
     */
    public void registerWeibo(AuthInfo authInfo) {
        Logger.debugTag("OneShareAPI", "start WeiboInit");
        weiboApi.registerApp(activity, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                Logger.debugTag("OneShareAPI", "onWeiboInitSuccess");
                weiboInitialized = true;
                if (noInitError) {
                    Logger.debugTag("OneShareAPI", "registerApp:" + noInitError);
                    noInitError = false;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.INSTANCE.setShareAction(shareAction);
                            OneShareActivity.actionStart(activity);
                        }
                    });
                }
            }

            @Override
            public void onInitFailure(Exception e) {
                Logger.debug("onWeiboInitFailure");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareManager.INSTANCE.onShareFailed2(
                                activity,
                                ShareErrorCodes.thirdPartyInitCode,
                                ShareErrorCodes.thirdPartyInitMessage
                        );
                    }
                });
            }
        });

    }

    @Override
    public void onCancel() {
        Logger.debugTag("OneShareAPI", "onCancel");
        ShareManager.INSTANCE.onShareCancelled2(activity);
    }

    @Override
    public void onComplete() {
        Logger.debugTag("OneShareAPI", "onComplete");
        ShareManager.INSTANCE.onShareSucceed2(activity);
    }

    /**
     * Builds a log line from the error's details, then handles three cases: the SDK's
     * not-initialised message, any other SDK error, or a null error.
     */
    @Override
    public void onError(UiError uiError) {
        String uiErrorMessage = "onError";
        if (uiError != null) {
            uiErrorMessage = uiErrorMessage + "uiError.errorDetail:" + uiError.errorDetail + ", uiError.errorMessage:"
                    + uiError.errorMessage + "uiError.errorCode:," + uiError.errorCode;
        }
        Logger.debugTag("OneShareAPI", uiErrorMessage);
        if (uiError != null) {
            // Matched by a substring of the SDK's text. The current activity is finished. If the
            // SDK is already ready, the share is relaunched now; otherwise onInitSuccess
            // relaunches it later through noInitError.
            if (uiError.errorMessage.contains("please init sdk before use it. Wb.install()")) {
                Logger.debugTag("OneShareAPI", "INTO ERROR");
                noInitError = true;
                Logger.debugTag("OneShareAPI", "errorShareNoInit:" + noInitError + ",isWeiboInit:"
                        + weiboInitialized);
                ShareManager.INSTANCE.finishActivity(activity);
                if (weiboInitialized) {
                    Logger.debugTag("OneShareAPI", "uiError weibo is init ");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.INSTANCE.setShareAction(shareAction);
                            OneShareActivity.actionStart(activity);
                        }
                    });
                }
            } else {
                // Other SDK errors reach the caller in the form "<errorCode> : <errorMessage>"
                // under the fallback code.
                ShareManager.INSTANCE.onShareFailed2(
                        activity,
                        ShareErrorCodes.fallbackErrorCode,
                        uiError.errorCode + " : " + uiError.errorMessage
                );
            }
        } else {
            ShareManager.INSTANCE.onShareFailed2(
                    activity,
                    ShareErrorCodes.unknownErrorCode,
                    ShareErrorCodes.unknownErrorMessage
            );
        }

    }
}
