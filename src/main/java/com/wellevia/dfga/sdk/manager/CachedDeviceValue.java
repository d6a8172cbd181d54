/*
 * Caches a hashed device ID for the whole process in one lazily created instance. The value is
 * computed through CommonUtils the first time it is needed. resetValue puts the placeholder back
 * so the next load computes it again.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;

import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.CommonUtils;

public class CachedDeviceValue {

    private static abstract class InstanceHolder {
        private static final CachedDeviceValue instance = new CachedDeviceValue();
    }

    public static CachedDeviceValue getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts as the literal "NULL", the same value resetValue writes back; volatile so the
     * unlocked first check sees a value written inside the lock.
     */
    private volatile String cachedValue = "NULL";

    private CachedDeviceValue() {
    }

    /**
     * Double-checked: the outer test skips the class lock once a value is cached, and the inner
     * test stops two racing threads from both computing it.
     */
    public String loadValue(Context context) {
        if (CallerInfo.isNullOrEmpty(cachedValue)) {
            synchronized (CachedDeviceValue.class) {
                if (CallerInfo.isNullOrEmpty(cachedValue)) {
                    cachedValue = CommonUtils.getHashedDeviceId(context);
                }
            }
        }
        return cachedValue;
    }

    /**
     * Uses the same double-check as loadValue, so a reset racing with a load cannot interleave
     * inside the lock.
     */
    public void resetValue() {
        if (!CallerInfo.isNullOrEmpty(cachedValue)) {
            synchronized (CachedDeviceValue.class) {
                if (!CallerInfo.isNullOrEmpty(cachedValue)) {
                    cachedValue = "NULL";
                }
            }
        }
    }
}
