/*
 * Exposes an external album library through a lazily created singleton for taking photos, picking
 * media and cropping images, with results and numeric error codes delivered through callbacks.
 * Each screen-opening path calls init before launching. init checks by reflection that the album
 * and image-loading classes exist, then initializes the library once with an empty license.
 * initCropVideoLicence can later fetch a license over the network and initialize it again. The
 * paths request a runtime permission and launch the library's screen only when at least one
 * permission is granted. The shared mIsInit flag decides whether any screen opens at all.
 */
package com.tortatix.activity.open.sub;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.AlbumEditorInfo;
import com.tortatix.activity.bean.open.AlbumLicenseResult;
import com.tortatix.activity.callback.SendResultCallBack;
import com.tortatix.activity.callback.StatusCallBack;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.net.AudioApiClient;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.ImageUtils;
import com.tortatix.activity.utils.Logger;
import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.ImageLoaderInterface;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.OnSelectedCallback;
import com.wellevia.album.action.CropAction;
import com.wellevia.album.action.SelectedAction;
import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.bean.MediaType;
import com.wellevia.glide.Glide;
import com.wellevia.permission.newapi.PermissionUtil;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 提供与 AlbumSDK 相关的公开方法
 */

public class AlbumAPI {

    /**
     * Type codes matching the first argument given to SendResultCallBack.onSent below, which
     * passes the literals 1 for an image and 2 for a video; they are instance fields, so reach
     * them through getInstance.
     */
    public final int TYPE_VIDEO = 2;
    public final int TYPE_IMAGE = 1;
    /**
     * Set by init or by a successful licensed initialization and never cleared. Each entry point
     * checks it after calling init. Once it is true, init skips re-initializing, so a licensed
     * initialization is not overwritten by a later unlicensed one.
     */
    private boolean mIsInit = false;
    /**
     * Stays empty until the license request succeeds; initCropVideoLicence sends a request only
     * while this or licenceKey is empty.
     */
    private String licence = "";//上传裁剪视频License
    private String licenceKey = "";//上传裁剪视频Key
    /**
     * True only after AlbumManager.init succeeded with a fetched license; read through
     * ismHasLicense.
     */
    private boolean mHasLicense = false;

    /**
     * 初始化
     */
    public boolean init(Context context){
        // Only the first successful call initializes; later calls fall through to the log and
        // return true without touching AlbumManager.
        if (!mIsInit) {
            try{
                // Class.forName throws when the album library or the image loader is absent;
                // returning false leaves mIsInit false, so every entry point then reports -505.
                Class.forName("com.wellevia.album.AlbumManager");
                Class.forName("com.wellevia.glide.Glide");
            }catch (Exception e){
                Logger.e("AlbumApi init exception. e = "+e.getMessage());
                return false;
            }
            // Initializes without a license by passing empty strings, and renders thumbnails
            // through Glide; a null ImageView is skipped rather than loaded into.
            AlbumManager.init(context, "", "", new ImageLoaderInterface() {
                    @Override
                    public void loadImage(ImageView imageView, String imgPath) {
                        if (imageView != null) {
                            Glide.with(imageView.getContext()).load(imgPath).into(imageView);
                        }
                    }
                });
            mIsInit = true;
        }
        Logger.d("AlbumManager init.");
        return true;
    }

    /**
     * Fetches the crop-video license asynchronously and, on success, initializes AlbumManager
     * again with it, using the SDK's application context rather than a caller-supplied one.
     */
    public void initCropVideoLicence() {
        Logger.e("AlbumManager initCropVideoLicence. licence empty = " + TextUtils.isEmpty(licence) + ", licenceKey empty = " + TextUtils.isEmpty(licenceKey));
        try {
            // A request is sent only while either value is missing, so calls after a stored
            // license do nothing; after a failed or rejected response both stay empty and the next
            // call requests again.
            if (TextUtils.isEmpty(licence) || TextUtils.isEmpty(licenceKey)) {
                // Same presence check as init; a missing class throws ClassNotFoundException,
                // which is caught below, and no request is sent.
                Class.forName("com.wellevia.album.AlbumManager");
                Class.forName("com.wellevia.glide.Glide");
                AudioApiClient.requestAlbumLicense().enqueue(new Callback<BaseHttpResponse<AlbumLicenseResult>>() {
                    @Override
                    public void onResponse(Call<BaseHttpResponse<AlbumLicenseResult>> call, Response<BaseHttpResponse<AlbumLicenseResult>> response) {
                        Logger.e("ActivityAlbumManager onResponse. response = " + response);
                        // Only a non-null body with code 0 and a non-null result is used; any
                        // other response is logged and changes no state.
                        if (response != null && response.body() != null && response.body().getCode() == 0) {
                            Logger.e("ActivityAlbumManager onResponse. has result = " + (response.body().getResult() != null));
                            if (response.body().getResult() != null) {
                                Logger.e("ActivityAlbumManager onResponse. license received.");
                                // The values are stored before AlbumManager.init runs, so if that
                                // init throws they stay set, later calls send no new request, and
                                // mHasLicense remains false.
                                licence = response.body().getResult().getLicense();
                                licenceKey = response.body().getResult().getLicenseKey();
                                try {
                                    AlbumManager.init(SdkContext.getInstance().getAppContext(), licence, licenceKey, new ImageLoaderInterface() {
                                        @Override
                                        public void loadImage(ImageView imageView, String imgPath) {
                                            if (imageView != null)
                                                Glide.with(imageView.getContext()).load(imgPath).into(imageView);
                                        }
                                    });
                                    // Marks the library as initialized with the license, so later
                                    // init calls leave this initialization in place.
                                    mIsInit = true;
                                    mHasLicense = true;
                                } catch (Exception e) {
                                    Logger.e("AlbumApi initLicence AlbumManager.init exception. e = " + e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseHttpResponse<AlbumLicenseResult>> call, Throwable throwable) {
                        // A network failure only logs, leaving both fields empty.
                        Logger.e("ActivityAlbumManager onError. throwable = " + throwable.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            Logger.e("AlbumApi initLicence exception. e = " + e.getMessage());
        }
    }

    public boolean ismHasLicense() {
        return mHasLicense;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call, and class initialization makes that creation thread-safe.
     */
    private static class AlbumApiHolder {
        public static final AlbumAPI INSTANCE = new AlbumAPI();
    }

    private AlbumAPI(){
    }
    public static AlbumAPI getInstance(){
        return AlbumApiHolder.INSTANCE;
    }

    /**
     * 打开相机
     * @param callBack 拍摄结果回调
     */
    public void openCamera(final Activity activity, final SendResultCallBack callBack) {
        // Calling init here means no separate init call is required beforehand; mIsInit afterwards
        // tells whether the album library is present.
        init(activity);
        if (mIsInit) {
            Logger.d("openCamera");
            // The permission result arrives asynchronously; the camera starts only when doneList
            // holds at least one granted permission, otherwise -504 is reported.
            PermissionManager.getInstance().requestCameraPermission(activity,new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionResult(List<String> doneList, List<String> filureList, List<String> deniedList) {
                    Logger.d("openImageEditWithImageData onPermissionResult list = " + doneList);
                    if (doneList != null && doneList.size() > 0) {
                        // Takes a photo and then opens the cropper with the four listed ratios;
                        // the cropped result's show path is reported as type 1 with an empty cover
                        // path.
                        AlbumManager
                                .doCamera()
                                .setUseCrop(true)
                                .setCropRatio(new CropRatio[]{CropRatio.RATIO_0_0,
                                        CropRatio.RATIO_3_4, CropRatio.RATIO_4_3, CropRatio.RATIO_1_1})
                                .setOnCropCallback(new OnCropCallback() {
                                    @Override
                                    public void onSuccess(MediaInfo mediaInfo) {
                                        if (mediaInfo != null) {
                                            if (callBack != null)
                                                callBack.onSent(1,
                                                        mediaInfo.getShowPath(), "");
                                        } else {
                                            // -502 is the code this class uses for empty or
                                            // invalid data.
                                            if (callBack != null)
                                                callBack.onFail(-502, "media info is empty.");
                                        }
                                    }

                                    @Override
                                    public void onFail(int errorCode, String msg) {
                                        if (callBack != null)
                                            callBack.onFail(errorCode, msg);
                                    }
                                }).start(activity);
                    } else {
                        if (callBack != null)
                            callBack.onFail(-504, "permission denied.");
                    }
                }
            });

        } else {
            if (callBack != null)
                callBack.onFail(-505, "can't find AlbumManager.");
        }
    }


    /**
     * 打开选择相册
     * @param callBack 选择结果回调
     */
    public void openSelectAlbum(final Activity activity, final SendResultCallBack callBack) {
        // Same init-then-check sequence as openCamera, with -505 when the album library is
        // missing.
        init(activity);
        if (mIsInit) {//判断AlbumManager初始化才允许调用方法
            Logger.d("openAlbum");
            // Only read-storage permission is requested here; the picker starts when at least one
            // permission is granted.
            PermissionManager.getInstance().requestReadStoragePermission(activity,new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionResult(List<String> doneList, List<String> filureList, List<String> deniedList) {
                    Logger.d("openImageEditWithImageData onPermissionResult list = " + doneList);
                    if (doneList != null && doneList.size() > 0) {

                        // Configures the picker: no GIFs, no camera tile, no compression, at most
                        // 9 items of any media type, and the same crop ratios as the camera.
                        SelectedAction selectAction = AlbumManager.doSelected();
                        selectAction.setShowGif(false);
                        selectAction.setShowCamera(false);
                        selectAction.setUseCompress(false);
                        selectAction.setMaxSelectImageCount(9);
                        //横屏时以横屏打开相册
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            selectAction.useScreenOrientationLandscape();
                        }
                        selectAction.setMediaType(MediaType.ALL);
                        selectAction.setCropRatio(new CropRatio[]{CropRatio.RATIO_0_0, CropRatio.RATIO_3_4, CropRatio.RATIO_4_3, CropRatio.RATIO_1_1});
                        selectAction.setOnSelectedCallback(new OnSelectedCallback() {
                            @Override
                            public void onSuccess(List<MediaInfo> mediaInfos) {
                                // Each image gets its own onSent call, but the first video ends
                                // the loop. For a selection [image A, video B, image C], the
                                // callback sees onSent(1, A), then onSent(2, B's path, B's cover),
                                // and C is never reported.
                                if (mediaInfos != null && mediaInfos.size() > 0) {
                                    for (MediaInfo mediaInfo : mediaInfos) {
                                        // Compares the item's raw mediaType with the VIDEO enum's
                                        // code; every other item is treated as an image.
                                        if (mediaInfo.mediaType == MediaType.VIDEO.mediaType) {
                                            if (callBack != null) {
                                                callBack.onSent(2,
                                                        mediaInfo.path, mediaInfo.coverPath);
                                            }
                                            return;
                                        }
                                        if (callBack != null)
                                            callBack.onSent(1, mediaInfo.getShowPath(), "");
                                    }
                                } else {
                                    if (callBack != null)
                                        callBack.onFail(-502, "media info is empty.");
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                if (callBack != null)
                                    callBack.onFail(errorCode, msg);
                            }
                        });
                        selectAction.start(activity);

                    } else {
                        if (callBack != null)
                            callBack.onFail(-504, "permission denied.");
                    }
                }
            });

        } else {
            if (callBack != null)
                callBack.onFail(-505, "can't find AlbumManager.");
        }
    }

    /**
     * 打开图片编辑器
     *
     * @param albumEditorInfo 相册编辑器接口类
     */
    public void openImageEditWithImageData(final Activity activity, final AlbumEditorInfo albumEditorInfo, final ActivitySDK.IImageEditorListener listener) {
        //参数的判断
        if (activity == null) {
            if (listener != null) {
                listener.onFail(-502, "activity is null.");
            }
            return;
        }

        if (albumEditorInfo == null) {
            if (listener != null) {
                listener.onFail(-502, "albumEditorInfo is empty.");
            }
            return;
        }

        // Non-empty imageData takes precedence over imagePath; the flag also decides later whether
        // the working file is a temporary copy to delete.
        final boolean isByteData;
        if (albumEditorInfo.imageData != null && albumEditorInfo.imageData.length > 0) {
            isByteData = true;
        } else {
            if (TextUtils.isEmpty(albumEditorInfo.imagePath)) {
                if (listener != null) {
                    listener.onFail(-502, "albumEditorInfo: imageData or imagePath is empty.");
                }
                return;
            }
            isByteData = false;
        }

        Logger.d("wp_log_console", "openImageEditWithImageData. isByteData = " + isByteData);

        // Everything after validation waits for the write-storage permission result; with no
        // granted permission the listener gets -504 and no file is written.
        PermissionManager.getInstance().requestWriteStoragePermission(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> doneList, List<String> filureList, List<String> deniedList) {
                Logger.d("openImageEditWithImageData onPermissionResult list = " + doneList);
                if (doneList != null && doneList.size() > 0) {
                    // File work runs on the executor thread, and the crop screen is launched back
                    // on the main thread through runOnMain, so disk I/O stays off the UI thread
                    // while the activity launch stays on it.
                    ThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final File file;
                            if (isByteData) {
                                // Bytes are written to a new temporary image, while a caller's
                                // imagePath file is used in place and never deleted.
                                file = ImageUtils.saveBytesAsTempImage(activity, albumEditorInfo.imageData);
                            } else {
                                file = new File(albumEditorInfo.imagePath);
                            }

                            // A null result from saveBytesAsTempImage and a path that does not
                            // exist both end in the else branch.
                            if (file != null && file.exists()) {
                                SdkContext.getInstance().runOnMain(new Runnable() {
                                    @Override
                                    public void run() {

                                        //确保 AlbumManager 已初始化
                                        AlbumAPI.getInstance().init(activity);

                                        //去编辑
                                        AlbumAPI.getInstance().openImageEditWithImageData(activity, file, new StatusCallBack() {
                                            @Override
                                            public void onSuccess(final String msg) {
                                                // msg is the edited image's show path from the crop
                                                // callback; saving to the album runs on the executor
                                                // thread and finishes before the listener is called.
                                                ThreadExecutor.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //保存到相册
                                                        if (albumEditorInfo.saveAlbum) {
                                                            ImageUtils.saveFileToAlbum(activity, new File(msg));
                                                        }

                                                        // The edited file is read back into bytes on the
                                                        // main thread and passed to the listener. If reading
                                                        // throws IOException, only a log line is written and
                                                        // the listener receives neither success nor failure.
                                                        SdkContext.getInstance().runOnMain(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                //回调
                                                                if (listener != null) {
                                                                    try {
                                                                        Logger.d("openImageEditWithImageData onSuccess.");
                                                                        listener.onSuccess(FileUtils.readFileBytes(msg));
                                                                        //数据保存后，删除临时文件
                                                                        if (isByteData) {
                                                                            // Deletion happens only after listener.onSuccess
                                                                            // returns, so it is skipped when the read throws or
                                                                            // no listener is set.
                                                                            FileUtils.deleteFile(file);
                                                                        }
                                                                    } catch (IOException e) {
                                                                        Logger.e("wp_log_console", "ActivitySDKImpl openImageEditWithImageData.");
                                                                    }
                                                                }
                                                            }
                                                        });

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFail(int errorCode, String msg) {
                                                // Crop errors are forwarded unchanged, with the
                                                // album library's own code and message.
                                                if (listener != null) {
                                                    listener.onFail(errorCode, msg);
                                                }
                                            }
                                        });
                                    }
                                });

                            } else {
                                // This failure is reported from the executor thread, unlike the
                                // success path, which calls the listener on the main thread.
                                if (listener != null) {
                                    listener.onFail(-502, "can't create a new file.");
                                }
                            }
                        }
                    });
                } else {
                    if (listener != null)
                        listener.onFail(-504, "permission denied.");
                }
            }
        });
    }

    /**
     * Launches the album library's crop screen on an existing file and reports the result's show
     * path through a StatusCallBack; the public overload calls it from runOnMain.
     */
    private void openImageEditWithImageData(Activity activity, File imgFile, final StatusCallBack callBack) {
        init(activity);
        if (mIsInit) {
            Logger.d("openImageEditWithImageData");
            CropAction cropAction = AlbumManager.doCrop();
            // Follows the activity's landscape orientation, as the picker does.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cropAction.useScreenOrientationLandscape();
            }
            cropAction.setCropPath(imgFile.getAbsolutePath());
            // Same four ratios as the camera and picker, listed with RATIO_1_1 first.
            cropAction.setCropRatio(new CropRatio[]{CropRatio.RATIO_1_1, CropRatio.RATIO_4_3, CropRatio.RATIO_3_4,
                    CropRatio.RATIO_0_0});
            cropAction.setUseCompress(false);
            cropAction.setOnCropCallback(new OnCropCallback() {
                        @Override
                        public void onSuccess(MediaInfo mediaInfo) {
                            Logger.d("openImageEditWithImageData onSuccess. mediaInfo = " + mediaInfo);
                            // A null MediaInfo from the library is turned into a -502 failure
                            // rather than a success with no path.
                            if (mediaInfo != null) {
                                if (callBack != null) {
                                    callBack.onSuccess(mediaInfo.getShowPath());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFail(-502, "album data error.");
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            if (callBack != null)
                                callBack.onFail(errorCode, msg);
                        }
                    });
            cropAction.start(activity);
        } else {
            if (callBack != null)
                callBack.onFail(-505, "can't find AlbumManager.");
        }
    }
}
