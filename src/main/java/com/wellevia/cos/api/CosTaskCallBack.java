package com.wellevia.cos.api;

/**
 * Adds progress reporting on top of success and failure; onProgress does nothing unless
 * overridden.
 */
public abstract class CosTaskCallBack<T> implements CosCallback<T> {

    /**
     * Public and mutable; nothing shown here writes it.
     */
    public String lastAccessUrl;

    /**
     * 处理进度
     *
     * @param currentSize 文件已经上传/下载的大小
     * @param totalSize   文件本身的大小
     */
    public void onProgress(long currentSize, long totalSize) {
    }
}
