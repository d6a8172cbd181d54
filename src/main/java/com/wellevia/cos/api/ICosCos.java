/*
 * Defines the SDK operation set: initialisation and a clock offset. It also covers uploads of
 * files and images from a path or bytes, video uploads from a path, and uploads with a
 * caller-supplied COS config. File-information requests and downloads by cosPath or URL, including
 * pre-signed URL variants, complete the set. Results arrive through CosTaskCallBack or
 * CosEncodeCallBack; initAppConfig's boolean is the only return value.
 */
package com.wellevia.cos.api;

import android.content.Context;

import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;

public interface ICosCos {

    /**
     * CosCosImp returns false when appId or appKey is empty, and the other operations depend on a
     * prior successful call.
     */
    boolean initAppConfig(Context context, AppConfig appConfig);

    void setTimeOffset(long offset);

    void uploadFile(Context context, final UploadRequestParam uploadParam, final byte[] file, final CosTaskCallBack<UploadResult> cosTaskCallBack);

    void uploadFile(Context context, final UploadRequestParam uploadParam, final String filePath, final CosTaskCallBack<UploadResult> cosTaskCallBack);

    void uploadImage(Context context, final UploadRequestParam uploadParam, final byte[] imageData, final CosTaskCallBack<UploadResult> cosTaskCallBack);

    void uploadImage(Context context, final UploadRequestParam uploadParam, final String filePath, final CosTaskCallBack<UploadResult> cosTaskCallBack);

    void uploadOuterConfigFile(Context context, final UploadRequestParam uploadParam, final String filePath,
                               final CosConfig cosConfig, final CosTaskCallBack<UploadResult> cosTaskCallBack);

    void uploadOuterConfigFile(Context context, final UploadRequestParam uploadParam, final byte[] file,
                               final CosConfig cosConfig, final CosTaskCallBack<UploadResult> cosTaskCallBack);

    void uploadVideo(Context context, final UploadRequestParam uploadParam, final String videoPath, final CosTaskCallBack<UploadVideoResult> cosTaskCallBack);

    void getFileInfo(Context context, UploadRequestParam uploadParam, String filePath, CosEncodeCallBack<EncodeResult> callBack, boolean isImage);

    void getFileInfo(Context context, UploadRequestParam uploadParam, byte[] fileData, CosEncodeCallBack<EncodeResult> callBack, boolean isImage);

    /**
     * The overloads without a URL locate the object by the request's cosPath; those with a URL
     * take the address directly.
     */
    void downloadBytes(Context context, DownloadRequestParam requestParam, CosTaskCallBack<byte[]> tcb);

    void downloadBytes(Context context, DownloadRequestParam requestParam, String url, String savaPath, CosTaskCallBack<byte[]> tcb);

    void downloadFile(Context context, DownloadRequestParam requestParam, String savePath, CosTaskCallBack<String> tcb);

    void downloadFile(Context context, DownloadRequestParam requestParam, String url, String savePath, CosTaskCallBack<String> tcb);

    void downloadPrivateAndSignBytes(Context context, DownloadRequestParam requestParam, String accessUrl, CosTaskCallBack<byte[]> tcb);

    /**
     * The last string is forwarded as the save location for the downloaded file.
     */
    void downloadPrivateAndSignFile(Context context, DownloadRequestParam requestParam, String url, String saveDir, CosTaskCallBack<String> tcb);
}
