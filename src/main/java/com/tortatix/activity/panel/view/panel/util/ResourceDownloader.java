package com.tortatix.activity.panel.view.panel.util;

import com.tortatix.activity.offline.callback.OnDownloadListener;
import com.tortatix.activity.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an emotion package to a file, on the caller's thread.
 */
public class ResourceDownloader {

    public static ResourceDownloader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Blocks on the network. On the main thread Android throws, and that arrives as
     * onDownLoadFail.
     */
    public void download(String url, String path, OnDownloadListener listener) {
        InputStream is = null;
        OutputStream os = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200, 206 included, fails before the file is created.
            if (connection.getResponseCode() != 200) {
                listener.onDownLoadFail("http " + connection.getResponseCode());
                return;
            }
            File file = new File(path);
            // The result of mkdirs is ignored. A folder that cannot be made shows up as the
            // stream's exception.
            file.getParentFile().mkdirs();
            is = connection.getInputStream();
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            listener.onDownLoadSuccess();
        } catch (Exception e) {
            // valueOf turns a null message into the text "null", so the listener never gets null.
            listener.onDownLoadFail(String.valueOf(e.getMessage()));
        } finally {
            // Closed on every path, including the early return on a bad status.
            IoUtils.close(is);
            IoUtils.close(os);
        }
    }

    private static class Holder {
        private static final ResourceDownloader INSTANCE = new ResourceDownloader();
    }
}
