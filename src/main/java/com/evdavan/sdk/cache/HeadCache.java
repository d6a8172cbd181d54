/*
 * Avatar cache. On construction it builds an LruCache bounded by CacheManager.headCacheSize,
 * counted in bytes, and opens a DiskCache in the "head/" folder. Both are registered under the
 * "head" key of the shared maps in BitmapCache, so callers must pass "head" as the model type to
 * reach them. Decodes are capped at 120 pixels.
 */
package com.evdavan.sdk.cache;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.evdavan.pay.payment.PayDirs;
import com.evdavan.sdk.cache.disk.DiskCache;

import java.io.File;
import java.io.IOException;

/**
 * 头像图片缓存，内存LruCache与磁盘缓存配合使用。
 */
public class HeadCache extends BitmapCache {

    protected LruCache<String, BitmapWrapper> lruCache;
    protected DiskCache diskCache;

    public HeadCache(Context context) {
        super(context);
    }

    @Override
    protected void initCache() {
    	initMemoryCache();
		initDiskCache();
    }
    
    private void initMemoryCache(){
    	synchronized (memoryLock) {
    		// The capacity is read once here, so later changes to headCacheSize do not resize this
    		// cache.
    		lruCache = new LruCache<String, BitmapWrapper>(CacheManager.headCacheSize) {
        		@Override
        		protected void entryRemoved(boolean evicted, String key,BitmapWrapper oldValue, BitmapWrapper newValue) {
        			onEntryRemoved(evicted, key, oldValue, newValue);
        		}
        		@Override
        		protected int sizeOf(String key, BitmapWrapper value) {
        			return sizeOfBitmap(key, value);
        		}
        		
        		protected int sizeOfBitmap(String key, BitmapWrapper value) {
        			// Bytes per row times rows, plus 4. For example, a 120x120 ARGB_8888 bitmap is
        			// 480 * 120 + 4 = 57604. A null value counts as 4.
        			return value != null ? value.getBitmap().getRowBytes() * value.getBitmap().getHeight() + 4 : 4;
        		}
        		
        		protected void onEntryRemoved(boolean evicted,String key, BitmapWrapper oldValue, BitmapWrapper newValue) {
        		}
        	};
    	}
        
        lruCaches.put("head", lruCache);
    }
    
    private void initDiskCache(){
    	File folder = new File(getDirectory());
        try {
            // The value count of 2 matches the indices 0 and 1 that BitmapCache reads and writes;
            // 20 * 1024 * 1024L is 20971520.
            diskCache = DiskCache.open(folder, 1, 2, 20 * 1024 * 1024L);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // If opening fails, nothing is registered, so disk reads for "head" return null and disk
        // writes return false.
        if (diskCache != null) {
        	diskCaches.put("head", diskCache);
        }
    }

    @Override
    public String getDirectory() {
        return PayDirs.getImageDir(context) + "head/";
    }

    @Override
    public int getMaxDimension() {
        return 120;
    }
}
