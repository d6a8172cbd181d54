package com.tortatix.activity.media.upload;

import android.content.Context;

import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.cos.callback.ICosUploadCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoParamCallback;
import com.tortatix.activity.media.bean.MediasInfo;
import com.tortatix.activity.open.sub.CosAPI;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads the media that pages pick or name to COS: files under their media type's folder, videos
 * with their cover. Each picked media keeps its url or failure in its MediaResult.
 */
public class MediaUploader {

    public interface UploadListener {
        void onSuccess(String url);

        void onFail(int errorCode, String errorMsg);
    }

    public interface UploadCoverListener {
        void onSuccess(String url, String coverUrl);

        void onFail(int errorCode, String errorMsg);
    }

    public interface UploadCallback {
        void onSuccess();

        void onFail(int code, String errorMessage);
    }

    private static String uuid(String kind, int index) {
        return kind + "_" + System.currentTimeMillis() + "_" + index;
    }

    public static void uploadFile(Context context, String mediaType, String path, UploadListener listener) {
        uploadIndexedFile(context, 0, mediaType, path, listener);
    }

    public static void uploadIndexedFile(Context context, int index, String mediaType, String path, final UploadListener listener) {
        String folder = mediaType == null || mediaType.isEmpty() ? "file" : mediaType;
        CosUploadBean bean = new CosUploadBean.Builder().setUuid(uuid(folder, index)).setBusinessType(folder).setFilePath(path).build();
        CosAPI.getInstance().uploadFile(context, bean, new ICosUploadCallback() {
            @Override
            public void onSuccess(String filePath, String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onFail(String filePath, int errorCode, String message) {
                listener.onFail(errorCode, message);
            }
        });
    }

    public static void uploadWithCover(Context context, String videoPath, final UploadCoverListener listener) {
        CosUploadBean bean = new CosUploadBean.Builder().setUuid(uuid("video", 0)).setBusinessType("video").setFilePath(videoPath).build();
        CosAPI.getInstance().uploadVideo(context, bean, new ICosUploadVideoParamCallback() {
            @Override
            public void onSuccess(String filePath, String url, String coverUrl, String param) {
                listener.onSuccess(url, coverUrl);
            }

            @Override
            public void onFail(String filePath, int errorCode, String message) {
                listener.onFail(errorCode, message);
            }
        });
    }

    public static void uploadAvatar(Context context, final MediasInfo media, final UploadCallback callback) {
        uploadIndexedFile(context, 0, "avatar", media.getPath(), new UploadListener() {
            @Override
            public void onSuccess(String url) {
                media.getMediaResult().setSuccess(url, null);
                callback.onSuccess();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                media.getMediaResult().setException(new UploadException(errorCode, errorMsg, null));
                callback.onFail(errorCode, errorMsg);
            }
        });
    }

    public static void uploadVideo(Context context, final MediasInfo media, final UploadCallback callback) {
        uploadWithCover(context, media.getPath(), new UploadCoverListener() {
            @Override
            public void onSuccess(String url, String coverUrl) {
                media.getMediaResult().setSuccess(url, coverUrl);
                callback.onSuccess();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                media.getMediaResult().setException(new UploadException(errorCode, errorMsg, null));
                callback.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Uploads every image; the callback comes once all are done, failing when any failed.
     */
    public static void uploadImages(Context context, final List<MediasInfo> medias, final UploadCallback callback) {
        if (medias.isEmpty()) {
            callback.onSuccess();
            return;
        }
        final AtomicInteger left = new AtomicInteger(medias.size());
        final int[] failure = {0};
        final String[] message = {null};
        for (int i = 0; i < medias.size(); i++) {
            final MediasInfo media = medias.get(i);
            uploadIndexedFile(context, i, "image", media.getPath(), new UploadListener() {
                @Override
                public void onSuccess(String url) {
                    media.getMediaResult().setSuccess(url, null);
                    finish();
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    media.getMediaResult().setException(new UploadException(errorCode, errorMsg, null));
                    failure[0] = errorCode;
                    message[0] = errorMsg;
                    finish();
                }

                private void finish() {
                    if (left.decrementAndGet() == 0) {
                        if (message[0] == null) {
                            callback.onSuccess();
                        } else {
                            callback.onFail(failure[0], message[0]);
                        }
                    }
                }
            });
        }
    }
}
