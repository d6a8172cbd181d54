package com.wellevia.fas.util;

/**
 * The display's rotation (a Surface.ROTATION_* value) changed.
 */
public interface RotationCallback {
    /**
     * The value is the constant, not degrees: ROTATION_90 is 1.
     */
    void onRotationChanged(int rotation);
}
