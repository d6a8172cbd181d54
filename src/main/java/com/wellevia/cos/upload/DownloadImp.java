package com.wellevia.cos.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.belnofen.networksdk.ApiServiceManager;
import com.belnofen.networksdk.progress.ProgressListener;
import com.belnofen.networksdk.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.CosConfigCache;
import com.wellevia.cos.core.FileSaver;
import com.wellevia.cos.interceptor.CosDynamicInterceptor;
import com.wellevia.cos.net.service.CosDynamicApiService;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.ThreadUtils;
import com.wellevia.okhttp3.ResponseBody;
import com.wellevia.retrofit2.Response;
import com.wp.bolts.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Downloads an object to bytes (no save path) or to a file. A request that carries a sign result
 * sends it as the authorization (COSuniqueAuth, with its token); a private one (bucket ACL 1) is
 * signed with the temporary secret of its uid and business (COSuniqueID). A cut rule is appended
 * as the object's processing query. An object stored encrypted (its header names the uid, business
 * and type) is decrypted. The result reaches the callback on the main thread.
 */
public class DownloadImp<T> implements ProgressListener {
    /** Set once the old download folders have been cleaned in this process. */
    public static boolean debugEnabled = false;

    /** The response header of an encrypted object: "uid/business/type" of its encryption rule. */
    static final String ENCRYPT_HEADER = "x-cos-meta-encrypt-id";

    private final Context context;
    private final DownloadRequestParam requestParam;
    private final CosTaskCallBack<T> callback;
    private final String cutRule;
    private final DownloadBranch<T> branch;

    public DownloadImp(Context context, CosTaskCallBack<T> callback) {
        // No request param and no cut rule, so downloadUrl adds no authorization and no query.
        this(context, null, callback, "");
    }

    public DownloadImp(Context context, DownloadRequestParam requestParam, CosTaskCallBack<T> callback, String cutRule) {
        // The application context keeps the task from holding an Activity.
        this.context = context.getApplicationContext();
        this.requestParam = requestParam;
        this.callback = callback;
        this.cutRule = cutRule;
        this.branch = new DownloadBranch<>(this.context, callback);
    }

    /** By cos path and file name, from the host of the uid's temporary secret. */
    public void download(final DownloadRequestParam param, final String savePath) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                String uniqueId = CosUtils.buildUniqueId(param.getApiType(), param.getBusinessFolder(), param.getUid());
                // A secret is fetched only when none is cached; false ends the task without a
                // download.
                if (CosConfigCache.getInstance().getConfig(uniqueId) == null && !branch.requestTmpSecret(uniqueId, param)) {
                    return null;
                }
                CosConfig config = CosConfigCache.getInstance().getConfig(uniqueId);
                // The CDN host is preferred; the upload host serves when none is set. A host
                // without a scheme is taken as https.
                String host = TextUtils.isEmpty(config.getCdnHost()) ? config.getUploadHost() : config.getCdnHost();
                String url = (host.contains("://") ? host : "https://" + host) + "/"
                        + CosUtils.joinPath(new String[]{param.getCosPath(), param.getUniFileName()});
                // Only bucket ACL 1 adds the unique id; other objects are fetched unsigned.
                if (param.getBucketAcl() == 1) {
                    url = Uri.parse(url).buildUpon().appendQueryParameter(CosDynamicInterceptor.UNIQUE_KEY, uniqueId).build().toString();
                }
                fetch(url, savePath, param.getUniFileName());
                return null;
            }
        }, com.wellevia.qcloud.a.e.c.a);
    }

    public void downloadUrl(final String url, final String savePath) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // A sign result wins over a private bucket: when one is present, no secret is
                // looked up.
                if (requestParam != null && !TextUtils.isEmpty(requestParam.getSignResult())) {
                    // URL-safe Base64 without line breaks, so the sign result fits in one query
                    // value.
                    builder.appendQueryParameter(CosDynamicInterceptor.UNIQUE_AUTH, Base64.encodeToString(
                            requestParam.getSignResult().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
                    // The token is sent only together with a sign result.
                    if (!TextUtils.isEmpty(requestParam.getToken())) {
                        builder.appendQueryParameter(CosDynamicInterceptor.UNIQUE_TOKEN, requestParam.getToken());
                    }
                } else if (requestParam != null && requestParam.getBucketAcl() == 1) {
                    String uniqueId = CosUtils.buildUniqueId(requestParam.getApiType(), requestParam.getBusinessFolder(), requestParam.getUid());
                    if (CosConfigCache.getInstance().getConfig(uniqueId) == null && !branch.requestTmpSecret(uniqueId, requestParam)) {
                        return null;
                    }
                    builder.appendQueryParameter(CosDynamicInterceptor.UNIQUE_KEY, uniqueId);
                }
                String target = builder.build().toString();
                // The cut rule is appended raw after build(), so Uri does not encode it: "w=100"
                // gives "...a.jpg?w=100", or "&w=100" when a query exists.
                if (!TextUtils.isEmpty(cutRule)) {
                    target += (target.contains("?") ? "&" : "?") + cutRule;
                }
                // The file name comes from the requested URL's last segment, not from the built
                // target with its query.
                fetch(target, savePath, Uri.parse(url).getLastPathSegment());
                return null;
            }
        }, com.wellevia.qcloud.a.e.c.a);
    }

    @SuppressWarnings("unchecked")
    private void fetch(String url, String savePath, String fileName) {
        // Old download folders are cleaned before every fetch.
        branch.removeOldDownloads();
        try {
            Response<ResponseBody> response = ApiServiceManager.getInstance().obtainService(CosDynamicApiService.class)
                    .downLoadByUrl(url, this).execute();
            if (!response.isSuccessful() || response.body() == null) {
                fail(response.code(), "WP_COS: " + response.code() + ":" + response.message());
                return;
            }
            String encrypted = response.headers().get(ENCRYPT_HEADER);
            // No save path means the bytes themselves are the result; T must be byte[] here.
            if (TextUtils.isEmpty(savePath)) {
                final T bytes = encrypted != null ? branch.decryptBody(encrypted, response.body()) : (T) response.body().bytes();
                succeed(bytes);
                return;
            }
            // Without a name, the current milliseconds serve as one.
            String name = TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
            FileSaver saver = new FileSaver(savePath);
            String temp;
            // createTargetPath relies on this lock, shared by all DownloadImp instances.
            synchronized (DownloadImp.class) {
                temp = saver.createTargetPath(name, context);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end; with a non-empty buffer it never returns 0.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            if (encrypted != null) {
                // The encrypted temporary copy is removed after decrypting, and the reported path
                // is savePath.
                branch.decryptFile(encrypted, temp, name, saver, context);
                new File(temp).delete();
                succeed((T) savePath);
            } else {
                String published = saver.publishFile(temp, name);
                if (published == null) {
                    // 7008 when the move into place fails.
                    fail(7008, "WP_COS: can not write " + savePath);
                } else {
                    succeed((T) published);
                }
            }
        } catch (Exception e) {
            Logger.d("--DownloadImp--", "download " + e);
            fail(7005, "WP_COS: " + e);
        }
    }

    @Override
    public void onProgress(final long currentSize, final long totalSize) {
        // Progress arrives on the network thread and is posted to the main thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(currentSize, totalSize);
            }
        });
    }

    private void succeed(final T result) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void fail(final int code, final String message) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, message);
            }
        });
    }
}
