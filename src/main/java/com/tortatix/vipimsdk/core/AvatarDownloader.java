/*
 * Downloads a URL with HTTP GET on the API client's executor and writes the response body to a
 * local file. The caller's callback then receives either the file's absolute path or an error, and
 * it always runs through the session's main handler. The two public entry points differ only in
 * how the target file is chosen: one treats savePath as a directory and appends a file name taken
 * from the URL path, and the other uses savePath as the full file path. A null callback is
 * allowed, and the result is then dropped.
 */
package com.tortatix.vipimsdk.core;

import com.tortatix.vipimsdk.WMKefuValueCallback;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.net.Util;
import com.wellevia.chat.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AvatarDownloader {

    /**
     * Every result from doDownload is posted through here, so the caller's callback runs on the
     * main looper and never on the executor thread.
     */
    private static void postToMain(Runnable runnable) {
        SdkSession.INSTANCE.getMainHandler().post(runnable);
    }

    /**
     * Returns at once and does the work on the executor; savePath is a directory, e.g. url
     * ".../img/a.png" with savePath "/cache" writes "/cache/a.png" when the separator is '/'.
     */
    public static void download(final String url, final String savePath, final WMKefuValueCallback<String> callback) {
        KefuApiClient.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                doDownload(url, savePath, false, callback);
            }
        });
    }

    /**
     * Same as download, but savePath is used unchanged as the destination file.
     */
    public static void downloadToFile(final String url, final String savePath, final WMKefuValueCallback<String> callback) {
        KefuApiClient.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                doDownload(url, savePath, true, callback);
            }
        });
    }

    private static void doDownload(final String url, String savePath, final boolean isFile, final WMKefuValueCallback<String> callback) {
        HttpURLConnection httpConn = null;
        BufferedInputStream bin = null;
        BufferedOutputStream bout = null;
        try {
            URL imageUrl = new URL(url);
            httpConn = (HttpURLConnection) imageUrl.openConnection();
            // 设置请求的方式
            httpConn.setRequestMethod("GET");
            // 设置请求的超时时间
            httpConn.setReadTimeout(10 * 1000);
            httpConn.setConnectTimeout(10 * 1000);
            httpConn.connect();

            // getFile keeps any query string, so a path such as "/a.png?x=1" becomes the name
            // "a.png?x=1".
            String path = httpConn.getURL().getFile();
            // When no separator is present, lastIndexOf returns -1, so the +1 yields 0 and the
            // whole path becomes the name.
            String filename = path.substring(path.lastIndexOf(File.separatorChar) + 1);
            final File imagePath;

            if (!isFile) {
                savePath += File.separatorChar + filename;
                imagePath = new File(savePath);
            } else {
                imagePath = new File(savePath);
            }
            // The file is prepared before the status code is checked.
            FileUtil.createFileIfNotExists(imagePath);

            // 获取信息
            final int responseCode = httpConn.getResponseCode();
            final String response = httpConn.getResponseMessage();
            // 请求的状态
            if (responseCode >= 200 && responseCode < 300) {
                try {
                    bin = new BufferedInputStream(httpConn.getInputStream());
                    bout = new BufferedOutputStream(new FileOutputStream(imagePath));
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = bin.read(buffer)) != -1) {
                        bout.write(buffer, 0, len);
                    }
                } finally {
                    Util.closeQuietly(bin);
                    Util.closeQuietly(bout);
                }
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(imagePath.getAbsolutePath());
                        }
                    }
                });
                // Skips the failure post that follows.
                return;
            }
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(responseCode, response);
                    }
                }
            });
        } catch (final Exception e) {
            // Any exception, such as a malformed URL, a timeout or an I/O error, is reported as
            // code 20007 with the exception's message.
            ChatLogUtils.warning("downloadAvatar error: %s", e.getMessage());
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(20007, e.getMessage());
                    }
                }
            });
        } finally {
            // Runs on every path, including success and failure.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }
}
