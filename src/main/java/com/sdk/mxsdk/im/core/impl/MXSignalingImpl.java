/*
 * Implements custom signaling: sendCustomSignaling checks its content and target list, serializes
 * the targets to JSON and forwards them to the native send request, whose JSON reply is parsed
 * into an untyped StandardBaseResult and handed to CorePlatform with the callback. Signaling
 * listeners are stored in CorePlatform per instance rather than handed to the native layer here.
 * As in the session implementation, invoke lets the object serve as a logging dynamic-proxy
 * handler.
 */
package com.sdk.mxsdk.im.core.impl;

import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXSignalingAPI;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 自定义信令相关的操作接口实现
 */
public class MXSignalingImpl implements MXSignalingAPI, InvocationHandler {
    private final static String TAG = MXSignalingImpl.class.getCanonicalName();

    /**
     * Logs in and out around a reflective call of the same method on this object.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, args, "in");
        Object ret = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return ret;
    }

    @Override
    public void sendCustomSignaling(int instanceId, String signalContent, List<MXCustomSignalingTarget> sessionList, String extObj, final MXCallBack callBack) {
        // Both checks report code -3 through CorePlatform.onError and return before any native
        // request; an empty target list fails the same way as a null one.
        if(signalContent == null){
            CorePlatform.getInstance().onError(callBack,
                    -3, "signalContent is null！");
            return;
        }

        if(sessionList == null || sessionList.size() == 0){
            CorePlatform.getInstance().onError(callBack,
                    -3, "targetList is null or empty！");
            return;
        }

        // The target list crosses to native code as one JSON string, and extObj is passed through
        // unchanged.
        Native.pwim_request_send_signaling(instanceId, signalContent, JsonHelper.toJson(sessionList),extObj, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "sendCustomSignaling onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSignalingListener(int instanceId, final MXListener.MXSignalingListener sessionListener) {
        if (sessionListener == null){
            Logger.e(TAG, "sessionListener is null");
            return;
        }
        // Registration goes to CorePlatform keyed by instanceId, with no native call made in this
        // method.
        CorePlatform.getInstance().setOnSignalingListener(instanceId, sessionListener);
    }

}
