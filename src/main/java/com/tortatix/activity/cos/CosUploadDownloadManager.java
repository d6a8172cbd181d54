/*
 * Routes the app's requests to upload files, images and videos to an object store and to download
 * images back. It checks inputs first and reports each early failure through the caller's
 * callback, mostly with code -501. Uploads usually ask urlProvider for an upload URL and then hand
 * the rest to a helper callback class; signed uploads go straight to urlProvider. Downloads find a
 * URL in one of three ways (from the bean, from urlProvider.getDownloadUrl, or from an HTTP lookup
 * by uuid) and then fetch bytes or a file through CosManager, using parameters from
 * buildDownloadParam. The single instance owns urlProvider, fileHelper and lock, so every caller
 * shares them. Several download flows call themselves again after filling bean.url.
 */
package com.tortatix.activity.cos;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.bean.open.CosUploadPathRule;
import com.tortatix.activity.bean.open.CosUploadSignatureBean;
import com.tortatix.activity.bean.open.DownloadResult;
import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.cos.callback.ICosGetEncryptContentWithDataCallback;
import com.tortatix.activity.cos.callback.ICosGetEncryptContentWithFilePathCallback;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosSelectImgUploadParamCallback;
import com.tortatix.activity.cos.callback.ICosUploadCallback;
import com.tortatix.activity.cos.callback.ICosUploadParamCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoParamCallback;
import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.media.bean.MediasInfo;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.net.AudioApiClient;
import com.tortatix.activity.net.CosRequestQueue;
import com.tortatix.activity.utils.Base64Utils;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosEncodeCallBack;
import com.wellevia.cos.api.CosManager;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.FileCommonInfo;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class CosUploadDownloadManager {

    /**
     * A zero-length array used only as a monitor object. The manager is a singleton, so every file
     * download in the process passes this same object to fileHelper.onFileReady.
     */
    final byte[] lock = new byte[0];

    /**
     * Shared source of upload and download URLs, bucket configuration and signed uploads. After a
     * URL lookup, the download flows read getBucketConfig(businessType).getBucketAcl() from it, so
     * that ACL replaces the one the caller passed in.
     */
    CosSignatureProvider urlProvider = new CosSignatureProvider();
    /**
     * Picks local file names and tracks file downloads. checkLocalFile decides whether a download
     * starts, and onFileReady or onFileFail reports how it ended. All three use the same url +
     * separator + local-name key.
     */
    CosFilePathResolver fileHelper = new CosFilePathResolver();

    /**
     * Private, so the only instance is the one created in InstanceHolder.
     */
    private CosUploadDownloadManager() {}

    /**
     * Holder idiom: the JVM creates instance when InstanceHolder is first loaded, which is on the
     * first getInstance call. Class initialization makes that creation happen once, even when
     * several threads call at the same time.
     */
    private static class InstanceHolder {
        private static final CosUploadDownloadManager instance = new CosUploadDownloadManager();
    }

    public static CosUploadDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Package-level bridge to the private buildDownloadParam. Like the other static ...For
     * methods, it only forwards to the given manager, so other classes in this package can reuse
     * the private steps without a public API.
     */
    static DownloadRequestParam buildDownloadParamFor(CosUploadDownloadManager manager, Context context, int bucketAcl, String businessType, String signResult, String token) {
        return manager.buildDownloadParam(context, bucketAcl, businessType, signResult, token);
    }

    static String buildWatermarkUrlFor(CosUploadDownloadManager manager, String resultUrl, String token, CosUploadPathRule rule) {
        return manager.buildWatermarkUrl(resultUrl, token, rule);
    }

    /**
     * Forwards every argument unchanged, including the latch that the download's final callback
     * must count down.
     */
    static void downloadImageFromCosFor(CosUploadDownloadManager manager, Context context, String uuid, String url, String cutRule, int bucketAcl, CosDownloadBean bean, String signResult, String token, ICosDownloadCallback callback, CountDownLatch countDownLatch) {
        manager.downloadImageFromCos(context, uuid, url, cutRule, bucketAcl, bean, signResult, token, callback, countDownLatch);
    }

    /**
     * Reaches the private callbackOnFail. The callback is posted to the SDK handler, and the latch
     * is released on the calling thread.
     */
    static void callbackOnFailFor(CosUploadDownloadManager manager, ICosDownloadCallback callback, String finalUUID, int code, String message, CountDownLatch countDownLatch) {
        manager.callbackOnFail(callback, finalUUID, code, message, countDownLatch);
    }

    static void callbackOnSuccessFor(CosUploadDownloadManager manager, ICosDownloadCallback callback, String finalUUID, String filePath, byte[] data, CountDownLatch countDownLatch) {
        manager.callbackOnSuccess(callback, finalUUID, filePath, data, countDownLatch);
    }

    /**
     * Asks for read-storage permission and leaves picking and uploading to
     * ImagePickPermissionCallback. A null activity fails at once with -501, and no permission
     * request is made.
     */
    public void chooseImageUpload(Activity activity, ICosSelectImgUploadParamCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onFail(-501, "activity must be not null.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager chooseImageUpload requestPermission");
        PermissionManager.getInstance().requestReadStoragePermission(activity, new ImagePickPermissionCallback(this, activity, callback));
    }

    /**
     * Needs the stored game user before asking for permission, because the role id is captured
     * here and handed to AvatarPickPermissionCallback along with the activity and callback.
     */
    public void chooseAvatarUpload(Activity activity, ICosUploadParamCallback callback) {

        if (activity == null) {
            if (callback != null) {
                callback.onFail("", -501, "activity must be not null.");
            }
            return;
        }

        // If no game user info is stored, the callback gets -501, like the upload paths.
        GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(activity.getApplicationContext());
        if (gameUserInfoBean == null) {
            Logger.e("UploadAndDownloadManager chooseAvatarUpload : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail("", -501, "gameUserInfo is empty.");
            }
            return;
        }
        final String roleId = gameUserInfoBean.getRoleId();

        Logger.d("UploadAndDownloadManager chooseAvatarUpload requestPermission");
        PermissionManager.getInstance().requestReadStoragePermission(activity, new AvatarPickPermissionCallback(this, callback, roleId, activity));
    }

    /**
     * Same permission-first pattern as chooseImageUpload. After permission is granted,
     * VideoPickPermissionCallback does the rest, and a null activity fails at once with -501.
     */
    public void chooseVideoUpload(Activity activity, ICosUploadVideoParamCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onFail("", -501, "activity must be not null.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager uploadVideo requestPermission");
        PermissionManager.getInstance().requestReadStoragePermission(activity, new VideoPickPermissionCallback(this, callback, activity));
    }

    /**
     * Resolves a URL for the image and downloads it. Branches are tried in order: a URL on the
     * bean, then a lookup by businessType plus customFileName (only if a user is stored), then a
     * server lookup by uuid, and otherwise -501. bean is checked before context, because the
     * context failure already reports bean.uuid.
     */
    public void downloadImage(final Context context, final CosDownloadBean bean, final int bucketAcl, final ICosDownloadCallback callback) {

        if (bean == null) {
            Logger.e("UploadAndDownloadManager bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager bean.url = " + bean.url);

        // An existing bean.url always wins. For example, a bean with both url and uuid never makes
        // the uuid lookup, and needFilePath decides whether the result is a local file or raw
        // bytes.
        if (!TextUtils.isEmpty(bean.url)) {
            downloadFileFromCos(context, bean.uuid, bean.url, bean.needFilePath, bean.filePath, bean.businessType, bucketAcl, callback);

        } else if (!TextUtils.isEmpty(bean.businessType) && !TextUtils.isEmpty(bean.customFileName) && GameUserInfoHolder.getInstance().getGameUserInfoBean(context) != null) {

            Logger.d("UploadAndDownloadManager downloadImage getDownloadUrl.");

            // Asks urlProvider for the URL of businessType/customFileName. On success,
            // downloadImage runs again with bean.url filled, so it takes the first branch, and the
            // configured bucket ACL replaces the caller's bucketAcl.
            urlProvider.getDownloadUrl(context, bean.businessType, bean.customFileName, bean.pathPrefix, new CosSignatureProvider.UrlCallback() {

                @Override
                public void onResult(String url) {
                    if (TextUtils.isEmpty(url)) {
                        if (callback != null) {
                            callback.onFail(bean.uuid, -501, "getDownloadUrl error.");
                        }
                        return;
                    }

                    // This changes the caller's own bean. Setting a non-empty url is what stops
                    // the repeated call from looking the URL up again.
                    bean.url = url;
                    downloadImage(context, bean, urlProvider.getBucketConfig(bean.businessType).getBucketAcl(), callback);
                }

                @Override
                public void onFail(int i, String s) {
                    if (callback != null) {
                        callback.onFail(bean.uuid, i, s);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(bean.uuid)) {
            Logger.d("UploadAndDownloadManager getDownloadHttpEngine start. bean.uuid = " + bean.uuid);
            // Looks up the download URL by uuid through an HTTP call and continues asynchronously
            // in the Retrofit callback. The caller's bucketAcl is kept on this path.
            AudioApiClient.getDownloadHttpEngine(context, bean.uuid).enqueue(new Callback<BaseHttpResponse<DownloadResult>>() {
                @Override
                public void onResponse(Call<BaseHttpResponse<DownloadResult>> call, Response<BaseHttpResponse<DownloadResult>> response) {
                    Logger.d("UploadAndDownloadManager downloadImage getDownloadHttpEngine onResponse = " + response);
                    if (response != null && response.body() != null) {
                        // Success needs all three: code 0, a non-null result, and a non-empty URL.
                        // A code 0 with an empty URL still goes to the failure branch with code 0.
                        boolean isSuccess = response.body().getCode() == 0 && response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getUrl());
                        if (isSuccess) {
                            String url = response.body().getResult().getUrl();
                            downloadFileFromCos(context, bean.uuid, url, bean.needFilePath, bean.filePath, bean.businessType, bucketAcl, callback);

                        } else {
                            if (callback != null) {
                                // Passes the server's own code to the caller, so this failure code
                                // is not always one of the -50x values.
                                callback.onFail(bean.uuid, response.body().getCode(), "getDownloadHttpEngine onFail. response = " + response);
                            }
                        }
                    } else {
                        if (callback != null) {
                            // -502 means there was no response object or no body.
                            callback.onFail(bean.uuid, -502, "getDownloadHttpEngine result is wrong");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseHttpResponse<DownloadResult>> call, Throwable throwable) {
                    if (callback != null) {
                        // A transport failure is reported as -501 here, with the throwable's
                        // message added to the text.
                        callback.onFail(bean.uuid, -501, "params are illegal. throwable = " + throwable.getMessage());
                    }
                }
            });

        } else {
            // Reached when the bean has no url, no uuid, and no usable businessType/customFileName
            // pair (or no stored user for that pair).
            Logger.e("UploadAndDownloadManager params are illegal.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "params are illegal.");
            }
        }
    }

    /**
     * With bucketAcl 0, and the empty signResult that downloadFileFromCos passes,
     * buildDownloadParam returns null, so CosManager gets no download parameters.
     */
    public void downloadImageDirect(Context context, CosDownloadBean bean, ICosDownloadCallback callback) {

        downloadImage(context, bean, 0, callback);
    }

    /**
     * Takes the request-queue route with no watermark and bucketAcl 0. Unlike downloadImage, it
     * does not check needFilePath.
     */
    public void downloadImageSimple(Context context, CosDownloadBean bean, ICosDownloadCallback callback) {

        downloadImageByUrl(context, bean, false, 0, callback);
    }

    /**
     * Two modes. With a non-empty signature and a CosUploadSignatureBean, it uploads through
     * urlProvider using the bean's contentMD5 and contentLength. Otherwise it fetches an upload
     * URL and uploads from a path or from bytes. bean, context and businessType are checked first,
     * in that order.
     */
    public void uploadFile(Context context, String signature, CosUploadBean bean, ICosUploadCallback callback) {
        if (bean == null) {
            Logger.e("UploadAndDownloadManager bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }

        if (TextUtils.isEmpty(bean.businessType)) {
            Logger.e("UploadAndDownloadManager businessType is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "bean.businessType is null.");
            }
            return;
        }

        // A signature alone is not enough: the bean must also be a CosUploadSignatureBean, or the
        // call takes the unsigned route.
        if (!TextUtils.isEmpty(signature) && bean instanceof CosUploadSignatureBean) {
            if (TextUtils.isEmpty(bean.customFileName)) {
                Logger.e("UploadAndDownloadManager customFileName is null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "customFileName is null.");
                }
                return;
            }

            // The signed route accepts either a file path or non-empty bytes. A zero-length data
            // array counts as missing.
            if (TextUtils.isEmpty(bean.filePath) && (bean.data == null || bean.data.length == 0)) {
                Logger.e("UploadAndDownloadManager both filePath and bean.data are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both filePath and bean.data are null.");
                }
                return;
            }

            CosUploadSignatureBean cosUploadSignatureBean = (CosUploadSignatureBean) bean;
            urlProvider.uploadSignedFile(context, signature, bean, cosUploadSignatureBean.contentMD5, cosUploadSignatureBean.contentLength, callback);
        } else {

            if (TextUtils.isEmpty(bean.uuid) && TextUtils.isEmpty(bean.customFileName)) {
                Logger.e("UploadAndDownloadManager both uuid and customFileName are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both uuid and customFileName are null.");
                }
                return;
            } else if (!TextUtils.isEmpty(bean.filePath)) {
                // Uses uuid if it is set, otherwise customFileName. For example, uuid "" and
                // customFileName "a.png" upload under "a.png".
                String resultUUID = TextUtils.isEmpty(bean.uuid) ? bean.customFileName : bean.uuid;
                // filePath is checked before data, so a bean with both uploads the file and
                // ignores the bytes.
                uploadFileByPath(context, resultUUID, bean.filePath, bean, callback);
            } else if ((bean.data != null && bean.data.length > 0)) {
                String resultUUID = TextUtils.isEmpty(bean.uuid) ? bean.customFileName : bean.uuid;
                uploadFileBytes(context, resultUUID, bean.data, bean, callback);
            } else {
                Logger.e("UploadAndDownloadManager both filePath and bean.data are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both uuid and customFileName are null.");
                }
                return;
            }
        }
    }

    /**
     * Delegates to downloadSignatureImage with needCrop false and bucketAcl 0. token and
     * signResult go along, so a non-empty signResult still makes buildDownloadParam build
     * parameters with ACL 1.
     */
    public void downloadImageWithStyle(Context context, String token, String signResult, CosDownloadBean bean, ICosDownloadCallback callback) {

        downloadSignatureImage(context, bean, false, 0, token, signResult, callback);
    }

    /**
     * Same validation and uuid rules as uploadFile, but results come back through
     * ICosUploadParamCallback.
     */
    public void uploadImage(Context context, String signature, CosUploadBean bean, ICosUploadParamCallback callback) {
        if (bean == null) {
            Logger.e("UploadAndDownloadManager bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }

        if (TextUtils.isEmpty(bean.businessType)) {
            Logger.e("UploadAndDownloadManager bean.businessType is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "bean.businessType is null.");
            }
            return;
        }

        // On the signed route, this method only validates the bean. After the checks pass, it
        // still reports -501 "not support this way" and starts no upload.
        if (!TextUtils.isEmpty(signature) && bean instanceof CosUploadSignatureBean) {

            if (TextUtils.isEmpty(bean.customFileName)) {
                Logger.e("UploadAndDownloadManager customFileName is null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "customFileName is null.");
                }
                return;
            }

            if (TextUtils.isEmpty(bean.filePath) && (bean.data == null || bean.data.length == 0)) {
                Logger.e("UploadAndDownloadManager both filePath and bean.data are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both filePath and bean.data are null.");
                }
                return;
            }

            Logger.e("UploadAndDownloadManager call uploadImageBySignature error.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "wrong params, not support this way.");
            }

        } else {

            if (TextUtils.isEmpty(bean.uuid) && TextUtils.isEmpty(bean.customFileName)) {
                Logger.e("UploadAndDownloadManager both uuid and customFileName are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both uuid and customFileName are null.");
                }
            } else if (!TextUtils.isEmpty(bean.filePath)) {
                // Prefers uuid over customFileName, as in uploadFile. uploadMultiImage relies on
                // this by setting only a uuid.
                String resultUUID = TextUtils.isEmpty(bean.uuid) ? bean.customFileName : bean.uuid;
                uploadImageByPath(context, resultUUID, bean.filePath, bean, callback);
            } else if ((bean.data != null && bean.data.length > 0)) {
                String resultUUID = TextUtils.isEmpty(bean.uuid) ? bean.customFileName : bean.uuid;
                // Bytes are used only when no filePath is set.
                uploadImageBytes(context, resultUUID, bean.data, bean, callback);
            } else {
                Logger.e("UploadAndDownloadManager both filePath and bean.data are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both filePath and bean.data are null.");
                }
            }
        }
    }

    /**
     * Signed-only video upload. The user must be stored, the signature must be non-empty, and the
     * bean must be a CosUploadSignatureBean; anything else gets -501.
     */
    public void uploadSignatureVideo(Context context, String signature, CosUploadBean bean, ICosUploadVideoCallback callback) {
        if (bean == null) {
            Logger.e("UploadAndDownloadManageruploadSignatureVideo bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "uploadVideo bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManageruploadSignatureVideo context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }
        GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context.getApplicationContext());
        if (gameUserInfoBean == null) {

            Logger.e("UploadAndDownloadManager uploadSignatureVideo : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "gameUserInfo is empty.");
            }
            return;
        }

        if (TextUtils.isEmpty(signature) || !(bean instanceof CosUploadSignatureBean)) {
            // 不使用 sdk 提供的上传方式
            Logger.e("UploadAndDownloadManager call uploadImage method error.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "wrong params, not support this way.");
            }
        } else {

            if (TextUtils.isEmpty(bean.customFileName)) {
                Logger.e("UploadAndDownloadManager customFileName is null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "customFileName is null.");
                }
                return;
            }

            // Unlike the signed branch of uploadFile, a bytes-only bean is refused here; a file
            // path is required.
            if (TextUtils.isEmpty(bean.filePath)) {
                Logger.e("UploadAndDownloadManager  filePath is null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "filePath is null.");
                }
                return;
            }
            Logger.d("UploadAndDownloadManageruploadSignatureVideo start.");
            CosUploadSignatureBean cosUploadSignatureBean = (CosUploadSignatureBean) bean;
            // The same urlProvider.uploadSignedFile call as in uploadFile, but it receives the
            // video callback type.
            urlProvider.uploadSignedFile(context, signature, bean, cosUploadSignatureBean.contentMD5, cosUploadSignatureBean.contentLength, callback);
        }
    }

    /**
     * On the unsigned route, it uploads a video only from a file path, through
     * uploadVideoFromPath. Bytes are refused with -501. The signed route validates the bean and
     * then reports -501 without uploading.
     */
    public void uploadVideo(Context context, String signature, CosUploadBean bean, ICosUploadVideoParamCallback callback) {
        if (bean == null) {
            Logger.e("UploadAndDownloadManageruploadVideo bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "uploadVideo bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManageruploadVideo context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }
        GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context.getApplicationContext());
        if (gameUserInfoBean == null) {

            Logger.e("UploadAndDownloadManager uploadVideo : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "gameUserInfo is empty.");
            }
            return;
        }

        if (TextUtils.isEmpty(signature) || !(bean instanceof CosUploadSignatureBean)) {

            // Needs uuid or customFileName before anything else. uploadVideoFromPath would
            // generate a name, but this check runs first.
            if (TextUtils.isEmpty(bean.uuid) && TextUtils.isEmpty(bean.customFileName)) {
                Logger.e("UploadAndDownloadManager both uuid and customFileName are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, " both uuid and customFileName are null");
                }
                return;
            }

            Logger.d("UploadAndDownloadManager uploadVideo bean.filePath = " + bean.filePath);
            if (!TextUtils.isEmpty(bean.filePath)) {
                uploadVideoFromPath(context, bean, callback);

            } else if (bean.data != null && bean.data.length > 0) {
                // A data-only bean is refused here rather than uploaded.
                Logger.e("UploadAndDownloadManager uploadVideo : Not support data array.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "Not support data array.");
                }

            } else {
                Logger.e("UploadAndDownloadManager uploadVideo : both filePath and data are empty.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both filePath and data are empty.");
                }
            }

        } else {

            if (TextUtils.isEmpty(bean.customFileName)) {
                Logger.e("UploadAndDownloadManager customFileName is null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "customFileName is null.");
                }
                return;
            }

            if (TextUtils.isEmpty(bean.filePath) && (bean.data == null || bean.data.length == 0)) {
                Logger.e("UploadAndDownloadManager both filePath and bean.data are null.");
                if (callback != null) {
                    callback.onFail(bean.uuid, -501, "both filePath and bean.data are null.");
                }
                return;
            }

            Logger.e("UploadAndDownloadManager call uploadVideoBySignature error.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "wrong params, not support this way.");
            }
        }
    }

    /**
     * Uses the SDK-wide app id from SdkContext, not a per-request appId as the bean-based uploads
     * do.
     */
    public void getUploadUrl(Context context, String businessType, ICosGetUploadUrlCallback callback) {

        String appId = SdkContext.getInstance().getAppId();
        urlProvider.getCosUploadUrl(context, businessType, appId, callback);
    }

    /**
     * Builds a bean with businessType "video" and no uuid or customFileName. uploadVideoFromPath
     * then names the upload roleId + "_video_" + current millis.
     */
    public void uploadVideoByPath(Context context, String videoPath, ICosUploadVideoParamCallback callback) {
        CosUploadBean cosUploadBean = new CosUploadBean.Builder()
                .setBusinessType("video")
                .setFilePath(videoPath)
                .build();
        uploadVideoFromPath(context, cosUploadBean, callback);
    }

    /**
     * Routes exactly like downloadImage, but carries token and signResult into
     * downloadFileFromCosWithPaths so the storage request can be signed. A failed uuid lookup here
     * reports -502.
     */
    public void downloadWatermarkedImage(final Context context, final String token, final String signResult, final CosDownloadBean bean, final int bucketAcl, final ICosDownloadCallback callback) {

        if (bean == null) {
            Logger.e("UploadAndDownloadManager bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager bean.url = " + bean.url);

        if (!TextUtils.isEmpty(bean.url)) {
            // token and signResult pass through unchanged. buildDownloadParam later decides
            // whether they create download parameters.
            downloadFileFromCosWithPaths(context, bean.uuid, bean.url, bean.needFilePath, bean.filePath, bean.businessType, signResult, token, bucketAcl, callback);

        } else if (!TextUtils.isEmpty(bean.businessType) && !TextUtils.isEmpty(bean.customFileName) && GameUserInfoHolder.getInstance().getGameUserInfoBean(context) != null) {

            Logger.d("UploadAndDownloadManager downloadImage getDownloadUrl.");

            urlProvider.getDownloadUrl(context, bean.businessType, bean.customFileName, bean.pathPrefix, new CosSignatureProvider.UrlCallback() {

                @Override
                public void onResult(String url) {
                    if (TextUtils.isEmpty(url)) {
                        if (callback != null) {
                            callback.onFail(bean.uuid, -501, "getDownloadUrl error.");
                        }
                        return;
                    }

                    bean.url = url;
                    // Runs this method again with the URL filled in and the configured bucket ACL.
                    // token and signResult are kept for the second pass.
                    downloadWatermarkedImage(context, token, signResult, bean, urlProvider.getBucketConfig(bean.businessType).getBucketAcl(), callback);
                }

                @Override
                public void onFail(int i, String s) {
                    if (callback != null) {
                        callback.onFail(bean.uuid, i, s);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(bean.uuid)) {
            Logger.d("UploadAndDownloadManager getDownloadHttpEngine start. bean.uuid = " + bean.uuid);
            AudioApiClient.getDownloadHttpEngine(context, bean.uuid).enqueue(new Callback<BaseHttpResponse<DownloadResult>>() {
                @Override
                public void onResponse(Call<BaseHttpResponse<DownloadResult>> call, Response<BaseHttpResponse<DownloadResult>> response) {
                    Logger.d("UploadAndDownloadManager downloadImage getDownloadHttpEngine onResponse = " + response);
                    if (response != null && response.body() != null) {
                        // Same success rule as downloadImage: code 0, a non-null result, and a
                        // non-empty URL.
                        boolean isSuccess = response.body().getCode() == 0 && response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getUrl());
                        if (isSuccess) {
                            String url = response.body().getResult().getUrl();
                            downloadFileFromCosWithPaths(context, bean.uuid, url, bean.needFilePath, bean.filePath, bean.businessType, signResult, token, bucketAcl, callback);

                        } else {
                            if (callback != null) {
                                callback.onFail(bean.uuid, response.body().getCode(), "getDownloadHttpEngine onFail. response = " + response);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(bean.uuid, -502, "getDownloadHttpEngine result is wrong");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseHttpResponse<DownloadResult>> call, Throwable throwable) {
                    Logger.e("UploadAndDownloadManager getDownloadHttpEngine onError.");
                    if (callback != null) {
                        // A transport failure here is -502, where downloadImage reports -501 for
                        // the same case.
                        callback.onFail(bean.uuid, -502, "getDownloadHttpEngine onError. throwable = " + throwable.getMessage());
                    }
                }
            });

        } else {
            Logger.e("UploadAndDownloadManager params are illegal.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "params are illegal.");
            }
        }

    }

    /**
     * Passes bucketAcl 0. With a non-empty signResult, buildDownloadParam still builds parameters
     * and forces ACL 1.
     */
    public void downloadSignedImage(Context context, String token, String signResult, CosDownloadBean bean, ICosDownloadCallback callback) {

        downloadWatermarkedImage(context, token, signResult, bean, 0, callback);
    }

    /**
     * Signed-only file upload that ends in urlProvider.uploadSignedFileDirect instead of
     * uploadSignedFile. Checks run in order: bean, context, businessType, signature and bean type,
     * customFileName, then path or bytes.
     */
    public void uploadSignatureFileDirect(Context context, String signature, CosUploadBean bean, ICosUploadCallback callback) {
        if (bean == null) {
            Logger.e("UploadAndDownloadManager bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }

        if (TextUtils.isEmpty(bean.businessType)) {
            Logger.e("UploadAndDownloadManager bean.businessType is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "bean.businessType is null.");
            }
            return;
        }

        if (TextUtils.isEmpty(signature) || !(bean instanceof CosUploadSignatureBean)) {
            // 不使用 sdk 提供的上传方式
            Logger.e("UploadAndDownloadManager call uploadImage method error.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "wrong params, not support this way.");
            }
            return;
        }

        if (TextUtils.isEmpty(bean.customFileName)) {
            Logger.e("UploadAndDownloadManager customFileName is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "customFileName is null.");
            }
            return;
        }

        // Either a path or non-empty bytes is enough; an empty data array counts as missing.
        if (TextUtils.isEmpty(bean.filePath) && (bean.data == null || bean.data.length == 0)) {
            Logger.e("UploadAndDownloadManager both filePath and bean.data are null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "both filePath and bean.data are null.");
            }
            return;
        }

        CosUploadSignatureBean cosUploadSignatureBean = (CosUploadSignatureBean) bean;
        // The cast is valid because the instanceof check above returned early for any other bean
        // type.
        urlProvider.uploadSignedFileDirect(context, signature, bean, cosUploadSignatureBean.contentMD5, cosUploadSignatureBean.contentLength, callback);
    }

    /**
     * Uploads each entry that has a path as a separate "albumPicture" upload. The caller gets one
     * onSuccess with all URLs and digests in list order, or one onFail for the first failure.
     */
    public void uploadMultiImage(final Context context, List<MediasInfo> mediasInfoList, final ICosSelectImgUploadParamCallback callback) {
        // A null or empty list is reported as -502 "cancel.", not -501.
        if (mediasInfoList == null || mediasInfoList.isEmpty()) {
            if (callback != null) {
                callback.onFail(-502, "cancel.");
            }
            return;
        }

        // With no stored user, the callback gets -501 instead of an upload starting.
        GameUserInfo gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        if (gameUserInfo == null) {
            Logger.e("UploadAndDownloadManager uploadMultiImage : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(-501, "gameUserInfo is empty.");
            }
            return;
        }

        // Counts the entries that have a path. This count is the success target, so blank entries
        // are not waited for.
        int validCount = 0;
        for (MediasInfo mediasInfo : mediasInfoList) {
            if (!TextUtils.isEmpty(mediasInfo.getPath())) {
                validCount++;
            }
        }
        if (validCount == 0) {
            if (callback != null) {
                callback.onFail(-501, "all paths are empty.");
            }
            return;
        }
        final int expectedCount = validCount;
        // Holds the number of successes, or -1 after the first failure. That one value lets each
        // later callback see whether the batch has already failed.
        final AtomicInteger timeInteger = new AtomicInteger(0);
        // Sized to the whole list, so the slots of skipped blank entries stay null in the arrays
        // given to onSuccess.
        final String[] urls = new String[mediasInfoList.size()];
        final String[] contentMD5 = new String[mediasInfoList.size()];

        for (int i = 0; i < mediasInfoList.size(); i++) {
            Logger.d("UploadAndDownloadManager uploadMultiImage i = " + i);

            // Entries with empty paths are skipped; the success target counts only the entries
            // that have a path.
            if (TextUtils.isEmpty(mediasInfoList.get(i).getPath())) {
                continue;
            }

            final int index = i;
            // Builds each entry's name from roleId, the current millis and the 1-based index. For
            // example, role "r7" and index 0 give "r7_<millis>_1", so two entries in the same
            // millisecond still differ.
            String newUUid = gameUserInfo.getRoleId() + "_" + System.currentTimeMillis() + "_" + (i + 1);
            CosUploadBean uploadBean = new CosUploadBean.Builder()
                    .setUuid(newUUid)
                    .setBusinessType("albumPicture")
                    .setFilePath(mediasInfoList.get(i).getPath())
                    .build();
            // An empty signature sends uploadImage down its unsigned route. It takes the filePath
            // branch because the uuid is set.
            uploadImage(context, "", uploadBean, new ICosUploadParamCallback() {
                @Override
                public void onSuccess(String uuid, String url, String md5) {
                    Logger.d("UploadAndDownloadManager uploadMultiImage onSuccess timeInteger.get() = " + timeInteger.get());
                    // A success that arrives after a failure is dropped, so the caller never gets
                    // onSuccess after onFail.
                    if (timeInteger.get() < 0) {
                        return;
                    }

                    urls[index] = url;
                    contentMD5[index] = md5;

                    // The callback whose increment brings the count to expectedCount reports
                    // success. For example, three entries with one blank path give expectedCount
                    // 2, and the second success calls onSuccess.
                    timeInteger.incrementAndGet();

                    // Fires only when every list entry with a path has succeeded; urls[i] and
                    // contentMD5[i] keep the list order.
                    if (timeInteger.get() == expectedCount && callback != null) {
                        callback.onSuccess(urls, contentMD5);
                    }
                }

                @Override
                public void onFail(String uuid, int code, String msg) {
                    Logger.e("UploadAndDownloadManager uploadMultiImage onFail code = " + code + ", msg = " + msg);
                    if (timeInteger.get() == -1) {
                        return;
                    }

                    // The first failure sets -1 and reports it. Later failures return at the check
                    // above, so the caller gets at most one onFail.
                    timeInteger.set(-1);
                    if (callback != null) {
                        callback.onFail(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 上传本地视频方法
     *
     * @param context  上下文
     * @param bean     存储桶相关，包括 businessType
     * @param callback 回调接口
     */
    public void uploadVideoFromPath(final Context context, final CosUploadBean bean, final ICosUploadVideoParamCallback callback) {
        // Checks that bean.filePath is set before checking context, so a bean without a path fails
        // even when context is null.
        if (TextUtils.isEmpty(bean.filePath)) {
            Logger.e("UploadAndDownloadManager videoPath is empty.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "videoPath is empty.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is empty.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is empty.");
            }
            return;
        }

        if (TextUtils.isEmpty(bean.businessType)) {
            Logger.d("UploadAndDownloadManager businessType is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "bean.businessType is null.");
            }
            return;
        }

        // The user is read from the application context. The role id is needed for generated
        // names, and the user object travels on to VideoUploadUrlCallback.
        final GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context.getApplicationContext());
        if (gameUserInfoBean == null) {

            Logger.e("UploadAndDownloadManager uploadVideoFromPath : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "gameUserInfo is empty.");
            }
            return;
        }

        final String uuid;
        String coverUuid;

        // With neither uuid nor customFileName, both names are generated. For example, role "r1"
        // gives "r1_video_<millis>" for the video and "r1_<millis>" for the cover; the two millis
        // values are read separately.
        if (TextUtils.isEmpty(bean.uuid) && TextUtils.isEmpty(bean.customFileName)) {

            coverUuid = gameUserInfoBean.getRoleId() + "_" + System.currentTimeMillis();
            uuid = gameUserInfoBean.getRoleId() + "_video_" + System.currentTimeMillis();

        } else {
            String uuidTemp;
            // uuid wins over customFileName. For example, customFileName "clip.mp4" alone gives
            // uuid "clip.mp4" and cover name "clip.mp4_coverPhoto".
            if (!TextUtils.isEmpty(bean.uuid)) {
                uuid = bean.uuid;
                uuidTemp = bean.uuid;
            } else {
                uuid = bean.customFileName;
                uuidTemp = bean.customFileName;
            }

            coverUuid = uuidTemp + "_coverPhoto";
        }

        Logger.d("UploadAndDownloadManager coverUuid = " + coverUuid + ", uuid = " + uuid);


        Logger.d("UploadAndDownloadManager uploadVideoFromPath getCosUploadUrl start.");
        // Only the video uuid, the bean, the user and the context are handed on. bean.appId is
        // used for the upload-URL request here.
        urlProvider.getCosUploadUrl(context, bean.businessType, bean.appId, new VideoUploadUrlCallback(this, bean, callback, uuid, context, gameUserInfoBean));
    }

    /**
     * Resolves a URL if needed, then downloads through CosRequestQueue. Fails with -501 when there
     * is no url, no uuid, and no complete businessType/customFileName pair.
     */
    private void downloadImageByUrl(final Context context, final CosDownloadBean bean, final boolean needWaterMark, final int bucketAcl, final ICosDownloadCallback callback) {
        if (bean == null) {
            Logger.e("UploadAndDownloadManager bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager bean.url = " + bean.url);

        // Needs at least one of: a url, a uuid, or both businessType and customFileName. For
        // example, a bean with only businessType fails here.
        if (TextUtils.isEmpty(bean.url) && TextUtils.isEmpty(bean.uuid) && (TextUtils.isEmpty(bean.businessType) || TextUtils.isEmpty(bean.customFileName))) {
            Logger.e("UploadAndDownloadManager params error : " +
                    "bean.url = " + bean.url + ", bean.uuid = " + bean.uuid + ", bean.businessType = " + bean.businessType);
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "params error.");
            }
            return;

        } else if (TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.businessType) && !TextUtils.isEmpty(bean.customFileName)) {

            Logger.d("UploadAndDownloadManager downloadImage getDownloadUrl.");

            urlProvider.getDownloadUrl(context, bean.businessType, bean.customFileName, bean.pathPrefix, new CosSignatureProvider.UrlCallback() {

                @Override
                public void onResult(String url) {
                    if (TextUtils.isEmpty(url)) {
                        if (callback != null) {
                            callback.onFail(bean.uuid, -501, "getDownloadUrl error.");
                        }
                        return;
                    }

                    bean.url = url;
                    // On the second pass, a watermark is requested only when the bean has a
                    // cutRule, and the ACL comes from the bucket configuration.
                    downloadImageByUrl(context, bean, !TextUtils.isEmpty(bean.cutRule), urlProvider.getBucketConfig(bean.businessType).getBucketAcl(), callback);
                }

                @Override
                public void onFail(int i, String s) {
                    if (callback != null) {
                        callback.onFail(bean.uuid, i, s);
                    }
                }
            });
            return;
        }

        // One-count latch for this single download. The listener hands it to callbackOnSuccess or
        // callbackOnFail, and each of them counts it down.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Logger.d("UploadAndDownloadManager CosRequestQueue request start.");
        // The queue receives the bean itself. DownloadListener carries the watermark flag, the ACL
        // and the latch to the download step.
        CosRequestQueue.getInstance().request(bean, new DownloadListener(this, bean, needWaterMark, bucketAcl, context, callback, countDownLatch));
    }

    /**
     * Final download step used by the queue listeners. It fetches bytes for a known URL with the
     * given cutRule, or first looks the URL up; results go to DownloadBytesCallback or
     * DownloadUrlResultCallback.
     */
    private void downloadImageFromCos(final Context context, final String uuid, final String url, final String cutRule, final int bucketAcl, final CosDownloadBean bean, final String signResult, final String token, final ICosDownloadCallback callback, final CountDownLatch countDownLatch) {

        // The uuid reported to the caller comes from bean.uuid, else url, else customFileName. For
        // example, bean.uuid "" with url "u" reports "u". The uuid parameter is passed on
        // separately.
        final String finalUUID = TextUtils.isEmpty(bean.uuid) ? (TextUtils.isEmpty(url) ? bean.customFileName : url) : bean.uuid;
        Logger.d("UploadAndDownloadManager downloadImageFromCos resultUrl = " + url + ", cutRule = " + cutRule);

        if (!TextUtils.isEmpty(url)) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos resultUrl downloadBytes start. ");
            // Fetches bytes, not a file. cutRule goes to CosManager, and buildDownloadParam may
            // return null when bucketAcl is not 1 and signResult is empty.
            CosManager.getInstance().downloadBytes(context, buildDownloadParam(context, bucketAcl, bean.businessType, signResult, token), url, cutRule, new DownloadBytesCallback(this, bean, context, callback, finalUUID, countDownLatch, uuid));

        } else if (!TextUtils.isEmpty(bean.businessType) && !TextUtils.isEmpty(bean.customFileName) && GameUserInfoHolder.getInstance().getGameUserInfoBean(context) != null) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos getDownloadUrl start. ");
            // DownloadUrlResultCallback receives every download argument, so it can continue once
            // the URL is known.
            urlProvider.getDownloadUrl(context, bean.businessType, bean.customFileName, bean.pathPrefix, new DownloadUrlResultCallback(this, callback, finalUUID, context, bucketAcl, bean, signResult, token, cutRule, uuid, countDownLatch));

        } else {
            Logger.d("UploadAndDownloadManager CosRequestQueue both url onFail");
            // Uses -503 and still counts the latch down, so a thread waiting on it is released on
            // this failure too.
            callbackOnFail(callback, finalUUID, -503, "CosManager.downloadBytes uniFileName onFail, GameUserInfo is empty. ", countDownLatch);
        }
    }

    /**
     * 没有 url 时先获取下载地址，然后带着 token、signResult 参数下载图片
     *
     * @param context
     * @param bean      下载图片的相关 bean 信息
     * @param needCrop  是否需要裁剪
     * @param callback  回调
     */
    private void downloadSignatureImage(final Context context, final CosDownloadBean bean, final boolean needCrop, final int bucketAcl, final String token, final String signResult, final ICosDownloadCallback callback) {
        // The same null checks as the other download entries. A null bean reports an empty uuid.
        if (bean == null) {
            Logger.e("UploadAndDownloadManager bean is null.");
            if (callback != null) {
                callback.onFail("", -501, "bean is null.");
            }
            return;
        }

        if (context == null) {
            Logger.e("UploadAndDownloadManager context is null.");
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "context is null.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager" + "downloadSignatureImage bean.url = " + bean.url);

        // 没有 url，没有 uuid，且没有配置 businessType / customFileName
        if (TextUtils.isEmpty(bean.url) && TextUtils.isEmpty(bean.uuid) && (TextUtils.isEmpty(bean.businessType) || TextUtils.isEmpty(bean.customFileName))) {
            Logger.e("UploadAndDownloadManager params error : " +
                    "bean.url = " + bean.url + ", bean.uuid = " + bean.uuid + ", bean.businessType = " + bean.businessType);
            if (callback != null) {
                callback.onFail(bean.uuid, -501, "params error.");
            }
            return;

        } else if (TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.businessType) && !TextUtils.isEmpty(bean.customFileName)) {
            // 没有 url，配置了 businessType 和 customFileName，先获取下载地址

            Logger.d("UploadAndDownloadManager downloadSignatureImage getDownloadUrl.");

            // Looks up the URL, then runs this method again with bean.url filled. The crop flag
            // follows cutRule, the ACL follows the bucket configuration, and token and signResult
            // are kept.
            urlProvider.getDownloadUrl(context, bean.businessType, bean.customFileName, bean.pathPrefix, new CosSignatureProvider.UrlCallback() {

                @Override
                public void onResult(String url) {
                    if (TextUtils.isEmpty(url)) {
                        if (callback != null) {
                            callback.onFail(bean.uuid, -501, "getDownloadUrl error.");
                        }
                        return;
                    }

                    bean.url = url;
                    downloadSignatureImage(context, bean, !TextUtils.isEmpty(bean.cutRule), urlProvider.getBucketConfig(bean.businessType).getBucketAcl(), token, signResult, callback);
                }

                @Override
                public void onFail(int i, String s) {
                    if (callback != null) {
                        callback.onFail(bean.uuid, i, s);
                    }
                }
            });
            // Stops here; the download continues from the lookup callback.
            return;
        }

        // 有 url 或 uuid

        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Logger.d("UploadAndDownloadManager" + "downloadSignatureImage CosRequestQueue request start.");
        // DownloadKeyListener also carries signResult and token, which is how the signed download
        // reaches buildDownloadParam.
        CosRequestQueue.getInstance().request(bean, new DownloadKeyListener(this, bean, needCrop, bucketAcl, context, callback, countDownLatch, signResult, token));
    }

    /**
     * Short form with no watermark and bucketAcl 0. Every other argument is passed through
     * unchanged.
     */
    UploadRequestParam buildUploadRequest(CosUploadBean bean, GameUserInfo gameUserInfo, String signature, String absolutePath, String contentMD5, long contentLength, int cloudType, RuleConfig ruleConfig) {
        return buildUploadRequest(bean, gameUserInfo, signature, absolutePath, "", contentMD5, contentLength, 0, cloudType, ruleConfig);
    }

    UploadRequestParam buildUploadRequest(CosUploadBean bean, GameUserInfo gameUserInfo, String signature, String absolutePath, String waterMark, String contentMD5, long contentLength, int bucketAcl, int cloudType, RuleConfig ruleConfig) {
        // The builder starts from the stored user's uid and a business folder named after
        // businessType. gameUserInfo must not be null.
        UploadRequestParam.Builder builder = new UploadRequestParam.Builder(gameUserInfo.getUid(), "")
                .setBusinessFolder(bean.businessType)
                .setApiType("");
        Logger.d("generateUploadParam info.getUid() = " + gameUserInfo.getUid());
        Logger.d("generateUploadParam businessType = " + bean.businessType);
        Logger.d("generateUploadParam fileName = " + bean.customFileName);
        // 签名作为临时密钥使用，不输出明文
        Logger.d("generateUploadParam signature = " + (TextUtils.isEmpty(signature) ? "" : "******"));
        Logger.d("generateUploadParam absolutePath = " + absolutePath);
        Logger.d("generateUploadParam contentMD5 = " + contentMD5);
        Logger.d("generateUploadParam contentLength = " + contentLength);
        Logger.d("generateUploadParam ruleConfig = " + ruleConfig);
        Logger.d("generateUploadParam waterMark = " + waterMark);
        Logger.d("generateUploadParam appId = " + bean.appId);
        Logger.d("generateUploadParam cloudType = " + cloudType);
        // Optional fields are set only when they have a value. For example, an empty
        // customFileName leaves the unique file name unset instead of setting it to "".
        if (!TextUtils.isEmpty(bean.customFileName)) {
            builder.setUniFileName(bean.customFileName);
        }
        if (!TextUtils.isEmpty(signature)) {
            builder.setTmpSecret(signature);
        }
        if (!TextUtils.isEmpty(absolutePath)) {
            builder.setAbsolutePath(absolutePath);
        }
        if (!TextUtils.isEmpty(waterMark)) {
            builder.setWaterMark(waterMark);
        }
        // A non-empty bean.appId sets the app id on AudioApiClient. The builder's app id and key
        // then come from SdkContext, not directly from the bean.
        if (!TextUtils.isEmpty(bean.appId)) {
            AudioApiClient.setAppId(bean.appId);
            builder.setAppId(SdkContext.getInstance().getAppId());
            builder.setAppKey(SdkContext.getInstance().getChannel());
        }
        // Only cloudType 2 turns on setIsAswMode; every other value leaves the builder's default.
        if (cloudType == 2) {
            builder.setIsAswMode(true);
        }
        if (ruleConfig != null) {
            builder.setRuleConfig(ruleConfig);
        }
        // Always set, so the short overload sends 0.
        builder.setBucketAcl(bucketAcl);
        // File info is attached only when both a digest and a positive length exist. For example,
        // a digest with length 0 sends no file info.
        if (!TextUtils.isEmpty(contentMD5) && contentLength > 0L) {
            FileCommonInfo fileCommonInfo = new FileCommonInfo();
            fileCommonInfo.setFileBase64(contentMD5);
            fileCommonInfo.setFileLength(contentLength);
            builder.setFileCommonInfo(fileCommonInfo);
        }
        return builder.build();
    }

    /**
     * Needs a stored user, then asks for an upload URL. CosUploadUrlCallback gets everything,
     * including filePath, to finish the upload.
     */
    private void uploadFileByPath(Context context, String uuid, String filePath, CosUploadBean bean, ICosUploadCallback callback) {
        GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        if (gameUserInfoBean == null) {
            Logger.e("UploadAndDownloadManager uploadFile : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(uuid, -501, "gameUserInfo is empty.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager uploadFile getCosUploadUrl filePath start.");
        // bean.appId goes to the URL request; the resolved uuid rides along in the callback.
        urlProvider.getCosUploadUrl(context, bean.businessType, bean.appId, new CosUploadUrlCallback(this, bean, callback, uuid, context, gameUserInfoBean, filePath));
    }

    private void uploadImageByPath(final Context context, final String uuid, final String filePath, final CosUploadBean bean, final ICosUploadParamCallback callback) {
        final GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        if (gameUserInfoBean == null) {
            Logger.e("UploadAndDownloadManager uploadImage : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(uuid, -501, "gameUserInfo is empty.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager CosManager uploadImage getCosUploadUrl filePath start.");
        // Same as uploadFileByPath, but results go to an ICosUploadParamCallback through
        // UploadUrlCallback.
        urlProvider.getCosUploadUrl(context, bean.businessType, bean.appId, new UploadUrlCallback(this, bean, callback, uuid, context, gameUserInfoBean, filePath));
    }

    private void uploadFileBytes(Context context, String uuid, byte[] data, CosUploadBean bean, ICosUploadCallback callback) {
        GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);

        Logger.e("UploadAndDownloadManager CosManager uploadFile data = " + data);

        if (gameUserInfoBean == null) {
            Logger.e("UploadAndDownloadManager uploadFile : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(uuid, -501, "gameUserInfo is empty.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager uploadFile getCosUploadUrl data start.");

        // Same URL request as the path variant; the bytes are carried in CosDataUrlCallback.
        urlProvider.getCosUploadUrl(context, bean.businessType, bean.appId, new CosDataUrlCallback(this, bean, callback, uuid, context, gameUserInfoBean, data));
    }

    private void uploadImageBytes(Context context, String uuid, byte[] data, CosUploadBean bean, ICosUploadParamCallback callback) {
        GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);

        Logger.d("UploadAndDownloadManager CosManager uploadImage data = " + data);

        if (gameUserInfoBean == null) {
            Logger.e("UploadAndDownloadManager uploadImage : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(uuid, -501, "gameUserInfo is empty.");
            }
            return;
        }

        Logger.d("UploadAndDownloadManager CosManager uploadImage getCosUploadUrl data start.");

        // Image variant of the bytes upload; ImageBytesUrlCallback carries the data and the image
        // callback.
        urlProvider.getCosUploadUrl(context, bean.businessType, bean.appId, new ImageBytesUrlCallback(this, bean, callback, uuid, context, gameUserInfoBean, data));
    }

    /**
     * Downloads an unsigned object either to a local file, through fileHelper, or as bytes
     * straight to the callback.
     */
    private void downloadFileFromCos(final Context context, final String uuid, final String url, boolean needFilePath, final String fileName, final String businessType, final int bucketAcl, final ICosDownloadCallback callback) {
        // Reports the url as the uuid when no uuid is given.
        final String finalUUID = TextUtils.isEmpty(uuid) ? url : uuid;
        Logger.d("UploadAndDownloadManager downloadFileFromCos finalUUID = " + finalUUID);
        // needFilePath picks the route. The file route reports through fileHelper rather than
        // through callback directly.
        if (needFilePath) {
            final String localFileName = fileHelper.getLocalFilePath(context, fileName, url);
            Logger.d("UploadAndDownloadManager downloadFileFromCos downloadFile start.");
            // Not a disk path. It is the key shared by checkLocalFile, onFileReady and onFileFail;
            // for example, url "u" and name "a.jpg" give "u/a.jpg" on a '/' separator.
            final String filePath = url + File.separator + localFileName;
            Logger.d("UploadAndDownloadManager downloadFileFromCos downloadFile start.");
            // The download starts only when checkLocalFile returns true. callback is passed only
            // there, so the outcome of this file download is reported through fileHelper with the
            // same key.
            if (fileHelper.checkLocalFile(filePath, callback)) {
                // Empty signResult and token, so parameters exist only when bucketAcl is 1.
                CosManager.getInstance().downloadFile(context, buildDownloadParam(context, bucketAcl, businessType, "", ""), url, localFileName, new CosTaskCallBack<String>() {
                    @Override
                    public void onSuccess(String downloadResult) {
                        Logger.d("UploadAndDownloadManager downloadFileFromCos downloadFile onSuccess. downloadResult = " + downloadResult);
                        // An empty result string counts as failure (-502). Otherwise onFileReady
                        // gets the key, the uuid, the local name and the shared lock.
                        if (!TextUtils.isEmpty(downloadResult)) {
                            Logger.d("UploadAndDownloadManager downloadFileFromCos onSuccess getData = " + downloadResult);
                            fileHelper.onFileReady(filePath, finalUUID, localFileName, lock);
                        } else {
                            fileHelper.onFileFail(filePath, finalUUID, -502, "downloadResult is wrong.");
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onFail i = " + i + ", s = " + s + ", uuid = " + finalUUID);
                        fileHelper.onFileFail(filePath, finalUUID, i, "CosManager.downloadFile onFail, cos :" + s);
                    }

                    @Override
                    public void onProgress(long complete, long target) {
                        Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onProgress complete = " + complete + ", target = " + target + ", uuid = " + finalUUID);
                    }
                });
            }
        } else {
            Logger.d("UploadAndDownloadManager downloadFileFromCos downloadBytes start.");
            // The bytes route passes an empty cutRule. A null or zero-length array is reported as
            // -502.
            CosManager.getInstance().downloadBytes(context, buildDownloadParam(context, bucketAcl, businessType, "", ""), url, "", new CosTaskCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    Logger.d("UploadAndDownloadManager downloadBytes onSuccess bytes = " + data);
                    if (data != null && data.length > 0) {
                        Logger.d("UploadAndDownloadManager downloadFileFromCos onSuccess getData = " + data);
                        if (callback != null) {
                            callback.onSuccess(finalUUID, "", data);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(finalUUID, -502, "downloadResult is wrong");
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onFail i = " + i + ", s = " + s + ", uuid = " + finalUUID);
                    if (callback != null) {
                        callback.onFail(finalUUID, i, "CosManager.downloadBytes onFail, cos : " + s);
                    }
                }

                @Override
                public void onProgress(long complete, long target) {
                    Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onProgress complete = " + complete + ", target = " + target + ", uuid = " + finalUUID);
                }
            });
        }
    }

    /**
     * Same as downloadFileFromCos, except that signResult and token reach buildDownloadParam. So a
     * non-empty signResult makes parameters with ACL 1 even when bucketAcl is 0.
     */
    private void downloadFileFromCosWithPaths(final Context context, final String uuid, final String url, boolean needFilePath, final String fileName, final String businessType, final String signResult, final String token, final int bucketAcl, final ICosDownloadCallback callback) {
        final String finalUUID = TextUtils.isEmpty(uuid) ? url : uuid;
        Logger.d("UploadAndDownloadManager downloadFileFromCos finalUUID = " + finalUUID);
        if (needFilePath) {
            final String localFileName = fileHelper.getLocalFilePath(context, fileName, url);
            Logger.d("UploadAndDownloadManager downloadFileFromCos downloadFile start.");
            final String filePath = url + File.separator + localFileName;
            if (fileHelper.checkLocalFile(filePath, callback)) {
                // Passes localFileName to downloadFile, the same name the key and onFileReady use,
                // as in the unsigned version.
                CosManager.getInstance().downloadFile(context, buildDownloadParam(context, bucketAcl, businessType, signResult, token), url, localFileName, new CosTaskCallBack<String>() {
                    @Override
                    public void onSuccess(String downloadResult) {
                        Logger.d("UploadAndDownloadManager downloadFileFromCos downloadFile onSuccess. downloadResult = " + downloadResult);
                        if (!TextUtils.isEmpty(downloadResult)) {
                            Logger.d("UploadAndDownloadManager downloadFileFromCos onSuccess getData = " + downloadResult);
                            fileHelper.onFileReady(filePath, finalUUID, localFileName, lock);
                        } else {
                            fileHelper.onFileFail(filePath, finalUUID, -502, "downloadResult is wrong.");
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onFail i = " + i + ", s = " + s + ", uuid = " + finalUUID);
                        fileHelper.onFileFail(filePath, finalUUID, i, "CosManager.downloadFile onFail, cos :" + s);
                    }

                    @Override
                    public void onProgress(long complete, long target) {
                        Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onProgress complete = " + complete + ", target = " + target + ", uuid = " + finalUUID);
                    }
                });
            }
        } else {
            Logger.d("UploadAndDownloadManager downloadFileFromCos downloadBytes start.");
            // Signed bytes download with no cutRule. An empty result is -502, and a storage
            // failure passes on the storage code.
            CosManager.getInstance().downloadBytes(context, buildDownloadParam(context, bucketAcl, businessType, signResult, token), url, "", new CosTaskCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    Logger.d("UploadAndDownloadManager downloadBytes onSuccess bytes = " + data);
                    if (data != null && data.length > 0) {
                        Logger.d("UploadAndDownloadManager downloadFileFromCos onSuccess getData = " + data);
                        if (callback != null) {
                            callback.onSuccess(finalUUID, "", data);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(finalUUID, -502, "downloadResult is wrong");
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onFail i = " + i + ", s = " + s + ", uuid = " + finalUUID);
                    if (callback != null) {
                        callback.onFail(finalUUID, i, "CosManager.downloadBytes onFail, cos : " + s);
                    }
                }

                @Override
                public void onProgress(long complete, long target) {
                    Logger.e("UploadAndDownloadManager CosManager downloadFileFromCos onProgress complete = " + complete + ", target = " + target + ", uuid = " + finalUUID);
                }
            });
        }
    }

    /**
     * 获取加密后的内容，包括签名、文件大小
     *
     * @param context
     * @param filePath
     * @param businessType
     * @param isFileBytesNeeded
     * @param callback
     */
    public void getEncryptContentWithFilePath(final Context context, String filePath, String businessType, boolean isFileBytesNeeded, final ICosGetEncryptContentWithFilePathCallback callback) {

        // Context is checked before businessType, then a stored user is required. Each of these
        // failures is -501, and none of them calls the storage library.
        if (context == null) {
            Logger.e("UploadAndDownloadManager context is empty.");
            if (callback != null) {
                callback.onFail(-501, "context is empty.");
            }
            return;
        }

        if (TextUtils.isEmpty(businessType)) {
            Logger.d("UploadAndDownloadManager businessType is null.");
            if (callback != null) {
                callback.onFail(-501, "bean.businessType is null.");
            }
            return;
        }

        final GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context.getApplicationContext());
        if (gameUserInfoBean == null) {

            Logger.e("UploadAndDownloadManager getContentWithFilePath : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(-501, "gameUserInfo is empty.");
            }
            return;
        }

        // A minimal request: only the user's uid and the business folder, with no file name,
        // secret or ACL.
        UploadRequestParam uploadRequestParam = buildBusinessUploadParam(businessType, gameUserInfoBean);

        // The flag is passed as the last argument. On success the caller gets the encoded value,
        // the length and the file path.
        CosManager.getInstance().getFileInfo(context, uploadRequestParam, filePath, new CosEncodeCallBack<EncodeResult>() {

            @Override
            public void onSuccess(EncodeResult encodeResult) {
                if (encodeResult != null) {
                    if (callback != null) {
                        // getFileBase64 and getFileLength fill the same fields that
                        // buildUploadRequest sets on FileCommonInfo from contentMD5 and
                        // contentLength.
                        callback.onSuccess(encodeResult.getFileBase64(), encodeResult.getFileLength(), encodeResult.getFilePath());
                    }
                } else {
                    if (callback != null) {
                        // A null result is -502. Library failures pass on the library's own code
                        // and message.
                        callback.onFail(-502, "getContentWithData : encodeFile result is empty.");
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (callback != null) {
                    callback.onFail(i, s);
                }
            }
        }, isFileBytesNeeded);
    }

    /**
     * 获取加密后的内容，包括签名、文件大小
     *
     * @param context
     * @param data
     * @param isFileNeeded
     * @param callback
     */
    public void getEncryptContentWithData(final Context context, byte[] data, String businessType, boolean isFileNeeded, final ICosGetEncryptContentWithDataCallback callback) {
        // The same checks and request shape as the file-path variant, in the same order.
        if (context == null) {
            Logger.e("UploadAndDownloadManager context is empty.");
            if (callback != null) {
                callback.onFail(-501, "context is empty.");
            }
            return;
        }

        if (TextUtils.isEmpty(businessType)) {
            Logger.d("UploadAndDownloadManager businessType is null.");
            if (callback != null) {
                callback.onFail(-501, "bean.businessType is null.");
            }
            return;
        }

        final GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context.getApplicationContext());
        if (gameUserInfoBean == null) {

            Logger.e("UploadAndDownloadManager getContentWithData : gameUserInfo is empty.");
            if (callback != null) {
                callback.onFail(-501, "gameUserInfo is empty.");
            }
            return;
        }

        UploadRequestParam uploadRequestParam = buildBusinessUploadParam(businessType, gameUserInfoBean);

        CosManager.getInstance().getFileInfo(context, uploadRequestParam, data, new CosEncodeCallBack<EncodeResult>() {

            @Override
            public void onSuccess(EncodeResult encodeResult) {
                if (encodeResult != null) {
                    if (callback != null) {
                        // The bytes variant returns getFileBytes where the path variant returns
                        // getFilePath.
                        callback.onSuccess(encodeResult.getFileBase64(), encodeResult.getFileLength(), encodeResult.getFileBytes());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(-502, "getContentWithData : encodeFile result is empty.");
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (callback != null) {
                    callback.onFail(i, s);
                }
            }
        }, isFileNeeded);
    }

    /**
     * Returns download parameters only for bucketAcl 1 or a non-empty signResult. For example, acl
     * 0 with "" gives null, acl 0 with a signResult gives ACL 1, and acl 1 alone gives ACL 1
     * without a signature.
     */
    private DownloadRequestParam buildDownloadParam(Context context, int bucketAcl, String businessType, String signResult, String token){
        if (bucketAcl == 1 || !TextUtils.isEmpty(signResult))
        {
            DownloadRequestParam.Builder builder = new DownloadRequestParam.Builder("", "");
            // Uid, folder and ACL are filled only when a user is stored. Without one, the builder
            // keeps its empty uid.
            if (GameUserInfoHolder.getInstance().getGameUserInfoBean(context) != null)
            {
                builder.setUid(GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getUid())
                        .setBusinessFolder(businessType).setBucketAcl(bucketAcl);
            }
            if (!TextUtils.isEmpty(signResult))
            {
                builder.setSignResult(signResult);
                // A signature forces ACL 1, overriding the ACL set above.
                builder.setBucketAcl(1);
            }
            if (!TextUtils.isEmpty(token))
            {
                builder.setToken(token);
            }
            return builder.build();
        }
        return null;
    }

    /**
     * Shared by both getEncryptContent methods: only the uid and folder are set, with an empty
     * second builder argument and an empty api type.
     */
    private UploadRequestParam buildBusinessUploadParam(String businessType, GameUserInfo gameUserInfoBean) {
        UploadRequestParam uploadRequestParam = new UploadRequestParam.Builder(gameUserInfoBean.getUid(), "")
                .setBusinessFolder(businessType)
                .setApiType("")
                .build();
        return uploadRequestParam;
    }

    /**
     * Builds a watermark rule string from an image URL and a rule. An empty resultUrl gives "",
     * and rule is read only when the URL is non-empty.
     */
    private String buildWatermarkUrl(String resultUrl, String token, CosUploadPathRule rule){
        if (!TextUtils.isEmpty(resultUrl)) {
            String base64Str = null;
            if (resultUrl.startsWith("https"))
            {
                resultUrl = resultUrl.replace("https://", "http://");
            }
            base64Str = Base64Utils.encodeBase64(resultUrl);
            StringBuilder encodedUrlBuilder = new StringBuilder();
            // The result has the shape
            // "watermark/1/image/<base64>/gravity/<g>/dx/<dx>/dy/<dy>/blogo/<b>/dissolve/<d>",
            // with the token string appended directly afterward when present.
            encodedUrlBuilder.append("watermark/1/image/")
                    .append(base64Str).append("/gravity/")
                    .append(rule.getGravity()).append("/dx/")
                    .append(rule.getDx()).append("/dy/")
                    .append(rule.getDy()).append("/blogo/")
                    .append(rule.getBlogo()).append("/dissolve/")
                    .append(rule.getDissolve());
            if (!TextUtils.isEmpty(token))
            {
                encodedUrlBuilder.append(token);
            }
            return encodedUrlBuilder.toString();
        }else {
            return "";
        }
    }

    /**
     * The callback is posted to the SDK handler, so it runs on that handler's thread. The latch is
     * counted down right after posting, on the calling thread, so a waiting thread can resume
     * before onFail has run.
     */
    private void callbackOnFail(final ICosDownloadCallback callback, final String finalUUID, final int code, final String message, final CountDownLatch countDownLatch) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.e("UploadAndDownloadManager onFail code = " + code + ", msg = " + message + ", uuid = " + finalUUID);
                if (callback != null) {
                    callback.onFail(finalUUID, code, message);
                }
            }
        });
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * Same ordering as callbackOnFail: onSuccess runs later on the handler's thread, while the
     * latch is released immediately. A null latch is allowed.
     */
    private void callbackOnSuccess(final ICosDownloadCallback callback, final String finalUUID, final String filePath, final byte[] data, final CountDownLatch countDownLatch) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(finalUUID, filePath, data);
                }
            }
        });
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        Logger.e("UploadAndDownloadManager callbackOnSuccessCountDown countDown ---- thread name = " + Thread.currentThread().getName());
    }
}
