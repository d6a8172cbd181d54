/*
 * Bridges the session API to native request functions: each operation forwards its arguments to a
 * Native call along with an MXResponseEvent and the shared MXCoreImpl.sContext, and the native
 * side later calls onResponse with a code and a JSON result string. Each handler logs that
 * response, parses the JSON into a StandardBaseResult typed for that operation through a Gson
 * TypeToken, and passes it with the caller's callback to CorePlatform. Session events take a
 * separate path: a registered native listener wraps each event and posts it through CorePlatform's
 * main-thread runner. The invoke method lets the class sit behind a dynamic proxy that logs entry
 * and exit of each call.
 */
package com.sdk.mxsdk.im.core.impl;

import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSessionEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXSessionAPI;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Keeps no instance fields; every method names its target native instance through instanceId and
 * shares only MXCoreImpl.sContext with the native layer.
 */
public class MXSessionImpl implements MXSessionAPI, InvocationHandler {
    private final static String TAG = MXSessionImpl.class.getCanonicalName();

    @Override
    public void createSession(int instanceId, String target, boolean isStatus, boolean isStrict, int type, String hint, MXValueCallBack<MXSessionResult> callBack) {
        // The native call takes the arguments in a different order from this method (type before
        // the two flags) and gets null in the slot before hint, so keep both orders in step when
        // changing either signature.
        Native.pwim_request_createSession(instanceId, target, type, isStatus, isStrict, null, hint, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "createSession onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                // This null check sits inside the response, so the native request is still sent
                // and only its result is dropped when no callback was given.
                if(callBack == null){
                    Logger.e(TAG, "callback is null");
                    return;
                }
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // can parse the payload as MXSessionResult inside the wrapper.
                StandardBaseResult<MXSessionResult> resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult<MXSessionResult>>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void deleteSession(int instanceId, int type, String sessionKey, boolean isStatus, MXCallBack callBack) {
        Native.pwim_request_deleteSession(instanceId, sessionKey, type, isStatus,  new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "deleteSession onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if(callBack == null){
                    Logger.e(TAG, "callback is null");
                    return;
                }
                // The raw StandardBaseResult carries only the outcome of the deletion, with no
                // typed payload.
                StandardBaseResult resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Called for each method of a proxy built over this object: it logs the arguments, calls the
     * same method on this instance reflectively, logs again and returns the result. An exception
     * thrown by the target method reaches the caller wrapped in InvocationTargetException, and the
     * out log is then skipped.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, args, "in");
        Object ret = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return ret;
    }

    @Override
    public void querySession(int instanceId, int type, String sessionKey, boolean isUpdate, MXValueCallBack<MXSession> callBack) {
        // Unlike createSession and deleteSession, the check comes before the native call, so with
        // no callback nothing is requested at all.
        if(callBack == null){
            Logger.e(TAG, "callback is null");
            return;
        }

        Native.pwim_request_sessionInfo(instanceId, sessionKey, type, isUpdate, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "querySession onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<MXSession> resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult<MXSession>>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Page-based overload: asks for pageSize sessions starting at offset, with isUpdate passed
     * straight through to the native layer.
     */
    @Override
    public void querySessionList(int instanceId, int offset, int pageSize, boolean isUpdate, final MXValueCallBack<List<MXSession>> callBack) {
        if(callBack == null){
            Logger.e(TAG, "callback is null");
            return;
        }

        Native.pwim_request_allSessionList(instanceId, offset, pageSize, isUpdate, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "querySessionList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXSession>> resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult<List<MXSession>>>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Time-based overload: queries by msgTime and a caller-chosen queryId instead of offset and
     * page size, returning the same list type.
     */
    @Override
    public void querySessionList(int instanceId, long msgTime, int queryId, boolean isUpdateDND, boolean isSyncUnread, final MXValueCallBack<List<MXSession>> callBack) {
        if(callBack == null){
            Logger.e(TAG, "callback is null");
            return;
        }

        // The native order is msgTime, isSyncUnread, isUpdateDND, queryId, which swaps the two
        // flags relative to this method's parameters.
        Native.pwim_request_sessionList(instanceId, msgTime, isSyncUnread, isUpdateDND, queryId, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "querySessionList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXSession>> resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult<List<MXSession>>>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void saveSessionDraft(int instanceId, int type, String sessionKey, String draft, MXCallBack callBack) {
        // The draft text follows type in the native call, and the reply is parsed without a typed
        // payload, as in deleteSession.
        Native.pwim_request_save_draft(instanceId, sessionKey, type, draft, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "saveSessionDraft onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if(callBack == null){
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionAppExt(int instanceId, String sessionKey, String appExt, int type, MXValueCallBack<MXSessionResult> callBack) {
        // appExt comes after type here although it precedes type in this method's parameters.
        Native.pwim_request_setSessionAppExt(instanceId, sessionKey, type, appExt, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "setSessionAppExt onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if(callBack == null){
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult<MXSessionResult> resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult<MXSessionResult>>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionNotDisturb(int instanceId, String sessionKey, boolean isNotDisturb, int type, MXValueCallBack<MXSessionResult> callBack) {
        // Same flow as setSessionAppExt, with the do-not-disturb flag in the last native slot.
        Native.pwim_request_setSessionDND(instanceId, sessionKey, type, isNotDisturb, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "setSessionNotDisturb onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if(callBack == null){
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult<MXSessionResult> resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult<MXSessionResult>>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionTop(int instanceId, String sessionKey, boolean isTop, int type, MXValueCallBack<MXSessionResult> callBack) {
        Native.pwim_request_setSessionTop(instanceId, sessionKey, type, isTop, new MXResponseEvent(){
            public void onResponse(int instanceId, int request, int code, String result, Object extObj) {
                Logger.d(TAG, "setSessionTop onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if(callBack == null){
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult<MXSessionResult> resultMsg = JsonHelper.fromJson(result,
                        new TypeToken<StandardBaseResult<MXSessionResult>>(){});
                CorePlatform.getInstance().callBack(callBack, resultMsg);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionEventListener(int instanceId, final MXListener.MXSessionEventListener sessionListener) {
        // A null listener is logged and ignored, so no native session listener is registered for
        // this instance.
        if (sessionListener == null){
            Logger.e(TAG, "sessionListener is null");
            return;
        }
        Native.pwim_set_session_listener(instanceId,new MXSessionEvent() {
            @Override
            public void OnSessionEvent(final int instanceId, String sessionKey, int type, final int eventId, int event, final String eventInfo, Object extObj)
            {
                // sessionKey, type and the event code are only logged; the listener receives just
                // eventId and eventInfo.
                Logger.d(TAG, "instanceId = " + instanceId +" target = " + sessionKey +" type = " + type +" eventId = " + eventId+" cmd = " + event+" eventObject = " + eventInfo);

                // eventId and eventInfo are final so this Runnable can capture them, and the
                // listener is reached through runOnMainThread instead of being called directly
                // from the native callback.
                Runnable listenerTask = new Runnable() {
                    @Override
                    public void run() {
                        sessionListener.onSessionEvent(new MXEvent(eventId, eventInfo));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(listenerTask);
            }


        }, MXCoreImpl.sContext);
    }

}
