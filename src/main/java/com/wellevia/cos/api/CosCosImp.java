/*
 * Implements ICosCos by validating each request and then handing it to a per-call task object that
 * performs the transfer. Each transfer or file-info operation first passes the CosAuthHelper
 * initialisation gate. It then runs private checks that report any problem to the caller's
 * callback with code 7003 and stop the call. Only when every check passes does it create a
 * CosUploadTask, UploadTask, FileInfoTask or DownloadImp. Size limits are read from
 * RuleConfigManager's rule config on every request, so limits changed through CosManager apply to
 * the next call. The class keeps no instance state.
 */
package com.wellevia.cos.api;

import android.content.Context;
import android.text.TextUtils;

import com.belnofen.networksdk.utils.Logger;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.upload.DownloadImp;
import com.wellevia.cos.upload.FileInfoTask;
import com.wellevia.cos.upload.UploadTask;
import com.wellevia.cos.upload.CosUploadTask;
import com.wellevia.cos.core.CosAuthHelper;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.core.LogSwitch;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.CosDefaultConfig;
import com.wellevia.cos.util.VideoTypes;

import java.io.File;
import java.util.Date;

public class CosCosImp implements ICosCos {

    private static final String TAG = "--CcImp--";

    /**
     * 上传参数校验
     */
    private boolean uploadSingleParamCheck(UploadRequestParam requestParam, CosCallback callBack) {
        // A null request is rejected before the uid check, so getUid is never called on null. Both
        // failures return false, which every caller treats as a signal to stop, because the
        // callback has already received the error.
        if (requestParam == null) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "UploadRequestParam"));
            return false;
        }
        // TextUtils.isEmpty treats null and the empty string alike, so a missing uid and an empty
        // one fail the same way.
        if (TextUtils.isEmpty(requestParam.getUid())) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "uid in UploadRequestParam"));
            return false;
        }
        return true;
    }

    /**
     * Checks a local file against a byte limit. It is shared by the file, image, outer-config and
     * file-info paths, and each caller passes the limit it needs from the rule config.
     */
    private boolean filePathCheck(String filePath, long fileMaxSize, CosCallback callBack) {
        //filePath
        if (TextUtils.isEmpty(filePath)) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "filePath"));
            return false;
        }
        File filePathCheck = new File(filePath);
        // Missing paths, directories and zero-length files all get one message. Short-circuiting
        // means length() is consulted only once exists() and isFile() have both held.
        if (!filePathCheck.exists() || !filePathCheck.isFile() || filePathCheck.length() == 0) {
            callBack.onFail(7003, String.format("WP_COS: %s", filePath + " is not exit or is dir or empty"));
            return false;
        }
        // The limit is inclusive: with a limit of 4, a 4-byte file passes and a 5-byte file fails.
        if (filePathCheck.length() > fileMaxSize) {
            callBack.onFail(7003, String.format("WP_COS: %s", filePath + " size " + filePathCheck.length() + " more than maxSize " + fileMaxSize));
            return false;
        }
        return true;
    }

    /**
     * Applies the same rules as filePathCheck to in-memory data: a null or zero-length array
     * fails, and so does one longer than the limit. With a limit of 4, a 4-byte array is accepted.
     */
    private boolean fileDataCheck(byte[] data, long fileMaxSize, CosCallback callBack) {
        if (data == null || data.length == 0) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "byte[] data"));
            return false;
        }
        if (data.length > fileMaxSize) {
            callBack.onFail(7003, String.format("WP_COS: %s", "data size " + data.length + " more than maxSize " + fileMaxSize));
            return false;
        }
        return true;
    }

    /**
     * Video variant of filePathCheck that also rejects any path VideoTypes does not support. It
     * does this before touching the file system, so an unsupported path that also does not exist
     * reports the type error.
     */
    private boolean videoPathCheck(String filePath, long videoMaxSize, CosCallback callBack) {
        //filePath
        if (TextUtils.isEmpty(filePath)) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "videoPath"));
            return false;
        }
        if (!VideoTypes.isSupported(filePath)) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s", "not support this type video"));
            return false;
        }

        File filePathCheck = new File(filePath);
        if (!filePathCheck.exists() || !filePathCheck.isFile() || filePathCheck.length() == 0) {
            callBack.onFail(7003, String.format("WP_COS: %s", filePath + " is not exit or is dir or is empty"));
            return false;
        }
        // Compared against the video limit, which is separate from the file and image limits.
        if (filePathCheck.length() > videoMaxSize) {
            callBack.onFail(7003, String.format("WP_COS: %s", filePath + " size " + filePathCheck.length() + " more than maxSize " + videoMaxSize));
            return false;
        }
        return true;
    }

    /**
     * 下载参数校验
     */
    private boolean downloadSingleParamCheck(DownloadRequestParam requestParam, CosCallback callBack) {
        // Passes only a non-null request with a non-empty cosPath. This is what the cosPath-based
        // downloads need; the URL-based downloads never call this overload.
        if (requestParam == null || TextUtils.isEmpty(requestParam.getCosPath())) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty",
                            "DownloadRequestParam or it's cosPath or uniFileName"));
            return false;
        }
        return true;
    }

    /**
     * The save path is checked before the request, so when both are missing the caller hears about
     * the save path first.
     */
    private boolean downloadSingleParamCheck(DownloadRequestParam requestParam, String savePath, CosCallback callBack) {
        if (TextUtils.isEmpty(savePath)) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "savaPath"));
            return false;
        }
        return downloadSingleParamCheck(requestParam, callBack);
    }

    /**
     * Accepts any non-empty string. Besides save paths, the URL-based byte downloads send their
     * URL through this overload.
     */
    private boolean downloadSingleParamCheck(String savePath, CosCallback callBack) {
        if (TextUtils.isEmpty(savePath)) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "savaPath"));
            return false;
        }
        return true;
    }

    /**
     * Checks the URL first and then the save path, so when both are empty only the URL failure is
     * reported.
     */
    private boolean downloadSingleParamCheck(String accessUrl, String savePath, CosCallback callBack) {
        if (TextUtils.isEmpty(accessUrl)) {
            callBack.onFail(7003,
                    String.format("WP_COS: %s is empty", "accessUrl"));
            return false;
        }
        return downloadSingleParamCheck(savePath, callBack);
    }

    /**
     * Guards the pre-signed downloads: the request must exist and carry a non-empty signResult. On
     * those paths the request object gets no other check.
     */
    private boolean checkSignParam(DownloadRequestParam requestParam, CosCallback callback) {
        if (requestParam == null) {
            callback.onFail(7003, String.format("WP_COS: %s is empty", "UploadRequestParam"));
            return false;
        }
        if (TextUtils.isEmpty(requestParam.getSignResult())) {
            callback.onFail(7003, String.format("WP_COS: %s is empty", "signResult"));
            return false;
        }
        return true;
    }

    /**
     * Returns false, only logging the reason, when appId or appKey is empty; in that case no
     * shared state is touched. appConfig itself must be non-null, because its getters are called
     * without a guard. On success the steps run in order: LogSwitch is initialised, then the app
     * config is stored, then a fresh CosDefaultConfig is installed. The default config is replaced
     * on every successful call. CosManager reads LogSwitch.isDebug() for its network setup only
     * after this method returns.
     */
    @Override
    public boolean initAppConfig(Context context, AppConfig appConfig) {
        if (TextUtils.isEmpty(appConfig.getAppId())) {
            Logger.e(TAG + "initAppConfig error: appId is null");
            return false;
        }
        if (TextUtils.isEmpty(appConfig.getAppKey())) {
            Logger.e(TAG + "initAppConfig error: appKey is null");
            return false;
        }
        Logger.d(TAG + "initAppConfig: " + appConfig.toString());
        //debug模式初始化
        LogSwitch.getInstance().init(context);
        //sdk配置初始化
        RuleConfigManager.getInstance().setAppConfig(appConfig);
        //默认cos配置初始化
        RuleConfigManager.getInstance().setCosConfig(new CosDefaultConfig());
        return true;
    }

    /**
     * Forwards the offset with the current time and a zero third argument. There is no
     * initialisation gate here, so it can be called before initAppConfig.
     */
    @Override
    public void setTimeOffset(long offset) {
        com.wellevia.qcloud.a.c.d.a(offset, new Date(), 0);
    }

    /**
     * Byte-array upload under the general file limit. The false passed to upload separates it from
     * uploadImage, which passes true and uses the image limit.
     */
    @Override
    public void uploadFile(Context context, UploadRequestParam uploadParam, byte[] data, CosTaskCallBack<UploadResult> callBack) {
        // The gate runs before the parameter checks because the rule config read below is
        // dereferenced without a null check.
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        // Read on every call, so a limit changed through CosManager.setFileMaxSize applies to the
        // next upload.
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getFileMaxSize();
        if (!fileDataCheck(data, maxSize, callBack)) {
            return;
        }
        // A new task is built for each call and is not kept, so each upload owns its task and
        // callback.
        CosUploadTask<UploadResult> task = new CosUploadTask<>(context, data, callBack);
        task.upload(uploadParam, false);
    }

    /**
     * Path variant with the same gate and limit; the file is validated on disk before its path
     * reaches the task.
     */
    @Override
    public void uploadFile(Context context, UploadRequestParam uploadParam, String filePath, CosTaskCallBack<UploadResult> callBack) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getFileMaxSize();
        if (!filePathCheck(filePath, maxSize, callBack)) {
            return;
        }
        CosUploadTask<UploadResult> task = new CosUploadTask<>(context, filePath, callBack);
        task.upload(uploadParam, false);
    }

    @Override
    public void uploadImage(Context context, UploadRequestParam uploadParam, byte[] data, CosTaskCallBack<UploadResult> callBack) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        // Images have their own limit. For example, with an image limit of 4 and a file limit of
        // 8, a 6-byte array fails here but would pass uploadFile.
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getImageMaxSize();
        if (!fileDataCheck(data, maxSize, callBack)) {
            return;
        }
        CosUploadTask<UploadResult> task = new CosUploadTask<>(context, data, callBack);
        task.upload(uploadParam, true);
    }

    @Override
    public void uploadImage(Context context, UploadRequestParam uploadParam, String filePath, CosTaskCallBack<UploadResult> callBack) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getImageMaxSize();
        if (!filePathCheck(filePath, maxSize, callBack)) {
            return;
        }
        CosUploadTask<UploadResult> task = new CosUploadTask<>(context, filePath, callBack);
        task.upload(uploadParam, true);
    }

    /**
     * Video uploads accept only a path and use the video limit. They go through the task's
     * uploadVideo, which reports an UploadVideoResult rather than an UploadResult.
     */
    @Override
    public void uploadVideo(Context context, UploadRequestParam uploadParam, String videoPath, CosTaskCallBack<UploadVideoResult> callBack) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getVideoMaxSize();
        if (!videoPathCheck(videoPath, maxSize, callBack)) {
            return;
        }
        new CosUploadTask<UploadVideoResult>(context, videoPath, callBack).uploadVideo(uploadParam);
    }

    /**
     * Unlike the other uploads, this one uses UploadTask with the caller's CosConfig instead of
     * CosUploadTask. The general file limit from the rule config still applies.
     */
    @Override
    public void uploadOuterConfigFile(Context context, UploadRequestParam uploadParam, String filePath, CosConfig cosConfig, CosTaskCallBack<UploadResult> callBack) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getFileMaxSize();
        if (!filePathCheck(filePath, maxSize, callBack)) {
            return;
        }
        new UploadTask<UploadResult>(context, filePath, callBack).upload(uploadParam, cosConfig);
    }

    /**
     * Byte-array counterpart with the same gate, the same limit and the caller-supplied CosConfig.
     */
    @Override
    public void uploadOuterConfigFile(Context context, UploadRequestParam uploadParam, byte[] data, CosConfig cosConfig, CosTaskCallBack<UploadResult> callBack) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getFileMaxSize();
        if (!fileDataCheck(data, maxSize, callBack)) {
            return;
        }
        new UploadTask<UploadResult>(context, data, callBack).upload(uploadParam, cosConfig);
    }

    /**
     * Validates exactly as a file upload would, then asks FileInfoTask for file information
     * through a CosEncodeCallBack. The general file limit applies even when isImage is true;
     * isImage is only forwarded to the task.
     */
    @Override
    public void getFileInfo(Context context, UploadRequestParam uploadParam, String filePath, CosEncodeCallBack<EncodeResult> callBack, boolean isImage) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getFileMaxSize();
        if (!filePathCheck(filePath, maxSize, callBack)) {
            return;
        }
        FileInfoTask<EncodeResult> task = new FileInfoTask<>(context, filePath, callBack);
        task.getFileInfo(uploadParam, isImage);
    }

    /**
     * Byte-array counterpart: the data must be non-empty and within the general file limit.
     */
    @Override
    public void getFileInfo(Context context, UploadRequestParam uploadParam, byte[] data, CosEncodeCallBack<EncodeResult> callBack, boolean isImage) {
        if (!CosAuthHelper.checkInitialized(callBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadParam, callBack)) {
            return;
        }
        long maxSize = RuleConfigManager.getInstance().getRuleConfig().getFileMaxSize();
        if (!fileDataCheck(data, maxSize, callBack)) {
            return;
        }
        FileInfoTask<EncodeResult> task = new FileInfoTask<>(context, data, callBack);
        task.getFileInfo(uploadParam, isImage);
    }

    /**
     * Deprecated cosPath-based byte download. It needs a non-null request with a cosPath, and it
     * passes a null save location to download.
     */
    @Deprecated
    @Override
    public void downloadBytes(Context context, DownloadRequestParam requestParam, CosTaskCallBack<byte[]> tcb) {
        if (!CosAuthHelper.checkInitialized(tcb)) {
            return;
        }
        if (!downloadSingleParamCheck(requestParam, tcb)) {
            return;
        }
        DownloadImp<byte[]> task = new DownloadImp<>(context, tcb);
        task.download(requestParam, null);
    }

    /**
     * URL-based byte download. Only accessUrl is checked; requestParam and savaPath are not.
     * savaPath goes to the task constructor, while downloadUrl receives null.
     */
    @Override
    public void downloadBytes(Context context, DownloadRequestParam requestParam, String accessUrl, String savaPath, CosTaskCallBack<byte[]> tcb) {
        if (!CosAuthHelper.checkInitialized(tcb)) {
            return;
        }
        if (!downloadSingleParamCheck(accessUrl, tcb)) {
            return;
        }
        DownloadImp<byte[]> task = new DownloadImp<>(context, requestParam, tcb, savaPath);
        task.downloadUrl(accessUrl, null);
    }

    /**
     * Deprecated cosPath-based file download. savePath must be non-empty and is handed to download
     * together with the request.
     */
    @Deprecated
    @Override
    public void downloadFile(Context context, DownloadRequestParam requestParam, String savePath, CosTaskCallBack<String> tcb) {
        if (!CosAuthHelper.checkInitialized(tcb)) {
            return;
        }
        if (!downloadSingleParamCheck(requestParam, savePath, tcb)) {
            return;
        }
        DownloadImp<String> task = new DownloadImp<>(context, tcb);
        task.download(requestParam, savePath);
    }

    /**
     * URL-based file download. accessUrl and savePath must be non-empty, and the request is not
     * checked. The constructor gets an empty string and savePath goes to downloadUrl, the reverse
     * of the byte variant.
     */
    @Override
    public void downloadFile(Context context, DownloadRequestParam requestParam, String accessUrl, String savePath, CosTaskCallBack<String> tcb) {
        if (!CosAuthHelper.checkInitialized(tcb)) {
            return;
        }
        if (!downloadSingleParamCheck(accessUrl, savePath, tcb)) {
            return;
        }
        DownloadImp<String> task = new DownloadImp<>(context, requestParam, tcb, "");
        task.downloadUrl(accessUrl, savePath);
    }

    /**
     * Pre-signed byte download. The request must carry a signResult and the URL must be non-empty.
     * The task gets an empty constructor path and a null save location.
     */
    @Override
    public void downloadPrivateAndSignBytes(Context context, DownloadRequestParam requestParam, String url, CosTaskCallBack<byte[]> tcb) {
        if (!CosAuthHelper.checkInitialized(tcb)) {
            return;
        }
        if (!checkSignParam(requestParam, tcb)) {
            return;
        }
        if (!downloadSingleParamCheck(url, tcb)) {
            return;
        }
        DownloadImp<byte[]> task = new DownloadImp<>(context, requestParam, tcb, "");
        task.downloadUrl(url, null);
    }

    /**
     * File counterpart of the pre-signed download: signResult, URL and savePath must all be
     * present, and they are checked in that order.
     */
    @Override
    public void downloadPrivateAndSignFile(Context context, DownloadRequestParam requestParam, String url, String savePath, CosTaskCallBack<String> tcb) {
        if (!CosAuthHelper.checkInitialized(tcb)) {
            return;
        }

        if (!checkSignParam(requestParam, tcb)) {
            return;
        }
        if (!downloadSingleParamCheck(url, savePath, tcb)) {
            return;
        }
        DownloadImp<String> task = new DownloadImp<>(context, requestParam, tcb, "");
        task.downloadUrl(url, savePath);
    }
}
