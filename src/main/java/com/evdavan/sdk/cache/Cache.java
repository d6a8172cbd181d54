/*
 * Contract for caches: each one names the directory that holds its files.
 */
package com.evdavan.sdk.cache;

/**
 * 缓存类
 */
public interface Cache<T> {

    String getDirectory();

}
