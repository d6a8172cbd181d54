/*
 * Groups the callback interfaces for moment operations: fetching user info, uploading a file,
 * downloading, and publishing. Each interface reports either a typed success value or a failure
 * carrying an integer result code and a message, so callers handle every operation's outcome the
 * same way.
 */
package com.tortatix.activity.open.callback;

import com.tortatix.activity.bean.open.MomentPublish;
import com.tortatix.activity.bean.open.MomentUserInfo;

public interface IMomentCallback {

    public interface OnGetMomentUserInfoCallback {
        void onSuccess(MomentUserInfo momentUserInfo);

        void onFail(int resultCode, String message);
    }

    public interface OnMomentUploadCallback {
        void onSuccess(String fileID);

        void onFail(int resultCode, String message);
    }

    public interface OnMomentDownloadCallback {
        void onSuccess(String path, byte[] bytes);

        void onFail(int resultCode, String message);
    }

    public interface OnPublishMomentCallback {
        void onSuccess(MomentPublish momentPublish);

        void onFail(int resultCode, String message);
    }
}
