/*
 * Runs after a web-view capture permission request. When the container, capture info and at least
 * one grant are present, and the current activity is alive with a browser, it starts CaptureTask
 * on ThreadExecutor. The result JSONObject is shared with the capture tasks and later passed to
 * saveCapturedBitmap. Every other path sends a code -7 failure JSON to the JS callback.
 */
package com.tortatix.activity.bridge;

import android.app.Activity;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.models.CaptureInfo;
import com.tortatix.activity.utils.Logger;
import com.tortatix.jsbridge.JsCallback;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

import org.json.JSONObject;

class CapturePermissionCallback implements PermissionUtil.PermissionCallback {
    final ActivityJsImpl jsImpl;
    final CaptureInfo captureInfo;
    final JsCallback callback;

CapturePermissionCallback(ActivityJsImpl jsImpl, CaptureInfo captureInfo, JsCallback cb) {
    this.jsImpl = jsImpl;
    this.captureInfo = captureInfo;
    this.callback = cb;
}

@Override
public void onPermissionResult(List<String> allGranted, List<String> denied, List<String> justGranted) {
    // This check accepts any non-empty grant list; it does not look for a specific permission. A
    // null or empty list, a null container or null captureInfo skips to the failure reply below.
    if (jsImpl.container != null && captureInfo != null && allGranted != null && allGranted.size() > 0) {
        Activity activity = jsImpl.container.getCurrentActivity();
        if (activity != null && !activity.isFinishing() && jsImpl.container.getBrower() != null) {
            JSONObject result = new JSONObject();
            try {
                // Only the exact string "1" sets flag to true. A null flag, "0" or "true" all give
                // false.
                boolean flag = "1".equals(captureInfo.flag);
                Logger.d("webViewCapture ThreadExecutor.execute.");
                ThreadExecutor.execute(new CaptureTask(this, flag, result));
            } catch (Exception e) {
                // Reached only if scheduling the task throws. The same result object is then
                // filled with the failure fields and sent at once.
                Logger.e("json catch :" + e.getMessage());
                try {
                    result.put("code", -7);
                    result.put("message", "失败");
                } catch (Exception jsonException) {
                    Logger.e("json catch exception :" + jsonException.getMessage());
                }

                if (callback != null) {
                    callback.invoke(result.toString());
                }

            }

            // Returning here stops the failure reply below from also firing after the capture has
            // been scheduled.
            return;
        }
    }

    // Reached when any guard fails, including a finishing activity or a null browser. A fresh
    // failure JSON is sent so the JS caller always gets an answer on these paths.
    JSONObject result = new JSONObject();

    try {
        result.put("code", -7);
        result.put("message", "失败");
    } catch (Exception e) {
        Logger.e("json list catch :" + e.getMessage());
    }

    if (callback != null) {
        callback.invoke(result.toString());
    }

}
}
