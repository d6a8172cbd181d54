package com.wellevia.fas.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

/**
 * A view that shows the front camera's preview (the first camera without a front one), portrait.
 * Subclasses hear onCameraOpened once a camera is open.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewBase extends TextureView implements TextureView.SurfaceTextureListener {
    private Camera camera;

    public CameraPreviewBase(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public CameraPreviewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public CameraPreviewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void openCamera() {
        // Opening twice does nothing; call closeCamera first to switch cameras.
        if (camera != null) {
            return;
        }
        try {
            // Starts at camera 0, so without a front camera the first camera is used.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            // Fixed at 90 degrees for portrait; the device's rotation is not taken into account.
            camera.setDisplayOrientation(90);
            // If the surface is not ready yet, preview starts without a target and
            // onSurfaceTextureAvailable attaches it later.
            if (isAvailable()) {
                camera.setPreviewTexture(getSurfaceTexture());
            }
            camera.startPreview();
            onCameraOpened();
        } catch (Exception e) {
            Log.e("FAS_SDK", "open camera failed: " + e);
            // Releases a partly opened camera so a later openCamera can try again.
            closeCamera();
        }
    }

    protected void onCameraOpened() {
    }

    public void closeCamera() {
        if (camera != null) {
            // Callbacks are cleared before release so no frame arrives on a released camera.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    public Camera getCameraInstance() {
        return camera;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(surface);
                // Restarts preview on the new texture when the camera was opened before the
                // surface existed.
                camera.startPreview();
            } catch (Exception e) {
                Log.e("FAS_SDK", "preview failed: " + e);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the SurfaceTexture; the camera stays open until
        // closeCamera.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
