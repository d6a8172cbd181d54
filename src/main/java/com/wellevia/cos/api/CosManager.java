/*
 * Exposes the SDK's public API as an eagerly created singleton that forwards every transfer and
 * file-info call unchanged to a CosCosImp held as ICosCos. initAppConfig must be called first. It
 * delegates validation and configuration, and on the first success it also initialises the network
 * module and sets isInited. The rule setters (media id, channel id, domains and size limits)
 * change the shared rule config in RuleConfigManager. Each of them only logs an error when
 * CosAuthHelper reports the SDK uninitialised or no rule config exists, and the domain setters
 * also refuse empty values.
 */
package com.wellevia.cos.api;

import android.content.Context;
import android.text.TextUtils;

import com.belnofen.networksdk.ApiServiceManager;
import com.belnofen.networksdk.InitConfig;
import com.belnofen.networksdk.utils.Logger;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.core.CosAuthHelper;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.core.LogSwitch;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class CosManager {

    private static final String TAG = "--CosManager--";

    /**
     * Built at class load, so getInstance never returns null and needs no locking.
     */
    private static CosManager cosManager = new CosManager();

    public static CosManager getInstance() {
        return cosManager;
    }

    /**
     * Records whether initAppConfig has succeeded through this manager. It gates only the network
     * setup and isInitSDK; the rule setters consult CosAuthHelper instead.
     */
    private AtomicBoolean isInited = new AtomicBoolean(false);

    /**
     * Set to a CosCosImp in the constructor and never replaced.
     */
    private ICosCos cosCos;

    private CosManager() {
        cosCos = new CosCosImp();
    }

    /**
     * Passes the application context rather than the given one, together with the debug flag
     * LogSwitch reports at this moment. Because this runs only on the first successful init, a
     * later setLogDebug does not change what the builder received.
     */
    private void initNetMoudle(Context context) {
        InitConfig.Builder builder = new InitConfig.Builder().setDebugMode(LogSwitch.isDebug());
        ApiServiceManager.getInstance().init(context.getApplicationContext(), builder.build());
    }

    /**
     * Shared guard for the domain setters. It fails when the SDK is uninitialised or has no rule
     * config, and otherwise when the value is null or empty; only the first applicable reason is
     * logged.
     */
    private boolean isValidConfig(String customConfig) {
        String errorLog = null;
        boolean isVaild = false;
        if (!CosAuthHelper.isInitialized() || RuleConfigManager.getInstance().getRuleConfig() == null) {
            errorLog = "setCustomConfig failed because sdk has not been initialized";
        } else if (TextUtils.isEmpty(customConfig)) {
            errorLog = "setCustomConfig failed customConfig is empty";
        } else {
            isVaild = true;
        }
        if (!isVaild) {
            Logger.e(TAG, errorLog);
        }
        return isVaild;
    }

    /**
     * Reports isInited, not CosAuthHelper.isInitialized().
     */
    public boolean isInitSDK() {
        return isInited.get();
    }

    /**
     * 初始化云存储sdk
     */
    public boolean initAppConfig(Context context, AppConfig appConfig) {
        // A false result leaves isInited untouched, so a failed call after an earlier success
        // still reports the SDK as initialised.
        boolean relCode = cosCos.initAppConfig(context, appConfig);
        if (relCode) {
            // Repeat successes skip initNetMoudle, so the network module keeps its first
            // configuration. The delegate has still replaced the app config and the default COS
            // config.
            if (isInited.get()) {
                Logger.d(TAG, "CosManager initialized suc again");
            } else {
                // Runs after LogSwitch.getInstance().init inside the delegate, so isDebug is read
                // after that setup.
                initNetMoudle(context);
                isInited.set(true);
                Logger.d(TAG, "CosManager initialized suc first time");
            }
        } else {
            Logger.d(TAG, "CosManager initialized failed first time");
        }

        return relCode;
    }

    /**
     * 设置用于校正sdk本地时间的时间差
     *
     * @param offset 时间差
     */
    public void setTimeOffset(Long offset) {
        // The Long is unboxed for the delegate, so a null offset throws NullPointerException. No
        // initialisation is required.
        cosCos.setTimeOffset(offset);
    }

    /**
     * 获取文件相关信息
     *
     * @param isImage  是否是图片上传
     */
    public void getFileInfo(Context context, UploadRequestParam uploadParam, String filePath, CosEncodeCallBack<EncodeResult> callBack, boolean isImage) {
        // Forwarded unchanged; the init gate and all validation happen in CosCosImp.
        cosCos.getFileInfo(context, uploadParam, filePath, callBack, isImage);
    }

    /**
     * 获取文件相关信息
     *
     * @param isImage  是否是图片上传
     */
    public void getFileInfo(Context context, UploadRequestParam uploadParam, byte[] fileData, CosEncodeCallBack<EncodeResult> callBack, boolean isImage) {
        cosCos.getFileInfo(context, uploadParam, fileData, callBack, isImage);
    }

    /**
     * 文件上传 返回 {@link UploadResult}
     */
    public void uploadFile(Context context, final UploadRequestParam uploadParam, final byte[] file, final CosTaskCallBack<UploadResult> cosTaskCallBack) {
        cosCos.uploadFile(context, uploadParam, file, cosTaskCallBack);
    }

    /**
     * 指定路径文件上传
     */
    public void uploadFile(Context context, final UploadRequestParam uploadParam, final String filePath, final CosTaskCallBack<UploadResult> cosTaskCallBack) {
        cosCos.uploadFile(context, uploadParam, filePath, cosTaskCallBack);
    }

    /**
     * 图片上传 返回 {@link UploadResult}
     */
    public void uploadImage(Context context, final UploadRequestParam uploadParam, final byte[] imageData, final CosTaskCallBack<UploadResult> cosTaskCallBack) {
        cosCos.uploadImage(context, uploadParam, imageData, cosTaskCallBack);
    }

    /**
     * 指定路径图片上传
     */
    public void uploadImage(Context context, final UploadRequestParam uploadParam, final String filePath, final CosTaskCallBack<UploadResult> cosTaskCallBack) {
        cosCos.uploadImage(context, uploadParam, filePath, cosTaskCallBack);
    }

    /**
     * 视频上传 返回{@link UploadVideoResult}
     *
     * @param videoPath       要上传的本地文件路径
     * @param cosTaskCallBack 用户外部回调
     */
    public void uploadVideo(final Context context, final UploadRequestParam uploadParam, final String videoPath, final CosTaskCallBack<UploadVideoResult> cosTaskCallBack) {
        cosCos.uploadVideo(context, uploadParam, videoPath, cosTaskCallBack);
    }

    /**
     * 使用外部cos配置上传指定路径文件
     */
    public void uploadOuterConfigFile(Context context, final UploadRequestParam uploadParam, final String filePath,
                                      final CosConfig cosConfig, final CosTaskCallBack<UploadResult> cosTaskCallBack) {
        cosCos.uploadOuterConfigFile(context, uploadParam, filePath, cosConfig, cosTaskCallBack);
    }

    /**
     * 使用外部cos配置上传文件数据
     */
    public void uploadOuterConfigFile(Context context, final UploadRequestParam uploadParam, final byte[] file,
                                      final CosConfig cosConfig, final CosTaskCallBack<UploadResult> cosTaskCallBack) {
        cosCos.uploadOuterConfigFile(context, uploadParam, file, cosConfig, cosTaskCallBack);
    }

    /**
     * 下载为字节数组
     *
     * @param context         上下文信息
     * @param cosTaskCallBack 回调
     */
    public void downloadBytes(final Context context, final DownloadRequestParam requestParam, final CosTaskCallBack<byte[]> cosTaskCallBack) {
        // Locates the object by the request's cosPath, which must be non-empty.
        cosCos.downloadBytes(context, requestParam, cosTaskCallBack);
    }

    /**
     * 从指定url下载为字节数组
     *
     * @param context         上下文信息
     * @param cosTaskCallBack 回调
     */
    public void downloadBytes(final Context context, final DownloadRequestParam requestParam, final String url, final String savePath, final CosTaskCallBack<byte[]> cosTaskCallBack) {
        // Only url is validated; savePath and requestParam are passed on unchecked.
        cosCos.downloadBytes(context, requestParam, url, savePath, cosTaskCallBack);
    }

    /**
     * 文件下载 须指定路径 文件存储到指定路径
     *
     * @param context         上下文信息
     * @param savePath        下载完成后落地的文件路径
     * @param cosTaskCallBack 回调
     */
    public void downloadFile(final Context context, final DownloadRequestParam requestParam, final String savePath, final CosTaskCallBack<String> cosTaskCallBack) {
        cosCos.downloadFile(context, requestParam, savePath, cosTaskCallBack);
    }

    /**
     * 文件下载 须指定路径 文件存储到指定路径
     *
     * @param context         上下文信息
     * @param savePath        下载完成后落地的文件路径
     * @param cosTaskCallBack 回调
     */
    public void downloadFile(final Context context, final DownloadRequestParam requestParam, final String url, final String savePath, final CosTaskCallBack<String> cosTaskCallBack) {
        // Requires a non-empty url and savePath; requestParam is not validated.
        cosCos.downloadFile(context, requestParam, url, savePath, cosTaskCallBack);
    }

    /**
     * 外部url加签cos下载
     */
    public void downloadPrivateAndSignBytes(Context context, DownloadRequestParam requestParam, String accessUrl, CosTaskCallBack<byte[]> tcb) {
        // Requires a request carrying a signResult and a non-empty accessUrl.
        cosCos.downloadPrivateAndSignBytes(context, requestParam, accessUrl, tcb);
    }

    /**
     * 外部url加签cos下载
     */
    public void downloadPrivateAndSignFile(Context context, DownloadRequestParam requestParam, String url, String savePath, CosTaskCallBack<String> tcb) {
        cosCos.downloadPrivateAndSignFile(context, requestParam, url, savePath, tcb);
    }

    /**
     * 该接口用来设置媒体id
     *
     * @param fullMediaId
     */
    public void setFullMediaId(String fullMediaId) {
        // Writes into the shared rule config only when initialised. Null or empty ids are stored
        // as given, unlike setDomain, which rejects empty values.
        if (CosAuthHelper.isInitialized() && RuleConfigManager.getInstance().getRuleConfig() != null) {
            RuleConfigManager.getInstance().getRuleConfig().setFullMediaId(fullMediaId);
        } else {
            Logger.e(TAG, "setMediaId failed because sdk has not been initialized");
        }
    }

    /**
     * 该接口用来设置渠道id
     *
     * @param fullChannelId
     */
    public void setFullChannelId(String fullChannelId) {
        // Same guard and storage behaviour as setFullMediaId.
        if (CosAuthHelper.isInitialized() && RuleConfigManager.getInstance().getRuleConfig() != null) {
            RuleConfigManager.getInstance().getRuleConfig().setFullChannelId(fullChannelId);
        } else {
            Logger.e(TAG, "setChannelId failed because sdk has not been initialized");
        }
    }

    /**
     * 该接口用来动态规则配置设置
     */
    public void setDomain(String domain) {
        // Applies only when isValidConfig passes, so empty domains and calls made before init are
        // logged and dropped.
        if (isValidConfig(domain)) {
            RuleConfigManager.getInstance().getRuleConfig().setDomain(domain);
        }
    }

    /**
     * 该接口用来动态规则配置设置
     */
    public void setCheckDomain(String checkDomain) {
        if (isValidConfig(checkDomain)) {
            RuleConfigManager.getInstance().getRuleConfig().setCheckDomain(checkDomain);
        }
    }

    /**
     * 该接口用来动态规则配置设置
     */
    public void setFileMaxSize(int fileMaxSize) {
        // Any int is accepted, including zero and negatives. CosCosImp reads the limit on each
        // request, so the change applies to the next uploadFile, uploadOuterConfigFile or
        // getFileInfo call. With a limit of 0, every non-empty file fails the size check.
        if (!CosAuthHelper.isInitialized() || RuleConfigManager.getInstance().getRuleConfig() == null) {
            Logger.e(TAG, "setFileMaxSize failed because sdk has not been initialized");
            return;
        }
        RuleConfigManager.getInstance().getRuleConfig().setFileMaxSize(fileMaxSize);
    }


    /**
     * 该接口用来动态规则配置设置
     */
    public void setImageMaxSize(int imageMaxSize) {
        if (!CosAuthHelper.isInitialized() || RuleConfigManager.getInstance().getRuleConfig() == null) {
            Logger.e(TAG, "setImageMaxSize failed because sdk has not been initialized");
            return;
        }
        // Read only by uploadImage.
        RuleConfigManager.getInstance().getRuleConfig().setImageMaxSize(imageMaxSize);
    }

    /**
     * 该接口用来动态规则配置设置
     */
    public void setVideoMaxSize(int videoMaxSize) {
        if (!CosAuthHelper.isInitialized() || RuleConfigManager.getInstance().getRuleConfig() == null) {
            Logger.e(TAG, "setVideoMaxSize failed because sdk has not been initialized");
            return;
        }
        // Read only by uploadVideo.
        RuleConfigManager.getInstance().getRuleConfig().setVideoMaxSize(videoMaxSize);
    }

    /**
     * debug模式设置
     *
     * @param islog
     */
    public void setLogDebug(boolean islog) {
        // Changes LogSwitch directly and needs no initialisation. The network module keeps the
        // debug mode captured at its first setup.
        LogSwitch.setDebug(islog);
    }
}
