package com.wellevia.framework.base;

import android.text.TextUtils;

import com.wellevia.framework.base.ad.DeviceConstants;

/**
 * 值校验工具
 */
public final class ValueUtils {

    private ValueUtils() {
    }

    /**
     * @return true when the value is empty or the unknown placeholder
     */
    public static boolean isInvalid(String value) {
        // Trims and matches the placeholder case-insensitively; whitespace-only text that is not
        // the placeholder counts as valid.
        return TextUtils.isEmpty(value) || DeviceConstants.UNKNOWN_VALUE.equalsIgnoreCase(value.trim());
    }
}
