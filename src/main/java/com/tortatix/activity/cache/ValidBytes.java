/*
 * Holds a byte array with the time it was updated and an optional lifetime, and reports whether
 * that lifetime has passed.
 */
package com.tortatix.activity.cache;

public class ValidBytes {
    private byte[] data;
    private final long updateDate;
    private long cacheTime = 0;

    public ValidBytes(byte[] data, long updateDate) {
        this.data = data;
        this.updateDate = updateDate;
    }

    public void clear() {
        data = null;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public byte[] getData() {
        return data;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    /**
     * A cacheTime of 0 means no limit. Example: updateDate 1000 and cacheTime 500 stay valid until
     * 1500, then turn invalid.
     */
    public boolean isValidPeriod() {
        if (cacheTime == 0) {
            return true;
        }

        if (updateDate + cacheTime <= System.currentTimeMillis()) {
            return false;
        }

        return true;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
