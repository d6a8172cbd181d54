/*
 * Two-level bitmap cache. Each model type maps to an LruCache in the static lruCaches and a
 * DiskCache in diskCaches, and subclasses register both under their type string. getBitmap checks
 * memory, then disk; put2 writes memory, then disk. Two static locks, shared by every subclass,
 * guard the memory level and the disk level. Each disk entry holds the JPEG at index 0 and the
 * write time in milliseconds, as text, at index 1.
 */
package com.evdavan.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.evdavan.sdk.cache.disk.DiskCache;
import com.evdavan.sdk.util.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 位图Cache
 */
public abstract class BitmapCache extends BaseCache<BitmapWrapper> {
	/**
	 * Static byte arrays used only as monitors, so all subclasses share the same two locks.
	 */
	protected static byte[] memoryLock = new byte[1];
	protected static byte[] diskLock = new byte[1];
	
    /**
     * A plain HashMap, so it is read and written under memoryLock.
     */
    protected static Map<String, LruCache<String, BitmapWrapper>> lruCaches = new HashMap<String, LruCache<String, BitmapWrapper>>();

    protected BitmapCache(Context context) {
        super(context);
    }
    

    public BitmapWrapper getFromDisk(String modelType, String modelId) {
    	return decodeFromDisk(modelType, modelId, getMaxDimension(), getMaxDimension());
    }
    
    public BitmapWrapper decodeFromDisk(String modelType, String modelId,int w,int h){

    	// Java monitors are reentrant, so the outer diskLock held by getBitmap does not block
    	// this.
    	synchronized (diskLock) {
    		
			DiskCache diskCache = diskCaches.get(modelType);
			if (diskCache != null) {
				String diskKey = buildKey(modelType, modelId);
				DiskCache.Snapshot cp = null;
				InputStream is = null;
				try {
					cp = diskCaches.get(modelType).get(diskKey);
					if (cp == null) {
						return null;
					}

					is = cp.getInputStream(0);
					String param = cp.getString(1);
					if (is != null) {
						// A width or height of 0 or below falls back to the max dimension. For
						// example, w = 0 in a subclass returning 120 decodes with 120.
						Bitmap bm = BitmapUtil.decodeSampledStream(is,
								(w <= 0 ? getMaxDimension() : w),
								(h <= 0 ? getMaxDimension() : h));
						if (bm == null) {
							return null;
						}

						BitmapWrapper bw = new BitmapWrapper();
						bw.setBitmap(bm);
						// Index 1 holds the decimal time written by writeBitmap; when it is empty,
						// lastUpdateTime stays 0.
						if (!TextUtils.isEmpty(param)) {
							long variable = Long.parseLong(param);
							bw.setLastUpdateTime(variable);
						}
						return bw;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The stream and snapshot are closed in finally, including after the early
					// returns above.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (cp != null) {
						cp.close();
					}
				}

			}
		}
    	return null;
    }
    
    public BitmapWrapper getFromMemory(String modelType,String modelId){
    	String memKey = buildKey(modelType, modelId);
    	if (TextUtils.isEmpty(memKey)) {
            return null;
        }
    	
    	// A missing, null or recycled bitmap counts as a miss.
    	synchronized (memoryLock) {
    		if(lruCaches.get(modelType)!=null){
    			BitmapWrapper bw = lruCaches.get(modelType).get(memKey);
    			if(bw!=null&&bw.getBitmap()!=null&&!bw.getBitmap().isRecycled()){
    				return bw;
    			}
    		}
		}
    	
    	return null;
    }
    
    public BitmapWrapper getBitmap(String modelType, String modelId) {
    	String diskKey = buildKey(modelType, modelId);
    	if (TextUtils.isEmpty(diskKey)) {
            return null;
        }
    	
    	// Memory is checked first. A disk hit is returned without being put back into memory.
    	BitmapWrapper bw = getFromMemory(modelType, modelId);
    	if (bw != null) {
    		return bw;
    	}
    	
    	synchronized (diskLock) {
    		return getFromDisk(modelType, modelId);
		}
    }
    
    public boolean putToMemory(String type,String modelId,BitmapWrapper bw){
    	String memKey = buildKey(type, modelId);
        // Invalid input is rejected before taking the lock.
        if (TextUtils.isEmpty(memKey) || bw == null || bw.getBitmap() == null
               || bw.getBitmap().isRecycled()) {
            return false;
        }

    	synchronized (memoryLock) {
    		// Returns false when no LruCache is registered for this type.
    		if(lruCaches.get(type)!=null){
    			lruCaches.get(type).put(memKey,bw);
    			return true;
         	}
		}
    	
    	return false;
    }
    

    /**
     * Returns true only when the edit is committed.
     */
    public boolean putToDisk(String modelType, String modelId, BitmapWrapper bw){
    	
    	
    	synchronized (diskLock) {
    		if (diskCaches.get(modelType) == null) {
    			return false;
    		}
    		DiskCache.Editor editor = null;
    		try {
    			String diskKey = buildKey(modelType, modelId);
    			if (TextUtils.isEmpty(diskKey) || bw == null || bw.getBitmap() == null
    					|| bw.getBitmap().isRecycled()) {
    				return false;
    			}

    			editor = diskCaches.get(modelType).edit(diskKey);
    			if (editor == null) {
    				return false;
    			}

    			// If writeBitmap returns false, the edit is aborted so no partial entry remains.
    			// The cache is flushed before the commit.
    			if (writeBitmap(bw.getBitmap(), editor)) {
    				diskCaches.get(modelType).flush();
    				editor.commit();
    				return true;
    			} else {
    				editor.abort();
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    			// After an IOException, any open edit is aborted.
    			if (editor != null) {
    				try {
    					editor.abort();
    				} catch (IOException e1) {
    					e1.printStackTrace();
    				}
    			}
    		}
    		return false;
		}
    }
    
    protected boolean writeBitmap(Bitmap bitmap, DiskCache.Editor editor)  throws IOException {
    	OutputStream os = null;
        try {
            // Index 0 gets the JPEG at quality 100 through a 1024-byte buffer. Index 1 gets the
            // current time before compressing. The stream is closed even when compress throws.
            os = new BufferedOutputStream(editor.newOutputStream(0), 1024);
            editor.set(1, System.currentTimeMillis() + "");
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }
    
    public boolean put2(String modelType,String modelId,BitmapWrapper bw){
    	String diskKey = buildKey(modelType, modelId);
        if (TextUtils.isEmpty(diskKey) || bw == null || bw.getBitmap() == null
               || bw.getBitmap().isRecycled()) {
            return false;
        }
        
        // Short-circuit: the disk write is only tried if the memory put succeeded, and the result
        // is true only when both succeed.
        if (putToMemory(modelType, modelId, bw)&&putToDisk(modelType, modelId, bw)) return true;
        
        return false;
    }

    /**
     * The default bound for the longest decoded edge in decodeFromDisk.
     */
    public abstract int getMaxDimension();

}
