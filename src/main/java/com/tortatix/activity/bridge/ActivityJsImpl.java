/*
 * Carries out requests from web page JavaScript natively against the host container's current
 * activity, and answers through JsCallback objects, mostly with JSON strings holding code, message
 * and result fields. The image pick and upload flows keep state across calls: they store a
 * callback and parameters, show a camera-or-files dialog, start an activity, and onActivityResult
 * dispatches on request code 10000 (reply with base64) or 10001 (compress and upload with a
 * multipart POST). Many other handlers run only while the activity is alive and hand the work to
 * helper singletons. Background work goes through runInBackground, and replies are posted back
 * through runOnUiThread2, which drops them once the container or its activity is gone.
 */
package com.tortatix.activity.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.cache.WebViewProxyCacheManager;
import com.tortatix.activity.concurrent.SingleTaskExecutor;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.emoji.EmojiManager;
import com.tortatix.activity.dialog.PermissionRequest;
import com.tortatix.activity.manager.ActivityIdUtil;
import com.tortatix.activity.manager.ErrorManager;
import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.manager.UiResourceManager;
import com.tortatix.activity.media.MediaPicker;
import com.tortatix.activity.media.bean.MediasInfo;
import com.tortatix.activity.media.scanner.MediaType;
import com.tortatix.activity.media.upload.MediaUploader;
import com.tortatix.activity.media.upload.UploadException;
import com.tortatix.activity.models.BaseInfo;
import com.tortatix.activity.models.AlbumPickerInfo;
import com.tortatix.activity.models.ActSdkShareInfo;
import com.tortatix.activity.models.AjaxCacheInfo;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.CaptureInfo;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.ClientDataBuilder;
import com.tortatix.activity.models.ControlVideoPlayerInfo;
import com.tortatix.activity.models.DatabaseActIdInfo;
import com.tortatix.activity.models.DeeplinkInfo;
import com.tortatix.activity.models.EditFileInfo;
import com.tortatix.activity.models.EmojiDataInfo;
import com.tortatix.activity.models.EmptyInfo;
import com.tortatix.activity.models.ImageBrowserInfo;
import com.tortatix.activity.models.ImageUploadInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PermissionInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.RotateInfo;
import com.tortatix.activity.models.UploadFileInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.moment.login.LoginInfoManager;
import com.tortatix.activity.moment.jsaction.bean.ImagePickerBean;
import com.tortatix.activity.moment.jsaction.bean.JsAction;
import com.tortatix.activity.moment.jsaction.bean.JsActionResult;
import com.tortatix.activity.net.AsyncHttpRequest;
import com.tortatix.activity.net.ResponseCallback;
import com.tortatix.activity.open.sub.AlbumAPI;
import com.tortatix.activity.panel.view.panel.binder.EmotionItemBinder;
import com.tortatix.activity.panel.view.panel.binder.EmotionItemBinderImpl;
import com.tortatix.activity.panel.view.panel.EmotionKeyBoardDialog;
import com.tortatix.activity.panel.view.panel.EmotionKeyBoardManager;
import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;
import com.tortatix.activity.runtime.ShareCommunityHolder;
import com.tortatix.activity.utils.ActivityBridgeUtils;
import com.tortatix.activity.utils.AlbumUtils;
import com.tortatix.activity.utils.CustomerServiceBridge;
import com.tortatix.activity.utils.FilePathUtils;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.ImageUtils;
import com.tortatix.activity.utils.JsonPayloadBuilder;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.ResourceUtils;
import com.tortatix.activity.utils.ShareUtils;
import com.tortatix.activity.utils.SignUtils;
import com.tortatix.activity.utils.WebViewUtils;
import com.tortatix.activity.video.live.ActivityLiveManager;
import com.tortatix.activity.video.vod.VodPlayerManager;
import com.tortatix.activity.widget.ActivityResultManager;
import com.tortatix.jsbridge.JsCallback;
import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.action.CropAction;
import com.wellevia.album.action.SelectedAction;
import com.wellevia.album.bean.MediaInfo;
import com.wellevia.permission.newapi.PermissionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityJsImpl extends BaseJsImpl {
    /**
     * Static, so every instance shares it. Only launchCamera sets it, on the pre-API-24 path, to
     * the absolute path of the file the camera writes. The upload paths use it as a fallback when
     * the activity result carries no path, and deleteTempImageFiles deletes the file it names.
     */
    private static String cameraPhotoPath;
    /**
     * Callback of the upload that is in progress. handleUploadImage sets it, uploadImageFile and
     * cropAndUploadImage reply to it, and onUploadFinished clears it.
     */
    private JsCallback uploadCallback;
    /**
     * Requested width (getX), height (getY), quality and upload settings. The pick flow and the
     * upload flow both read it, and a missing value becomes -1 for size and quality.
     * onUploadFinished is the only place that clears it.
     */
    private ImageUploadInfo uploadParams;
    /**
     * Callback of the pick-only flow (request code 10000). pickImageWithParams sets it and
     * processImagePick replies to it.
     */
    private JsCallback pickCallback;
    /**
     * Uri that the image is read from. launchCamera sets it as the camera output target, and
     * onActivityResult replaces it with the Uri the returning activity supplies. buildUploadResult
     * and cropAndUploadImage compress from this Uri, not from the file path.
     */
    private Uri imageUri;
    /**
     * Host that supplies the current activity, fragment, browser and config. close and release set
     * it to null, and most handlers test for null before using it.
     */
    ActivityViewHost container;

    /**
     * Stores the host and nothing else. All per-request state starts out null.
     */
    ActivityJsImpl(ActivityViewHost container) {
        this.container = container;
        Logger.d("ActivityJsImpl this = " + this + ", mContainer = " + container);
    }

    /**
     * Inserts an empty MediaStore image row named JPEG_<millis>.jpg so that the camera app has a
     * content Uri to write into. It uses the external images collection when external storage is
     * mounted and the internal one otherwise. The result is whatever ContentResolver.insert
     * returns, which can be null.
     */
    private Uri createImageUri(Context context) {
        String status = Environment.getExternalStorageState();
        ContentValues contentValues = new ContentValues();
        String name = "JPEG_" + System.currentTimeMillis() + ".jpg";
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        return status.equals(Environment.MEDIA_MOUNTED) ? context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) : context
                .getContentResolver()
                .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Success is decided only by whether imgBase64 is non-empty. Success gives code 0, the
     * localized success text and img set to the base64. Otherwise the code is -1 with the failure
     * text, and img holds exceptionMsg instead. For example, ("", "java.io.IOException") produces
     * {"code":-1,...,"result":{"img":"java.io.IOException"}}.
     */
    private JSONObject buildImageResult(String imgBase64, String exceptionMsg) {
        JSONObject json = new JSONObject();
        try {
            boolean result = !TextUtils.isEmpty(imgBase64);
            json.put("code", result ? 0 : -1);
            json.put("message", getLocalizedString(result ? "wp_act_img_js_success" : "wp_act_img_js_failed"));
            JSONObject resultJson = new JSONObject();
            resultJson.put("img", TextUtils.isEmpty(imgBase64) ? exceptionMsg : imgBase64);
            json.putOpt("result", resultJson);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return json;
    }

    /**
     * Starts the system content picker for any image type. When the host has a current fragment,
     * the fragment starts the picker and receives the result. Otherwise ActivityResultManager
     * starts it from the current activity and forwards the result to this object's
     * onActivityResult. With a null container nothing starts and no JavaScript reply is made.
     */
    void chooseAlbum(final int requestCodeFromAlbum) {
        Logger.w("chooseAlbum requestCode=" + requestCodeFromAlbum);

        Intent getImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the choices to items that can be opened as a stream, which the
        // later Uri-based decoding relies on.
        getImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getImageIntent.setType("image/*");

        if (container != null) {
            if (container.getCurrentFragment() != null) {
                try {
                    container.getCurrentFragment().startActivityForResult(getImageIntent, requestCodeFromAlbum);
                } catch (Exception e) {
                    Logger.d("chooseAlbum exception = " + e.getMessage());
                }
            } else {
                // The listener sends the result back into this class, so the request code decides
                // which flow continues.
                ActivityResultManager.getInstance().startForResult(container.getCurrentActivity(), getImageIntent, requestCodeFromAlbum, new ActivityResultManager.ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        ActivityJsImpl.this.onActivityResult(requestCode, resultCode, data);
                    }
                });
            }
        }
    }

    /**
     * Shows a two-item chooser in which index 0 is the camera text and index 1 is the files text.
     * Clicks go to ShareDialogClickListener together with the request code and callback.
     * Cancelling the dialog answers error -5. Without a usable activity the method returns without
     * showing anything and without answering.
     */
    private void chooseImageSource(final int requestCode, final JsCallback callback) {
        if (container == null || container.getCurrentActivity() == null) {
            Logger.e("activityDialog is null!!!");
            return;
        }
        String[] newItems = new String[2];
        newItems[0] = getLocalizedString("wp_act_tip_open_type_camera");
        newItems[1] = getLocalizedString("wp_act_tip_open_files");
        new AlertDialog.Builder(container.getCurrentActivity())
                .setTitle(getLocalizedString("wp_act_img_select"))
                .setItems(
                        newItems,
                        new ShareDialogClickListener(this, requestCode, callback))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.d("chooseImg onCancel");
                        if (callback != null) {
                            callback.respond(ErrorManager.getInstance().getErrorMessage(-5));
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Entry point of the pick-only flow. The params and callback are stored first, because the
     * result comes back later through onActivityResult with code 10000 and is then handled by
     * processImagePick.
     */
    private void pickImageWithParams(ImageUploadInfo params, JsCallback callback) {
        uploadParams = params;
        pickCallback = callback;
        chooseImageSource(10000, callback);
    }

    /**
     * Posts the reply to the UI thread. The callback must not be null, because run() calls it
     * without a check. If the activity is already gone, runOnUiThread2 drops the reply.
     */
    private void sendResult(final JsCallback callback, final String result) {
        runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                callback.respond(result);
            }
        });
    }

    /**
     * Deletes the given file, if any, and then the file at cameraPhotoPath, if set. The results of
     * delete are only logged, so a file that cannot be removed does not stop the flow.
     * cameraPhotoPath itself is left unchanged.
     */
    private void deleteTempImageFiles(File imgFile) {
        if (imgFile != null) {
            Logger.d("deleteTempImageFile imgFile = " + imgFile.getAbsolutePath());
            boolean deleteImg = imgFile.delete();
            Logger.v("delete = " + deleteImg);
        }
        if (!TextUtils.isEmpty(cameraPhotoPath)) {
            Logger.d("deleteTempImageFile mCameraPhotoPath = " + cameraPhotoPath);
            boolean deleteCamera = new File(cameraPhotoPath).delete();
            Logger.v("delete = " + deleteCamera);
        }
    }

    /**
     * Optionally crops the captured bitmap, saves it as a JPEG under the files-directory folder
     * "capture", and answers on the UI thread with the JSON the caller passed in. The crop
     * rectangle is given in dp and converted to px, then width and height are clamped so that the
     * rectangle stays inside the source bitmap.
     */
    void saveCapturedBitmap(Boolean needCut, Bitmap source, CaptureInfo baseInfo, JSONObject json, final JsCallback callback) {
        Bitmap tempBitmap;
        if (needCut) {
            int left = ScreenManager.getInstance().dpToPx(container.getCurrentActivity(), baseInfo.left);
            int top = ScreenManager.getInstance().dpToPx(container.getCurrentActivity(), baseInfo.top);
            int height = ScreenManager.getInstance().dpToPx(container.getCurrentActivity(), baseInfo.cropHeight);
            int width = ScreenManager.getInstance().dpToPx(container.getCurrentActivity(), baseInfo.cropWidth);
            int frameW = source.getWidth();
            int frameH = source.getHeight();
            // Clamping example: with a 1080 px wide frame, left 900 and width 300 give a width of
            // 1080 - 900 = 180. With left 1200 the width becomes 0, Bitmap.createBitmap rejects a
            // zero width with an exception, and the catch below falls back to the whole frame.
            if (left >= frameW) {
                width = 0;
            } else if ((left + width) > frameW) {
                width = frameW - left;
            }
            if (top >= frameH) {
                height = 0;
            } else if ((top + height) > frameH) {
                height = frameH - top;
            }
            try {
                tempBitmap = Bitmap.createBitmap(source, left, top,
                        width, height);
            } catch (Exception e) {
                // The fallback saves the uncropped source and sets code -7. The save step below
                // writes code and message again, so the reply shows the outcome of the save.
                tempBitmap = source;
                try {
                    json.put("code", -7);
                    json.put("message", "失败");
                } catch (JSONException jsonException) {
                    Logger.e("json catch exception :" + jsonException.getMessage());
                }
            }
        } else {
            tempBitmap = source;
        }
        Logger.d("webViewCapture save image. needCut = " + needCut + ", tmpBitmap = " + tempBitmap);
        String fname = "JPEG_" + System.currentTimeMillis() + ".jpg";
        File downloadFile = ImageUtils.getFilesDirFile(container.getCurrentActivity(), "capture", fname);
        // Removes any file already at the target name before writing, so the save starts from an
        // empty file.
        FileUtils.deleteFile(downloadFile);
        Logger.d("webViewCapture downloadFile = " + downloadFile.getAbsolutePath());
        try {
            boolean flag = ImageUtils.saveBitmapToAlbum(container.getCurrentActivity(), tempBitmap, Bitmap.CompressFormat.JPEG, downloadFile, false);
            if (flag) {
                json.put("code", 0);
                json.put("message", "成功");
            } else {
                json.put("code", -7);
                json.put("message", "失败");
            }
        } catch (JSONException ignored) {
        }

        // The reply always goes out on the UI thread, and only when a callback was supplied.
        runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.respond(json.toString());
                }
            }
        });
    }

    /**
     * Hands the task to SingleTaskExecutor. The pick and compress steps use it so that image
     * decoding and encoding stay off the UI thread.
     */
    void runInBackground(Runnable task) {
        SingleTaskExecutor.execute(task);
    }

    /**
     * Common end of an upload. It replies to uploadCallback when one is set, deletes the temporary
     * compressed file and the camera file, and clears uploadParams and uploadCallback so the next
     * upload starts without old state. Both HTTP outcomes and the cancel path in
     * cropAndUploadImage end here.
     */
    private void onUploadFinished(String result, File imgFile) {
        Logger.w("mUploadCallback " + (uploadCallback == null ? "= null" : "!= null"));
        if (uploadCallback != null) {
            sendResult(uploadCallback, result);
        }
        Logger.e(result);
        deleteTempImageFiles(imgFile);
        uploadParams = null;
        uploadCallback = null;
    }

    /**
     * Builds the base64 reply on a background thread, because reading and encoding the image can
     * be slow. It then answers pickCallback on the UI thread. If pickCallback has become null by
     * then, the result is discarded.
     */
    private void processImagePick(final String rawPath, final boolean success) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                final String result = buildUploadResult(rawPath, success);
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        if (pickCallback != null) {
                            pickCallback.respond(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns -1 for any input that Integer.parseInt rejects. For example, "720" gives 720, while
     * "abc" and null both throw NumberFormatException and give -1.
     */
    private int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return -1;
    }

    /**
     * Result of the pick-only flow. A null container gives error -5. On success it encodes the
     * image at imageUri with the requested size and quality, and wraps the outcome with
     * buildImageResult. A cancelled or failed activity gives error -5.
     */
    private String buildUploadResult(String rawPath, boolean success) {
        if (container == null) {
            Logger.e("activity dialog is null, can't create temp picture");
            return ErrorManager.getInstance().getErrorMessage(-5);
        }
        String result;
        if (success) {
            if (TextUtils.isEmpty(rawPath)) {
                // When the returning activity gave no readable path, the camera file path is the
                // fallback.
                rawPath = cameraPhotoPath;
            }
            String base64 = "";
            String exceptionMsg = "";
            // Without uploadParams, or with a value that is not numeric, the size and quality are
            // -1, and that is what ImageUtils receives.
            int width = uploadParams == null ? -1 : parseIntSafe(uploadParams.getX());
            int height = uploadParams == null ? -1 : parseIntSafe(uploadParams.getY());
            int quality = uploadParams == null ? -1 : parseIntSafe(uploadParams.getQuality());
            try {
                base64 = ImageUtils.uriToBase64(container.getCurrentActivity(), imageUri, width, height, quality);
                Logger.e("img = " + base64);
            } catch (Exception e) {
                Logger.e(e.toString());
                exceptionMsg = e.toString();
            }
            result = buildImageResult(base64, exceptionMsg).toString();
        } else {
            result = ErrorManager.getInstance().getErrorMessage(-5);
        }
        // Passing null deletes only the camera temp file at cameraPhotoPath. The picked image
        // itself is never deleted here.
        if (!TextUtils.isEmpty(rawPath)) {
            deleteTempImageFiles(null);
        }
        Logger.d("result = " + result);
        return result;
    }

    void launchCamera(int requestCodeFromCamera) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            imageUri = createImageUri(container.getCurrentActivity().getApplicationContext());
            Logger.d("chooseCamera mCameraPhotoPath uri= " + imageUri.toString());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            File imageFile = ImageUtils.createImageFile(container.getCurrentActivity().getApplicationContext());
            takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
            if (imageFile != null) {
                cameraPhotoPath = imageFile.getAbsolutePath();
                Logger.d("chooseCamera mCameraPhotoPath = " + cameraPhotoPath);
                imageUri = Uri.fromFile(imageFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                // A null intent marks that no output file could be created. It then reaches the
                // launch calls below unchanged.
                takePictureIntent = null;
            }
        }
        Logger.w("takePictureIntent " + (takePictureIntent == null ? "= null" : "!= null"));
        if (container != null) {
            if (container.getCurrentFragment() != null) {
                try {
                    container.getCurrentFragment().startActivityForResult(takePictureIntent, requestCodeFromCamera);
                } catch (Exception e) {
                    Logger.d("chooseCamera exception = " + e.getMessage());
                }
            } else {
                ActivityResultManager.getInstance().startForResult(container.getCurrentActivity(), takePictureIntent, requestCodeFromCamera, new ActivityResultManager.ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        ActivityJsImpl.this.onActivityResult(requestCode, resultCode, data);
                    }
                });
            }
        }
    }

    /**
     * Validates the request first. It needs a valid upload URL and a non-empty file key, and when
     * funcname is "uploadImg" it also needs non-empty img data. Any failure answers error -2 at
     * once. With no img data the user picks an image (request code 10001). Otherwise the base64
     * img is decoded into a compressed file once storage permission is granted, and that file is
     * uploaded.
     */
    private void handleUploadImage(final ImageUploadInfo params, final JsCallback callback) {
        if (!NetworkUtils.isValidUrl(params.getUrl()) || TextUtils.isEmpty(params.getFileKey()) || (TextUtils.isEmpty(params.getImg()) && "uploadImg".equals(params.getFuncname()))) {
            callback.respond(ErrorManager.getInstance().getErrorMessage(-2));
            return;
        }
        // With a null container the request ends without any reply.
        if (container == null) {
            Logger.e("activity dialog is null, can't create temp picture");
            return;
        }
        // The callback and params are stored before branching, because both the picker path and
        // the upload callbacks read them from these fields later.
        uploadCallback = callback;
        uploadParams = params;
        if (TextUtils.isEmpty(params.getImg())) {
            chooseImageSource(10001, callback);
        } else {
            PermissionManager.getInstance().requestStoragePermissions(container.getCurrentActivity(), new PermissionRequest.PermissionCallback() {
                @Override
                public void onPermissionResult(List<String> succeeded, List<String> denied, List<String> permanentDenied) {
                    // Only a grant of WRITE_EXTERNAL_STORAGE counts. If only other storage
                    // permissions are granted, the request is answered with error -6.
                    if (succeeded.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        int width = parseIntSafe(params.getX());
                        int height = parseIntSafe(params.getY());
                        int quality = parseIntSafe(params.getQuality());
                        File imgFile = null;
                        try {
                            imgFile = ImageUtils.base64ToCompressedFile(container.getCurrentActivity(), params.getImg(), width, height, quality);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(e.toString());
                            sendResult(callback, e.toString());
                        }

                        Logger.e("image = " + (imgFile == null ? "null" : imgFile.getAbsolutePath()));
                        if (imgFile != null) {
                            uploadImageFile(imgFile);
                        } else {
                            sendResult(callback, "image is null");
                        }
                    } else {
                        sendResult(callback, ErrorManager.getInstance().getErrorMessage(-6));
                    }
                }
            });
        }
    }

    /**
     * Uploads the file as multipart POST and finishes through onUploadFinished. The order of
     * checks is: no network answers -3; then a missing path (cameraPhotoPath is the fallback),
     * missing params, an invalid URL or an empty file key answers -2. An upload runs only when
     * uploadParams is set, so a pick-only request cannot start one.
     */
    private void uploadImageFile(File file) {
        final String path = file != null ? file.getAbsolutePath() : "";
        Logger.v("path = " + path);
        if (!NetworkUtils.isNetworkAvailable(container.getCurrentActivity())) {
            if (uploadCallback != null) {
                sendResult(uploadCallback, ErrorManager.getInstance().getErrorMessage(-3));
            }
            return;
        }
        String checkPath = TextUtils.isEmpty(path) ? cameraPhotoPath : path;
        Logger.d("path = " + checkPath);
        if (TextUtils.isEmpty(checkPath) || uploadParams == null || !NetworkUtils.isValidUrl(uploadParams.getUrl()) || TextUtils.isEmpty(uploadParams.getFileKey())) {
            if (uploadCallback != null) {
                // This reply is made directly on the current thread, not through sendResult.
                uploadCallback.respond(ErrorManager.getInstance().getErrorMessage(-2));
            }
            return;
        }
        Logger.v("uploadImg begin requestImageNet path = " + checkPath);
        // Extra form fields come from the params JSON supplied by the page.
        HashMap<String, String> params = JsonPayloadBuilder.parseToMap(uploadParams.getParamsJson());
        String key = "";
        if (container != null && container.getConfig() != null) {
            // The signing key is looked up in the host config by the request's sign key name. If
            // there is no config or no matching entry, the request goes out unsigned.
            key = container.getConfig().mSignatureInfo.get(uploadParams.getSignKey());
        }
        Logger.d("key is empty = " + TextUtils.isEmpty(key));
        String signValue = "";
        // Only with a key are appId (when absent) and the timestamp t added. Both are added before
        // SignUtils.sign, so they are part of the signed set.
        if (!TextUtils.isEmpty(key)) {
            if (!params.containsKey("appId")) {
                params.put("appId", uploadParams.getAppId());
            }
            params.put("t", String.valueOf(System.currentTimeMillis()));
            signValue = SignUtils.sign(params, key);
        }

        AsyncHttpRequest request = new AsyncHttpRequest(uploadParams.getUrl(), AsyncHttpRequest.AsyncRequestMethod.POST);
        // The parsed params reach the request only together with a signature. Unsigned uploads
        // carry just the file part and the headers.
        if (!TextUtils.isEmpty(signValue) && params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
            request.addParam("sign", signValue);
        }
        request.addFilePart(uploadParams.getFileKey(), checkPath);
        // Every header from the host config is copied onto the upload request.
        if (container != null && container.getConfig() != null && container.getConfig().mHeaderInfo != null && container.getConfig().mHeaderInfo.size() > 0) {
            for (Map.Entry<String, String> entry : container.getConfig().mHeaderInfo.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // Only the exact string "1" adds the X-Client-Data header, which is built from the app
        // context and the channel and media ids in the config.
        if ("1".equals(uploadParams.getClientDataFlag())) {
            String channelId = null;
            String mediaId = null;
            if (container != null && container.getConfig() != null) {
                channelId = container.getConfig().mChannelId;
                mediaId = container.getConfig().mMediaId;
            }
            if (container != null) {
                String header = ClientDataBuilder.getInstance().build(container.getCurrentActivity().getApplicationContext(), channelId, mediaId).toString();
                Logger.d("uploadImg Header=" + header);
                request.addHeader("X-Client-Data", header);
            }
        }
        // Both outcomes go through onUploadFinished, so the temporary file is deleted and the
        // upload state is cleared either way. A failure answers error -3 instead of the server
        // body.
        request.execute(new ResponseCallback<String>() {
            @Override
            public void onResult(String data) {
                Logger.v("uploadImg onResponse end uploadImg success! path = " + data);
                onUploadFinished(data, file);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.v("uploadImg onError end uploadImg error! throwable = " + throwable.toString());
                onUploadFinished(ErrorManager.getInstance().getErrorMessage(-3), file);
            }
        });
    }

    /**
     * Runs the task on the current activity's UI thread. When the container or the activity is
     * missing, the task is dropped without any notice, so replies are lost after close or release.
     */
    private void runOnUiThread2(Runnable task) {
        if (container != null && container.getCurrentActivity() != null) {
            container.getCurrentActivity().runOnUiThread(task);
        }
    }

    /**
     * True only when a container exists and its current activity is present and not finishing.
     * Many handlers use this as their guard and give no reply when it fails.
     */
    private boolean isActivityAlive() {
        if (container != null) {
            Activity activity = container.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the page's media type code to a MediaType: 1 gives IMAGE, 2 gives VIDEO, and any other
     * value, such as 0 or 3, gives ALL.
     */
    private MediaType toMediaType(int showMediaType) {
        if (showMediaType == 1) {
            return MediaType.IMAGE;
        } else if (showMediaType == 2) {
            return MediaType.VIDEO;
        }
        return MediaType.ALL;
    }

    /**
     * Returns "" when the lookup fails for any reason, including a null container, because the
     * exception is caught. Dialog texts and result messages then come out empty.
     */
    private String getLocalizedString(String name) {
        String message = "";
        try {
            message = UiResourceManager.getString(container.getCurrentActivity().getApplicationContext(), name);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
        return message;
    }

    /**
     * Continues the upload flow after the activity returns with code 10001. A failure or cancel
     * ends the upload with error -5 through onUploadFinished. On success the image at imageUri is
     * compressed in the background with the requested size and quality, and the upload is then
     * started on the UI thread. A null compressed file answers "img is null".
     */
    private void cropAndUploadImage(final String imgPath, final boolean success) {
        final String imgPathShow = imgPath;
        Logger.v("uploadImg begin uploadImg path = " + cameraPhotoPath);
        if (!success) {
            onUploadFinished(ErrorManager.getInstance().getErrorMessage(-5), null);
            return;
        }
        String finalPath = TextUtils.isEmpty(imgPathShow) ? cameraPhotoPath : imgPathShow;
        final String imgPath1 = finalPath;
        Logger.v("path = " + finalPath);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                final File uploadFile;
                Logger.v("uploadImg begin compress path = " + imgPath1);
                int width = uploadParams == null ? -1 : parseIntSafe(uploadParams.getX());
                int height = uploadParams == null ? -1 : parseIntSafe(uploadParams.getY());
                int quality = uploadParams == null ? -1 : parseIntSafe(uploadParams.getQuality());
                // This check runs on the background thread, because close or release may have
                // cleared the container after the task was queued.
                if (container == null) {
                    Logger.e("activity dialog is null, can't create temp picture");
                    return;
                }
                uploadFile = ImageUtils.uriToCompressedFile(container.getCurrentActivity(), imageUri, width, height, quality);
                Logger.d("uploadImg compressImgPath: " + (uploadFile == null ? "null" : uploadFile.getAbsolutePath()));

                Logger.v("uploadImg end compress path = " + imgPath1);
                // uploadImageFile checks the network state and builds the request, so it is
                // started from the UI thread.
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadFile != null) {
                            uploadImageFile(uploadFile);
                        } else if (uploadCallback != null) {
                            sendResult(uploadCallback, "img is null");
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the host's closing notice flag to false. A null container makes this a no-op.
     */
    @Override
    public void init4() {
        if (container != null) {
            Logger.d("cancelClosingNotice setClosingNotice.");
            container.setClosingNotice(false);
        }
    }

    /**
     * Entry point of the upload flow. All validation happens in handleUploadImage.
     */
    @Override
    public void openPage(Context context, ImageUploadInfo params, JsCallback callback) {
        Logger.d("uploadImg mContainer " + (container == null ? "= null" : "!= null"));
        handleUploadImage(params, callback);
    }

    /**
     * Forwarded only while the activity is alive. Otherwise no reply is sent.
     */
    @Override
    public void handleInfo(BaseInfo params, JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.loadMessagesAfterSeq(params, callback);
        }
    }

    /**
     * Native file upload. Error -7 is returned when there is no live activity, params is null or
     * filePaths is empty. Mode 1 always dispatches. Any other mode dispatches only when no upload
     * is running; while one is running it answers -9 with the identifier of the running upload, so
     * the page can match the two.
     */
    @Override
    public void handle(UploadFileInfo params, final JsCallback callback) {
        Logger.d("onUploadNativeFile.");
        if (container == null || container.getCurrentActivity() == null || container.getCurrentActivity().isFinishing() || params == null || params.filePaths.size() <= 0) {
            Logger.d("onUploadNativeFile ERROR_INNER.");
            ActivityBridgeUtils.invokeFailCallback(-7,
                    "Not meet the criteria", callback);
            return;
        }
        Activity activity = container.getCurrentActivity();
        if (params.mode == 1
                || !ActivityBridgeUtils.isUploading()) {
            ActivityBridgeUtils.dispatchNativeUpload(activity, params, callback);
        } else {
            Logger.d("onUploadNativeFile isUploading");
            JSONObject jsonObject = new JSONObject();
            JSONObject result = new JSONObject();
            try {
                jsonObject.put("code", -9);
                jsonObject.put("message", "Current task is uploading.");
                result.put("identifier", ActivityBridgeUtils.getUploadIdentifier());
                jsonObject.put("result", result);
            } catch (Exception e) {
                Logger.e("onUploadNativeFile catch :" + e.getMessage());
            }
            if (callback != null) {
                callback.respond(jsonObject.toString());
            }
        }
    }

    @Override
    public void handle(DatabaseActIdInfo info, JsCallback callback) {
        if (isActivityAlive()) {
            ActivityIdUtil.handleActIdRequest(container.getCurrentActivity(), info, callback);
        }
    }

    /**
     * A null callback ends the request without any action. An invalid state is reported through
     * reportInvalidWebView, which receives the container even when the container is null.
     */
    @Override
    public void handle(LiveInfo info, final JsCallback callback) {
        if (callback == null) {
            return;
        }
        if (container == null
                || info == null
                || container.getCurrentActivity() == null
                || container.getCurrentActivity().isFinishing()) {
            ActivityLiveManager.getInstance().reportInvalidWebView(container, callback);
            return;
        }
        ActivityLiveManager.getInstance().createPlayer(container, info, callback);
    }

    /**
     * Share types: 1 shares title and content, 2 also passes the image URL, and 3 first requests
     * write storage permission and continues in ShareImagePermissionCallback. Any other type
     * answers -2. The accepted types give no reply from this method.
     */
    @Override
    public void handle(ActSdkShareInfo params, final JsCallback callback) {
        Logger.d("actSDKShare.");
        if (container == null || container.getCurrentActivity() == null || container.getCurrentActivity().isFinishing() || params == null) {
            Logger.d("actSDKShare ERROR_INNER.");
            ActivityBridgeUtils.invokeFailCallback(-7,
                    "share inner error.", callback);
            return;
        }
        Activity activity = container.getCurrentActivity();
        if (params.shareType == 1) {
            ShareUtils.share(activity, params.title, params.content);
        } else if (params.shareType == 3) {
            PermissionManager.getInstance().requestWriteStoragePermission(
                    container.getCurrentActivity(), new ShareImagePermissionCallback(this, params, activity));
        } else if (params.shareType == 2) {
            ShareUtils.shareWithExtra(activity, params.title, params.content, params.imageUrl);
        } else {
            ActivityBridgeUtils.invokeFailCallback(-2,
                    "baseInfo.shareType is illegal.", callback);
        }
    }

    /**
     * Passes the command to the live player manager and then answers code 0 with the playerId,
     * whatever the outcome of the command. A null params ends the request without a reply.
     */
    @Override
    public void handle(ControlVideoPlayerInfo params, JsCallback callback) {
        if (params == null) {
            return;
        }
        ActivityLiveManager.getInstance().handleControl(params);
        JSONObject json = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            result.put("playerId", params.playerId);
            json.put("code", 0);
            json.put("message", "成功");
            json.put("result", result);
        } catch (JSONException e) {
        }
        sendResult(callback, json.toString());
    }

    /**
     * A cached copy that exists on disk is read and returned as the json value. Otherwise the URL
     * is fetched with GET. An empty body or a network error answers -502. A dead activity, null
     * params or an empty url gives no reply.
     */
    @Override
    public void handle(final AjaxCacheInfo params, final JsCallback callback) {
        if (!isActivityAlive() || params == null || TextUtils.isEmpty(params.url)) {
            return;
        }
        String localPath = WebViewProxyCacheManager.getInstance().getCachedPath(params.url);
        Logger.d("ajaxJsonCache localPath = " + localPath);
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            String jsonData = FileUtils.readFileAsString(localPath);
            ActivityBridgeUtils.invokeSuccessCallback("json", jsonData, callback);
        } else {
            new AsyncHttpRequest(params.url, AsyncHttpRequest.AsyncRequestMethod.GET)
                    .execute(new ResponseCallback<String>() {
                        @Override
                        public void onResult(String data) {
                            if (!TextUtils.isEmpty(data)) {
                                ActivityBridgeUtils.invokeSuccessCallback("json", data, callback);
                            } else {
                                ActivityBridgeUtils.invokeFailCallback(-502,
                                        "info.url content is empty.", callback);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ActivityBridgeUtils.invokeFailCallback(-502,
                                    "get cacheFile and download failed. throwable = " + throwable.getMessage(), callback);
                        }
                    });
        }
    }

    @Override
    public void handle(VodInfo info, JsCallback callback) {
        VodPlayerManager.getInstance().openVodPlayer(container, info, callback);
    }

    /**
     * Opens the album picker for the media type requested by the page. Before any check, it tells
     * the page through nativeToJs whether video cropping is supported, as status "1" or "0". The
     * picker opens only after AlbumAPI has initialized and read storage permission is granted. If
     * no permission is granted, the request ends without a reply.
     */
    @Override
    public void handle(final AlbumPickerInfo info, final JsCallback callback) {
        Logger.d("showAlbumPicker.");
        JSONObject jsonSupportCrop = new JSONObject();
        JSONObject dataJsonSupportCrop = new JSONObject();
        try {
            jsonSupportCrop.put("type", "onSupportCropVideo");
            dataJsonSupportCrop.put("status", AlbumAPI.getInstance().ismHasLicense() ? "1" : "0");
            jsonSupportCrop.put("data", dataJsonSupportCrop);
        } catch (JSONException e) {
        }
        ActivitySDK.getInstance().nativeToJs(jsonSupportCrop.toString());
        if (container == null
                || container.getCurrentActivity() == null
                || !AlbumAPI.getInstance().init(container.getCurrentActivity())) {
            Logger.d("showAlbumPicker ERROR_INNER.");
            return;
        }
        PermissionManager.getInstance().requestReadStoragePermission(container.getCurrentActivity(), new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> succeeded, List<String> denied, List<String> permanentDenied) {
                if (container == null || info == null || succeeded == null || succeeded.size() <= 0) {
                    return;
                }
                Activity activity = container.getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Initializes again with the activity that is current when the permission result
                // arrives.
                AlbumAPI.getInstance().init(activity);
                // The current time in milliseconds serves as the id of this picking round. It is
                // passed to every album helper and to the cancel result.
                String roundId = String.valueOf(System.currentTimeMillis());
                SelectedAction selectedAction = AlbumManager.doSelected();
                selectedAction.setShowGif(false);
                selectedAction.setShowCamera(false);
                selectedAction.setUseCrop(false);
                // In landscape the picker is set to landscape as well.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    selectedAction.useScreenOrientationLandscape();
                }
                Logger.d("showAlbumPicker. baseInfo.mediaType = " + info.mediaType);
                // Media types: 1 is images, 2 is video, 3 uses showAlbum, and 4 is mixed. Any
                // other value sends a cancel result with -502 to the page and does not start the
                // picker.
                if (info.mediaType == 1) {
                    AlbumUtils.showImageAlbum(activity, selectedAction, info, callback, roundId);
                } else if (info.mediaType == 2) {
                    AlbumUtils.showVideoAlbum(activity, selectedAction, info, callback, roundId);
                } else if (info.mediaType == 4) {
                    AlbumUtils.showMixedAlbum(activity, selectedAction, info, callback, roundId);
                } else if (info.mediaType == 3) {
                    AlbumUtils.showAlbum(activity, selectedAction, info, callback, roundId);
                } else {
                    JsAction<JsActionResult<JsActionResult.AlbumUploadBean>> action =
                            JsActionResult.cancelAlbumStartUploading(roundId, info.mediaType, info.identifier,
                                    -502, "not support this mediaType.");
                    ActivitySDK.getInstance().nativeToJs(JsonUtils.toJson3(action));
                    return;
                }
                selectedAction.start(activity);
            }
        });
    }

    /**
     * Screen capture waits for the write storage permission result. CapturePermissionCallback
     * receives this object, the params and the callback.
     */
    @Override
    public void handle(CaptureInfo params, JsCallback callback) {
        Logger.d("webViewCapture start.");
        PermissionManager.getInstance().requestWriteStoragePermission(
                container.getCurrentActivity(), new CapturePermissionCallback(this, params, callback));
    }

    /**
     * No reply is sent on either path.
     */
    @Override
    public void handle(RotateInfo params, final JsCallback callback) {
        Logger.d("webViewRotate start.");
        // Rotation is not performed; the request is only checked against the current activity.
        if (container == null
                || params == null
                || container.getCurrentActivity() == null || container.getCurrentActivity().isFinishing()) {
            return;
        }
    }

    /**
     * Forwarded only while the activity is alive. Otherwise no reply is sent.
     */
    @Override
    public void handle(PicWidthInfo baseInfo, JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.setLeftPicWidth(container, baseInfo, callback);
        }
    }

    @Override
    public void handle(AudioFileInfo params, JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.playAudio(container, params, callback);
        }
    }

    @Override
    public void handle(ChatPageRenderInfo baseInfo, JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.renderCustomerServicePage(container, baseInfo, callback);
        }
    }

    /**
     * Opens the deep link only when the activity is alive and the url is non-empty. Otherwise
     * nothing is answered.
     */
    @Override
    public void handle(DeeplinkInfo deeplinkInfo, JsCallback callback) {
        if (!isActivityAlive() || TextUtils.isEmpty(deeplinkInfo.url)) {
            return;
        }
        ActivityBridgeUtils.openDeepLink(container.getCurrentActivity(), deeplinkInfo.url, callback);
    }

    /**
     * Edits a local album file. The path must pass isAlbumFileUrl, otherwise the request answers
     * -2. File types: 1 is image, 2 is video, 3 is audio, and any other value answers -2. A
     * missing or finishing activity answers -7.
     */
    @Override
    public void handle(final EditFileInfo params, final JsCallback callback) {
        Logger.d("editNativeFile.");
        if (container == null || container.getCurrentActivity() == null || container.getCurrentActivity().isFinishing()) {
            Logger.d("editNativeFile ERROR_INNER.");
            ActivityBridgeUtils.invokeFailCallback(-7,
                    "Not meet the criteria", callback);
            return;
        }
        Activity activity = container.getCurrentActivity();
        Logger.d("editNativeFile. baseInfo.filePath = " + params.filePath);
        if (params == null || !ActivityBridgeUtils.isAlbumFileUrl(activity, params.filePath)) {
            ActivityBridgeUtils.invokeFailCallback(-2,
                    "baseInfo.filePath is non-compliant.", callback);
            return;
        }
        if (params.fileType == 1) {
            AlbumUtils.editImageFile(activity, params, callback);
        } else if (params.fileType == 2) {
            AlbumUtils.editVideoFile(activity, params, callback);
        } else if (params.fileType == 3) {
            AlbumUtils.editAudioFile(activity, params, callback);
        } else {
            ActivityBridgeUtils.invokeFailCallback(-2,
                    "baseInfo.fileType is illegal.  baseInfo.fileType : " + params.fileType, callback);
        }
    }

    /**
     * Error -7 is returned for no live activity or null params, and also for an empty URL list.
     * When the container refuses the list, the request answers -9. An accepted list gives no reply
     * from this method.
     */
    @Override
    public void handle(ImageBrowserInfo params, JsCallback callback) {
        Logger.d("openImageListPreView.");
        if (!isActivityAlive() || params == null) {
            Logger.d("openImageListPreView ERROR_INNER.");
            ActivityBridgeUtils.invokeFailCallback(-7,
                    "openImageListPreView error.", callback);
            return;
        }
        Logger.d("openImageListPreView setPreViewList.");
        if (params.imageUrls == null || params.imageUrls.size() <= 0) {
            ActivityBridgeUtils.invokeFailCallback(-7,
                    "openImageListPreView imageUrls data error.", callback);
            return;
        }
        boolean result = container.setPreViewList(params);
        if (!result) {
            ActivityBridgeUtils.invokeFailCallback(-9,
                    "ImageListPreView exists.", callback);
        }
    }

    /**
     * Loads emoji data. Both outcomes are only logged, and the JavaScript callback is not
     * answered.
     */
    @Override
    public void handle(EmojiDataInfo baseInfo, JsCallback callback) {
        Logger.d("getEmojiDataInfo.");
        EmojiManager.getInstance().loadEmojiData(baseInfo, new EmojiManager.EmojiCallback() {
            @Override
            public void onSuccess(EmotionGroup emotionGroup) {
                Logger.d("getEmojiDataInfo. onSuccess zipItemInfo = " + emotionGroup);
            }

            @Override
            public void onFail(EmotionGroup emotionGroup, String msg) {
                Logger.d("getEmojiDataInfo. onFail zipItemInfo = " + emotionGroup + ", msg = " + msg);
            }
        });
    }

    /**
     * Always answers an empty JSON object.
     */
    @Override
    public void handle(EmptyInfo info, JsCallback callback) {
        sendResult(callback, "{}");
    }

    /**
     * Requests one runtime permission. The type names "camera", "readExternalStorage",
     * "recordAudio" and "writeExternalStorage" are mapped to the matching permissions. Empty
     * dialog texts are filled in with localized defaults, and this changes baseInfo itself. An
     * unknown type, or no usable activity, ends the request without a reply.
     */
    @Override
    public void handle(PermissionInfo baseInfo, final JsCallback callback) {
        if (container == null
                || baseInfo == null
                || container.getCurrentActivity() == null
                || container.getCurrentActivity().isFinishing()) {
            return;
        }
        Activity activity = container.getCurrentActivity();
        String permission = "";
        if (TextUtils.equals("camera", baseInfo.type)) {
            permission = Manifest.permission.CAMERA;
            if (TextUtils.isEmpty(baseInfo.tip)) {
                baseInfo.tip = UiResourceManager.getString(activity, "wp_act_tip_open_camera");
            }
            if (TextUtils.isEmpty(baseInfo.requestTip)) {
                baseInfo.requestTip = UiResourceManager.getString(activity, "wp_act_tip_open_camera_permission");
            }
            if (TextUtils.isEmpty(baseInfo.deniedTip)) {
                baseInfo.deniedTip = UiResourceManager.getString(activity, "wp_act_tip_open_camera_permission");
            }
            if (TextUtils.isEmpty(baseInfo.retryTip)) {
                baseInfo.retryTip = UiResourceManager.getString(activity, "wp_act_tip_retry_permission");
            }
        } else if (TextUtils.equals("readExternalStorage", baseInfo.type)) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            if (TextUtils.isEmpty(baseInfo.tip)) {
                baseInfo.tip = ResourceUtils.getStringValue(activity, "wp_act_tip_read_external_storage");
            }
            if (TextUtils.isEmpty(baseInfo.requestTip)) {
                baseInfo.requestTip = ResourceUtils.getStringValue(activity, "wp_act_tip_read_write_storage");
            }
            if (TextUtils.isEmpty(baseInfo.deniedTip)) {
                baseInfo.deniedTip = ResourceUtils.getStringValue(activity, "wp_act_tip_read_write_storage");
            }
            if (TextUtils.isEmpty(baseInfo.retryTip)) {
                baseInfo.retryTip = ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission");
            }
        } else if (TextUtils.equals("recordAudio", baseInfo.type)) {
            permission = Manifest.permission.RECORD_AUDIO;
            if (TextUtils.isEmpty(baseInfo.tip)) {
                baseInfo.tip = UiResourceManager.getString(activity, "wp_act_tip_microphone");
            }
            if (TextUtils.isEmpty(baseInfo.requestTip)) {
                baseInfo.requestTip = UiResourceManager.getString(activity, "wp_act_tip_mic_permission");
            }
            if (TextUtils.isEmpty(baseInfo.deniedTip)) {
                baseInfo.deniedTip = UiResourceManager.getString(activity, "wp_act_tip_mic_permission");
            }
            if (TextUtils.isEmpty(baseInfo.retryTip)) {
                baseInfo.retryTip = ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission");
            }
        } else if (TextUtils.equals("writeExternalStorage", baseInfo.type)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (TextUtils.isEmpty(baseInfo.tip)) {
                baseInfo.tip = ResourceUtils.getStringValue(activity, "wp_act_tip_write_external_storage");
            }
            if (TextUtils.isEmpty(baseInfo.requestTip)) {
                baseInfo.requestTip = ResourceUtils.getStringValue(activity, "wp_act_tip_read_write_storage");
            }
            if (TextUtils.isEmpty(baseInfo.deniedTip)) {
                baseInfo.deniedTip = ResourceUtils.getStringValue(activity, "wp_act_tip_read_write_storage");
            }
            if (TextUtils.isEmpty(baseInfo.retryTip)) {
                baseInfo.retryTip = ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission");
            }
        }
        Logger.d("PERMISSION = " + permission);
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        LinkedHashMap<String, String> permissionMap = new LinkedHashMap<>();
        permissionMap.put(permission, baseInfo.tip);
        // The three texts are passed in the order request, denied, retry. The map holds one entry,
        // the permission and its tip.
        PermissionUtil.requestPermission(activity, true, new String[]{baseInfo.requestTip, baseInfo.deniedTip, baseInfo.retryTip}, permissionMap, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> succeeded, List<String> denied, List<String> permanentDenied) {
                Logger.d("requestPermission onPermissionResult.");
                JSONObject json = new JSONObject();
                // Any granted permission answers code 0. When nothing is granted, including a null
                // list, it answers -7.
                if (succeeded != null && succeeded.size() > 0) {
                    try {
                        json.put("code", 0);
                        json.put("message", "成功");
                    } catch (Exception e) {
                        Logger.e("onPermissionResult list catch :" + e.getMessage());
                    }
                } else {
                    try {
                        json.put("code", -7);
                        json.put("message", "失败");
                    } catch (Exception e) {
                        Logger.e("onPermissionResult catch :" + e.getMessage());
                    }
                }
                if (callback != null) {
                    callback.respond(json.toString());
                }
            }
        });
    }

    /**
     * Opens the media picker and uploads the selection. The results go to the page through
     * nativeToJs, and this method never calls the callback. Null data, no container or no activity
     * ends the request silently, and so does a permission result with nothing granted.
     */
    @Override
    public void pickImage(final ImagePickerBean data, final JsCallback callback) {
        if (data == null) {
            Logger.e("openImagePicker data format error");
            return;
        }
        if (container == null || container.getCurrentActivity() == null) {
            return;
        }
        Logger.v("openImagePicker", "openImagePicker requestPermission");
        PermissionManager.getInstance().requestReadStoragePermission(container.getCurrentActivity(), new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> succeeded, List<String> denied, List<String> permanentDenied) {
                if (succeeded.size() > 0) {
                    // Videos are limited to 5*60*1000 = 300000 ms (five minutes) and to
                    // 300*1024*1024 = 314572800 bytes.
                    data.toImagePicker().setMediaType(toMediaType(data.getShowMediaType()))
                            .setVideoLimitDuration(5*60*1000L)
                            .setVideoLimitSize(300*1024*1024L)
                            .addSelectorListener(new MediaPicker.OnSelectorListener() {
                        @Override
                        public void onResult(final List<MediasInfo> medias) {
                            // An empty or null selection is treated as a cancel, and the page
                            // receives the cancel-uploading result.
                            if (medias == null || medias.isEmpty()) {
                                Logger.d("openImagePicker user canceled? because medias is null or empty");
                                ActivitySDK.getInstance().nativeToJs(JsonUtils.toJson3(JsActionResult.cancelUploadingFiles()));
                                return;
                            }
                            Logger.v("openImagePicker", "onResult mediasInfoList = " + medias.size());
                            MediaUploader.UploadCallback mUploadListener = new MediaUploader.UploadCallback() {
                                @Override
                                public void onFail(final int code, final String errorMessage) {
                                    String resultJson;
                                    try {
                                        UploadException exception;
                                        int errorCode;
                                        if(data.isAvatar()) {
                                            exception = medias.get(0).getMediaResult().getException();
                                            errorCode=exception.getCode();
                                        } else if (data.isVideo(medias.get(0))) {
                                            exception = medias.get(0).getMediaResult().getException();
                                            errorCode=exception.getCode();
                                        } else {
                                            exception = new UploadException(-1, "not found exception from uploadResult", null);
                                            for(MediasInfo mediasInfo : medias){
                                                if(!mediasInfo.getMediaResult().isSuccess()){
                                                    exception = mediasInfo.getMediaResult().getException();
                                                    break;
                                                }
                                            }
                                            errorCode=exception.getCode();
                                        }
                                        resultJson = JsonUtils.toJson3(JsActionResult.createFailFinishResult(errorCode, exception.getErrorMessage()));
                                    } catch (Exception e) {
                                        resultJson = JsonUtils.toJson3(JsActionResult.createFailFinishResult(-10000, "upload onFail. code exception. "));
                                    }
                                    Logger.v("openImagePicker", "nativeToJs onFail resultJson = " + resultJson);
                                    ActivitySDK.getInstance().nativeToJs(resultJson);
                                }

                                @Override
                                public void onSuccess() {
                                    // The success result is chosen in the same order as the
                                    // upload: avatar first, then video by the first item,
                                    // otherwise all images. Any exception thrown while building it
                                    // gives -10001.
                                    String resultJson;
                                    try {
                                        resultJson = JsonUtils.toJson3(data.isAvatar() ? JsActionResult.createAvatarResult(medias.get(0))
                                                        : (data.isVideo(medias.get(0)) ? JsActionResult.createVideoResult(medias.get(0))
                                                        : JsActionResult.createImagesResult(medias)));
                                        Logger.v("openImagePicker", "nativeToJs onSuccess resultJson = " + resultJson);
                                    } catch (Exception e) {
                                        resultJson = JsonUtils.toJson3(JsActionResult.createFailFinishResult(-10001, "upload onSuccess. code exception."));
                                    }
                                    Logger.v("openImagePicker", "nativeToJs onSuccess resultJson = " + resultJson);
                                    ActivitySDK.getInstance().nativeToJs(resultJson);
                                }
                            };
                            // The page is told that uploading has started before the upload call
                            // is made.
                            ActivitySDK.getInstance().nativeToJsUseJSON("startUploadingFiles", null);
                            if(data.isAvatar()) {
                                MediaUploader.uploadAvatar(container.getCurrentActivity(), medias.get(0), mUploadListener);
                            } else if (data.isVideo(medias.get(0))) {
                                MediaUploader.uploadVideo(container.getCurrentActivity(), medias.get(0), mUploadListener);
                            } else {
                                MediaUploader.uploadImages(container.getCurrentActivity(), medias, mUploadListener);
                            }
                        }
                    }).start(container.getCurrentActivity());
                }
            }
        });
    }

    /**
     * Reports whether live playback is possible. It needs API 21 or later and the live player
     * class on the classpath. canPlay is sent as the string "true" or "false", while show2 sends a
     * JSON boolean.
     */
    @Override
    public void start2(JsCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            boolean canPlayLive = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            try {
                Class.forName("com.tencent.live2.V2TXLivePlayer");
            } catch (ClassNotFoundException e) {
                canPlayLive = false;
            }
            result.put("canPlay", String.valueOf(canPlayLive));
            json.put("code", 0);
            json.put("message", "成功");
            json.put("result", result);
        } catch (JSONException e) {
            Logger.e("canPlayVideo error msg = " + e.getMessage());
        }
        sendResult(callback, json.toString());
    }

    /**
     * Returns true once the container, a live activity, the browser and its web view all exist.
     * The action itself runs later on the UI thread, so true means it was queued, not that it has
     * completed.
     */
    @Override
    public boolean canHandle(final String url) {
        Logger.d("mContainer = " + container);
        if (container == null) {
            return false;
        }
        if (container.getCurrentActivity() == null || container.getCurrentActivity().isFinishing()) {
            return false;
        }
        if (container.getBrower() == null || container.getBrower().getWebView() == null) {
            return false;
        }
        runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.executeWebViewAction(container, url);
            }
        });
        return true;
    }

    /**
     * Entry point of the pick-only flow, which ends with a base64 reply to the same callback.
     */
    @Override
    public void openPageAsync(Context context, ImageUploadInfo params, JsCallback callback) {
        Logger.d("mContainer " + (container == null ? "= null" : "!= null"));
        pickImageWithParams(params, callback);
    }

    @Override
    public void openInfo(BaseInfo baseInfo, JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.downloadResource(baseInfo, callback);
        }
    }

    /**
     * Always answers success with scalePercent 100.
     */
    @Override
    public void closeView(JsCallback callback) {
        JSONObject json = new JSONObject();
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("scalePercent", 100);
            json.put("code", 0);
            json.put("message", "success");
            json.put("result", dataObj);
        } catch (JSONException e) {
        }
        sendResult(callback, json.toString());
    }

    /**
     * Opens the crop screen for the shared image held by ShareCommunityHolder. When bytes are
     * present and can be written to a non-empty temp file, that file is used in place of the
     * stored path. A successful crop sends the crop result with a prefixed path and its size to
     * the page. A failed crop, an empty result or no input at all closes the container and reports
     * the failure to the holder.
     */
    @Override
    public void saveInfo(BaseInfo baseInfo, JsCallback callback) {
        Logger.d("sharePageComplete.");
        if (container == null
                || container.getCurrentActivity() == null
                || container.getCurrentActivity().isFinishing()
                || ShareCommunityHolder.getInstance().getShareInfo() == null) {
            Logger.d("sharePageComplete ERROR_INNER.");
            return;
        }
        Activity activity = container.getCurrentActivity();
        String filePath = ShareCommunityHolder.getInstance().getShareInfo().getFilePath();
        Logger.d("sharePageComplete. filePath = " + filePath);
        if (ShareCommunityHolder.getInstance().getShareInfo().getFileBytes() != null &&
                ShareCommunityHolder.getInstance().getShareInfo().getFileBytes().length > 0) {
            File tempFile = ImageUtils.saveBytesToTempFile(activity, ShareCommunityHolder.getInstance().getShareInfo().getFileBytes());
            if (tempFile != null && tempFile.length() > 0) {
                filePath = tempFile.getAbsolutePath();
                Logger.d("sharePageComplete. tempFile filePath = " + filePath);
            }
        }
        Logger.d("sharePageComplete. filePath show = " + filePath);
        if (!TextUtils.isEmpty(filePath)) {
            AlbumAPI.getInstance().init(activity);
            final CropAction cropAction = AlbumManager.doCrop();
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cropAction.useScreenOrientationLandscape();
            }
            // The crop offers RATIO_0_0, 3:4, 4:3 and 1:1, and compression is turned off.
            cropAction.setCropPath(filePath)
                    .setCropRatio(new CropRatio[]{CropRatio.RATIO_0_0, CropRatio.RATIO_3_4, CropRatio.RATIO_4_3, CropRatio.RATIO_1_1})
                    .setUseCompress(false)
                    .setOnCropCallback(new OnCropCallback() {
                        @Override
                        public void onSuccess(final MediaInfo mediaInfo) {
                            Logger.d("sharePageComplete onSuccess. mediaInfo = " + mediaInfo);
                            if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getShowPath())) {
                                Logger.d("sharePageComplete onSuccess. mediaInfo or getShowPath is null.");
                                if (container != null) {
                                    container.close();
                                    ShareCommunityHolder.getInstance().notifyFail(-502, "mediaInfo or getShowPath is null.");
                                }
                                return;
                            }
                            Logger.d("sharePageComplete onSuccess. mediaInfo.getShowPath() = " + mediaInfo.getShowPath());
                            ActivitySDK.getInstance().nativeToJs(JsonUtils.toJson3(
                                    JsActionResult.createCropResult(ActivityBridgeUtils.addProtocolPrefix(mediaInfo.getShowPath()),
                                            mediaInfo.width, mediaInfo.height)));
                            // The holder is registered with nulls after the crop result has been
                            // sent.
                            ShareCommunityHolder.getInstance().register(null, null);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Logger.d("sharePageComplete onFail. code = " + code + ", msg = " + msg);
                            if (container != null) {
                                container.close();
                                ShareCommunityHolder.getInstance().notifyFail(code, msg);
                            }
                        }
                    })
                    .start(activity);
            return;
        }
        if (container != null) {
            container.close();
            ShareCommunityHolder.getInstance().notifyFail(-502, "input filePath or byteArray is empty.");
        }
    }

    @Override
    public void refresh(JsCallback callback) {
        if (!isActivityAlive()) {
            return;
        }
        CustomerServiceBridge.getKeyboardInputHeight(container, callback);
    }

    /**
     * Closes the host and then drops the reference. Later calls find a null container, and a
     * second close does nothing.
     */
    @Override
    public void close() {
        Logger.d("close this = " + this + ", mContainer = " + container);
        if (container != null) {
            container.close();
            container = null;
        }
    }

    /**
     * Reads data.url from the raw request JSON and opens it in a new web view from the current
     * activity. An empty url or no usable activity ends the request without a reply.
     */
    @Override
    public void shareInfo(BaseInfo baseInfo, JsCallback callback) {
        Logger.d("innerOpenWebView ActivityJsImpl this = " + this);
        if (container == null || container.getCurrentActivity() == null || container.getCurrentActivity().isFinishing()
                || baseInfo == null || baseInfo.getJsonObject() == null) {
            return;
        }
        JSONObject getJson = baseInfo.getJsonObject();
        String url = getJson.optJSONObject("data").optString("url");
        Logger.d("innerOpenWebView url = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ActivitySDK.getInstance().showWebViewWithUrl(container.getCurrentActivity(), url);
    }

    /**
     * Uses the activity's application context when one is available, and the SDK app context
     * otherwise, so that login data can be answered even after close.
     */
    @Override
    public void reload(JsCallback callback) {
        Context context = container == null || container.getCurrentActivity() == null ?
                SdkContext.getInstance().getAppContext() : container.getCurrentActivity().getApplicationContext();
        sendResult(callback, JsonUtils.toJson3(JsActionResult.createGetLoginDataResult(LoginInfoManager.getInstance().getLoginData(context))));
    }

    /**
     * Saves a remote image to the album. It waits for write permission, fetches the bitmap on
     * ThreadExecutor and saves it. A reply is sent only on success. A failed fetch, a null bitmap
     * or a failed save answers nothing.
     */
    @Override
    public void loadInfo(final BaseInfo baseInfo, final JsCallback callback) {
        Logger.d("savePhoto start.");
        PermissionManager.getInstance().requestWriteStoragePermission(
                container.getCurrentActivity(), new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onPermissionResult(List<String> succeeded, List<String> denied, List<String> permanentDenied) {
                        if (container == null || baseInfo == null || succeeded == null || succeeded.size() <= 0) {
                            return;
                        }
                        Activity activity = container.getCurrentActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (baseInfo.getJsonObject() == null) {
                            return;
                        }
                        JSONObject getJson = baseInfo.getJsonObject();
                        String url = getJson.optJSONObject("data").optString("url");
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Logger.d("savePhoto url = " + url);
                        ThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                AsyncHttpRequest.fetchBitmap(url, new ResponseCallback<Bitmap>() {
                                    @Override
                                    public void onResult(Bitmap bitmap) {
                                        if (bitmap == null) {
                                            return;
                                        }

                                        // File name example: "img/b.PNG?v=2" has its query removed
                                        // and becomes "b.PNG". The lowercase check selects PNG,
                                        // and the saved name is <millis>b.PNG. A name without a
                                        // .png or .jpg ending becomes JPEG_<millis>.jpg and is
                                        // saved as JPEG.
                                        String showUrl = url;
                                        if (showUrl.contains("?")) {
                                            showUrl = showUrl.substring(0, showUrl.lastIndexOf("?"));
                                        }
                                        String fname = showUrl.substring(showUrl.lastIndexOf("/") + 1);
                                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                                        if (!TextUtils.isEmpty(fname) && fname.toLowerCase().endsWith(".png")) {
                                            format = Bitmap.CompressFormat.PNG;
                                        }
                                        if (!TextUtils.isEmpty(fname) && (fname.toLowerCase().endsWith(".png") || fname.toLowerCase().endsWith(".jpg"))) {
                                            fname = System.currentTimeMillis() + fname;
                                        } else {
                                            fname = "JPEG_" + System.currentTimeMillis() + ".jpg";
                                        }
                                        File downloadFile = ImageUtils.getFilesDirFile(container.getCurrentActivity(), "savePhoto", fname);
                                        FileUtils.deleteFile(downloadFile);
                                        boolean flag = ImageUtils.saveBitmapToAlbum(container.getCurrentActivity(), bitmap, format, downloadFile, true);
                                        if (flag) {
                                            final JSONObject json = new JSONObject();
                                            try {
                                                json.put("code", 0);
                                                json.put("message", "成功");
                                            } catch (Exception e1) {
                                                Logger.e("json catch :" + e1.getMessage());
                                            }
                                            runOnUiThread2(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        callback.respond(json.toString());
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        Logger.e("savePhoto onError.");
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Registers the callback as the message listener, but only while the activity is alive.
     */
    @Override
    public void stop(JsCallback callback) {
        if (!isActivityAlive()) {
            return;
        }
        CustomerServiceBridge.registerMessageListener(callback);
    }

    @Override
    public void updateInfo(BaseInfo baseInfo, JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.recallMessage(baseInfo, callback);
        }
    }

    /**
     * Clears the live background and answers an empty object whatever the result.
     */
    @Override
    public void pause(JsCallback callback) {
        ActivityLiveManager.getInstance().clearBackground();
        if (callback != null) {
            callback.respond("{}");
        }
    }

    /**
     * Closes the video player when a container exists. No reply is sent.
     */
    @Override
    public void removeInfo(BaseInfo baseInfo, JsCallback callback) {
        if (container != null) {
            VodPlayerManager.getInstance().close2(container);
        }
    }

    /**
     * Shows the emotion keyboard dialog. Every send answers the same callback with code 0 and the
     * text, so one request can receive several replies. Emotion groups load asynchronously and are
     * bound, or shown as an error, on the UI thread after the dialog is already visible.
     */
    @Override
    public void resume(final JsCallback callback) {
        if (!isActivityAlive()) {
            return;
        }

        final EmotionKeyBoardDialog dialog = EmotionKeyBoardDialog.newInstance2(EmojiManager.getInstance().getEmotions());
        final EmotionItemBinder itemBinder = new EmotionItemBinderImpl(dialog);
        dialog.setStateFlag(container.isCurrentCutOutAdapt());
        dialog.show(container.getCurrentActivity().getFragmentManager(), "emotion-keyboard");
        dialog.setListener(new EmotionKeyBoardManager.SendListener() {
            @Override
            public void onSend(String content) {
                Logger.d("EmotionDemoActivity", "content=" + content);
                JSONObject json = new JSONObject();
                JSONObject result = new JSONObject();
                try {
                    json.put("code", 0);
                    json.put("message", "成功");
                    result.put("text", content);
                    json.put("result", result);
                } catch (Exception e) {
                    Logger.e("onUploadNativeFile catch :" + e.getMessage());
                }
                callback.respond(json.toString());
            }
        });
        EmojiManager.getInstance().loadEmotionGroup(new EmojiManager.EmojiCallback() {
            @Override
            public void onSuccess(final EmotionGroup emotionGroup) {
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("showInputDialog. onSuccess zipItemInfo = " + emotionGroup);
                        itemBinder.bindEmotionGroup(emotionGroup);
                    }
                });
            }

            @Override
            public void onFail(final EmotionGroup emotionGroup, final String msg) {
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("showInputDialog. onFail zipItemInfo = " + emotionGroup + ", msg = " + msg);
                        itemBinder.showEmotionGroupError(emotionGroup, msg);
                    }
                });
            }
        });
    }

    @Override
    public void fetchInfo(BaseInfo baseInfo, JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.evaluateSession(baseInfo, callback);
        }
    }

    @Override
    public void destroy(JsCallback callback) {
        if (!isActivityAlive()) {
            return;
        }
        CustomerServiceBridge.getLeftPicWidth(container, callback);
    }

    /**
     * Closes the live player and answers success with an empty result. A dead activity gives no
     * reply.
     */
    @Override
    public void hide(JsCallback callback) {
        if (isActivityAlive()) {
            ActivityLiveManager.getInstance().closePlayer(container);
            JSONObject json = new JSONObject();
            try {
                JSONObject result = new JSONObject();
                json.put("code", 0);
                json.put("message", "success");
                json.put("result", result);
                callback.respond(json.toString());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Reports whether the video-on-demand player can run. It needs API 21 or later and the player
     * class on the classpath, and canPlay is a JSON boolean.
     */
    @Override
    public void show2(final JsCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            boolean canPlayVod = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            try {
                Class.forName("com.tencent.rtmp.TXVodPlayer");
            } catch (ClassNotFoundException e) {
                canPlayVod = false;
            }
            result.put("canPlay", canPlayVod);
            json.put("code", 0);
            json.put("message", "成功");
            json.put("result", result);
        } catch (JSONException e) {
            Logger.e("canPlayVod error msg = " + e.getMessage());
        }
        sendResult(callback, json.toString());
    }

    @Override
    public void dismiss(JsCallback callback) {
        if (isActivityAlive()) {
            CustomerServiceBridge.stopPlayingAudio(container, callback);
        }
    }

    /**
     * Continues the camera and album flows. A data Uri from the returning activity replaces
     * imageUri and is resolved to a path. When that gives no path under scoped storage, the stored
     * imageUri is resolved instead. Code 10000 goes to processImagePick and 10001 to
     * cropAndUploadImage. Every result is also passed on to the browser, so web file choosers
     * receive it too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.v("onActivityResult resultCode = " + resultCode + ", requestCode = " + requestCode + ", data = " + ((data != null) ? data.getDataString() : "null"));
        String rawPath = "";
        if (data != null && !TextUtils.isEmpty(data.getDataString()) && container != null) {
            Uri takeOutputFile = Uri.parse(data.getDataString());
            rawPath = FilePathUtils.getPath(container.getCurrentActivity(), takeOutputFile);
            imageUri = Uri.parse(data.getDataString());
        }
        Logger.d("onActivityResult imgPath = " + rawPath);
        Logger.d("onActivityResult uri = " + imageUri);
        if (TextUtils.isEmpty(rawPath) && ImageUtils.isScopedStorageEnabled() && imageUri != null) {
            rawPath = FilePathUtils.getPath(container.getCurrentActivity(), imageUri);
            Logger.d("onActivityResult AndroidQ imgPath = " + rawPath);
        }
        // Only RESULT_OK counts as success. A cancel takes the -5 paths in both flows.
        boolean success = resultCode == Activity.RESULT_OK;
        if (requestCode == 10000) {
            processImagePick(rawPath, success);
        } else if (requestCode == 10001) {
            cropAndUploadImage(rawPath, success);
        }
        if (container != null && container.getBrower() != null) {
            container.getBrower().onActivityResult(requestCode, resultCode, data);
            container.getBrower().onActivityResultInternal(resultCode, data);
        }
    }

    /**
     * Unlike close, this drops the container reference without closing the host.
     */
    @Override
    public void release() {
        Logger.d("release this = " + this + ", mContainer = " + container);
        container = null;
    }
}
