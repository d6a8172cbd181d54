/*
 * Connects the notification-message API to native calls. Each request method checks its arguments
 * and passes them to a Native function, turning lists into JSON strings. It also passes an
 * anonymous MXResponseEvent and MXCoreImpl.sContext. When the response arrives, the JSON result
 * string is parsed into a StandardBaseResult, and CorePlatform delivers it to the caller's
 * callback. The listener setters register native event sinks that build message or event objects
 * and post the user's listener call through CorePlatform.runOnMainThread. Besides the static TAG,
 * the class holds no state, so calls for different instanceIds do not interfere here.
 */
package com.sdk.mxsdk.im.core.impl;

import android.text.TextUtils;

import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXNoticeMessageEvent;
import com.sdk.mxsdk.im.core.MXNoticeSessionEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXNotificationAPI;
import com.sdk.mxsdk.im.core.bean.IMUnreadResult;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;
import com.sdk.mxsdk.im.core.util.MessageUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Implements the public API and also InvocationHandler, so the same object can sit behind a
 * dynamic proxy of MXNotificationAPI and log every interface call around the real implementation
 * below.
 */
public class MXNotificationImpl implements MXNotificationAPI, InvocationHandler {

    /**
     * Log tag for every message here, taken from the simple class name, so it reads
     * "MXNotificationImpl".
     */
    private final static String TAG = MXNotificationImpl.class.getSimpleName();

    /**
     * Proxy entry point: every call made on a proxy built with this handler arrives here with the
     * interface Method and its arguments.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, args, "in");
        // Reflectively runs the same method on this object with the proxy's arguments. Every API
        // method here is void, so result is null. If the target throws, the exception comes
        // wrapped in InvocationTargetException and propagates, so the "out" log line is not
        // written.
        Object result = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return result;
    }

    /**
     * Asks native code to clear the locally stored messages of the notification session identified
     * by from.
     */
    @Override
    public void clearLocalNotificationSessionMessage(int instanceId, String from, MXCallBack callBack) {
        // A null or empty from is rejected with code -1 before any native request is made. The
        // error goes through CorePlatform.onError with whatever callBack was passed, even a null
        // one.
        if (TextUtils.isEmpty(from)) {
            CorePlatform.getInstance().onError(callBack, -1, "from is null or empty！");
            return;
        }
        Native.pwim_notice_request_clear_messages(instanceId, from, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "deleteLocalNotificationMessage session onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                // The null-callback check happens only inside the response, after the native
                // request was already issued. The clear therefore still runs even without a
                // callback, and only the result is dropped.
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                // Parsed into a raw StandardBaseResult without a payload type, since an MXCallBack
                // only needs the outcome, not data.
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);

    }

    /**
     * Deletes local notification messages by client message id in a single native request.
     */
    @Override
    public void deleteLocalNotificationMessage(int instanceId, List<String> msgIdList, MXCallBack callBack) {
        // Only null is rejected. An empty list is not checked here and is serialized and sent to
        // native like any other.
        if (msgIdList == null) {
            CorePlatform.getInstance().onError(callBack, -1, "msgIdList is null！");
            return;
        }
        // Native takes the ids as one string, so the list is serialized to JSON first, giving a
        // JSON array of the id strings.
        String clientMsgIds = JsonHelper.toJson(msgIdList);
        Logger.d(TAG, "clientMsgIds = " + clientMsgIds);
        Native.pwim_notice_request_delete_local_notice(instanceId, clientMsgIds, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "deleteLocalNotificationMessage onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Deletes a whole notification session. There is no argument check, so sessionId reaches
     * native unchanged, even if null or empty.
     */
    @Override
    public void deleteNotificationSession(int instanceId, String sessionId, MXCallBack callBack) {
        Native.pwim_notice_deleteSession(instanceId, sessionId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "deleteNotificationSession onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Loads up to count local messages of a session, starting from the position given by from, and
     * returns them as a typed list.
     */
    @Override
    public void getLocalNotificationMessageList(int instanceId, String sessionId, String from, int count, MXValueCallBack<List<MXNotificationMessage>> callBack) {
        // For value callbacks the null check comes first. With no callback the native request is
        // never issued, unlike the MXCallBack methods that only drop the response.
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // sessionId, from and count pass through unvalidated. How a zero or negative count is
        // treated is left to native code.
        Native.pwim_notice_request_local_notice(instanceId, sessionId, from, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalNotificationMessageList onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                // The anonymous TypeToken subclass keeps the full generic type through erasure.
                // This lets the JSON payload become a List of MXNotificationMessage instead of
                // untyped maps.
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXNotificationMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Same flow as getLocalNotificationMessageList, but it calls the reverse native query, so only
     * the direction of paging differs.
     */
    @Override
    public void getLocalNotificationMessageListReverse(int instanceId, String sessionId, String from, int count, MXValueCallBack<List<MXNotificationMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_notice_request_local_notice_reverse(instanceId, sessionId, from, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalNotificationMessageListReverse onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXNotificationMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Fetches the total unread notification count and unwraps it to a plain Integer instead of
     * passing the whole result to CorePlatform.callBack.
     */
    @Override
    public void getTotalUnReadNotificationMessageCount(int instanceId, MXValueCallBack<Integer> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_notice_request_totalunread(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getTotalUnReadNotificationMessageCount onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                // The payload is parsed as an IMUnreadResult wrapper, and only its unreadCount
                // field reaches the caller.
                StandardBaseResult<IMUnreadResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMUnreadResult>>() {
                });
                // A parse that yields null reports -1 with "result is null".
                if (standardBaseResult != null) {
                    // A code of 0 means success. Any other code is passed on with its own message,
                    // so a response with code 1001 reaches onError with 1001 and the native
                    // message.
                    if (standardBaseResult.getCode() == 0) {
                        // Success with a missing payload is still an error (-1). For example, code
                        // 0 with an IMUnreadResult holding unreadCount 5 calls onSuccess(5).
                        if (standardBaseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callBack, standardBaseResult.getResult().getUnreadCount());
                        } else {
                            CorePlatform.getInstance().onError(callBack, -1, "result is null");
                        }
                    } else {
                        CorePlatform.getInstance().onError(callBack, standardBaseResult.getCode(), standardBaseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callBack, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Marks every notification message as read. The native request is issued whether or not a
     * callback was given.
     */
    @Override
    public void markAllNotificationMessageAsRead(int instanceId, MXCallBack callBack) {
        Native.pwim_notice_request_set_all_hasread(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                // The null-callback check runs before the log line, so with no callback the
                // response is not even logged.
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "markAllNotificationMessageAsRead onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Marks a single message, identified by msgId, as read. msgId is passed to native without any
     * check.
     */
    @Override
    public void markNotificationMessageAsRead(int instanceId, String msgId, MXCallBack callBack) {
        Native.pwim_notice_request_set_hasread(instanceId, msgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "markNotificationMessageAsRead onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Looks up one notification session by id and returns it parsed as MXNotificationSession.
     */
    @Override
    public void queryNotificationSession(int instanceId, String sessionId, MXValueCallBack<MXNotificationSession> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_notice_request_session(instanceId, sessionId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "queryNotificationSession onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                // The typed TypeToken makes the result field an MXNotificationSession. The whole
                // StandardBaseResult then goes to CorePlatform.callBack, which decides between
                // success and error.
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXNotificationSession>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Pages through notification sessions. offset and count go to native unchanged, with no range
     * check here.
     */
    @Override
    public void queryNotificationSessionList(int instanceId, int offset, int count, MXValueCallBack<List<MXNotificationSession>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_notice_request_sessionlist(instanceId, offset, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "queryNotificationSessionList onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                // The payload is parsed as a typed List of MXNotificationSession, so an empty list
                // and a null list both pass through as parsed.
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXNotificationSession>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Searches local notification messages but returns results grouped by session, using page and
     * pageSize paging.
     */
    @Override
    public void searchLocalNotificationMessageSessions(int instanceId, MXNotificationMessageSessionSearchParam searchParam, MXValueCallBack<MXNotificationMessageSessionSearchResult> callBack) {
        // The callback is checked before the parameters. A null callback ends the call silently
        // apart from the log, so no -3 error can be reported.
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // A missing searchParam reports code -3, which differs from the -1 used for the other
        // argument errors in this class.
        if (searchParam == null) {
            Logger.e(TAG, "searchParam is null");
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            return;
        }
        // The two list fields are serialized to JSON strings because native takes them as strings.
        // The remaining fields are passed as their own values.
        String keywordListJson = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + keywordListJson);

        String messageTypeListJson = JsonHelper.toJson(searchParam.getMessageTypeList());
        Logger.d(TAG, "messageTypeListJson = " + messageTypeListJson);

        // The argument order must match the native signature: keywords, match type, message types,
        // newest and oldest timestamps, page, then pageSize.
        Native.pwim_notice_request_search_session_by_message(instanceId, keywordListJson, searchParam.getKeywordListMatchType(), messageTypeListJson,
                searchParam.getNewTimeStamp(), searchParam.getOldTimeStamp(), searchParam.getPage(), searchParam.getPageSize(),
                new MXResponseEvent() {
                    @Override
                    public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                        Logger.d(TAG, "searchLocalNotificationMessages onResponse instanceId = " + instanceId + " request = " + request
                                + " code = " + code + " result = " + result);
                        StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXNotificationMessageSessionSearchResult>>() {
                        });
                        CorePlatform.getInstance().callBack(callBack, standardBaseResult);
                    }
                }, MXCoreImpl.sContext);
    }

    /**
     * Searches local notification messages themselves, paged by a starting message sequence and a
     * count instead of page numbers.
     */
    @Override
    public void searchLocalNotificationMessages(int instanceId, MXNotificationMessageSearchParam searchParam, MXValueCallBack<MXNotificationMessageSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // A null searchParam is reported as -3, as in the session search.
        if (searchParam == null) {
            Logger.e(TAG, "searchParam is null");
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            return;
        }
        String keywordListJson = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + keywordListJson);

        String messageTypeListJson = JsonHelper.toJson(searchParam.getMessageTypeList());
        Logger.d(TAG, "messageTypeListJson = " + messageTypeListJson);

        // Unlike the session search, this one also passes searchFrom. It uses fromMsgSeq and count
        // where the other uses page and pageSize, so the two native signatures are not
        // interchangeable.
        Native.pwim_notice_request_search_local_notice(instanceId, searchParam.getSearchFrom(), keywordListJson, searchParam.getKeywordListMatchType(), messageTypeListJson,
                searchParam.getNewTimeStamp(), searchParam.getOldTimeStamp(), searchParam.getFromMsgSeq(), searchParam.getCount(),
                new MXResponseEvent() {
                    @Override
                    public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                        Logger.d(TAG, "searchLocalNotificationMessages onResponse instanceId = " + instanceId + " request = " + request
                                + " code = " + code + " result = " + result);
                        StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXNotificationMessageSearchResult>>() {
                        });
                        CorePlatform.getInstance().callBack(callBack, standardBaseResult);
                    }
                }, MXCoreImpl.sContext);
    }

    /**
     * The cancel listener is not registered with native here. It is stored by CorePlatform under
     * instanceId, and any dispatch happens there.
     */
    @Override
    public void setNotificationMessageCancelListener(int instanceId, MXListener.MXNotificationMessageCancelListener eventListener) {
        // A null listener is only logged and ignored, so it cannot be used to clear an earlier
        // registration.
        if (eventListener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }
        CorePlatform.getInstance().addNotificationMessageCancelListener(instanceId, eventListener);
    }

    /**
     * Registers a native sink for incoming notification messages. It forwards each one to
     * messageListener on the main thread.
     */
    @Override
    public void setNotificationMessageListener(int instanceId, final MXListener.MXNotificationMessageListener messageListener) {
        // A null listener returns before any native registration, so nothing is replaced or
        // removed.
        if (messageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }
        Native.pwim_notice_set_notice_listener(instanceId, new MXNoticeMessageEvent() {
            @Override
            public void onMessageEvent(int instanceId, final long id, String msgSeq, long msgTime, String from, final int msgType, String msgBody, String ext, boolean isCancel, Object ctx) {
                Logger.d(TAG, "instanceId = " + instanceId + " id = " + id + " msgSeq= " + msgSeq + " msgTime= " + msgTime + " from= " + from + " msgType= " + msgType + " msgBody = " + msgBody + " ext = " + ext + " isCancel = " + isCancel + " ctx = " + ctx);
                // The message is assembled from the native callback's arguments on the thread that
                // delivered them. The body is not set here, because msgBody is still raw JSON.
                final MXNotificationMessage message = new MXNotificationMessage();
                message.setMsgId(id);
                message.setMsgSeq(msgSeq);
                message.setMsgTime(msgTime);
                message.setFrom(from);
                message.setExt(ext);
                message.setCancel(isCancel);
                message.setMsgType(msgType);
                // The body is decoded inside the runnable. jsonToMessageBody receives the partly
                // filled message together with msgBody and msgType, and the object it returns is
                // what the listener gets.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        messageListener.onRecvNewNotificationMessage(MessageUtils.jsonToMessageBody(message, msgBody, msgType));
                    }
                };
                // Both the decoding and the listener call run through runOnMainThread, so the
                // listener is not invoked on the native callback thread.
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Sets the application extension string on a session. sessionId and appExt are passed
     * unchanged.
     */
    @Override
    public void setNotificationSessionAppExt(int instanceId, String sessionId, String appExt, MXCallBack callBack) {
        Native.pwim_notice_setSessionAppExt(instanceId, sessionId, appExt, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "setNotificationSessionAppExt onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                // The native request has already run by this point, so a null callback only loses
                // the result.
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Registers a native sink for notification session events. Each event is forwarded to
     * sessionListener through the main thread.
     */
    @Override
    public void setNotificationSessionEventListener(int instanceId, final MXListener.MXNotificationSessionEventListener sessionListener) {
        if (sessionListener == null) {
            Logger.e(TAG, "sessionListener is null");
            return;
        }
        Native.pwim_notice_set_notice_event_listener(instanceId, new MXNoticeSessionEvent() {
            @Override
            public void onSessionEvent(int instanceId, String from, final int eventId, final String eventObject, Object ctx) {
                Logger.d(TAG, "instanceId = " + instanceId + " from = " + from + " eventId = " + eventId + " eventObject = " + eventObject);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // eventObject is handed on as the raw string from native, wrapped with its
                        // id in an MXEvent.
                        sessionListener.onNotificationSessionEvent(new MXEvent(eventId, eventObject));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Turns do-not-disturb on or off for a session according to isDND. There is no argument check
     * before the native call.
     */
    @Override
    public void setNotificationSessionNotDisturb(int instanceId, String sessionId, boolean isDND, MXCallBack callBack) {
        Native.pwim_notice_setSessionDND(instanceId, sessionId, isDND, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "setNotificationSessionNotDisturb onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Pins or unpins a session according to isTop. As with the other MXCallBack setters, the
     * native call runs even when callBack is null.
     */
    @Override
    public void setNotificationSessionTop(int instanceId, String sessionId, boolean isTop, MXCallBack callBack) {
        Native.pwim_notice_setSessionTop(instanceId, sessionId, isTop, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "setNotificationSessionTop onResponse instanceId = " + instanceId + " request = " + request
                        + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                // No payload is expected, so the raw StandardBaseResult carries only the code and
                // message to CorePlatform.callBack.
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }
}
