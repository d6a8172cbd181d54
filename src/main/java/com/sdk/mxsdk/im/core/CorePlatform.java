package com.sdk.mxsdk.im.core;

import android.os.Handler;
import android.os.Looper;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.im.core.bean.IMMessageResult;
import com.sdk.mxsdk.im.core.bean.IMSignalingResult;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;
import com.sdk.mxsdk.im.core.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state the core keeps between a request and its answer: user instances, pending login, logout
 * and send callbacks, and the listeners that no native call holds. Every answer reaches the app on
 * the main thread.
 */
public class CorePlatform {
    private static final String TAG = CorePlatform.class.getSimpleName();
    /**
     * Created eagerly when the class loads. Every caller shares this one instance and its maps.
     */
    private static final CorePlatform INSTANCE = new CorePlatform();

    /**
     * Bound to the main looper, so anything posted through it runs on the main thread after the
     * current call returns.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because native answers may read these fields from threads other than the one that
     * set them.
     */
    private volatile boolean initState;
    private volatile MXListener.MXConnectListener connectListener;
    /**
     * ConcurrentHashMap rejects null keys and values. Passing a null listener to the put-based
     * setters below throws NullPointerException, and only login and logout callbacks go through
     * putOrRemove, which removes on null.
     */
    private final Map<Integer, MXSdk> userInstances = new ConcurrentHashMap<>();
    private final Map<Integer, MXCallBack> loginCallBacks = new ConcurrentHashMap<>();
    private final Map<Integer, MXCallBack> logoutCallBacks = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXLoginEventListener> loginEventListeners = new ConcurrentHashMap<>();
    private final Map<String, MXValueCallBack<MXMessageCallbackResult>> messageCallBacks = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXMessageCancelListener> messageCancelListeners = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXNotificationMessageCancelListener> notificationCancelListeners = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXSignalingListener> signalingListeners = new ConcurrentHashMap<>();

    public static CorePlatform getInstance() {
        return INSTANCE;
    }

    /**
     * On the main thread the runnable runs at once, before this method returns. From any other
     * thread it is posted and runs later, so callers must not rely on it having run.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Utils.isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public boolean isInitState() {
        return initState;
    }

    public void setInitState(boolean initState) {
        this.initState = initState;
    }

    /** Drops the listeners and pending callbacks of every instance. */
    public void unInit() {
        // Pending callbacks dropped here are never answered, not even with an error.
        connectListener = null;
        loginCallBacks.clear();
        logoutCallBacks.clear();
        loginEventListeners.clear();
        messageCallBacks.clear();
        messageCancelListeners.clear();
        notificationCancelListeners.clear();
        signalingListeners.clear();
    }

    // ---------------------------------------------------------------- answers to the app

    public void onSuccess(final MXCallBack callBack) {
        // A null callback is ignored, and nothing is posted.
        if (callBack != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public <T> void onSuccess(final MXValueCallBack<T> callBack, final T value) {
        if (callBack != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(value);
                }
            });
        }
    }

    public void onError(final MXCallBack callBack, final int code, final String message) {
        if (callBack != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(code, message);
                }
            });
        }
    }

    public void onError(final MXValueCallBack<?> callBack, final int code, final String message) {
        if (callBack != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(code, message);
                }
            });
        }
    }

    /** Code 0 is success; a missing result is error -1. */
    public void callBack(MXCallBack callBack, StandardBaseResult result) {
        if (result == null) {
            onError(callBack, -1, "result is null");
        } else if (result.getCode() == 0) {
            onSuccess(callBack);
        } else {
            onError(callBack, result.getCode(), result.getMessage());
        }
    }

    /**
     * On code 0 the value passed on is whatever getResult returns, which may be null.
     */
    public <T> void callBack(MXValueCallBack<T> callBack, StandardBaseResult<T> result) {
        if (result == null) {
            onError(callBack, -1, "result is null");
        } else if (result.getCode() == 0) {
            onSuccess(callBack, result.getResult());
        } else {
            onError(callBack, result.getCode(), result.getMessage());
        }
    }

    // ---------------------------------------------------------------- user instances

    public boolean containsUserInstance(Integer instanceId) {
        return userInstances.containsKey(instanceId);
    }

    public MXSdk getUserInstance(Integer instanceId) {
        return userInstances.get(instanceId);
    }

    public void putUserInstance(Integer instanceId, MXSdk sdk) {
        userInstances.put(instanceId, sdk);
    }

    public void removeUserInstance(Integer instanceId) {
        userInstances.remove(instanceId);
    }

    public void removeAllUserInstance() {
        userInstances.clear();
    }

    // ---------------------------------------------------------------- login and connection

    public void setConnectListener(MXListener.MXConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /** cmd 0 = connecting, 1 = connected, 2 and 3 = failed or lost (code and message in param). */
    public void onConnListenerResult(final int cmd, String param) {
        // Read once into a local, so a concurrent setConnectListener call cannot change which
        // listener receives this event.
        final MXListener.MXConnectListener listener = connectListener;
        if (listener == null) {
            Logger.e(TAG, "connect listener is null, cmd = " + cmd);
            return;
        }
        // Parsed on the calling thread before posting. For cmd 0 and 1 the result goes unused, and
        // a null result gives the failure code -1 with a null message.
        final IMMessageResult result = JsonHelper.fromJson(param, IMMessageResult.class);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (cmd == 0) {
                    listener.onConnecting();
                } else if (cmd == 1) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailed(result == null ? -1 : result.getCode(), result == null ? null : result.getMessage());
                }
            }
        });
    }

    public void addLoginCallBack(int instanceId, MXCallBack callBack) {
        putOrRemove(loginCallBacks, instanceId, callBack);
    }

    public void addLogoutCallBack(int instanceId, MXCallBack callBack) {
        putOrRemove(logoutCallBacks, instanceId, callBack);
    }

    /**
     * At most one callback is pending per instance. A second login on the same instance replaces
     * the first, and the first is never answered.
     */
    private static void putOrRemove(Map<Integer, MXCallBack> map, int instanceId, MXCallBack callBack) {
        if (callBack == null) {
            map.remove(instanceId);
        } else {
            map.put(instanceId, callBack);
        }
    }

    /** Answers the pending login of the instance once: code 0 is success. */
    public void loginCallBack(int instanceId, int code, String message) {
        // Removing before answering means a repeated native answer finds null and is dropped.
        // answer ignores a null callback.
        answer(loginCallBacks.remove(instanceId), code, message);
    }

    public void logoutCallBack(int instanceId, int code, String message) {
        answer(logoutCallBacks.remove(instanceId), code, message);
    }

    private void answer(MXCallBack callBack, int code, String message) {
        if (code == 0) {
            onSuccess(callBack);
        } else {
            onError(callBack, code, message);
        }
    }

    public void setLoginEventListener(int instanceId, MXListener.MXLoginEventListener listener) {
        // The listener must be non-null, because this map rejects null values.
        loginEventListeners.put(instanceId, listener);
    }

    public void onRecvLoginEvent(int instanceId, final int event) {
        // An instance with no listener gets the event dropped without a log entry.
        final MXListener.MXLoginEventListener listener = loginEventListeners.get(instanceId);
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onChangedLoginStateEvent(event);
                }
            });
        }
    }

    // ---------------------------------------------------------------- send receipts

    public void addMessageCallBack(String clientMsgId, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // A null id or callback stores nothing. A second callback with the same clientMsgId
        // replaces the first.
        if (clientMsgId != null && callBack != null) {
            messageCallBacks.put(clientMsgId, callBack);
        }
    }

    /**
     * Does not remove the entry. The callback stays until removeMessageCallBack,
     * removeAllMessageCallBack or unInit.
     */
    public MXValueCallBack<MXMessageCallbackResult> getMessageCallBack(String clientMsgId) {
        return clientMsgId == null ? null : messageCallBacks.get(clientMsgId);
    }

    public void removeMessageCallBack(String clientMsgId) {
        if (clientMsgId != null) {
            messageCallBacks.remove(clientMsgId);
        }
    }

    public void removeAllMessageCallBack() {
        messageCallBacks.clear();
    }

    // ---------------------------------------------------------------- recalls and signals

    public void addMessageCancelListener(int instanceId, MXListener.MXMessageCancelListener listener) {
        // The listener must be non-null, because this map rejects null values.
        messageCancelListeners.put(instanceId, listener);
    }

    public void addNotificationMessageCancelListener(int instanceId, MXListener.MXNotificationMessageCancelListener listener) {
        notificationCancelListeners.put(instanceId, listener);
    }

    public void onRecvMessageCancel(int instanceId, final long msgId) {
        // The listener is looked up before posting, so one replaced after this point still
        // receives this recall.
        final MXListener.MXMessageCancelListener listener = messageCancelListeners.get(instanceId);
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onRecvMessageCancel(msgId);
                }
            });
        }
    }

    public void onRecvNotificationMessageCancel(int instanceId, final long msgId) {
        final MXListener.MXNotificationMessageCancelListener listener = notificationCancelListeners.get(instanceId);
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onRecvNotificationMessageCancel(msgId);
                }
            });
        }
    }

    public void setOnSignalingListener(int instanceId, MXListener.MXSignalingListener listener) {
        // The listener must be non-null, because this map rejects null values.
        signalingListeners.put(instanceId, listener);
    }

    public void onSignalingListener(int instanceId, final IMSignalingResult signal) {
        // signal must be non-null. It is dereferenced only inside the posted runnable, so a null
        // signal would fail on the main thread rather than at this call.
        final MXListener.MXSignalingListener listener = signalingListeners.get(instanceId);
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onRecvCustomSignaling(signal.getFrom(), signal.getActionId(), signal.getExtra());
                }
            });
        }
    }
}
