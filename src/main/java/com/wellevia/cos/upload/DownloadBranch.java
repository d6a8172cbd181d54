/*
 * Download-side helpers: resolve the decryption key for an encrypted object, then decrypt either
 * the response body in memory or a downloaded file on disk. The class also fetches temporary
 * secrets and sweeps old download folders. The key comes from a header of the form
 * uid/businessFolder/apiType. loadEncryptKey looks the rule up in CosConfigStore and, on a miss,
 * calls requestEncryptKey, which fetches and caches it under a class-wide lock. The result is left
 * in the encryptKey field, which decryptBody and decryptFile read next. Network calls block the
 * calling thread, and failures sent to the callback are posted to the main thread.
 */
package com.wellevia.cos.upload;

import android.content.Context;
import android.text.TextUtils;

import com.belnofen.networksdk.ApiServiceManager;
import com.belnofen.networksdk.utils.Logger;
import com.wp.bolts.Task;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.CosConfigCache;
import com.wellevia.cos.config.CosConfigStore;
import com.wellevia.cos.config.EncryptRule;
import com.wellevia.cos.core.CosAuthHelper;
import com.wellevia.cos.core.FileSaver;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.FileCrypto;
import com.wellevia.cos.util.FileNameUtils;
import com.wellevia.cos.util.FileUtils;
import com.wellevia.cos.util.ThreadUtils;
import com.wellevia.okhttp3.ResponseBody;
import com.wellevia.retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class DownloadBranch<T> {

    private Context context;

    private CosTaskCallBack<T> callback;

    /**
     * Key from the latest successful lookup on this instance. While no lookup has succeeded it
     * stays null, and both decrypt methods throw IOException.
     */
    private String encryptKey;

    public DownloadBranch(Context context, CosTaskCallBack<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Schedules a background sweep of <root>/cos_down. The static flag in DownloadImp is set
     * before scheduling, so later calls return at once while it stays true. Each child whose name
     * parses as an integer and lies three or more days from the current date folder, before or
     * after, is deleted recursively. Children with other names fail the parse and are skipped.
     */
    public void removeOldDownloads() {
        if (!DownloadImp.debugEnabled) {
            DownloadImp.debugEnabled = true;
            Logger.d("--DownloadBranchImp--", "my start removeOldDir action");
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        String currentFileName = FileNameUtils.getDateDirName();
                        Logger.d("--DownloadBranchImp--", "delete action currentFileName:" + currentFileName);
                        // If the current folder name is not numeric, the outer catch ends the
                        // sweep with nothing deleted.
                        int currentFileNameInt = Integer.valueOf(currentFileName);
                        File fileDirectory = new File(FileSaver.getRootDir(context) + "/cos_down");
                        // listFiles returns null when the folder does not exist, which skips the
                        // sweep.
                        if (fileDirectory.listFiles() != null && fileDirectory.listFiles().length > 0) {
                            for (File currentChildFile : fileDirectory.listFiles()) {
                                try {
                                    int currentChildFileName = Integer.valueOf(currentChildFile.getName());
                                    Logger.d("--DownloadBranchImp--", "delete action childFileName:" + currentChildFileName);
                                    if (Math.abs(FileNameUtils.diffDays(String.valueOf(currentFileNameInt), String.valueOf(currentChildFileName))) >= 3L) {
                                        Logger.d("--DownloadBranchImp--", "real delete file");
                                        FileUtils.deleteFile(currentChildFile, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }, com.wellevia.qcloud.a.e.c.a);
        }
    }

    /**
     * Splits the header on "/". Three or more parts give uid, businessFolder and apiType, and any
     * extra parts are ignored. Two parts give uid and apiType with an empty folder, and fewer
     * leave the unique id empty. For example, "u1/5/2" builds the id from folder "5", type "2" and
     * uid "u1". A null header throws NullPointerException from split.
     */
    private void loadEncryptKey(String headerValue) {
        String uid = "";
        String businessFolder = "";
        String apiType = "";
        String uniqueId;
        Logger.d("--DownloadBranchImp--", "downloadByParam headerValue = " + headerValue);
        String[] strings = headerValue.split("/");
        if (strings.length >= 3) {
            uid = strings[0];
            businessFolder = strings[1];
            apiType = strings[2];
            uniqueId = CosUtils.buildUniqueId(businessFolder, apiType, uid);
        } else if (strings.length >= 2) {
            uid = strings[0];
            apiType = strings[1];
            uniqueId = CosUtils.buildUniqueId("", apiType, uid);
        } else {
            uniqueId = "";
        }

        // Only a cache miss reaches the network. A cached rule with an empty key still ends in the
        // caller's empty-key IOException.
        EncryptRule encryptRule = CosConfigStore.getInstance().getEncryptRule(uniqueId);
        if (encryptRule == null) {
            requestEncryptKey(uniqueId, uid, apiType, businessFolder);
        } else {
            encryptKey = encryptRule.getEncryptKey();
        }
        Logger.d("--DownloadBranchImp--", "downloadByParam uniqueID = " + uniqueId);
    }

    /**
     * Double-checked fetch: the class-wide lock makes concurrent lookups on every instance wait.
     * The second cache check inside the lock lets a thread queued behind a successful fetch reuse
     * that rule. The lock is held across the blocking HTTP call. Failures go to the callback and
     * are not thrown; encryptKey is left as it was, and the caller's empty-key check decides what
     * happens next.
     */
    private void requestEncryptKey(final String uniqueId, String uid, String businessType, String objectType) {
        synchronized (DownloadBranch.class) {
            Logger.d("--DownloadBranchImp--", "downloadByParam synchronized requestEncryptKey");
            //二次检测，有可能进来的时候前面已经有人获取了encryptKey
            EncryptRule ruleCache = CosConfigStore.getInstance().getEncryptRule(uniqueId);
            if (ruleCache == null) {
                Logger.d("--DownloadBranchImp--", "requestEncryptKey no encryptRule in synchronized");
                Map<String, String> paramsMap = new HashMap<>(6);
                paramsMap.put("uid", CosUtils.encodeUid(uid));
                paramsMap.put("businessType", businessType);
                CosAuthHelper.addBaseParams(paramsMap);
                try {
                    Response response = ApiServiceManager.getInstance().obtainService(CosApiService.class)
                            .getEncryptRule(CosUtils.buildBaseUrl(RuleConfigManager.getInstance().getInitConfig().getHost()), paramsMap).execute();
                    final BaseHttpResponse r6 = (BaseHttpResponse) response.body();
                    Logger.d("--DownloadBranchImp--", "callGetTmpSync onResponse");
                    if (r6 != null && 0 == r6.getCode() && r6.getResult() != null) {
                        encryptKey = ((EncryptRule) r6.getResult()).getEncryptKey();
                        CosConfigStore.getInstance().putEncryptRule(uniqueId, (EncryptRule) r6.getResult());
                        Logger.d("--DownloadBranchImp--", "callGetTmpSync onResponse:" + r6.getResult());

                    } else {
                        final int[] i = new int[1];
                        // Example: an HTTP 502 with no body reports onFail(7002, "WP_COS: 502:Bad
                        // Gateway"). A body with a nonzero code reports that code and the body's
                        // message.
                        i[0] = r6 == null ? 7002 : r6.getCode();
                        final String[] str = new String[1];
                        str[0] = r6 == null ? response.code() + ":" + response.message() : r6.getMessage();
                        Logger.d("--DownloadBranchImp--", "callGetTmpSync onFailure");
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(i[0], "WP_COS: " + str[0]);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.d("--DownloadBranchImp--", "callGetTmpSync" + e.toString());
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(7005, "WP_COS: " + e.toString());
                        }
                    });
                }
            } else {
                Logger.d("--DownloadBranchImp--", "requestEncryptKey get cache encryptRule in synchronized");
                encryptKey = ruleCache.getEncryptKey();
                CosConfigStore.getInstance().putEncryptRule(uniqueId, ruleCache);
            }
        }
    }

    /**
     * Resolves the key, reads the whole body into memory, and returns the decrypted bytes cast
     * unchecked to T, so the caller's use only succeeds when T is byte[]. If decryption yields
     * null, the method reports 7003 to the callback on the main thread and also throws
     * IOException.
     */
    public T decryptBody(final String headerValue, ResponseBody responseBody) throws IOException {
        loadEncryptKey(headerValue);
        if (TextUtils.isEmpty(encryptKey)) {
            throw new IOException("WP_COS: empty_cos_config");
        }
        byte[] fileSource;
        // This lock serialises body reads across all DownloadBranch instances; decryption then
        // runs outside it.
        synchronized (DownloadBranch.class) {
            fileSource = responseBody.bytes();
            if (fileSource == null) {
                return (T) fileSource;
            }
        }

        fileSource = FileCrypto.decryptBytes(fileSource, encryptKey);
        if (fileSource == null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(7003, String.format("WP_COS: %s is empty", "targetBytes in decrypt"));
                }
            });
            throw new IOException("WP_COS: empty_cos_config");
        } else {
            return (T) fileSource;
        }
    }

    /**
     * Resolves the key the same way as decryptBody, then decrypts the file at filePath into a
     * target path from fileSaver. Only on success does it call publishFile with that path and the
     * original name. A null result is reported as 7003 and thrown as IOException, and nothing is
     * published.
     */
    public void decryptFile(String headerValue, String filePath, String fileName, FileSaver fileSaver, Context context) throws IOException {
        loadEncryptKey(headerValue);
        if (TextUtils.isEmpty(encryptKey)) {
            throw new IOException("WP_COS: empty_cos_config");
        }
        String fileNameResult;
        // This lock is DownloadImp's class, not the one decryptBody uses, so path creation and
        // body reads can overlap.
        synchronized (DownloadImp.class) {
            fileNameResult = fileSaver.createTargetPath(fileName, this.context);
        }

        File file = new File(filePath);
        File targetFile = FileCrypto.decryptFile(file, fileNameResult, encryptKey);
        if (targetFile == null) {
            Logger.d("--DownloadBranchImp--", "downloadByParam covert error");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(7003, String.format("WP_COS: %s is empty", "targetFile in decryptFile"));
                }
            });
            throw new IOException("WP_COS: empty_cos_config");
        } else {
            fileSaver.publishFile(fileNameResult, fileName);
            Logger.d("--DownloadBranchImp--", "downloadByParam covert success:" + targetFile.getAbsolutePath());
        }
    }


    /**
     * Fetches temporary COS credentials for the param's uid, folder and type, adding mediaId and
     * channelId from the init config. On a code-0 result it stores them under uniqueId in both
     * CosConfigCache and CosConfigStore and returns true. A bad response or an exception is posted
     * to the callback and returns false. The objectType sent is the raw apiType, not mapped
     * through CosUtils.getObjectType.
     */
    public boolean requestTmpSecret(String uniqueId, DownloadRequestParam requestParam) {
        Map<String, String> paramsMap = new HashMap<>(6);
        paramsMap.put("uid", CosUtils.encodeUid(requestParam.getUid()));
        paramsMap.put("businessType", requestParam.getBusinessFolder());
        paramsMap.put("objectType", requestParam.getApiType());

        paramsMap.put("mediaId", RuleConfigManager.getInstance().getInitConfig().getMediaId());
        paramsMap.put("channelId", RuleConfigManager.getInstance().getInitConfig().getChannelId());
        CosAuthHelper.addCommonParams(paramsMap, requestParam.getAppId(), requestParam.getAppKey());

        try {
            Response response = ApiServiceManager.getInstance().obtainService(CosApiService.class)
                    .getTmpSecret(CosUtils.buildBaseUrl(RuleConfigManager.getInstance().getInitConfig().getHost()), paramsMap).execute();
            final BaseHttpResponse r6 = (BaseHttpResponse) response.body();
            Logger.d("--DownloadBranchImp--", "callGetTmpSync onResponse");
            if (r6 != null && 0 == r6.getCode() && r6.getResult() != null) {
                CosConfigCache.getInstance().putConfig(uniqueId, (CosConfig) r6.getResult());
                CosConfigStore.getInstance().putCosConfig(uniqueId, (CosConfig) r6.getResult());
                Logger.d("--DownloadBranchImp--", "callGetTmpSync onResponse:" + r6.getResult());
            } else {
                final int[] i = new int[1];
                i[0] = r6 == null ? 7002 : r6.getCode();
                final String[] str = new String[1];
                str[0] = r6 == null ? response.code() + ":" + response.message() : r6.getMessage();
                Logger.d("--DownloadBranchImp--", "callGetTmpSync onFailure");
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(i[0], "WP_COS: " + str[0]);
                    }
                });
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.d("--DownloadBranchImp--", "callGetTmpSync" + e.toString());
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(7005, "WP_COS: " + e.toString());
                }
            });
        }
        return false;
    }
}
