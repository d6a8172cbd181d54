/*
 * A camera preview view that, when the base class reports the camera opened, attaches a
 * CameraController built with the preview callback so frames reach the activity. releaseCamera
 * detaches and drops the controller. closeCamera only defers to the base class, so the controller
 * survives a pause and is reattached to the new camera instance on the next open.
 */
package com.wellevia.fas.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.wellevia.fas.util.CameraController;
import com.wellevia.fas.util.CameraPreviewBase;
import com.wellevia.fas.util.PreviewCallback;

public class FaceView extends CameraPreviewBase {
    private CameraController cameraController;
    private PreviewCallback previewCallback;

    public FaceView(Context context) {
        super(context);
        initView(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

    }

    @Override
    protected void onCameraOpened() {
        super.onCameraOpened();
        startCamera();
    }

    @Override
    public void closeCamera() {
        super.closeCamera();
    }

    private void startCamera() {
        if (isCameraOpened()) {
            if (cameraController == null) {
                // The controller captures the callback when it is created, so setPreviewCallback
                // must be called before the first camera open; later changes do not reach an
                // existing controller.
                cameraController = new CameraController(previewCallback);
            }
            cameraController.attach(getCameraInstance());
        }
    }

    private void stopCamera() {
        if (cameraController != null) {
            cameraController.detach();
            cameraController = null;
        }
    }

    public void releaseCamera() {
        stopCamera();
    }

    /**
     * 设置预览回调
     */
    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }
}
