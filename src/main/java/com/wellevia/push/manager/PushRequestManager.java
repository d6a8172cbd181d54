package com.wellevia.push.manager;

import android.content.Context;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.bean.ChannelConfig;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.StandardBaseResult;
import com.wellevia.push.bean.WMPushKey;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WMPushTypeResult;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.network.PushNetworkClient;
import com.wellevia.push.network.PushResultCallback;
import com.wellevia.push.network.ResultListener;
import com.wellevia.push.utils.LogUtils;

import java.util.List;

/**
 * The SDK's calls to the push server, with their answers handed to the SDK's callbacks (on the
 * main thread).
 */
public class PushRequestManager {

    /**
     * One shared instance; it holds no state of its own.
     */
    private static final PushRequestManager instance = new PushRequestManager();

    public static PushRequestManager getInstance() {
        return instance;
    }

    /**
     * Reports a clicked message; nothing waits for the answer.
     */
    public void ackMessage(Context context, WPMessage message) {
        // A null message sends nothing.
        if (message == null) {
            return;
        }
        // The answer is only logged, and a failure is not retried here.
        PushNetworkClient.getInstance(context).reportClick(message.getMessageId(), new ResultListener<Boolean>() {
            @Override
            public void onSuccess(StandardBaseResult<Boolean> result) {
                LogUtils.log("ack message success");
            }

            @Override
            public void onFailure(StandardBaseResult<Boolean> result) {
                LogUtils.log("ack message fail " + result.getCode());
            }
        });
    }

    public void queryPushKey(Context context, String pushKey, IPushCallBack.OnPushValueCallBack<WMPushKey> callBack) {
        PushNetworkClient.getInstance(context).getAppMapping(pushKey, value(callBack));
    }

    public void queryChannelConfig(Context context, IPushCallBack.OnPushValueCallBack<ChannelConfig> callBack) {
        PushNetworkClient.getInstance(context).getChannelConfig(value(callBack));
    }

    public void openPush(Context context, IPushCallBack.OnPushStatusChangedCallBack callBack) {
        // Open and close both go through setPushOption, so the local switch changes only after the
        // server accepts.
        setPushOption(context, true, callBack);
    }

    public void closePush(Context context, IPushCallBack.OnPushStatusChangedCallBack callBack) {
        setPushOption(context, false, callBack);
    }

    private void setPushOption(final Context context, final boolean open, final IPushCallBack.OnPushStatusChangedCallBack callBack) {
        // The server takes 1 for open and 0 for close.
        PushNetworkClient.getInstance(context).setPushOption(open ? 1 : 0, new ResultListener<Boolean>() {
            @Override
            public void onSuccess(StandardBaseResult<Boolean> result) {
                // Stored only on success, so getPushStatus keeps matching what the server holds.
                CoreInfoManager.getInstance().setAppOpen(context, open);
                // Every callback in this class may be null, which turns the call into
                // fire-and-forget.
                if (callBack != null) callBack.onSuccess();
            }

            @Override
            public void onFailure(StandardBaseResult<Boolean> result) {
                if (callBack != null) callBack.onFail(result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * Binds the user (id, server and role as the caller passes them) to this device.
     */
    public void updateAppInfo(Context context, String userId, String serverId, String roleId, PushResultCallback callback) {
        // A tokenTime of 0 means binding a user never touches the token report time.
        PushNetworkClient.getInstance(context).bindUser(userId, serverId, roleId, ready(context, 0, callback));
    }

    /**
     * Unbinds this device's user; the value tells whether a user was bound.
     */
    public void queryPushStatus(Context context, IPushCallBack.OnPushValueCallBack<Boolean> callBack) {
        PushNetworkClient.getInstance(context).unbind(value(callBack));
    }

    public void queryPushTypes(Context context, final IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack) {
        PushNetworkClient.getInstance(context).getPushTypes(new ResultListener<WMPushTypeResult>() {
            @Override
            public void onSuccess(StandardBaseResult<WMPushTypeResult> result) {
                // Only the list is handed on; the WMPushTypeResult wrapper is dropped.
                if (callBack != null) callBack.onSuccess(result.getResult().getList());
            }

            @Override
            public void onFailure(StandardBaseResult<WMPushTypeResult> result) {
                if (callBack != null) callBack.onFail(result.getCode(), result.getMessage());
            }
        });
    }

    public void updatePushTypes(Context context, List<WMPushTypeInfo> typeList, IPushCallBack.OnPushCallBack callBack) {
        PushNetworkClient.getInstance(context).uploadPushTypes(typeList, done(callBack));
    }

    public void queryNotDisturb(Context context, IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack) {
        PushNetworkClient.getInstance(context).getNotDisturb(value(callBack));
    }

    public void updateNotDisturb(Context context, PushNotDisturbInfo notDisturbInfo, IPushCallBack.OnPushCallBack callBack) {
        PushNetworkClient.getInstance(context).setNotDisturb(notDisturbInfo, done(callBack));
    }

    /**
     * Reports the channel token; a success also records when it was reported.
     */
    public void updatePushValue(Context context, String token, int platform, PushResultCallback callback) {
        // The time is taken when the request starts, not when it succeeds, and is stored only on
        // success.
        PushNetworkClient.getInstance(context).saveDevice(token, platform, ready(context, System.currentTimeMillis(), callback));
    }

    /**
     * Adapter: a success passes the result value, and a failure passes the server's code and
     * message.
     */
    private static <T> ResultListener<T> value(final IPushCallBack.OnPushValueCallBack<T> callBack) {
        return new ResultListener<T>() {
            @Override
            public void onSuccess(StandardBaseResult<T> result) {
                if (callBack != null) callBack.onSuccess(result.getResult());
            }

            @Override
            public void onFailure(StandardBaseResult<T> result) {
                if (callBack != null) callBack.onFail(result.getCode(), result.getMessage());
            }
        };
    }

    /**
     * For calls whose Boolean result carries nothing the caller needs beyond success.
     */
    private static ResultListener<Boolean> done(final IPushCallBack.OnPushCallBack callBack) {
        return new ResultListener<Boolean>() {
            @Override
            public void onSuccess(StandardBaseResult<Boolean> result) {
                if (callBack != null) callBack.onSuccess();
            }

            @Override
            public void onFailure(StandardBaseResult<Boolean> result) {
                if (callBack != null) callBack.onFail(result.getCode(), result.getMessage());
            }
        };
    }

    /**
     * A tokenTime above 0 is stored as the token's report time on success.
     */
    private static ResultListener<Boolean> ready(final Context context, final long tokenTime, final PushResultCallback callback) {
        return new ResultListener<Boolean>() {
            @Override
            public void onSuccess(StandardBaseResult<Boolean> result) {
                // 0 marks calls that are not token reports, such as updateAppInfo.
                if (tokenTime > 0) {
                    CoreInfoManager.getInstance().setTokenTime(context, tokenTime);
                }
                if (callback != null) callback.onReady();
            }

            @Override
            public void onFailure(StandardBaseResult<Boolean> result) {
                if (callback != null) callback.onError(result.getCode(), result.getMessage());
            }
        };
    }
}
