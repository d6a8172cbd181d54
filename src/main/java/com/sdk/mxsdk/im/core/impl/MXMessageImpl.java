/*
 * Bridges the message API to the native IM core: each method checks its arguments, turns lists and
 * beans into JSON strings and calls a Native.pwim_* function with the instance id. Asynchronous
 * requests pass an anonymous MXResponseEvent, sometimes with a progress event, whose onResponse
 * parses the returned JSON into a StandardBaseResult and hands it to the CorePlatform singleton,
 * which reports success or error to the caller's callback. Send, resend and local-insert calls
 * instead get a native result back at once, turn it into an MXMessageResult and, through
 * messageCallBack, either register the callback under the clientMsgId or report the error.
 * Listener setters register native event objects that rebuild MXMessage beans or forward events,
 * and the user listener is called from a runnable given to CorePlatform.runOnMainThread. The class
 * is also an InvocationHandler whose invoke logs each call around a reflective call on itself.
 */
package com.sdk.mxsdk.im.core.impl;

import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXProgressCallback;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.MXSynMessageCallBackResult;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchResult;
import com.sdk.mxsdk.bean.search.MXSearchSession;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXAuditEvent;
import com.sdk.mxsdk.im.core.MXGroupMessageEvent;
import com.sdk.mxsdk.im.core.MXHttpProgress;
import com.sdk.mxsdk.im.core.MXMessageEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSyncHistoryMessageProgress;
import com.sdk.mxsdk.im.core.MXSyncUnreadAndHistoryMessageEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXMessageAPI;
import com.sdk.mxsdk.im.core.bean.IMSoundMessageToText;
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
 * Holds no per-instance state, so one object can serve every instance id; all state shared between
 * calls lives in the CorePlatform singleton and in MXCoreImpl.sContext, which most asynchronous
 * native requests receive as their ctx argument.
 */
public class MXMessageImpl implements MXMessageAPI, InvocationHandler {

    /**
     * Used as the log tag for every Logger call here and as the tag that invoke prints method
     * entry and exit under.
     */
    private static final String TAG = MXMessageImpl.class.getCanonicalName();

    /**
     * 转换原生发送结果，成功时登记回调，失败时回调错误
     */
    private MXMessageResult messageCallBack(MXValueCallBack callBack, com.sdk.mxsdk.im.core.MXMessageResult nativeResult) {
        // Stays null when the native layer returns no result; in that case the caller gets null
        // back and the callback is neither registered nor told of an error.
        MXMessageResult result = null;
        if (nativeResult != null) {
            result = new MXMessageResult();
            // These three fields are copied before the code is checked, so a failed send still
            // hands back the clientMsgId, sequence and time the native layer assigned.
            result.setClientMsgId(nativeResult.clientMsgId);
            result.setMsgSeq(nativeResult.msgSeq);
            result.setMsgTime(nativeResult.time);
            int code = nativeResult.code;
            // Code 0 means the native layer accepted the message. The callback is not invoked
            // here; it is handed to CorePlatform keyed by clientMsgId. Example: a native result
            // with code 5 and message "x" instead triggers onError(callBack, 5, "x") at once,
            // while the returned bean still carries the ids.
            if (code == 0) {
                CorePlatform.getInstance().addMessageCallBack(nativeResult.clientMsgId, callBack);
            } else {
                //回调给上层错误信息
                CorePlatform.getInstance().onError(callBack, code, nativeResult.message);
            }
        }
        // The returned bean is what send, resend and insert methods give back synchronously; the
        // final outcome of the message reaches the caller only through the callback path.
        return result;
    }

    /**
     * Cancels a download started with downloadCOSResource; the same fileId, biz, subBiz, uuid and
     * path identify the transfer to the native layer.
     */
    @Override
    public void cancelDownloadCOSResource(final int instanceId, final String uuid, final String path, final int biz, final int subBiz, final String fileId, final MXCallBack callBack) {
        // Both path and uuid must be non-null; -3 is the code most argument checks in this class
        // report. fileId is passed on without a check.
        if (path == null || uuid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "path is " + path + " uuid is " + uuid);
            return;
        }
        // Unlike most requests here, this native call is synchronous and returns its code
        // directly, so no response event or context object is passed and the callback is completed
        // before the method returns.
        int code = Native.pwim_cancel_download(instanceId, fileId, biz, subBiz, uuid, path);
        //返回结果
        if (code == 0) {
            CorePlatform.getInstance().onSuccess(callBack);
        } else {
            // Any non-zero native code is forwarded unchanged as the error code, with a fixed
            // message, since the native call returns no text.
            CorePlatform.getInstance().onError(callBack, code, "cancel download failed!");
        }
    }

    /**
     * Requests that a sent message be withdrawn, identified by its numeric msgId rather than by
     * the clientMsgId that isCancelableMessage takes.
     */
    @Override
    public void cancelMessage(int instanceId, long msgId, final MXCallBack callBack) {
        // A msgId of 0 is treated as missing and rejected with -3 before any native request is
        // made.
        if (msgId == 0) {
            CorePlatform.getInstance().onError(callBack, -3, "msgId is null！");
            return;
        }
        // The native layer calls onResponse later with a code and a JSON string; only the JSON
        // string decides what the caller is told, the separate code argument is only logged.
        MXResponseEvent cancelMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "cancelMessage onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                // CorePlatform.callBack reads the parsed StandardBaseResult and decides between
                // onSuccess and onError for a plain MXCallBack.
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // The anonymous event and sContext are handed to the native request; the response arrives
        // through that event, not through a return value.
        Native.pwim_request_unsend_message(instanceId, msgId, cancelMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Deletes the locally stored messages of one conversation; there is no argument check, so null
     * values of to reach the native layer as they are.
     */
    @Override
    public void clearLocalSessionMessage(int instanceId, int type, String to, final MXCallBack callBack) {
        MXResponseEvent clearMessageBySession = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "deleteLocalMessage by session onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // The native function takes the conversation id before the type, the reverse of this
        // method's parameter order.
        Native.pwim_request_clearSessionMessages(instanceId, to, type, clearMessageBySession, MXCoreImpl.sContext);
    }

    /**
     * Deletes local messages by client id; the list is sent to the native layer as one JSON array
     * string.
     */
    @Override
    public void deleteLocalMessage(int instanceId, List<String> clientMsgIdList, final MXCallBack callBack) {
        // Only a null list is rejected, with -1 rather than the -3 most other checks use; an empty
        // list is serialized and still sent.
        if (clientMsgIdList == null) {
            CorePlatform.getInstance().onError(callBack, -1, "clientMsgIdList is null！");
            return;
        }
        //clientMsgIdList 转json
        String clientIds = JsonHelper.toJson(clientMsgIdList);
        // Logs the JSON sent to the native layer, so the exact id array can be compared with the
        // native side.
        Logger.d(TAG, "clientMsgIds = " + clientIds);
        MXResponseEvent deleteLocalMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "deleteLocalMessage onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // Completion comes back through deleteLocalMessageResponse, parsed the same way as other
        // plain MXCallBack requests.
        Native.pwim_delete_local_message(instanceId, clientIds, deleteLocalMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Starts a cloud file download and reports both progress and completion to one
     * MXDownloadCallback; cancelDownloadCOSResource stops it with the same identifying values.
     */
    @Override
    public void downloadCOSResource(final int instanceId, final String uuid, final String path, final int biz, final int subBiz, String fileId, final MXDownloadCallback callBack) {
        // Same check as in cancelDownloadCOSResource: a null path or uuid ends the call with -3
        // and nothing is started.
        if (path == null || uuid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "path is " + path + " uuid is " + uuid);
            return;
        }
        // Final outcome of the download; parsed into a StandardBaseResult and completed through
        // CorePlatform like other plain callbacks.
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "downloadCOSResource onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // The native layer calls onProgress repeatedly while the file transfers; only the download
        // and total counters are passed to the caller.
        MXHttpProgress mxHttpProgress = new MXHttpProgress() {
            @Override
            public void onProgress(int nativeInstanceId, String nativeRequest, int receivedLength, int totalLength, String results, int download, int total, Object ctx) {
                Logger.d(TAG, "downloadCOSResource onProgress instanceId = " + nativeInstanceId + " download = " + download + " code = " + total + " total = " + total);
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                // Progress is delivered from a runnable given to runOnMainThread; download and
                // total are parameters of onProgress and are captured by the runnable when it is
                // built.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(new MXProgressInfo(download, total));
                    }
                };
                // Each progress event posts its own runnable, so the caller receives one
                // onProgress per native progress event, in the order they are posted.
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        };
        //下载文件
        Native.pwim_request_cloudfile(instanceId, fileId, biz, subBiz, uuid, path, mxResponseEvent, mxHttpProgress, MXCoreImpl.sContext);
    }

    /**
     * Fetches older messages of group chats from the server side, starting at fromMsgSeq and
     * limited to count.
     */
    @Override
    public void getHistoryGroupMessageList(int instanceId, int count, String fromMsgSeq, final MXValueCallBack<List<MXMessage>> callBack) {
        // The callback is checked before the request, so without one no native request is made at
        // all.
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // The response JSON is parsed as a StandardBaseResult holding a list of MXMessage, which
        // CorePlatform delivers to the value callback.
        MXResponseEvent historyMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "getHistoryGroupMessageList onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<List<MXMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // The literal 2 selects group messages, the same value setGroupMessageListener stamps on
        // incoming group messages; getHistorySingleMessageList passes 1 at this position.
        Native.pwim_request_history_message(instanceId, fromMsgSeq, 2, count, historyMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Single-chat twin of getHistoryGroupMessageList; the two differ only in the type value given
     * to the native request.
     */
    @Override
    public void getHistorySingleMessageList(int instanceId, int count, String fromMsgSeq, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent historyMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "getHistorySingleMessageList onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<List<MXMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // The 1 here marks single chat, matching the type setSingleMessageListener sets on
        // incoming single messages.
        Native.pwim_request_history_message(instanceId, fromMsgSeq, 1, count, historyMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Reads group messages stored on the device for conversation to, starting at fromMsgSeq and
     * returning at most count messages.
     */
    @Override
    public void getLocalGroupMessageList(int instanceId, String fromMsgSeq, int count, String to, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent historyMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalGroupMessageList onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<List<MXMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // Native argument order is conversation id, type 2, start sequence, then count, which
        // differs from this method's parameter order; keep them aligned when editing.
        Native.pwim_request_local_message(instanceId, to, 2, fromMsgSeq, count, historyMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Same request as getLocalGroupMessageList but sent to the native reverse query, which
     * receives identical arguments.
     */
    @Override
    public void getLocalGroupMessageListReverse(int instanceId, String fromMsgSeq, int count, String to, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent historyMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalGroupMessageListReverse onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<List<MXMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // Only the native function differs from getLocalGroupMessageList; the type stays 2 for
        // group conversations.
        Native.pwim_request_local_message_reverse(instanceId, to, 2, fromMsgSeq, count, historyMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Single-chat version of the local message read; the native request carries type 1 instead of
     * 2.
     */
    @Override
    public void getLocalSingleMessageList(int instanceId, String fromMsgSeq, int count, String to, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent historyMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalSingleMessageList onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<List<MXMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // Same native function as the group variant, with 1 selecting single-chat conversations.
        Native.pwim_request_local_message(instanceId, to, 1, fromMsgSeq, count, historyMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Single-chat version of the reverse local read; it shares the response handling of the other
     * list queries.
     */
    @Override
    public void getLocalSingleMessageListReverse(int instanceId, String fromMsgSeq, int count, String to, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent historyMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalSingleMessageListReverse onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<List<MXMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // Type 1 with the reverse native query; all four local read methods differ only in this
        // function choice and type value.
        Native.pwim_request_local_message_reverse(instanceId, to, 1, fromMsgSeq, count, historyMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Asks the native layer for the total unread count and delivers it as a plain Integer rather
     * than as the parsed bean.
     */
    @Override
    public void getTotalUnReadMessageCount(int instanceId, final MXValueCallBack<Integer> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // This response unwraps the result itself instead of using CorePlatform.callBack, because
        // the caller expects an Integer while the JSON carries an IMUnreadResult.
        MXResponseEvent unreadCountResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "getTotalUnReadMessageCount onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<IMUnreadResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMUnreadResult>>() {
                });
                //回调给上层
                if (baseResult != null) {
                    // The code inside the parsed JSON, not the code argument of onResponse,
                    // decides success or failure.
                    int resultCode = baseResult.getCode();
                    // With code 0 but a null result, the caller gets onError with -1.
                    if (resultCode == 0) {
                        if (baseResult.getResult() != null) {
                            IMUnreadResult unreadResult = baseResult.getResult();
                            // Example: a parsed result with code 0 and an IMUnreadResult whose
                            // count is 7 calls onSuccess(callBack, 7).
                            CorePlatform.getInstance().onSuccess(callBack, unreadResult.getUnreadCount());
                        } else {
                            CorePlatform.getInstance().onError(callBack, -1, "result is null");
                        }
                    } else {
                        // A non-zero code is forwarded with the message text from the parsed
                        // result.
                        CorePlatform.getInstance().onError(callBack, resultCode, baseResult.getMessage());
                    }
                } else {
                    // Reached when parsing yields no object; the caller sees -1 with the same text
                    // as the null-result case.
                    CorePlatform.getInstance().onError(callBack, -1, "result is null");
                }
            }
        };
        // Only the instance id, the response event and the context are needed; the native side
        // decides which conversations are counted.
        Native.pwim_request_unread_count(instanceId, unreadCountResponse, MXCoreImpl.sContext);
    }

    /**
     * Stores a group message locally without sending it; the returned bean and callback follow the
     * same rules as sendGroupMessage through messageCallBack.
     */
    @Override
    public MXMessageResult insertLocalGroupMessage(int instanceId, String to, MXMessage message, String ext, final MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            // A null message yields an empty MXMessageResult rather than null, so callers can read
            // it without a null check in this case.
            return new MXMessageResult();
        }
        //消息体内容转成String
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        //插入本地消息
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_group_local_message(instanceId, to, message.getMsgType(), jsonMessage, 0, ext);
        // Logs the raw native result as JSON before it is converted, so its code and ids can be
        // compared with the caller's view.
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        return messageCallBack(callBack, nativeResult);
    }

    /**
     * Local-only single-chat insert; its native call passes 0 where pwim_send_message receives
     * pushType, and offline push data and quote id are not sent.
     */
    @Override
    public MXMessageResult insertLocalSingleMessage(int instanceId, String to, MXMessage message, String ext, final MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            // Same guard as the group variant: error -3 is reported and an empty bean is returned.
            return new MXMessageResult();
        }
        //消息体内容转成String
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        //插入本地消息
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_local_message(instanceId, to, message.getMsgType(), jsonMessage, 0, ext);
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        // Whether the callback is registered or failed now depends entirely on the code in the
        // native result.
        return messageCallBack(callBack, nativeResult);
    }

    /**
     * 输出方法调用信息
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Logged before the call so entry is recorded even if the target method throws; in that
        // case the "out" line is not printed and the InvocationTargetException propagates.
        Logger.printMethodInfo(TAG, method, args, "in");
        // The method runs on this object, not on proxy, so the call reaches the real
        // implementation directly instead of passing through the proxy again.
        Object object = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return object;
    }

    /**
     * Asks the native layer synchronously whether the message with this clientMsgId may still be
     * withdrawn.
     */
    @Override
    public boolean isCancelableMessage(int instanceId, String clientMsgId) {
        int result = Native.pwim_check_message_can_unsend(instanceId, clientMsgId);
        Logger.d(TAG, "result == " + result);
        // Only a native result of 0 means true; any other value, whatever it signals, gives false.
        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks every conversation as read in one native request.
     */
    @Override
    public void markAllMessageAsRead(int instanceId, final MXCallBack callBack) {
        MXResponseEvent markAllMsgReadResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "markAllMessageAsRead onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // Completion returns through the response event and is reported by CorePlatform.callBack.
        Native.pwim_set_all_hasread(instanceId, markAllMsgReadResponse, MXCoreImpl.sContext);
    }


    /**
     * Marks one conversation, given by type and to, as read.
     */
    @Override
    public void markMessageAsRead(int instanceId, int type, String to, final MXCallBack callBack) {
        MXResponseEvent markMessageAsReadResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "markMessageAsRead onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // The native function takes to before type, the reverse of this method's parameters.
        Native.pwim_set_hasread(instanceId, to, type, markMessageAsReadResponse, MXCoreImpl.sContext);
    }


    /**
     * Sends an existing message again by its clientMsgId; the result and callback follow
     * messageCallBack's rules.
     */
    @Override
    public MXMessageResult resendMessage(int instanceId, String clientMsgId, final MXValueCallBack<MXMessageCallbackResult> callBack) {
        // Only null is rejected, with -3 and an empty bean; an empty id string is passed on to the
        // native layer.
        if (clientMsgId == null) {
            CorePlatform.getInstance().onError(callBack, -3, "clientMsgId is null！");
            return new MXMessageResult();
        }
        //重发消息
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_resend_message(instanceId, clientMsgId);
        // The native layer returns a fresh result, so the clientMsgId the callback is registered
        // under comes from that result, not from the argument.
        return messageCallBack(callBack, nativeResult);
    }

    /**
     * Searches local messages and groups the hits by conversation, paging with page and pageSize.
     */
    @Override
    public void searchLocalMessageSessions(int instanceId, MXMessageSessionSearchParam searchParam, final MXValueCallBack<MXMessageSessionSearchResult> callBack) {
        // Without a callback there is nowhere to report errors, so the method only logs and
        // returns before the param check.
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // A missing searchParam is reported to the callback with -3 and also logged.
        if (searchParam == null) {
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            Logger.e(TAG, "searchParam is null");
            return;
        }

        //搜索消息会话请求
        MXResponseEvent searchMessageSessions = new MXResponseEvent() {
            // The JSON is parsed into an MXMessageSessionSearchResult wrapper and delivered by
            // CorePlatform.callBack.
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "searchLocalMessageSessions onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<MXMessageSessionSearchResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXMessageSessionSearchResult>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // Keywords and message types cross to the native layer as JSON array strings; the match
        // type, time bounds and paging values go as separate arguments.
        List<String> keywordList = searchParam.getKeywordList();
        String json = JsonHelper.toJson(keywordList);
        Logger.d(TAG, "keywordListJson = " + json);

        List<Integer> integerList = searchParam.getMessageTypeList();
        String messageTypeListJson = JsonHelper.toJson(integerList);
        Logger.d(TAG, "messageTypeListJson = " + messageTypeListJson);

        // Arguments follow the native order: keywords, match type, type list, newer then older
        // time stamp, page, page size.
        Native.pwim_request_search_session_by_message(instanceId, json, searchParam.getKeywordListMatchType(), messageTypeListJson,
                searchParam.getNewTimeStamp(), searchParam.getOldTimeStamp(), searchParam.getPage(), searchParam.getPageSize(), searchMessageSessions, MXCoreImpl.sContext);
    }

    /**
     * Searches local messages, optionally inside one conversation, paging by fromMsgSeq and count
     * instead of page numbers.
     */
    @Override
    public void searchLocalMessages(int instanceId, MXMessageSearchParam searchParam, final MXValueCallBack<MXMessageSearchResult> callBack) {
        // Same guard order as searchLocalMessageSessions: callback first, then the search
        // parameters.
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        if (searchParam == null) {
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            Logger.e(TAG, "searchParam is null");
            return;
        }
        //判断是否有对应的搜索会话存在
        MXSearchSession session = searchParam.getSearchSession();
        // These defaults are what the native layer receives when no search session is set.
        // Example: a session with type 2 and to "g1" sends to="g1" and sessionType=2 instead of
        // null and 0.
        String to = null;
        int sessionType = 0;
        if (session != null) {
            to = session.getTo();
            sessionType = session.getType();
        }

        //搜索消息
        MXResponseEvent searchMessages = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "searchLocalMessages onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<MXMessageSearchResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXMessageSearchResult>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        };
        // Keywords and types are serialized exactly as in searchLocalMessageSessions.
        List<String> keywordList = searchParam.getKeywordList();
        String json = JsonHelper.toJson(keywordList);
        Logger.d(TAG, "keywordListJson = " + json);

        List<Integer> integerList = searchParam.getMessageTypeList();
        String messageTypeListJson = JsonHelper.toJson(integerList);
        Logger.d(TAG, "messageTypeListJson = " + messageTypeListJson);

        // The conversation values come before the keywords in the native argument list, and paging
        // ends with fromMsgSeq and count.
        Native.pwim_request_search_local_message(instanceId, to, sessionType, json, searchParam.getKeywordListMatchType(), messageTypeListJson,
                searchParam.getNewTimeStamp(), searchParam.getOldTimeStamp(), searchParam.getFromMsgSeq(), searchParam.getCount(), searchMessages, MXCoreImpl.sContext);
    }

    /**
     * Sends a group message; the synchronous return holds the client ids, and delivery status
     * reaches the callback through messageCallBack.
     */
    @Override
    public MXMessageResult sendGroupMessage(int instanceId, String to, boolean atAll, List<String> atUserList, MXMessage message, int pushType, MXOfflinePushInfo offlinePushInfo, String ext, final MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            // A null message is rejected before any serialization, with -3 and an empty result
            // bean.
            return new MXMessageResult();
        }
        //消息体内容转成String
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        //离线推送对象拼成String
        String jsonOfflinePushInfo = JsonHelper.toJson(offlinePushInfo, MXOfflinePushInfo.class);
        // The offline push bean is serialized with its class given explicitly; the result is
        // logged for comparison with the native side.
        Logger.d(TAG, " jsonOfflinePushInfo = " + jsonOfflinePushInfo);
        // The mentioned user ids travel as one JSON array string, while atAll is passed as its own
        // boolean.
        String message_json = JsonHelper.toJson(atUserList);
        Logger.d(TAG, "atUserList = " + message_json);

        /** 发送群消息*/
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_group_message(instanceId, to, atAll, message_json, message.getMsgType(), jsonMessage, pushType, ext, jsonOfflinePushInfo,message.getQuoteMsgId());
        // The quote id read from the message is the last native argument, so a quoted reply needs
        // only quoteMsgId set on the message.
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        // The returned bean is built by messageCallBack; a null native result makes this method
        // return null.
        return messageCallBack(callBack, nativeResult);
    }

    /**
     * Sends a single-chat message; it has no mention list but otherwise matches sendGroupMessage.
     */
    @Override
    public MXMessageResult sendSingleMessage(int instanceId, String to, MXMessage message, int pushType, MXOfflinePushInfo offlinePushInfo, String ext, final MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            return new MXMessageResult();
        }
        //消息体内容转成String
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        //离线推送对象拼成String
        String jsonOfflinePushInfo = JsonHelper.toJson(offlinePushInfo, MXOfflinePushInfo.class);
        // Logs the full message JSON and push settings before the native call.
        Logger.d(TAG, " to = " + to + " msgType = " + message.getMsgType() + " jsonMessage = " + jsonMessage + " pushType = " + pushType + " ext = "
                + ext + " jsonOfflinePushInfo = " + jsonOfflinePushInfo);
        //发送单聊消息
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_message(instanceId, to, message.getMsgType(), jsonMessage, pushType, ext, jsonOfflinePushInfo,message.getQuoteMsgId());
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        // Same completion rule as the other send paths: code 0 registers the callback, any other
        // code fails it now.
        return messageCallBack(callBack, nativeResult);
    }

    /**
     * Registers one native group listener that turns each incoming group message into an MXMessage
     * for the caller's listener.
     */
    @Override
    public void setGroupMessageListener(int instanceId, final MXListener.MXGroupMessageListener messageListener) {
        // A null listener is only logged; nothing is sent to the native layer.
        if (messageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }
        //set消息监听
        Native.pwim_set_group_message_listener(instanceId, new MXGroupMessageEvent() {
            // Called by the native layer for each group message event; all fields arrive as
            // separate arguments and are copied into a new MXMessage.
            @Override
            public void onMessageEvent(int nativeInstanceId, long msgId, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from, String gid, boolean isAtAll, boolean is_atme, int msgType, String msgBody, boolean isCancel, boolean isAuditFailed, int pushtype, String ext, int sendStatus,long quoteMsgId,int quoteMsgStatus, String quoteMsgContent,Object ctx) {
                //新的聊天消息回调
                Logger.d(TAG, "instanceId = " + nativeInstanceId + " id = " + msgId + " clientMsgId= " + clientMsgId + " msgSeq= " + msgSeq + " msgTime= " + msgTime + " isFromMe= " + isFromMe + " from= " + from +
                        " gid= " + gid + " atall= " + isAtAll + " atme= " + is_atme + " msgType= " + msgType + " msgBody = " + msgBody + " isCancel = " + isCancel + "" +
                        " isAuditFailed = " + isAuditFailed + " pushType = " + pushtype + " ext = " + ext + " sendStatus = " + sendStatus);
                Logger.d(TAG, "id = " + msgId + " from= " + from + " gid= " + gid + " msgType= " + msgType + " msgBody = " + msgBody);
                Logger.d(TAG,"quoteMsgId = " + quoteMsgId +" quoteMsgStatus= "+quoteMsgStatus+" quoteMsgContent= " + quoteMsgContent);

                // Group messages set gid and the mention flags; to is not set here, which is the
                // opposite of the single-chat listener.
                MXMessage message = new MXMessage();
                message.setType(2);//设置消息类型为Group
                message.setFromMe(isFromMe);
                message.setMsgId(msgId);
                message.setMsgSeq(msgSeq);
                message.setClientMsgId(clientMsgId);
                message.setGid(gid);
                message.setAtMe(is_atme);
                message.setAtAll(isAtAll);
                message.setFrom(from);
                message.setMsgTime(msgTime);
                message.setExt(ext);
                message.setMsgType(msgType);
                message.setCancel(isCancel);
                message.setAuditFailed(isAuditFailed);
                message.setPushType(pushtype);
                message.setSendStatus(sendStatus);

                message.setQuoteMsgId(quoteMsgId);
                message.setQuoteMsgStatus(quoteMsgStatus);
                // The quoted message arrives as a JSON string and is parsed straight into an
                // MXMessage for the quote field.
                message.setQuoteMsgContent(JsonHelper.fromJson(quoteMsgContent,MXMessage.class));

                //主线程回调
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The body JSON is converted by MessageUtils.jsonToMessageBody according
                        // to msgType inside the runnable, so the conversion runs when the posted
                        // runnable runs, not in the native callback.
                        messageListener.onRecvNewGroupMessage((MXMessage) MessageUtils.jsonToMessageBody(message, msgBody, msgType));
                    }
                };
                // Each incoming message posts its own runnable to runOnMainThread.
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Registers a native audit listener and forwards its events to the caller's listener.
     */
    @Override
    public void setMessageAuditResultListener(int instanceId, final MXListener.MXMessageAuditListener resultListener) {
        if (resultListener == null) {
            Logger.e(TAG, "setMessageAuditResultListener resultListener is null");
            return;
        }
        //set消息监听
        Native.pwim_set_audit_result_listener(instanceId, new MXAuditEvent() {
            @Override
            public void onAuditEvent(int nativeInstanceId, String clientMsgId, long msgId, int code, String message, Object ctx) {
                Logger.d(TAG, "setMessageAuditResultListener instanceId = " + nativeInstanceId + " clientMsgId = " + clientMsgId + " msgId = " + msgId + " code = " + code +
                        " message = " + message + " obj = " + ctx);
                //主线程回调
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each audit event, whatever its code, is delivered as
                        // onMessageAuditFailed with the clientMsgId, msgId, code and message.
                        resultListener.onMessageAuditFailed(clientMsgId, msgId, code, message);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Unlike the other listener setters, no native listener is registered here; the listener is
     * stored in CorePlatform under the instance id.
     */
    @Override
    public void setMessageCancelListener(int instanceId, MXListener.MXMessageCancelListener listener) {
        if (listener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }
        CorePlatform.getInstance().addMessageCancelListener(instanceId, listener);
    }

    /**
     * Sets the local ext value on several messages at once; the id list is sent as JSON and the
     * list is not null-checked before serializing.
     */
    @Override
    public void setMessagesLocalExt(int instanceId, List<String> clientMsgIdList, String ext, final MXCallBack callBack) {
        //clientMsgIdList 转json
        String clientMsgIdListJson = JsonHelper.toJson(clientMsgIdList);
        Logger.d(TAG, "clientMsgIdListJson = " + clientMsgIdListJson);


        // The parameter is named request here instead of nativeRequest, but the handling matches
        // other plain MXCallBack responses.
        MXResponseEvent updateLocalExtResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int request, int code, String result, Object ctx) {
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "setMessagesLocalExt onResponse request = " + request + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // The same ext string is applied to every id in the JSON list by one native request.
        Native.pwim_request_set_message_info(instanceId, clientMsgIdListJson, ext, updateLocalExtResponseEvent, MXCoreImpl.sContext);

    }

    /**
     * Registers the native single-chat listener; each event becomes an MXMessage passed to
     * onRecvNewSingleMessage.
     */
    @Override
    public void setSingleMessageListener(int instanceId, final MXListener.MXSingleMessageListener messageListener) {
        // A null listener is only logged and no native listener is set.
        if (messageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }
        //set消息监听
        Native.pwim_set_message_listener(instanceId, new MXMessageEvent() {
            @Override
            public void onMessageEvent(int nativeInstanceId, long msgId, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from, String to, int msgType, String msgBody, boolean isCancel, boolean isAuditFailed, int pushtype, String ext, int sendStatus,long quoteMsgId,int quoteMsgStatus, String quoteMsgContent,Object ctx) {
                //新的聊天消息回调
                Logger.d(TAG, "instanceId = " + nativeInstanceId + " id = " + msgId + " clientMsgId= " + clientMsgId + " msgSeq= " + msgSeq + " msgTime= " + msgTime + " isFromMe= " + isFromMe + " from= " + from +
                        " to= " + to + " msgType= " + msgType + " msgBody = " + msgBody + " is_cancel = " + isCancel + " isAuditFailed = " + isAuditFailed + " pushtype = " + pushtype +
                        " ext = " + ext + " sendStatus = " + sendStatus + " ctx = " + ctx);

                Logger.d(TAG,"quoteMsgId = " + quoteMsgId +" quoteMsgStatus= "+quoteMsgStatus+" quoteMsgContent= " + quoteMsgContent);

                MXMessage message = new MXMessage();
                message.setType(1);//设置消息类型为单聊
                message.setFromMe(isFromMe);
                message.setMsgId(msgId);
                message.setClientMsgId(clientMsgId);
                // Single messages set to; gid and mention flags stay unset, unlike the group
                // listener.
                message.setTo(to);
                message.setFrom(from);
                message.setMsgSeq(msgSeq);
                message.setMsgTime(msgTime);
                message.setExt(ext);
                message.setMsgType(msgType);
                message.setCancel(isCancel);
                message.setAuditFailed(isAuditFailed);
                message.setPushType(pushtype);
                message.setSendStatus(sendStatus);

                message.setQuoteMsgId(quoteMsgId);
                message.setQuoteMsgStatus(quoteMsgStatus);
                // The quote JSON is parsed the same way as in the group listener.
                message.setQuoteMsgContent(JsonHelper.fromJson(quoteMsgContent,MXMessage.class));

                //主线程回调
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        //回调给上层
                        messageListener.onRecvNewSingleMessage((MXMessage) MessageUtils.jsonToMessageBody(message, msgBody, msgType));
                    }
                };
                // Delivery goes through runOnMainThread, where the body is converted before the
                // listener call.
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Forwards the native sync-progress events for unread and history messages as a bare int event
     * value.
     */
    @Override
    public void setSynchronizedUnreadAndHistoryMessageEventListener(int instanceId, final MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener eventListener) {
        if (eventListener == null) {
            Logger.e(TAG, "setSynchronizedUnreadAndHistoryMessageEventListener resultListener is null");
            return;
        }
        //set消息监听
        Native.pwim_set_sync_unread_and_history_envet_listener(instanceId, new MXSyncUnreadAndHistoryMessageEvent() {
            @Override
            public void onSyncUnreadAndHistoryMessageEvent(int nativeInstanceId, int event, Object ctx) {
                Logger.d(TAG, "setSynchronizedUnreadAndHistoryMessageEventListener instanceId = " + nativeInstanceId + " event = " + event + " obj = " + ctx);
                //主线程回调
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The event value is passed through unchanged; this class gives no meaning
                        // to its numbers.
                        eventListener.onSynchronizedAllUnreadAndHistoryMessageEvent(event);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Requests a text transcription of a sound message by msgId and delivers the text as a String.
     */
    @Override
    public void soundMessageToText(int instanceId, long msgId, final MXValueCallBack<String> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // Like getTotalUnReadMessageCount, this response unwraps the result itself because the
        // caller expects a String, not the parsed IMSoundMessageToText bean.
        MXResponseEvent soundMsgToTxtResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "soundMessageToText onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<IMSoundMessageToText> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMSoundMessageToText>>() {
                });
                //回调给上层
                if (baseResult != null) {
                    int resultCode = baseResult.getCode();
                    // With code 0 but a null result, the caller gets onError with -1.
                    if (resultCode == 0) {
                        if (baseResult.getResult() != null) {
                            IMSoundMessageToText msgToText = baseResult.getResult();
                            // Only the text field of the parsed bean reaches the caller.
                            CorePlatform.getInstance().onSuccess(callBack, msgToText.getText());
                        } else {
                            CorePlatform.getInstance().onError(callBack, -1, "result is null");
                        }
                    } else {
                        CorePlatform.getInstance().onError(callBack, resultCode, baseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callBack, -1, "result is null");
                }
            }
        };
        Native.pwim_request_sound_message_to_text(instanceId, msgId, soundMsgToTxtResponse, MXCoreImpl.sContext);
    }

    /**
     * Syncs all history messages in one native request; MsgServerID is passed through unchanged,
     * and progress and completion share one MXProgressCallback.
     */
    @Override
    public void synchronizeAllHistoryMessage(int instanceId, boolean MsgServerID, final MXProgressCallback callBack) {
        //一键同步所有消息
        MXResponseEvent synchronizeHistoryGroupMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                Logger.d(TAG, "instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                //Json转成对象
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                // Completion is reported once, after the native layer finishes, through
                // CorePlatform.callBack.
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };

        //同步所有消息进度
        MXSyncHistoryMessageProgress mxSyncHistoryMessageProgress = new MXSyncHistoryMessageProgress() {
            @Override
            public void onProgress(int nativeInstanceId, int download, int total, Object ctx) {
                // Progress events can arrive many times during one sync; each is logged and then
                // posted as an MXProgressInfo.
                Logger.d(TAG, "synchronizeAllHistoryMessage onProgress instanceId = " + nativeInstanceId + " download = " + download + " code = " + total + " result = " + total);
                //回调给上层
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                // Copies taken for the runnable, which reads them when it later runs on the main
                // thread.
                final int finalDownload = download;
                final int finalTotal = total;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(new MXProgressInfo(finalDownload, finalTotal));
                    }
                };
                //主线程回调
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        };
        // Both the completion event and the progress event are handed to the same native request
        // together with the context.
        Native.pwim_request_sync_all_messages(instanceId, MsgServerID, synchronizeHistoryGroupMessageResponse, mxSyncHistoryMessageProgress, MXCoreImpl.sContext);
    }


    /**
     * Syncs a range of group history, given by to, fromMsgSeq and count; there is no callback or
     * argument check before the native request.
     */
    @Override
    public void synchronizeHistoryGroupMessage(int instanceId, String fromMsgSeq, int count, String to, final MXValueCallBack<MXSynMessageCallBackResult> callBack) {
        //消息同步
        MXResponseEvent synchronizeHistoryMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                // The JSON is parsed into an MXSynMessageCallBackResult wrapper and handed on even
                // if the callback is null.
                Logger.d(TAG, "synchronizeHistoryGroupMessage onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<MXSynMessageCallBackResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSynMessageCallBackResult>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        //消息同步  请求;
        Native.pwim_request_sync_group_message(instanceId, to, fromMsgSeq, count, synchronizeHistoryMessageResponse, MXCoreImpl.sContext);
    }

    /**
     * Single-chat twin of synchronizeHistoryGroupMessage; only the native function differs.
     */
    @Override
    public void synchronizeHistorySingleMessage(int instanceId, String fromMsgSeq, int count, String to, final MXValueCallBack<MXSynMessageCallBackResult> callBack) {
        //消息同步
        MXResponseEvent synchronizeHistoryMessageResponse = new MXResponseEvent() {
            @Override
            public void onResponse(int nativeInstanceId, int nativeRequest, int code, String result, Object ctx) {
                // Response handling is identical to the group sync, so the two callbacks receive
                // results in the same shape.
                Logger.d(TAG, "synchronizeHistorySingleMessage onResponse instanceId = " + nativeInstanceId + " request = " + nativeRequest + " code = " + code + " result = " + result);
                //Json转成对象
                StandardBaseResult<MXSynMessageCallBackResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSynMessageCallBackResult>>() {
                });
                //回调给上层
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        //消息同步  请求;
        Native.pwim_request_sync_message(instanceId, to, fromMsgSeq, count, synchronizeHistoryMessageResponse, MXCoreImpl.sContext);
    }
}
