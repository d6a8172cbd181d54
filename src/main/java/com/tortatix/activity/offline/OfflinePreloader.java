/*
 * Preloads the current app's resources and resolves page-requested files locally. initLoad2
 * fetches a fixed JSON list once on a background task, takes the first entry matching SdkContext's
 * appId, stores its url as preloadUrl and schedules its zip and image preloads. Zips are
 * downloaded via DownloadZipManager when missing or stale, then extracted by UnzipManager into the
 * folder derived from the entry url; images go into WebViewProxyCacheManager through
 * downloadAndCache. resolveLocalFile serves a file from beside a local HTML page when it lies
 * inside that page's folder, and otherwise fetches and caches it. All background work goes through
 * SingleTaskExecutor.
 */
package com.tortatix.activity.offline;

import android.text.TextUtils;

import com.tortatix.activity.bean.open.PreloadResourceData;
import com.tortatix.activity.bean.open.PreloadZipInfo;
import com.tortatix.activity.concurrent.SingleTaskExecutor;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.cache.WebViewProxyCacheManager;
import com.tortatix.activity.offline.callback.OnCompleteCallback;
import com.tortatix.activity.offline.callback.OnUnzipListener;
import com.tortatix.activity.utils.IoUtils;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.SignUtils;
import com.wellevia.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class OfflinePreloader {


    private static class InstanceHolder {
        private static final OfflinePreloader INSTANCE = new OfflinePreloader();
    }

    public static OfflinePreloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Cleared after the first initLoad2 call whatever its outcome, so a failed fetch is not
     * repeated by later calls.
     */
    private volatile boolean isFirst = true;
    /**
     * Empty until a matching list entry is found; it is written from the background task.
     */
    private String preloadUrl = "";

    private OfflinePreloader() {
    }

    private void runAsync(Runnable runnable) {
        SingleTaskExecutor.execute(runnable);
    }

    /**
     * 下载预加载图片
     */
    private void preloadImages(final List<String> imageUrls) {
        // Null or empty lists schedule nothing. URLs already cached are skipped, and a failed
        // download only logs and leaves the image uncached.
        if (imageUrls != null && imageUrls.size() > 0) {
            runAsync(new Runnable() {
                @Override
                public void run() {
                    for (String imageUrl : imageUrls) {
                        Logger.e("downloadPreloadImg url = " + imageUrl);
                        if (TextUtils.isEmpty(imageUrl)) {
                            continue;
                        }
                        String cachedPath = WebViewProxyCacheManager.getInstance().getCachedPath(imageUrl);
                        if (TextUtils.isEmpty(cachedPath)) {
                            downloadAndCache(imageUrl);
                        }
                    }
                }
            });
        }
    }

    /**
     * 下载预加载Zip文件
     */
    private void preloadZips(final List<PreloadZipInfo> preloadZipInfos) {
        if (preloadZipInfos != null && preloadZipInfos.size() > 0) {
            runAsync(new Runnable() {
                @Override
                public void run() {
                    for (PreloadZipInfo preloadZipInfo : preloadZipInfos) {
                        Logger.e("downloadZip preloadZipInfo = " + preloadZipInfo);
                        // Entries without an MD5 are skipped, because downloadZip could not verify
                        // them and would return empty anyway.
                        if (!TextUtils.isEmpty(preloadZipInfo.getMd5())) {
                            // Both paths are keyed by the entry's url rather than its zipUrl, so
                            // entries sharing a url share one archive and one folder.
                            String filePath = DownloadZipManager.getInstance().getZipFilePath(SdkContext.getInstance().getAppContext(), preloadZipInfo.getUrl());
                            String folderPath = DownloadZipManager.getInstance().getFolderPath(SdkContext.getInstance().getAppContext(), preloadZipInfo.getUrl());
                            File file = new File(filePath);
                            // 判断zip文件是否需要重新下载
                            boolean needDownload = !file.exists() || (file.exists() && file.isFile() && !TextUtils.equals(SignUtils.md5(file), preloadZipInfo.getMd5()));
                            // zip保存本地路径
                            String zipFilePath;
                            if (needDownload) {
                                zipFilePath = DownloadZipManager.getInstance().downloadZip(SdkContext.getInstance().getAppContext(), preloadZipInfo.getUrl(), preloadZipInfo.getZipUrl(), preloadZipInfo.getMd5());
                            } else {
                                zipFilePath = file.getAbsolutePath();
                            }
                            File zipFile = new File(zipFilePath);
                            // downloadZip returns an empty string on failure, and a File built
                            // from it does not exist, so failed entries are skipped here.
                            if (!zipFile.exists()) {
                                continue;
                            }
                            // Extraction runs on every preload, even when the archive was reused,
                            // and its outcome is only logged.
                            UnzipManager.getInstance().unzip(zipFilePath, folderPath, new OnUnzipListener() {
                                @Override
                                public void onUnzipFail(String message) {
                                    Logger.d("downloadZip onUnzipFail. message = " + message);
                                }

                                @Override
                                public void onUnzipSuccess() {
                                    Logger.d("downloadZip onUnzipSuccess.");
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the whole body into memory and stores it under the remote URL. HttpURLConnection
     * throws on status 400 and above, so those responses, like malformed URLs, return an empty
     * string.
     */
    public String downloadAndCache(String remoteUrl) {
        try {
            URL url = new URL(remoteUrl);
            HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
            String path = WebViewProxyCacheManager.getInstance().put(remoteUrl, IoUtils.readBytes(httpConn.getInputStream()));
            Logger.d("downloadAndCacheFile remoteUrl = " + remoteUrl + ", localPath = " + path);
            return path;
        } catch (MalformedURLException e) {
            Logger.e("downloadAndCacheFile MalformedURLException msg = " + e.getMessage() + ", remoteUrl = " + remoteUrl);
        } catch (IOException e) {
            Logger.e("downloadAndCacheFile IOException msg = " + e.getMessage() + ", remoteUrl = " + remoteUrl);
        }
        return "";
    }

    public String resolveLocalFile(String preSuffix, String htmlLocalFile, String loadFileUrl) {
        Logger.d("loadLocalFolderFile preSuffix =" + preSuffix + ", htmlLocalFile = " + htmlLocalFile + ", loadFileUrl = " + loadFileUrl);
        if (htmlLocalFile.startsWith("file://")) {
            String findRootPath = htmlLocalFile.substring("file://".length(), htmlLocalFile.lastIndexOf("/") + 1);
            // replace drops every occurrence of preSuffix, not only a leading one.
            String findFileName = loadFileUrl.replace(preSuffix, "");
            File findFile = new File(findRootPath + File.separator + findFileName);
            // Both checks must pass, so a name such as ../other.js that resolves outside the page
            // folder goes to the network instead.
            if (isInsideFolder(new File(findRootPath), findFile) && findFile.exists()) {
                Logger.d("loadLocalFolderFile findFile.exists.");
                return findFile.getAbsolutePath();
            } else {
                return downloadAndCache(loadFileUrl);
            }
        }
        return downloadAndCache(loadFileUrl);
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, against the folder path plus
     * a trailing separator, so /a/bc is not taken as inside /a/b; an IOException counts as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The callback runs on the executor thread and receives the cached path or an empty string.
     */
    public void downloadAsync(final String url, final OnCompleteCallback callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                String localPath = downloadAndCache(url);
                if (null != callback) {
                    callback.onComplete(localPath);
                }
            }
        });
    }

    public String getPreloadUrl() {
        return preloadUrl;
    }

    /**
     * True only when the url's loadType query parameter is exactly "2".
     */
    public boolean isPreloadType(String url) {
        String loadType = NetworkUtils.getQueryParam(url, "loadType");
        return TextUtils.equals("2", loadType);
    }

    public void initLoad2() {
        Logger.d("NewOfflineManager initLoad() mIsFirst = " + isFirst);
        if (isFirst) {
            runAsync(new Runnable() {
                @Override
                public void run() {
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        URL url = new URL("https://preload.example/activities/sdk/sdkaccelerate.json");
                        HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                        // Status 400 and above makes getInputStream throw, so those responses end
                        // in the IOException handler; the else branch sees only other non-200
                        // codes.
                        int responseCode = httpURLConnection.getResponseCode();
                        Logger.e("NewOfflineManager  [https://preload.example/activities/sdk/sdkaccelerate.json request responseCode]", responseCode);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        String response = null;
                        while ((response = reader.readLine()) != null) {
                            stringBuilder.append(response);
                        }
                        if (responseCode == 200) {

                            // The body is parsed as a JSON array of PreloadResourceData; a null or
                            // empty result preloads nothing.
                            List<PreloadResourceData> preloadResourceDataList = (List<PreloadResourceData>) JsonUtils.fromJson3(stringBuilder.toString(), new TypeToken<List<PreloadResourceData>>() {}.getType());
                            if (null != preloadResourceDataList && preloadResourceDataList.size() > 0) {
                                for (PreloadResourceData preloadResourceData : preloadResourceDataList) {
                                    Logger.d("NewOfflineManager  preloadResourceData = " + preloadResourceData);
                                    // Only the first entry whose appId matches is used; later
                                    // matches are ignored.
                                    if (TextUtils.equals(SdkContext.getInstance().getAppId(), preloadResourceData.getAppId())) {
                                        preloadUrl = preloadResourceData.getUrl();
                                        preloadZips(preloadResourceData.getZipUrls());
                                        preloadImages(preloadResourceData.getImageUrl());
                                        break;
                                    }
                                }
                            }
                            Logger.d("NewOfflineManager request success. preloadResourceDataList = " + preloadResourceDataList);
                        } else {
                            Logger.d("NewOfflineManager init request error. code = " + responseCode + ", stringBuilder = " + stringBuilder.toString());
                        }
                    } catch (IOException e) {
                        Logger.d("NewOfflineManager init IOException. e.msg = " + e.getMessage());
                    } catch (Exception e) {
                        Logger.d("NewOfflineManager init Exception. e.msg = " + e.getMessage());
                    }
                }
            });
        }
        // Set on the calling thread right after scheduling, so later calls schedule nothing even
        // while the first fetch is still running.
        isFirst = false;
    }
}
