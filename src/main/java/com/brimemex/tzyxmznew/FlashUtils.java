/*
 * Switches the device torch on and off, tracking the state in status so a repeated open or close
 * does nothing. From Android M on it calls CameraManager.setTorchMode on camera id "0". Earlier
 * versions open the legacy Camera, set torch flash mode and start a preview, then release the
 * camera on close.
 */
package com.brimemex.tzyxmznew;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class FlashUtils
{
    private boolean status = false;
    private Camera mCamera = null;

    private CameraManager manager;
    private Context context;

    /**
     * The CameraManager is fetched from Lollipop on, but open and close only use it from M on.
     */
    FlashUtils(Context target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager)target.getSystemService(Context.CAMERA_SERVICE);
        }

        context = target;
    }

    public void open() {
        // Later in this method status becomes true even when setTorchMode throws or no flash
        // feature is listed, so close must run before open acts again.
        if (status) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode("0", true);// 打开闪光灯
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FeatureInfo[] infos = context.getPackageManager().getSystemAvailableFeatures();
            // The loop does not stop at the first match, but mCamera is opened only once and
            // reused for any later match.
            for (FeatureInfo feature : infos) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) { // 判断设备是否找到了闪光灯特性
                    if (mCamera == null) {
                        mCamera = Camera.open();
                    }
                    Camera.Parameters mParameters = mCamera.getParameters();
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(mParameters);
                    mCamera.startPreview();
                }
            }
        }

        status = true;
    }

    public void close() {
        if (!status) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode("0", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only the pre-M path holds a Camera, so on M and later there is nothing to release
            // here.
            if (mCamera != null) {
                // 释放相机，以便下次能重新打开
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }

        status = false;
    }

    /**
     * Chooses the action from the tracked status, not from the hardware state.
     */
    public void converse() {
        if (status)
            close();
        else
            open();
    }
}
