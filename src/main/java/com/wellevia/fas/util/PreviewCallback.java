package com.wellevia.fas.util;

/**
 * A camera preview frame, on the camera's callback thread.
 */
public interface PreviewCallback {
    /**
     * Blocking here holds CameraController's only buffer, so frames are dropped in the meantime.
     */
    void onFrame(FrameData frame);
}
