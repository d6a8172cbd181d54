/*
 * Process-wide image cache holding one DiskCache named cos_image with 200 MB and an age limit of
 * 259200000, which is three days in milliseconds. Each public call first reopens the cache if it
 * never opened or is closed, then delegates.
 */
package com.tortatix.activity.cache;

import com.tortatix.activity.callback.DownloadCallBack;
import com.tortatix.activity.callback.UploadCallBack;
import com.tortatix.activity.manager.SdkContext;

public class ImageCache {
    DiskCache diskCache;

    /**
     * Holder defers building the instance, and so opening its cache, until the first getInstance
     * call.
     */
    private static class Holder {
        private static ImageCache INSTANCE = new ImageCache();
    }

    private ImageCache() {
        createCache();
    }

    private void ensureCache() {
        if (diskCache == null || diskCache.isClosed()) {
            createCache();
        }
    }

    public static ImageCache getInstance() {
        return Holder.INSTANCE;
    }

    private void createCache() {
        diskCache = new DiskCache(SdkContext.getInstance().getAppContext(), "cos_image", 200, 259200000L);
    }

    public void getAsync(String url, DownloadCallBack callBack) {
        ensureCache();
        diskCache.getAsync(url, callBack);
    }

    public void put(String url, byte[] image) {
        ensureCache();
        diskCache.putBytes(url, image);
    }

    public void putAsync(String url, byte[] image, UploadCallBack callBack) {
        ensureCache();
        diskCache.putAsyncSafe(url, image, callBack);
    }

    public boolean clear() {
        ensureCache();
        return diskCache.clear();
    }
}
