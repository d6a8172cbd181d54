/*
 * Process-wide singleton that hands out lazily created HeadCache and ImageCache instances. Each
 * getInstance call stores the application context and recomputes the static sizes. Those caches
 * read the sizes when they build their LruCache, so getInstance must run before getCache.
 */
package com.evdavan.sdk.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 内存管理器，需要控制响应的cache的大小
 * 
 */
public class CacheManager {
    private static CacheManager instance;

    public static int headCacheSize;
    public static int largeImageCacheSize;

    private Context context;

    private HeadCache headCache;
    private ImageCache largeImageCache;

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        instance.updateCacheSizes(context);
        return instance;
    }

    private void updateCacheSizes(Context context) {
        this.context = context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // memoryClass is in megabytes and one eighth of it is converted to bytes. For example, 64
        // gives 64 * 1048576 / 8 = 8388608. Both caches get the same value.
        headCacheSize = largeImageCacheSize = memoryClass * 1048576 / 8;
    }

    public BitmapCache getCache(CacheType type) {
        switch (type) {
            case TYPE_HEAD:
                if (headCache == null) {
                    headCache = new HeadCache(context);
                }

                // Each call refreshes an existing cache's context to the application context.
                headCache.setContext(this.context);
                return headCache;
            case TYPE_LARGE_IMAGE:
                if (largeImageCache == null) {
                    largeImageCache = new ImageCache(context);
                }

                largeImageCache.setContext(this.context);
                return largeImageCache;
        }
        return null;
    }

    public enum CacheType {
        TYPE_HEAD,
        TYPE_LARGE_IMAGE
    }

}
