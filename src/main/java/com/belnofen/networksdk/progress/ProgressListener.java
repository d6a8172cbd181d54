package com.belnofen.networksdk.progress;

/**
 * 上传、下载进度：作为 Retrofit 的 @Tag 参数传入，由进度拦截器回调
 */
public interface ProgressListener {

    /**
     * @param currentSize 已传输的字节数
     * @param totalSize   总字节数，未知时为 -1
     */
    void onProgress(long currentSize, long totalSize);
}
