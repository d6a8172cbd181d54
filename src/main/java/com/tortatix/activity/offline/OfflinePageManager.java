package com.tortatix.activity.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tortatix.activity.concurrent.SingleTaskExecutor;
import com.tortatix.activity.offline.callback.OnDownloadListener;
import com.tortatix.activity.offline.callback.OnUnzipListener;
import com.tortatix.activity.utils.IoUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Offline copies of pages opened with offlineEnable. A page's package is described by
 * "offline.json" beside the page ({"fileversion", "fileurl", "filemd5"}); once its zip is
 * downloaded and unpacked, the page opens from the local copy, and each online open checks for a
 * newer package in the background.
 */
public class OfflinePageManager {
    private final Set<String> checking = new HashSet<>();

    public static OfflinePageManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The local copy of the page when one is complete, else the url itself; a package check starts
     * in the background either way.
     */
    public String getOfflineUrl(Context context, String htmlUrl) {
        if (TextUtils.isEmpty(htmlUrl) || !htmlUrl.startsWith("http")) {
            return htmlUrl;
        }
        checkUpdate(context.getApplicationContext(), htmlUrl);
        if (OfflineStatus.isDownloadComplete(context, htmlUrl)) {
            Uri uri = Uri.parse(htmlUrl);
            String name = uri.getLastPathSegment();
            File page = new File(OfflineStatus.getOfflineDirPath(context, htmlUrl), TextUtils.isEmpty(name) ? "index.html" : name);
            if (page.exists()) {
                String query = uri.getEncodedQuery();
                return "file://" + page.getAbsolutePath() + (TextUtils.isEmpty(query) ? "" : "?" + query);
            }
        }
        return htmlUrl;
    }

    /**
     * The web view that used the copies is closed: the next open checks its package again.
     */
    public synchronized void release(Context context) {
        checking.clear();
    }

    private synchronized boolean startChecking(String key) {
        return checking.add(key);
    }

    private void checkUpdate(final Context context, final String htmlUrl) {
        if (!startChecking(UrlKeyGenerator.generateKey(htmlUrl))) {
            return;
        }
        SingleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String base = htmlUrl.contains("?") ? htmlUrl.substring(0, htmlUrl.indexOf('?')) : htmlUrl;
                    String configUrl = base.substring(0, base.lastIndexOf('/') + 1) + "offline.json";
                    HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
                    if (connection.getResponseCode() != 200) {
                        Logger.d("OfflinePageManager no offline package for " + htmlUrl);
                        return;
                    }
                    final String config = new String(IoUtils.readBytes(connection.getInputStream()), "UTF-8");
                    FileUpdateBean bean = FileUpdateBean.fromJson(config);
                    if (bean == null || TextUtils.isEmpty(bean.getFileurl()) || TextUtils.isEmpty(bean.getFilemd5())
                            || (OfflineStatus.isDownloadComplete(context, htmlUrl)
                            && TextUtils.equals(bean.getFilemd5(), OfflineStatus.getOfflineFileMd5(context, htmlUrl)))) {
                        return;
                    }
                    final String dir = DownloadZipManager.getInstance().getFolderPath(context, base) + "_" + bean.getFileversion();
                    final String zip = dir + ".zip";
                    OfflineManager.getInstance().downloadFile(bean.getFileurl(), zip, bean.getFilemd5(), new OnDownloadListener() {
                        @Override
                        public void onDownLoadFail(String msg) {
                            Logger.e("OfflinePageManager download fail " + msg);
                        }

                        @Override
                        public void onDownLoadProgress(double progress) {
                        }

                        @Override
                        public void onDownLoadSuccess() {
                            UnzipManager.getInstance().unzip(zip, dir, new OnUnzipListener() {
                                @Override
                                public void onUnzipFail(String msg) {
                                    Logger.e("OfflinePageManager unzip fail " + msg);
                                }

                                @Override
                                public void onUnzipSuccess() {
                                    OfflineStatus.saveDownloadStatus(context, htmlUrl, config, dir);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Logger.e("OfflinePageManager check " + e.getMessage());
                }
            }
        });
    }

    private static class Holder {
        private static final OfflinePageManager INSTANCE = new OfflinePageManager();
    }
}
