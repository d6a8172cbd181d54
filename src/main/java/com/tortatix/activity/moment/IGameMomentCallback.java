package com.tortatix.activity.moment;

import com.tortatix.activity.bean.open.MomentPublish;
import com.tortatix.activity.bean.open.MomentUserInfo;

/**
 * Results of the moments calls.
 */
public interface IGameMomentCallback {

    /**
     * Codes used: -500 not initialised, -503 no response, -507 not logged in. Otherwise the code
     * is the server's code or the HTTP status.
     */
    interface LoginCallback {
        void onSuccess();

        void fail(int code, String msg);
    }

    interface GetUserInfoCallback {
        void onResult(MomentUserInfo momentUserInfo);

        void fail(int errorCode, String errorMsg);
    }

    interface PublishMomentCallback {
        void success(MomentPublish momentPublish);

        void fail(int errorCode, String errorMsg);
    }
}
