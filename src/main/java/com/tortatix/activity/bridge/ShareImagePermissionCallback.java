/*
 * Handles the storage permission result for sharing a remote image. On success it starts the
 * download, save and share chain on ThreadExecutor.
 */
package com.tortatix.activity.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.models.ActSdkShareInfo;
import com.tortatix.activity.utils.Logger;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

class ShareImagePermissionCallback implements PermissionUtil.PermissionCallback {
    final ActivityJsImpl jsImpl;
    final ActSdkShareInfo shareInfo;
    /**
     * This activity, taken when the request was made, is the one ShareUriRunnable shares from. The
     * save step instead asks the container for its current activity.
     */
    final Activity activity;

ShareImagePermissionCallback(ActivityJsImpl jsImpl, ActSdkShareInfo shareInfo, Activity activity) {
    this.jsImpl = jsImpl;
    this.shareInfo = shareInfo;
    this.activity = activity;
}

@Override
public void onPermissionResult(List<String> allGranted, List<String> denied, List<String> justGranted) {
    // Any non-empty grant list passes this check. A null container, missing share info or empty
    // imageUrl ends silently, with no callback.
    if (this.jsImpl.container != null && this.shareInfo != null && allGranted != null && allGranted.size() > 0 && !TextUtils.isEmpty(this.shareInfo.imageUrl)) {
        Logger.d("actSDKShare baseInfo.imageUrl = " + this.shareInfo.imageUrl);
        ThreadExecutor.execute(new DownloadImageRunnable(this));
    }

}
}
