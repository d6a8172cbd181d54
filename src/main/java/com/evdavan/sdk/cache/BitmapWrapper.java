/*
 * Holds a decoded bitmap and the write time read from its disk entry. The time stays 0 when the
 * entry stores none.
 */
package com.evdavan.sdk.cache;

import android.graphics.Bitmap;

/**
 * 位图包装类
 */
public class BitmapWrapper {

    private Bitmap bitmap;
    private long lastUpdateTime;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }


	@Override
	public String toString() {
		return "BitmapWrapper{" +
				"bitmap=" + bitmap +
				", lastUpdateTime=" + lastUpdateTime +
				'}';
	}
}
