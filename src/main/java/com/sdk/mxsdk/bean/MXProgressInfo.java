package com.sdk.mxsdk.bean;

/**
 * Progress of a download or synchronisation.
 */
public class MXProgressInfo {
    private long currentSize;

    private long totalSize;

    /**
     * Divide only when totalSize > 0. For example, 512 of 2048 gives 25%.
     */
    public MXProgressInfo(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
