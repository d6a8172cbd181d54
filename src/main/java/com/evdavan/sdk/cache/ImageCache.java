/*
 * Large-image cache. It pairs an LruCache bounded by CacheManager.largeImageCacheSize with a
 * DiskCache in the "image/" folder, and registers both under the "image" key that callers pass as
 * the model type. Decoding falls back to a 480-pixel bound when no size is given. It is built like
 * the avatar cache, with a larger decode bound.
 */
package com.evdavan.sdk.cache;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.evdavan.pay.payment.PayDirs;
import com.evdavan.sdk.cache.disk.DiskCache;

import java.io.File;
import java.io.IOException;

/**
 * 大图缓存，内存LruCache与磁盘缓存配合使用。
 */
public class ImageCache extends BitmapCache {

	protected LruCache<String, BitmapWrapper> lruCache;
    protected DiskCache diskCache;

    public ImageCache(Context context) {
        super(context);
    }

    @Override
    protected void initCache() {
    	initMemoryCache();
		initDiskCache();
    }
    
    private void initMemoryCache(){
       	 
    	synchronized (memoryLock) {
    		// The capacity comes from largeImageCacheSize at construction time; it is not updated
    		// later.
    		lruCache = new LruCache<String, BitmapWrapper>(CacheManager.largeImageCacheSize) {
        		@Override
        		protected void entryRemoved(boolean evicted, String key,BitmapWrapper oldValue, BitmapWrapper newValue) {
        			onEntryRemoved(evicted, key, oldValue, newValue);
        		}
        		@Override
        		protected int sizeOf(String key, BitmapWrapper value) {
        			return sizeOfBitmap(key, value);
        		}
        		
        		protected int sizeOfBitmap(String key, BitmapWrapper value) {
        			// Approximate byte size: for example, a 480x320 ARGB_8888 bitmap counts 1920 *
        			// 320 + 4 = 614404. A null value counts as 4.
        			return value != null ? value.getBitmap().getRowBytes() * value.getBitmap().getHeight() + 4 : 4;
        		}
        		
        		protected void onEntryRemoved(boolean evicted,String key, BitmapWrapper oldValue, BitmapWrapper newValue) {
        		}
        	};
    	}
        
        lruCaches.put("image", lruCache);
    }
    
    private void initDiskCache(){
    	File folder = new File(getDirectory());
        try {
            // Two values per entry match BitmapCache's image and timestamp indices.
            diskCache = DiskCache.open(folder, 1, 2, 20 * 1024 * 1024L);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On open failure nothing is registered for "image", and disk reads and writes for that
        // type then return null or false.
        if (diskCache != null) {
        	diskCaches.put("image", diskCache);
        }
    }

    @Override
    public String getDirectory() {
        return PayDirs.getImageDir(context) + "image/";
    }

    @Override
    public int getMaxDimension() {
    	return 480;
    }
}
