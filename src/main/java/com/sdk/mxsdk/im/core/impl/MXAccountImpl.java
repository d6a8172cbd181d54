package com.sdk.mxsdk.im.core.impl;

import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXAccountAPI;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Implements the account API: login and logout answer through the client's event (5/6 and 7/14,
 * see MXCoreImpl.handleInit), the queries through a one-shot MXResponseEvent.
 */
public class MXAccountImpl implements MXAccountAPI, InvocationHandler {
    private static final String TAG = MXAccountImpl.class.getCanonicalName();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, args, "in");
        Object ret = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return ret;
    }

    @Override
    public void login(int instanceId, String uid, String token, MXCallBack callBack) {
        // The callback is stored before the native call, so the answering event (5 or 6) can find
        // it.
        CorePlatform.getInstance().addLoginCallBack(instanceId, callBack);
        int res = Native.pwim_login(instanceId, uid, token);
        // A non-zero native return is reported through the same stored callback, with that code
        // and a fixed message.
        if (res != 0) {
            CorePlatform.getInstance().loginCallBack(instanceId, res, "login failed");
        }
    }

    @Override
    public void logout(int instanceId, MXCallBack callBack) {
        // Same order as login: store the callback first, then call, and answer at once on a
        // non-zero return.
        CorePlatform.getInstance().addLogoutCallBack(instanceId, callBack);
        int res = Native.pwim_logout(instanceId);
        if (res != 0) {
            CorePlatform.getInstance().logoutCallBack(instanceId, res, "logout failed");
        }
    }

    @Override
    public void setLoginEventListener(int instanceId, MXListener.MXLoginEventListener listener) {
        if (listener == null) {
            Logger.e(TAG, "loginEventListener is null");
            return;
        }
        CorePlatform.getInstance().setLoginEventListener(instanceId, listener);
    }

    /** 1 = logged in, 3 = logged out. */
    @Override
    public int getLoginStatus(int instanceId) {
        return Native.pwim_get_login_status(instanceId);
    }

    @Override
    public void reportPushToken(int instanceId, int platformId, int tokenType, String token, MXCallBack callBack) {
        Native.pwim_request_report_push_token(instanceId, platformId, tokenType, token, plainResponse(callBack), MXCoreImpl.sContext);
    }

    @Override
    public void queryUserInfo(int instanceId, String uid, final MXValueCallBack<MXUserInfo> callBack) {
        // This is a one-element query; an empty or null answer list gives onSuccess(null), not an
        // error.
        queryUserInfoList(instanceId, Collections.singletonList(uid), new MXValueCallBack<List<MXUserInfo>>() {
            @Override
            public void onSuccess(List<MXUserInfo> list) {
                callBack.onSuccess(list == null || list.isEmpty() ? null : list.get(0));
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void queryUserInfoList(int instanceId, List<String> uids, final MXValueCallBack<List<MXUserInfo>> callBack) {
        // An empty or null list never reaches the native core and fails at once with -3.
        if (uids == null || uids.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "uidList is null！");
            return;
        }
        // The uids go over as a JSON array, e.g. ["u1","u2"].
        Native.pwim_request_user_info(instanceId, JsonHelper.toJson(uids), new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int request, int code, String result, Object ctx) {
                // The native code is only logged; CorePlatform.callBack works from the parsed
                // result, which is null for empty or unreadable text.
                Logger.d(TAG, "queryUserInfoList onResponse code = " + code + " result = " + result);
                StandardBaseResult<List<MXUserInfo>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXUserInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void queryUserIsOnline(int instanceId, String uid, final MXValueCallBack<Boolean> callBack) {
        // A missing entry counts as offline, so an empty answer gives false rather than an error.
        queryUserIsOnlineList(instanceId, Collections.singletonList(uid), new MXValueCallBack<List<MXUserOnLineStatus>>() {
            @Override
            public void onSuccess(List<MXUserOnLineStatus> list) {
                callBack.onSuccess(list != null && !list.isEmpty() && list.get(0).isOnline());
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        });
    }

    @Override
    public void queryUserIsOnlineList(int instanceId, List<String> uids, final MXValueCallBack<List<MXUserOnLineStatus>> callBack) {
        if (uids == null || uids.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "uidList is null！");
            return;
        }
        Native.pwim_request_user_online(instanceId, JsonHelper.toJson(uids), new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "queryUserIsOnlineList onResponse code = " + code + " result = " + result);
                StandardBaseResult<List<MXUserOnLineStatus>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXUserOnLineStatus>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void addToBlackList(int instanceId, String uid, String remark, Boolean isAddTime, Boolean isAddReceive, Boolean isAddCustomize, MXCallBack callBack) {
        // Boolean.TRUE.equals turns a null flag into false instead of throwing on unboxing.
        Native.pwim_request_add_blacklist(instanceId, uid, remark, Boolean.TRUE.equals(isAddTime), Boolean.TRUE.equals(isAddReceive),
                Boolean.TRUE.equals(isAddCustomize), plainResponse(callBack), MXCoreImpl.sContext);
    }

    @Override
    public void deleteFromBlackList(int instanceId, String uid, MXCallBack callBack) {
        Native.pwim_request_delete_blacklist(instanceId, uid, plainResponse(callBack), MXCoreImpl.sContext);
    }

    @Override
    public void getBlackList(int instanceId, int offset, int count, final MXValueCallBack<List<MXFriendInfo>> callBack) {
        Native.pwim_request_blacklist(instanceId, offset, count, new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int request, int code, String result, Object ctx) {
                StandardBaseResult<List<MXFriendInfo>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXFriendInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getPushReceiveStatus(int instanceId, final MXValueCallBack<Boolean> callBack) {
        Native.pwim_request_push_receive_status(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int request, int code, String result, Object ctx) {
                StandardBaseResult<Boolean> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<Boolean>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setPushReceiveStatus(int instanceId, boolean allow, MXCallBack callBack) {
        Native.pwim_request_set_push_receive_status(instanceId, allow, plainResponse(callBack), MXCoreImpl.sContext);
    }

    /**
     * Raw StandardBaseResult: callers that expect no value need only code and message, so result
     * stays untyped.
     */
    private static MXResponseEvent plainResponse(final MXCallBack callBack) {
        return new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "onResponse code = " + code + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
    }
}
