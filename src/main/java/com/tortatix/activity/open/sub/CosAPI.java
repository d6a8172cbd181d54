/*
 * Wraps CosUploadDownloadManager behind a singleton for choosing, uploading, downloading and
 * encrypting media. init must run first: it checks that CosManager is on the classpath, stores the
 * SDK type, channel type and per-appId signature map, configures CosManager, and sets mIsInit.
 * Every operation except clearCache checks mIsInit and, when it is false, reports -500 to a
 * non-null callback instead of calling the manager. Methods taking a signature path reject an
 * empty path with -501. Upload methods that take a CosUploadBean may first switch SdkContext and
 * CosManager to the bean's appId through checkSupportAppId.
 */
package com.tortatix.activity.open.sub;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.bean.open.CosUploadSignatureBean;
import com.tortatix.activity.cache.ImageCache;
import com.tortatix.activity.cos.CosUploadDownloadManager;
import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.cos.callback.ICosGetEncryptContentWithDataCallback;
import com.tortatix.activity.cos.callback.ICosGetEncryptContentWithFilePathCallback;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosSelectImgUploadParamCallback;
import com.tortatix.activity.cos.callback.ICosUploadCallback;
import com.tortatix.activity.cos.callback.ICosUploadParamCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoParamCallback;
import com.tortatix.activity.manager.DebugManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosManager;
import com.wellevia.cos.config.AppConfig;

import java.util.Map;

public class CosAPI {
    /**
     * True only after init got a success from initAppConfig or found CosManager already
     * initialized; it gates every operation below.
     */
    private boolean mIsInit = false;
    private int mSDKType = 0;
    private int mChannelType = 0;
    /**
     * Maps an appId to the secret used when a request switches to that appId; it stays null until
     * init supplies it.
     */
    private Map<String, String> mSignature = null;

    private CosAPI() {
    }

    /**
     * Switches configuration only when the request's appId differs from the one SdkContext holds
     * and the signature map has a non-empty secret for it. For example, with current appId "a", a
     * request for "b" and a map {b: s}, both SdkContext and CosManager are re-initialized with "b"
     * and s; mSDKType and mChannelType fill SdkContext's last two slots. With no secret for the
     * appId, nothing changes and the request runs under the current config.
     */
    private void checkSupportAppId(Context context, String appId) {
        // An empty appId or a null context cannot drive a switch, so the current configuration is
        // kept.
        if (TextUtils.isEmpty(appId) || context == null) {
            return;
        }

        if (!TextUtils.equals(SdkContext.getInstance().getAppId(), appId)) {
            if (mSignature != null && !TextUtils.isEmpty(mSignature.get(appId))) {
                SdkContext.getInstance().init(context, appId, mSignature.get(appId), mSDKType, mChannelType);

                AppConfig appConfig = new AppConfig(appId, mSignature.get(appId), mSDKType);
                CosManager.getInstance().initAppConfig(context, appConfig);
            }
        }
    }

    public static CosAPI getInstance() {
        return CosApiHolder.INSTANCE;
    }

    /**
     * Enables CosManager debug logging only after a successful init and only when DebugManager
     * allows it for this context; it never turns logging off.
     */
    private void setLogDebug(Context context) {
        if (mIsInit) {
            if (DebugManager.getInstance().isDebugAllowed(context)) {
                CosManager.getInstance().setLogDebug(true);
            }
        }
    }

    /**
     * Like every guarded method here, it reports -500 through the callback when init has not
     * succeeded and does nothing when the callback is null.
     */
    public void chooseAvatarUpload(Activity activity, ICosUploadParamCallback callback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().chooseAvatarUpload(activity, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * This callback's onFail takes no leading string argument, unlike most of the others.
     */
    public void chooseImageUpload(Activity activity, ICosSelectImgUploadParamCallback callback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().chooseImageUpload(activity, callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "CosAPI CosManager initialized failed");
            }
        }
    }

    public void chooseVideoUpload(Activity activity, ICosUploadVideoParamCallback callback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().chooseVideoUpload(activity, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * This is not gated by mIsInit, so the image cache can be cleared before or without init.
     */
    public void clearCache() {
        ImageCache.getInstance().clear();
    }

    /**
     * Forwards to downloadImage with a fixed 0 as the third argument.
     */
    public void downloadFile(final Context context, CosDownloadBean cosDownloadBean, final ICosDownloadCallback callback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().downloadImage(context, cosDownloadBean, 0, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * Routes to downloadImageSimple, which is a different manager path from downloadFile.
     */
    public void downloadImage(final Context context, CosDownloadBean cosDownloadBean, final ICosDownloadCallback callback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().downloadImageSimple(context, cosDownloadBean, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * Here the empty check is on filePath, and the failure is reported before any manager call;
     * appId passes through without the checkSupportAppId switch.
     */
    public void downloadSignatureFile(final Context context, String appId, String filePath, CosDownloadBean filePrivateReadParam, final ICosDownloadCallback callback) {
        if (mIsInit) {
            if (TextUtils.isEmpty(filePath)) {
                if (callback != null) {
                    callback.onFail("", -501, "CosAPI CosManager : signature is empty.");
                }
                return;
            }

            CosUploadDownloadManager.getInstance().downloadWatermarkedImage(context, appId, filePath, filePrivateReadParam, 0, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    public void downloadSignatureImage(final Context context, String appId, String filePath, CosDownloadBean imgReadParam, final ICosDownloadCallback callback) {
        if (mIsInit) {
            if (TextUtils.isEmpty(filePath)) {
                if (callback != null) {
                    callback.onFail("", -501, "CosAPI CosManager : signature is empty.");
                }
                return;
            }
            CosUploadDownloadManager.getInstance().downloadImageWithStyle(context, appId, filePath, imgReadParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    public void downloadSignatureVideo(final Context context, String appId, String filePath, CosDownloadBean videoFrameParam, final ICosDownloadCallback callback) {
        if (mIsInit) {
            if (TextUtils.isEmpty(filePath)) {
                if (callback != null) {
                    callback.onFail("", -501, "CosAPI CosManager : signature is empty.");
                }
                return;
            }
            CosUploadDownloadManager.getInstance().downloadSignedImage(context, appId, filePath, videoFrameParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * Video downloads go through the manager's downloadImageDirect path.
     */
    public void downloadVideo(final Context context, CosDownloadBean cosDownloadBean, final ICosDownloadCallback callback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().downloadImageDirect(context, cosDownloadBean, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * When a callback is present, null or zero-length data fails with -501 and is not forwarded;
     * the rsa flag and appId pass through unchanged.
     */
    public void getContentWithData(Context context, byte[] data, String appId, boolean rsa, ICosGetEncryptContentWithDataCallback callback) {
        if (mIsInit) {
            if ((data == null || data.length == 0) && callback != null) {
                callback.onFail(-501, "getEncryptContentWithData : data is empty.");
                return;
            }
            CosUploadDownloadManager.getInstance().getEncryptContentWithData(context, data, appId, rsa, callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * When a callback is present, an empty filePath fails with -501 before the encryption call.
     */
    public void getContentWithFilePath(Context context, String filePath, String appId, boolean rsa, ICosGetEncryptContentWithFilePathCallback callback) {
        if (mIsInit) {
            if (TextUtils.isEmpty(filePath) && callback != null) {
                callback.onFail(-501, "getContentWithFilePath : filePath is empty.");
                return;
            }
            CosUploadDownloadManager.getInstance().getEncryptContentWithFilePath(context, filePath, appId, rsa, callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "CosAPI CosManager initialized failed");
            }
        }
    }

    public void getCosUploadUrl(Context context, String address, ICosGetUploadUrlCallback cosGetUploadUrlCallback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().getUploadUrl(context, address, cosGetUploadUrlCallback);
        } else {
            if (cosGetUploadUrlCallback != null) {
                cosGetUploadUrlCallback.onFail(-500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * It can be called again: each call overwrites the stored type, channel and signature map, and
     * it recomputes mIsInit.
     */
    public void init(Context context, String appId, String clientSecret, int sdkType, int channelType,
                     String domain,
                     int imageMaxSize,
                     int videoMaxSize,
                     int fileMaxSize,
                     String fullChannelId,
                     String fullMediaId,
                     Map<String, String> signature) {
        // Skip initialization when the COS module is not bundled
        try {
            Class.forName("com.wellevia.cos.api.CosManager");
        } catch (Exception e) {
            // Returns with all fields untouched, so if init never succeeded earlier, every gated
            // call keeps failing with -500.
            return;
        }

        // These are stored before the CosManager result is known, so checkSupportAppId can use
        // them later even if this init fails.
        mSDKType = sdkType;
        mSignature = signature;
        mChannelType = channelType;

        AppConfig appConfig = new AppConfig(appId, clientSecret, sdkType);
        Logger.d(" CosAPI AppConfig appId = " + appId + ", sdkType = " + sdkType);

        // This counts as success if initAppConfig returns true or CosManager reports that it is
        // already initialized, so a repeated init on a live manager still sets mIsInit.
        mIsInit = CosManager.getInstance().initAppConfig(context, appConfig) ||
                CosManager.getInstance().isInitSDK();

        Logger.d(" CosAPI init mIsInit = " + mIsInit);
        // Each override below is applied only when it is given, meaning a non-empty string or a
        // size above 0; otherwise CosManager keeps its current value.
        if (!TextUtils.isEmpty(domain)) {
            CosManager.getInstance().setDomain(domain);
        }
        if (imageMaxSize > 0) {
            CosManager.getInstance().setImageMaxSize(imageMaxSize);
        }
        if (videoMaxSize > 0) {
            CosManager.getInstance().setVideoMaxSize(videoMaxSize);
        }
        if (fileMaxSize > 0) {
            CosManager.getInstance().setFileMaxSize(fileMaxSize);
        }
        if (!TextUtils.isEmpty(fullChannelId)) {
            CosManager.getInstance().setFullChannelId(fullChannelId);
        }
        if (!TextUtils.isEmpty(fullMediaId)) {
            CosManager.getInstance().setFullMediaId(fullMediaId);
        }

        // This must come after mIsInit is assigned, because setLogDebug reads it.
        setLogDebug(context);
    }

    /**
     * Passes an empty local path so the manager works from the bean alone; the appId switch runs
     * first so the upload uses the matching config. A null bean skips the switch but is still
     * forwarded.
     */
    public void uploadFile(final Context context, CosUploadBean uploadFileParam, final ICosUploadCallback callback) {
        if (mIsInit) {
            if (uploadFileParam != null) {
                checkSupportAppId(context, uploadFileParam.appId);
            }
            CosUploadDownloadManager.getInstance().uploadFile(context, "", uploadFileParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    public void uploadImage(final Context context, CosUploadBean uploadImgParam, final ICosUploadParamCallback callback) {
        if (mIsInit) {
            if (uploadImgParam != null) {
                checkSupportAppId(context, uploadImgParam.appId);
            }
            CosUploadDownloadManager.getInstance().uploadImage(context, "", uploadImgParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * Uses the same manager uploadFile as uploadFile, but with a required non-empty local path and
     * no appId switch.
     */
    public void uploadSignatureFile(final Context context, String localPath, CosUploadSignatureBean uploadFileParam, final ICosUploadCallback callback) {
        if (mIsInit) {
            if (TextUtils.isEmpty(localPath)) {
                if (callback != null) {
                    callback.onFail("", -501, "CosAPI CosManager : signature is empty.");
                }
                return;
            }

            CosUploadDownloadManager.getInstance().uploadFile(context, localPath, uploadFileParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * Images with a signature go through uploadSignatureFileDirect instead of the manager's
     * uploadImage.
     */
    public void uploadSignatureImage(final Context context, String localPath, CosUploadSignatureBean uploadImageParam, final ICosUploadCallback callback) {
        if (mIsInit) {
            if (TextUtils.isEmpty(localPath)) {
                if (callback != null) {
                    callback.onFail("", -501, "CosAPI CosManager : signature is empty.");
                }
                return;
            }
            CosUploadDownloadManager.getInstance().uploadSignatureFileDirect(context, localPath, uploadImageParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    public void uploadSignatureVideo(final Context context, String localPath, CosUploadSignatureBean uploadVideoParam, final ICosUploadVideoCallback callback) {
        if (mIsInit) {
            if (TextUtils.isEmpty(localPath)) {
                if (callback != null) {
                    callback.onFail("", -501, "CosAPI CosManager : signature is empty.");
                }
                return;
            }
            CosUploadDownloadManager.getInstance().uploadSignatureVideo(context, localPath, uploadVideoParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * Mirrors uploadImage: it may switch appId, then passes an empty local path and the bean to
     * the manager.
     */
    public void uploadVideo(final Context context, CosUploadBean uploadVideoParam, final ICosUploadVideoParamCallback callback) {
        if (mIsInit) {
            if (uploadVideoParam != null) {
                checkSupportAppId(context, uploadVideoParam.appId);
            }
            CosUploadDownloadManager.getInstance().uploadVideo(context, "", uploadVideoParam, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    /**
     * Unlike the signature uploads, this does not check the path for emptiness here.
     */
    public void videoUploadFromPath(Context context, String path, ICosUploadVideoParamCallback callback) {
        if (mIsInit) {
            CosUploadDownloadManager.getInstance().uploadVideoByPath(context, path, callback);
        } else {
            if (callback != null) {
                callback.onFail("", -500, "CosAPI CosManager initialized failed");
            }
        }
    }

    private static class CosApiHolder {
        public static final CosAPI INSTANCE = new CosAPI();
    }
}
