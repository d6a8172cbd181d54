package com.wellevia.cos.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.CosConfigCache;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.cos.core.CosAuthHelper;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.ThreadUtils;
import com.wellevia.google.gson.Gson;
import com.wp.bolts.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Uploads with the storage server's rules and a temporary secret. The rule of the request's type
 * and business is fetched once (it tells whether the upload is to be checked); the secret is the
 * one the request carries (a game server's, as JSON) or the app's own from /api/tencent/tmpSecret,
 * kept until it expires. A request with an absolute path uploads under that address, with the
 * bucket and CDN host of its rule. A video gets a cover: a frame of it, uploaded beside it, when
 * one can be read; else the name of the server's snapshot.
 */
public class CosUploadTask<T> extends UploadTask<T> {
    private final String filePath;
    private String uniqueId;

    public CosUploadTask(Context context, String filePath, CosTaskCallBack<T> callback) {
        super(context, filePath, callback);
        this.filePath = filePath;
    }

    public CosUploadTask(Context context, byte[] fileBytes, CosTaskCallBack<T> callback) {
        super(context, fileBytes, callback);
        this.filePath = null;
    }

    /** An image is checked against the image limit by the caller; the upload is the same. */
    public void upload(final UploadRequestParam param, boolean isImage) {
        // Fails with 7001 on the calling thread before any state is set.
        if (!CosAuthHelper.checkAuth(callback)) {
            return;
        }
        requestParam = param;
        // The rule is keyed without the uid, so all users of a type and business share it. The
        // secret is keyed per uid.
        cacheKey = CosUtils.buildRuleKey(param.getApiType(), param.getBusinessFolder());
        uniqueId = CosUtils.buildUniqueId(param.getApiType(), param.getBusinessFolder(), param.getUid());
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                // A rule is fetched only when none is cached for this type and business. A null
                // from the fetch ends the task here.
                if (RuleConfigManager.getInstance().getRuleConfig(cacheKey) == null && fetchRuleConfig(true) == null) {
                    return null;
                }
                // A carried secret takes precedence over the cache and is not put in the cache
                // here, so each request has to carry it again.
                if (!TextUtils.isEmpty(param.getSignResult())) {
                    final CosConfig carried = parseSecret(param.getSignResult());
                    // Parsed on the worker thread; the outcome is handled on the main thread
                    // either way.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (carried == null) {
                                callback.onFail(7003, "WP_COS: tmpSecret is invalid");
                            } else {
                                upload(param, destination(carried));
                            }
                        }
                    });
                    return null;
                }
                CosConfig cached = CosConfigCache.getInstance().getConfig(uniqueId);
                // A cached secret is reused only while it has not expired; otherwise a fresh one
                // is fetched.
                if (cached != null && !cached.isExpired(com.wellevia.qcloud.a.c.d.now())) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            startRequest(param);
                        }
                    });
                } else {
                    // v3 false keeps the secret under the plain unique id that startRequest reads
                    // back. This task is the callback.
                    CosAuthHelper.requestTmpSecret(param.getUid(), param.getBusinessFolder(), param.getApiType(), false,
                            param.getAppId(), param.getAppKey(), CosUploadTask.this);
                }
                return null;
            }
        }, com.wellevia.qcloud.a.e.c.a);
    }

    /** Runs with the secret cached under this request's unique id (again after a fresh one came). */
    @Override
    void startRequest(UploadRequestParam param) {
        // requestTmpSecret puts the secret in the cache before it calls onSuccess, so this lookup
        // finds it.
        upload(param, destination(CosConfigCache.getInstance().getConfig(uniqueId)));
    }

    public void uploadVideo(final UploadRequestParam param) {
        // The caller's callback is captured before the relay below may replace it.
        final CosTaskCallBack<T> outer = callback;
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                // Frame extraction runs off the main thread; the upload starts back on it.
                final String cover = extractCover();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cover == null) {
                            // No frame: the caller's callback stays and videoMode becomes 1.
                            videoMode = 1;
                        } else {
                            // The relay must be in place before upload reads callback.
                            callback = coverRelay(outer, param, cover);
                        }
                        upload(param, false);
                    }
                });
                return null;
            }
        }, com.wellevia.qcloud.a.e.c.a);
    }

    /** After the video, its cover goes up with the caller's callback, which then gets both addresses. */
    private CosTaskCallBack<T> coverRelay(final CosTaskCallBack<T> outer, final UploadRequestParam param, final String cover) {
        return new CosTaskCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                // T must be UploadResult here. The video's address is kept on the caller's
                // callback before the cover task reports.
                outer.lastAccessUrl = ((UploadResult) result).accessUrl;
                // The cover takes the request's file name, or one derived from the video path.
                String name = TextUtils.isEmpty(param.getUniFileName()) ? CosUtils.uniFileNameFromPath(filePath) : param.getUniFileName();
                new CoverUploadTask<T>(context, outer).uploadCover(cover, param, name);
            }

            // Failures and progress of the video go straight to the caller; only success leads on
            // to the cover.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                outer.onFail(errorCode, errorMsg);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                outer.onProgress(currentSize, totalSize);
            }
        };
    }

    /** The video's first frame as a JPEG in the cache folder, or null. */
    private String extractCover() {
        // Byte uploads have no path to read a frame from, so they get no cover.
        if (filePath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            // The nanoTime name keeps covers of parallel uploads apart. Frames are written as JPEG
            // at quality 90.
            File cover = new File(context.getCacheDir(), "cos_cover_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            // Any read or write error means only that there is no cover; the video itself still
            // uploads.
            return null;
        } finally {
            try {
                // release() may throw on some API levels. It is swallowed so it cannot replace the
                // returned path.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private CosConfig destination(CosConfig credentials) {
        CosConfig config = credentials.copy();
        RuleConfig rule = requestParam.getRuleConfig();
        // The rule's bucket replaces the credentials' bucket only when the rule sets one.
        if (rule != null && !TextUtils.isEmpty(rule.getBucket())) {
            config.setBucket(rule.getBucket());
        }
        // An absolute path becomes the upload host. The CDN host then comes from the rule alone,
        // null without a rule, so the credentials' CDN host never applies.
        if (!TextUtils.isEmpty(requestParam.getAbsolutePath())) {
            config.setUploadHost(requestParam.getAbsolutePath());
            config.setCdnHost(rule == null ? null : rule.getCdnHost());
        } else if (rule != null && !TextUtils.isEmpty(rule.getCdnHost())) {
            config.setCdnHost(rule.getCdnHost());
        }
        return config;
    }

    private static CosConfig parseSecret(String json) {
        try {
            CosConfig config = new Gson().fromJson(json, CosConfig.class);
            // A secret without an id or an upload host counts as unparsable: null, reported as
            // 7003.
            return config == null || TextUtils.isEmpty(config.getTmpSecretId()) || TextUtils.isEmpty(config.getUploadHost()) ? null : config;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
