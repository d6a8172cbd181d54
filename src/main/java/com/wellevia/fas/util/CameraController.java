package com.wellevia.fas.util;

import android.hardware.Camera;

/**
 * Feeds an open camera's preview frames (NV21) to a callback, through one reused buffer.
 */
@SuppressWarnings("deprecation")
public class CameraController implements Camera.PreviewCallback {
    private final PreviewCallback callback;
    private Camera camera;
    private int frameIndex;

    public CameraController(PreviewCallback callback) {
        this.callback = callback;
    }

    public void attach(Camera camera) {
        this.camera = camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 takes 12 bits per pixel, so 640x480 needs 460,800 bytes. Only one buffer is queued,
        // so frames that arrive while it is out are dropped.
        camera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
        camera.setPreviewCallbackWithBuffer(this);
    }

    public void detach() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
        }
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (callback != null && data != null) {
            // frameIndex counts delivered frames from 0 and is not reset by detach.
            callback.onFrame(new FrameData(data, size.width, size.height, 0, frameIndex++));
        }
        // Hands the same array back for the next frame to overwrite.
        camera.addCallbackBuffer(data);
    }
}
