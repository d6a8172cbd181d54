/*
 * Uploads one file, given either as a disk path or as a byte array, to a COS bucket and reports
 * progress, error codes and a built UploadResult through a CosTaskCallBack. upload checks auth and
 * readability, stores the config and derives the object name. startUpload then builds a client and
 * passes doUpload an anonymous uploader whose overrides bind the progress and result listeners to
 * the transfer task. On success the listener picks a plain or video result, fills in a cover URL,
 * swaps the upload host for the CDN host and hands the result to the callback.
 */
package com.wellevia.cos.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belnofen.networksdk.utils.Logger;
import com.wp.bolts.Task;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.bean.CosXmlResultListenerProxy;
import com.wellevia.cos.core.CosAuthHelper;
import com.wellevia.cos.core.ClientFactory;
import com.wellevia.cos.core.CosClient;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.xml.exception.CosXmlClientException;
import com.wellevia.cos.xml.exception.CosXmlServiceException;
import com.wellevia.cos.xml.listener.CosXmlProgressListener;
import com.wellevia.cos.xml.listener.CosXmlResultListener;
import com.wellevia.cos.xml.model.CosXmlResult;
import com.wellevia.cos.xml.transfer.COSXMLUploadTask;

import java.io.File;
import java.util.concurrent.Callable;

public class UploadTask<T> extends BaseTask<T, UploadRequestParam> {

    /**
     * Only one of filePath and fileBytes is set, depending on the constructor used; doUpload
     * treats an empty filePath as a bytes upload.
     */
    private String filePath;
    private byte[] fileBytes;
    /**
     * Object name under the request's COS path. It comes from the request or is derived in
     * prepareUniFileName, and onSuccess reuses it to name the video cover.
     */
    private String uniFileName;
    /**
     * Nothing in this class assigns it, so it stays 0 unless code in the same package sets it.
     */
    int videoMode; // 0：图片模式 1：视频模式

    /**
     * Set by upload before startUpload reads it to obtain a client.
     */
    private CosConfig config;

    //加密组件
    private com.wellevia.cos.xml.c.d xmlUploader;

    public UploadTask(Context context, String filePath, CosTaskCallBack<T> callback) {
        this.filePath = filePath;
        this.callback = callback;
        this.context = context;
    }

    public UploadTask(Context context, byte[] fileBytes, CosTaskCallBack<T> callback) {
        this.fileBytes = fileBytes;
        this.callback = callback;
        this.context = context;
    }

    private CosClient buildClient(CosConfig config) {
        return ClientFactory.getInstance().getClient(context, config);
    }

    private void prepareUniFileName() {
        // cacheKey, built from the API type and business folder, is read in onSuccess to find the
        // RuleConfig that supplies isUpload.
        cacheKey = CosUtils.buildRuleKey(requestParam.getApiType(), requestParam.getBusinessFolder());
        uniFileName = requestParam.getUniFileName();
        // A name given in the request wins; otherwise it is derived from the path first, then from
        // the bytes. If both are missing, only a log line is written and uniFileName stays null.
        if (TextUtils.isEmpty(uniFileName)) {
            if (!TextUtils.isEmpty(filePath)) {
                uniFileName = CosUtils.uniFileNameFromPath(filePath);
            } else if (fileBytes != null) {
                uniFileName = CosUtils.uniFileNameFromBytes(fileBytes);
            } else {
                Logger.e("--upimp--", "init unifile name error, filePath and bytes all empty");
                return;
            }
        }
    }

    private void doUpload(UploadRequestParam requestParam, CosClient client, com.wellevia.cos.xml.c.d xmlUploader) {
        // The object key is the request's COS path joined with uniFileName; an empty filePath
        // sends the bytes from the second constructor instead of a file.
        if (TextUtils.isEmpty(filePath)) {
            client.uploadBytes(CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName}), fileBytes, null, null, null, xmlUploader);
        } else {
            client.uploadFile(CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName}), filePath, (String) null, (String[]) null,
                    (String) null, (String) null, xmlUploader);
        }
    }

    /**
     * upload calls this with isOnline true and startRequest with false; the flag is passed through
     * to bindListeners.
     */
    private void startUpload(final UploadRequestParam requestParam, final boolean isOnline) {
        final CosClient client = buildClient(config);
        xmlUploader = new com.wellevia.cos.xml.c.d() {
            @Override
            public void a() {
                // Acts only when c() returns a non-empty path, and schedules the deletion through
                // Task.call on the given executor instead of running it inline.
                if (!TextUtils.isEmpty(c())) {
                    // Removes the encrypted file from disk in the background
                    Task.call(new Callable<Object>() {
                        @Override
                        public Object call() {
                            try {
                                Logger.d("--upimp--", "has encrypt file");
                                String filePath = c();
                                // The path is saved in a local before a(null) is called, so the
                                // delete still works on the saved value.
                                a((String) null);
                                File encryptFile = new File(filePath);
                                if (encryptFile.exists()) {
                                    Logger.d("--upimp--", "encrypt file to delete:" + encryptFile.length());
                                    boolean result = encryptFile.delete();
                                    Logger.d("--upimp--", "encrypt file delete success is:" + result);
                                }

                            } catch (Exception e) {
                                // A failure while deleting is only printed; the callable always
                                // returns null.
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }, com.wellevia.qcloud.a.e.c.a);
                }
            }

            @Override
            public void a(COSXMLUploadTask cosXmlUploadRequest) {
                // Each transfer task received here gets fresh progress and result listeners tied
                // to this client.
                bindListeners(cosXmlUploadRequest, client, isOnline);
            }

            @Override
            public void a(String attribute, Throwable e) {
                // Reports error 7003 naming the empty attribute; the Throwable is not included in
                // the message.
                callback.onFail(7003, String.format("WP_COS: %s is empty", attribute));
            }
        };
        xmlUploader.a(true);
        doUpload(requestParam, client, xmlUploader);
    }

    // Replaces the upload host in the access URL with the CDN host
    private void applyCdnHost(CosClient client, CosXmlResult cosXmlResult, UploadResult uploadResult) {
        // Runs only when both the upload host and the CDN host are configured; otherwise both URLs
        // stay as returned.
        if (!TextUtils.isEmpty(client.getConfig().getUploadHost()) && !TextUtils.isEmpty(client.getConfig().getCdnHost())) {
            String uploadHost = client.getConfig().getUploadHost();
            String cdnHost = client.getConfig().getCdnHost();
            if (cdnHost != null) {
                if (cdnHost.contains(client.getConfig().getBucket() + ".")) {
                    cdnHost = cdnHost.replace(client.getConfig().getBucket() + ".", "");
                }
                // replaceFirst treats uploadHost as a regular expression, so a dot matches any
                // character, and only the first match in each URL is replaced.
                cosXmlResult.accessUrl = cosXmlResult.accessUrl.replaceFirst(uploadHost, cdnHost);
                uploadResult.accessUrl = uploadResult.accessUrl.replaceFirst(uploadHost, cdnHost);
            }
            Logger.d("cosXmlResult.accessUrl afterCdn = " + uploadResult.accessUrl);

            Logger.d("cosXmlResult before get imageInfo cdn");

        }
    }

    /**
     * Both listeners report into the shared callback. Result calls pass through
     * CosXmlResultListenerProxy, while progress calls are forwarded directly.
     */
    private void bindListeners(COSXMLUploadTask cosXmlUploadRequest, final CosClient client, boolean isOnline) {
        cosXmlUploadRequest.setCosXmlProgressListener(new CosXmlProgressListener() {

            @Override
            public void onProgress(long curBytes, long totalBytes) {
                callback.onProgress(curBytes, totalBytes);
            }
        });
        cosXmlUploadRequest.setCosXmlResultListener(new CosXmlResultListenerProxy(new CosXmlResultListener() {
            @Override
            public void onFail(com.wellevia.cos.xml.model.CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A service error takes precedence over a client error; if both are null, the
                // callback is not called.
                if (serviceException != null) {
                    callback.onFail(serviceException.e(), serviceException.getMessage());
                } else if (clientException != null) {
                    clientException.printStackTrace();
                    callback.onFail(clientException.errorCode, clientException.getMessage());
                }
            }

            @Override
            public void onSuccess(com.wellevia.cos.xml.model.CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                Log.d("cosXmlResult", cosXmlResult.accessUrl);
                Logger.d("cosXmlResult.accessUrl = " + cosXmlResult.accessUrl);
                // isUpload defaults to 1 when no RuleConfig is cached under cacheKey.
                RuleConfig ruleConfig = RuleConfigManager.getInstance().getRuleConfig(cacheKey);
                int isUpload = 1;
                if (ruleConfig != null) {
                    isUpload = ruleConfig.getIsUpload();
                }
                UploadResult uploadResult = null;
                if (videoMode == 1) {
                    int index = uniFileName.lastIndexOf(".");
                    // The last extension is replaced by _1.jpg, so clip.mp4 becomes clip_1.jpg.
                    String videoCover = uniFileName.substring(0, index == -1 ? uniFileName.length() : index) + "_1.jpg";

                    String cdnHost = client.getConfig().getCdnHost();
                    if (TextUtils.isEmpty(cdnHost)) {
                        String accessUrl = cosXmlResult.accessUrl;
                        videoCover = accessUrl.substring(0, accessUrl.lastIndexOf("/") + 1) + videoCover;
                    } else if (cdnHost.contains(client.getConfig().getBucket())) {
                        videoCover = "https://" + cdnHost + "/" + CosUtils.joinPath(new String[]{requestParam.getCosPath(), videoCover});
                    } else {
                        videoCover = "https://" + client.getConfig().getBucket() + "." + cdnHost + "/" + CosUtils.joinPath(new String[]{requestParam.getCosPath(), videoCover});
                    }
                    Logger.d("videoCover = " + videoCover);
                    uploadResult = new UploadVideoResult(cosXmlResult.accessUrl, isUpload, videoCover);
                } else {
                    // A non-empty callback.lastAccessUrl yields an UploadVideoResult with that URL
                    // first and this upload's URL as its third value; otherwise a plain
                    // UploadResult is built.
                    if (!TextUtils.isEmpty(callback.lastAccessUrl)) {
                        uploadResult = new UploadVideoResult(callback.lastAccessUrl, isUpload, cosXmlResult.accessUrl);
                    } else {
                        uploadResult = new UploadResult(cosXmlResult.accessUrl, isUpload);
                    }
                }

                // The CDN rewrite runs after the result is built and changes only the two
                // accessUrl fields, not the cover URL built above.
                applyCdnHost(client, cosXmlResult, uploadResult);
                // The raw result is attached only when it is a COSXMLUploadTaskResult; any other
                // type is logged and the field is not assigned.
                if (cosXmlResult instanceof COSXMLUploadTask.COSXMLUploadTaskResult) {
                    uploadResult.cosXmlResult = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
                } else {
                    Logger.d("cosXmlResult class wrong = " + cosXmlResult.getClass().getName());
                }
                // The cast is unchecked, so the callback's type argument must accept UploadResult
                // or UploadVideoResult, or the receiving side fails with ClassCastException.
                callback.onSuccess((T) uploadResult);
            }
        }));
    }

    /**
     * An empty path counts as a bytes upload and passes. A missing file reports 7009 and an
     * unreadable one 7008, both returning false; an exception during the checks is printed and
     * true is returned.
     */
    private boolean checkFileReadable(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (!file.exists()) {
                    callback.onFail(7009, "file not found");
                    return false;
                }
                if (!file.canRead()) {
                    callback.onFail(7008, "no permission to read file");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike upload, this skips the auth check, the file check and prepareUniFileName, so it uses
     * whatever config, uniFileName and cacheKey the fields already hold, and it passes false for
     * isOnline.
     */
    @Override
    void startRequest(UploadRequestParam param) {
        startUpload(param, false);
    }

    /**
     * requestParam must be stored before prepareUniFileName reads it, and config before
     * startUpload builds the client from it. A failed auth or file check returns early, and the
     * file check reports its own error code.
     */
    public void upload(UploadRequestParam requestParam, CosConfig config) {
        if (!CosAuthHelper.checkAuth(callback)) {
            return;
        }
        this.requestParam = requestParam;
        if (!checkFileReadable(filePath)) {
            return;
        }
        this.config = config;
        prepareUniFileName();
        startUpload(requestParam, true);
    }
}
