/*
 * Base class for caches that share one static map of disk caches keyed by model type. The
 * constructor stores the context, creates getDirectory(), and then calls the subclass's initCache.
 * Keys combine the model type with the hash of a sanitized id.
 */
package com.evdavan.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evdavan.sdk.cache.disk.DiskCache;
import com.evdavan.sdk.util.FileUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存类
 */
public abstract class BaseCache<T> implements Cache<T> {

    protected static Map<String, DiskCache> diskCaches = new ConcurrentHashMap<String, DiskCache>();

    protected Context context;

    protected BaseCache(Context context) {
    	// The context is set first because subclasses build getDirectory from it.
    	setContext(context);
        FileUtils.createDir(getDirectory());
        initCache();
    }

    public void setContext(Context context) {
    	this.context = context;
	}

    protected abstract void initCache();

    protected String sanitizeKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Example: "a/b.png" becomes "a_b-png".
            return key.replace(":", "+").replace("/", "_").replace(".", "-");
        }
        return null;
    }
    
    protected String buildKey(String modelType,String modelId){
    	if(isEmptyKey(modelType)||isEmptyKey(modelId)){
    		return null;
    	}
    	String key = sanitizeKey(modelId);
    	if(key == null){
    		return modelType;
    	}
    	// Example: ("head", "a/b.png") gives "head" plus "a_b-png".hashCode(). The hash can be
    	// negative, so the key may contain a minus sign.
    	return modelType + key.hashCode();
    }
    
    public boolean isEmptyKey(String key) {
        // The literal string "null" counts as empty, as do null and "".
        return key == null || key.length() == 0 || key.equals("null");
    }
}
