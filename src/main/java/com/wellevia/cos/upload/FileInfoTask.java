package com.wellevia.cos.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.belnofen.networksdk.ApiServiceManager;
import com.wellevia.cos.api.CosEncodeCallBack;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.CosConfigStore;
import com.wellevia.cos.config.EncryptRule;
import com.wellevia.cos.core.CosAuthHelper;
import com.wellevia.cos.core.FileSaver;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.ThreadUtils;
import com.wellevia.retrofit2.Response;
import com.wp.bolts.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What a signed upload of encrypted content needs: the file or bytes encrypted with the key of the
 * uid and business (/api/rule/encryptRule), with the Base64 MD5 and the length of the encrypted
 * content; a path gives the encrypted file's path, bytes give the encrypted bytes.
 */
public class FileInfoTask<T> {
    private final Context context;
    private final String filePath;
    private final byte[] fileBytes;
    private final CosEncodeCallBack<EncodeResult> callback;

    public FileInfoTask(Context context, String filePath, CosEncodeCallBack<EncodeResult> callback) {
        this(context, filePath, null, callback);
    }

    public FileInfoTask(Context context, byte[] fileBytes, CosEncodeCallBack<EncodeResult> callback) {
        this(context, null, fileBytes, callback);
    }

    private FileInfoTask(Context context, String filePath, byte[] fileBytes, CosEncodeCallBack<EncodeResult> callback) {
        this.context = context.getApplicationContext();
        this.filePath = filePath;
        this.fileBytes = fileBytes;
        this.callback = callback;
    }

    /** isImage marks an image's content; both are encrypted the same way. */
    public void getFileInfo(final UploadRequestParam param, boolean isImage) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    String key = encryptKey(param);
                    // null means encryptKey has already reported the failure.
                    if (key == null) {
                        return null;
                    }
                    final EncodeResult result = new EncodeResult();
                    // The digest is of the encrypted content, because that is what gets uploaded.
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    FileEncoder encoder = new FileEncoder();
                    if (filePath != null) {
                        String encrypted = encoder.a(FileSaver.getRootDir(context), filePath, key);
                        if (encrypted == null) {
                            fail(7003, String.format("WP_COS: %s is empty", "encrypted file"));
                            return null;
                        }
                        try (InputStream in = new FileInputStream(encrypted)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            // Streamed in 8 KB pieces, so a large file is never read into memory
                            // whole.
                            while ((read = in.read(buffer)) > 0) {
                                md5.update(buffer, 0, read);
                            }
                        }
                        result.setFilePath(encrypted);
                        // The length of the encrypted file, which can differ from the source's.
                        result.setFileLength(new File(encrypted).length());
                    } else {
                        byte[] encrypted = encoder.a(fileBytes, key);
                        if (encrypted == null) {
                            fail(7003, String.format("WP_COS: %s is empty", "encrypted bytes"));
                            return null;
                        }
                        md5.update(encrypted);
                        result.setFileBytes(encrypted);
                        result.setFileLength(encrypted.length);
                    }
                    // Base64 of the raw 16-byte digest, the form the Content-MD5 header takes.
                    // NO_WRAP keeps it on one line.
                    result.setFileBase64(Base64.encodeToString(md5.digest(), Base64.NO_WRAP));
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    fail(7005, "WP_COS: " + e);
                }
                return null;
            }
        }, com.wellevia.qcloud.a.e.c.a);
    }

    /** The stored rule's key, or the server's; null after a reported failure. */
    private String encryptKey(UploadRequestParam param) throws Exception {
        String uniqueId = CosUtils.buildUniqueId(param.getApiType(), param.getBusinessFolder(), param.getUid());
        // A stored rule with a key spares the server request.
        EncryptRule rule = CosConfigStore.getInstance().getEncryptRule(uniqueId);
        if (rule != null && !TextUtils.isEmpty(rule.getEncryptKey())) {
            return rule.getEncryptKey();
        }
        Map<String, String> params = new HashMap<>(6);
        params.put("uid", CosUtils.encodeUid(param.getUid()));
        params.put("businessType", param.getBusinessFolder());
        // Signed with the request's app id and key, or with the init config's when either is
        // empty.
        CosAuthHelper.addCommonParams(params, param.getAppId(), param.getAppKey());
        Response<BaseHttpResponse<EncryptRule>> response = ApiServiceManager.getInstance().obtainService(CosApiService.class)
                .getEncryptRule(CosUtils.buildBaseUrl(RuleConfigManager.getInstance().getInitConfig().getHost()), params).execute();
        BaseHttpResponse<EncryptRule> body = response.body();
        if (body == null || body.getCode() != 0 || body.getResult() == null || TextUtils.isEmpty(body.getResult().getEncryptKey())) {
            // 7002 with the HTTP status text when there is no body; otherwise the server's code
            // and message.
            fail(body == null ? 7002 : body.getCode(), "WP_COS: " + (body == null ? response.code() + ":" + response.message() : body.getMessage()));
            return null;
        }
        // Stored so later uploads with the same uid, business and type skip the request.
        CosConfigStore.getInstance().putEncryptRule(uniqueId, body.getResult());
        return body.getResult().getEncryptKey();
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
