/*
 * Adapts the WMGameMoments singleton to the public IMomentCallback interfaces. init builds a
 * GameMomentConfig from the app credentials and a domain, and uses the moment host from
 * DomainManager when no domain is given. The user-info and publish calls wrap each internal
 * callback so that success and failure are passed on to the caller's callback, and they are
 * dropped when that callback is null. These methods keep no init flag, so any readiness check is
 * left to WMGameMoments.
 */
package com.tortatix.activity.open.sub;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.MomentEntity;
import com.tortatix.activity.bean.open.MomentPublish;
import com.tortatix.activity.bean.open.MomentUserInfo;
import com.tortatix.activity.manager.DomainManager;
import com.tortatix.activity.moment.GameMomentConfig;
import com.tortatix.activity.moment.IGameMomentCallback;
import com.tortatix.activity.moment.WMGameMoments;
import com.tortatix.activity.open.callback.IMomentCallback;

public class MomentAPI {
    private MomentAPI() {
    }

    public static MomentAPI getInstance() {
        return MomentApiHolder.INSTANCE;
    }

    /**
     * Converts the internal onResult into onSuccess and passes the error code and message through
     * unchanged.
     */
    public void getMomentUserInfo(final Context context, final IMomentCallback.OnGetMomentUserInfoCallback callback) {
        WMGameMoments.getInstance().getUserInfo(context, new IGameMomentCallback.GetUserInfoCallback() {
            @Override
            public void onResult(MomentUserInfo momentUserInfo) {
                if (callback != null) {
                    callback.onSuccess(momentUserInfo);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void init(Context context, String appId, String appKey, String domain) {
        // The host is read even when a domain is given and then goes unused in that case.
        String hostUrl = DomainManager.getInstance().getMomentHost();
        // A null or empty domain falls back to the configured moment host; a non-empty value
        // overrides it.
        if (TextUtils.isEmpty(domain)) {
            domain = hostUrl;
        }

        GameMomentConfig config = new GameMomentConfig.Builder()
                .setAppId(appId)
                .setAppKey(appKey)
                .setDomain(domain)
                .build();
        WMGameMoments.getInstance().initGameMoments(context, config);
    }

    /**
     * The entity is passed through as is; this method does not validate it.
     */
    public void publishMoment(final Context context, MomentEntity momentEntity, final IMomentCallback.OnPublishMomentCallback callback) {
        WMGameMoments.getInstance().publishMoment(context, momentEntity, new IGameMomentCallback.PublishMomentCallback() {
            @Override
            public void success(MomentPublish momentPublish) {
                if (callback != null) {
                    callback.onSuccess(momentPublish);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    private static class MomentApiHolder {
        public static final MomentAPI INSTANCE = new MomentAPI();
    }
}
