/*
 * Implements the channel side of the instant-messaging API by turning each call into a request on
 * the `Native` layer. Most requests are asynchronous. Each one passes an anonymous
 * `MXResponseEvent` whose `onResponse` parses the reply JSON with `JsonHelper` into a
 * `StandardBaseResult` and hands it, or a value unpacked from it, to `CorePlatform` for delivery.
 * The listener setters register native event handlers that copy the event data and post the user's
 * listener call to the main thread through `CorePlatform.runOnMainThread`. `sendChannelMessage`
 * and `cancelDownloadChannelCOSResource` instead get an immediate result from the native call. As
 * an `InvocationHandler`, the class can also sit behind a dynamic proxy that logs every API call
 * before and after it runs.
 */
package com.sdk.mxsdk.im.core.impl;

import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXAuditEvent;
import com.sdk.mxsdk.im.core.MXChannelDownloadProgress;
import com.sdk.mxsdk.im.core.MXChannelMessageEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSessionEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXChannelAPI;
import com.sdk.mxsdk.im.core.bean.IMChannelMemberCountResult;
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
 * Serves two roles: it is the `MXChannelAPI` implementation itself, and, when used as the handler
 * of a `java.lang.reflect.Proxy`, it forwards each interface call back to its own methods through
 * `invoke`.
 */
public class MXChannelImpl implements MXChannelAPI, InvocationHandler {
    private static final String TAG = MXChannelImpl.class.getSimpleName();

    /**
     * Converts the native send result into the public `MXMessageResult` bean. When the native code
     * is 0 it registers the caller's callback with `CorePlatform` under the client message id, so
     * the final outcome is delivered later. Any other code reports the error at once. The ids are
     * copied in both cases, and a null native result yields a null return without touching the
     * callback.
     */
    private MXMessageResult messageCallBack(MXValueCallBack back,
                                            com.sdk.mxsdk.im.core.MXMessageResult result) {
        MXMessageResult _result = null;
        if (result != null) {
            _result = new MXMessageResult();
            _result.setClientMsgId(result.clientMsgId);
            _result.setMsgSeq(result.msgSeq);
            _result.setMsgTime(result.time);
            // Example: code 0 with `clientMsgId` "m1" stores the callback under "m1" and returns a
            // bean carrying "m1", the seq and the time; the callback is not completed here.
            if (result.code == 0) {
                CorePlatform.getInstance().addMessageCallBack(result.clientMsgId, back);
            } else {
                // The failure is reported, but the bean built above is still returned to the
                // caller.
                CorePlatform.getInstance().onError(back, result.code, result.message);
            }
        }
        return _result;
    }

    /**
     * Runs synchronously: the native call returns an int status straight away, so success or
     * failure is reported before this method returns. Only `url` and `path` are checked;
     * `resourceName` and `resourceType` go to the native layer as given.
     */
    @Override
    public void cancelDownloadChannelCOSResource(int session, String url, final String path, int resourceType, String resourceName, MXCallBack callback) {
        if (path == null || url == null) {
            // -3 is the code this class uses for rejected arguments before any native call is
            // made.
            CorePlatform.getInstance().onError(callback, -3, "cancelDownloadChannelCOSResource path is " + path + " uuid is " + url);
            return;
        }
        // The native argument order differs from this method's parameters: `resourceName` and
        // `resourceType` come before `url` and `path`.
        int result = Native.pwim_channel_cancel_download(session, resourceName, resourceType, url, path);
        // A status of 0 is success; any other value is passed through unchanged as the error code.
        if (result == 0) {
            CorePlatform.getInstance().onSuccess(callback);
        } else {
            CorePlatform.getInstance().onError(callback, result, "cancelDownloadChannelCOSResource cancel download failed!");
        }
    }

    /**
     * Asks the native layer to transcribe a sound message and returns only the text field of the
     * reply. The callback is checked before the request, so with no callback no request is sent.
     */
    @Override
    public void channelSoundMessageToText(int session, long msgID, final MXValueCallBack<String> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        Native.pwim_channel_request_channel_sound_message_to_text(session, msgID, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "channelSoundMessageToText onResponse instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                // The anonymous `TypeToken` subclass keeps the full generic type, so the JSON
                // `result` field is parsed as `IMSoundMessageToText` rather than a raw map.
                StandardBaseResult<IMSoundMessageToText> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMSoundMessageToText>>() {
                });
                if (baseResult != null) {
                    if (baseResult.getCode() == 0) {
                        // When the code is 0 but the result is empty, the caller gets onError
                        // with -1, the same as an unparsed reply.
                        if (baseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callback, baseResult.getResult().getText());
                        } else {
                            CorePlatform.getInstance().onError(callback, -1, "result is null");
                        }
                    } else {
                        // A non-zero code from the reply is passed through with the reply's own
                        // message.
                        CorePlatform.getInstance().onError(callback, baseResult.getCode(), baseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * The callback null check sits inside `onResponse`, so the native clear request is still sent
     * without a callback, and its reply is only logged and dropped.
     */
    @Override
    public void clearLocalChannelMessage(int session, String cid, final MXCallBack callBack) {
        Native.pwim_channel_request_clear_messages(session, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                if (callBack == null) {
                    Logger.e(TAG, "deleteLocalChannelMessage callback is null");
                    return;
                }
                // Log lines here use the label `deleteLocalChannelMessage`, which is the text to
                // search for in logs for this method.
                Logger.d(TAG, "deleteLocalChannelMessage instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                // The raw `StandardBaseResult` is used because only the code and message matter
                // for an `MXCallBack`.
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Registers two handlers on one native request: a response handler for the final status and a
     * progress handler that may fire many times before it. Only `path` and `resourceName` are
     * checked up front; `resourceUniqueID` is passed as given.
     */
    @Override
    public void downloadChannelCOSResource(int session, String resourceName, final String path, int resourceType, String resourceUniqueID, final MXDownloadCallback callback) {
        if (path == null || resourceName == null) {
            CorePlatform.getInstance().onError(callback, -3, "downloadChannelCOSResource path is " + path + " uuid is " + resourceName);
            return;
        }
        // The native argument order is session, `resourceUniqueID`, `resourceType`,
        // `resourceName`, `path`, so it does not follow this method's parameter order.
        Native.pwim_channel_request_cloudfile(session, resourceUniqueID, resourceType, resourceName, path, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "downloadChannelCOSResource instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                // The check comes after the log line, so replies are still logged when there is no
                // callback.
                if (callback == null) {
                    Logger.e(TAG, "downloadChannelCOSResource callback is null");
                    return;
                }
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callback, baseResult);
            }
        }, new MXChannelDownloadProgress() {
            @Override
            public void onProgress(int session, String cid, int msgId, String resourceName, int download, int total, Object obj) {
                Logger.d(TAG, "downloadChannelCOSResource instanceId = " + session
                        + "download = " + download + " code = " + total + " total = " + total);

                // With no callback the native download still runs; progress is only logged.
                if (callback == null) {
                    Logger.e(TAG, "downloadChannelCOSResource callback is null");
                    return;
                }
                // Each progress step is posted as its own runnable on the main thread, so the
                // caller's `onProgress` runs there in posting order.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The `download` and `total` parameters are captured into the runnable
                        // when it is created, so each posted step reports the counts from its own
                        // native call.
                        MXProgressInfo progressInfo = new MXProgressInfo(download, total);
                        callback.onProgress(progressInfo);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Fetches details for several channels in one request by sending their ids as a single JSON
     * array string.
     */
    @Override
    public void getChannelInfo(int session, List<String> cids, final MXValueCallBack<List<MXChannelInfo>> callback) {
        if (callback == null) {
            Logger.e(TAG, "getChannelInfo callback is null");
            return;
        }
        // Both a null and an empty id list are rejected with -3 before any native call, so the
        // native layer never sees an empty array.
        if (cids == null || cids.isEmpty()) {
            CorePlatform.getInstance().onError(callback, -3, "cidList is null！");
            return;
        }
        // Example: a list of "c1" and "c2" becomes the string ["c1","c2"], which is the form the
        // native request takes.
        String cid = JsonHelper.toJson(cids);
        Logger.d(TAG, "cids = " + cid);
        Native.pwim_channel_request_channel_info(session, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "getChannelInfo instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<List<MXChannelInfo>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callback, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Asks for a channel's member total and returns just the integer, not the whole reply object.
     */
    @Override
    public void getChannelMemberCount(int session, String cid, final MXValueCallBack<Integer> callback) {
        if (callback == null) {
            Logger.e(TAG, "getChannelMemberCount callback is null");
            return;
        }
        Native.pwim_channel_request_channel_total_member(session, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "getChannelMemberCount onResponse instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<IMChannelMemberCountResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMChannelMemberCountResult>>() {
                });
                // Parsing yields three outcomes: null means the reply could not be read, a
                // non-zero code is a server error, and code 0 still needs a non-null result before
                // its total can be read.
                if (baseResult != null) {
                    if (baseResult.getCode() == 0) {
                        // Code 0 with no result body is reported through onError with -1.
                        if (baseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callback, baseResult.getResult().getTotal());
                        } else {
                            CorePlatform.getInstance().onError(callback, -1, "result is null");
                        }
                    } else {
                        CorePlatform.getInstance().onError(callback, baseResult.getCode(), baseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Fetches one page of members; `seq` and `count` are the paging inputs and go to the native
     * layer unchecked, so limits on them are enforced there if anywhere.
     */
    @Override
    public void getChannelMemberList(int session, String cid, long seq, int count, final MXValueCallBack<MXChannelMemberResult> callback) {
        if (callback == null) {
            Logger.e(TAG, "getChannelMemberList callback is null");
            return;
        }
        Native.pwim_channel_request_channel_member(session, cid, seq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "getChannelMemberList instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<MXChannelMemberResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXChannelMemberResult>>() {
                });
                CorePlatform.getInstance().callBack(callback, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Requests channel history from the native layer, skipping the message types in
     * `excludeMessageTypeList`, which is sent as a JSON array.
     */
    @Override
    public void getHistoryChannelMessageList(int session, int count, String cid, List<Integer> excludeMessageTypeList, final MXValueCallBack<List<MXChannelMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "getHistoryChannelMessageList callback is null");
            return;
        }
        // The label says `atUserList`, but the value logged is the exclude-type list.
        Logger.d(TAG, "getHistoryChannelMessageList atUserList = " + excludeMessageTypeList);
        // Example: excluded types 1 and 3 become the string [1,3].
        String excludeMessageTypeListJson = JsonHelper.toJson(excludeMessageTypeList);
        Logger.d(TAG, "getHistoryChannelMessageList excludeMessageTypeListJson = " + excludeMessageTypeListJson);
        Native.pwim_channel_request_history(session, cid, count, excludeMessageTypeListJson, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                // The reply's result field is parsed as a list of `MXChannelMessage`, so each
                // element gets the fields Gson can map from the JSON.
                StandardBaseResult<List<MXChannelMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Requests one page of the channels this session has joined; `page_index` and `page_size` are
     * passed through without bounds checks.
     */
    @Override
    public void getJoinedChannelList(int session, int page_index, int page_size, final MXValueCallBack<List<MXChannelInfo>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "getJoinedChannelList callback is null");
            return;
        }

        Native.pwim_channel_request_channel_list(session, page_index, page_size, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "getJoinedChannelList instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<List<MXChannelInfo>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Reads messages already stored locally, anchored on `clientMsgId`, up to `count` of them,
     * excluding the listed types.
     */
    @Override
    public void getLocalChannelMessageList(int session, String clientMsgId, int count, String cid, List<Integer> excludeMessageTypeList, final MXValueCallBack<List<MXChannelMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "getLocalChannelMessageList callback is null");
            return;
        }
        Logger.d(TAG, "getLocalChannelMessageList atUserList = " + excludeMessageTypeList);
        String excludeMessageTypeListJson = JsonHelper.toJson(excludeMessageTypeList);
        Logger.d(TAG, "getLocalChannelMessageList excludeMessageTypeListJson = " + excludeMessageTypeListJson);
        // The native call takes `cid` before `clientMsgId`, which is the reverse of this method's
        // parameter order.
        Native.pwim_channel_request_local_message(session, cid, clientMsgId, count, excludeMessageTypeListJson, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "getLocalChannelMessageList instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<List<MXChannelMessage>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Returns the unread total across all channels as a bare integer, using the same three-way
     * handling as the member count.
     */
    @Override
    public void getTotalUnReadChannelMessageCount(int session, final MXValueCallBack<Integer> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_channel_request_channel_totalunread(session, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "getTotalUnReadChannelMessageCount onResponse instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<IMUnreadResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMUnreadResult>>() {
                });
                if (baseResult != null) {
                    if (baseResult.getCode() == 0) {
                        if (baseResult.getResult() != null) {
                            // Only the count is delivered; any other fields in `IMUnreadResult`
                            // are dropped.
                            CorePlatform.getInstance().onSuccess(callback, baseResult.getResult().getUnreadCount());
                        } else {
                            CorePlatform.getInstance().onError(callback, -1, "result is null");
                        }
                    } else {
                        CorePlatform.getInstance().onError(callback, baseResult.getCode(), baseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Called by a dynamic proxy for every interface method. It logs the method and arguments, runs
     * the same method on this instance by reflection, logs again, and returns its result.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, args, "in");
        // If the target method throws, the exception surfaces wrapped in
        // `InvocationTargetException` and the "out" line is never logged.
        Object result = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return result;
    }

    /**
     * Enters a single channel and returns its `MXChannelInfo` from the reply. A missing callback
     * stops the call silently, while a null `cid` is reported through the callback with -3.
     */
    @Override
    public void joinChannel(int session, String cid, final MXValueCallBack<MXChannelInfo> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "joinChannel callback is null");
            return;
        }
        if (cid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "joinChannel cid is null！");
            return;
        }
        Native.pwim_channel_enter_channel(session, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "joinChannel instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<MXChannelInfo> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXChannelInfo>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Enters several channels with one native request. The per-channel outcome comes back in an
     * `MXJoinChannelCallbackResult` rather than as one info object per channel.
     */
    @Override
    public void joinChannelList(int session, List<String> cidList, final MXValueCallBack<MXJoinChannelCallbackResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "joinChannelList callback is null");
            return;
        }
        // A null or empty list is rejected with -3, as in `getChannelInfo`.
        if (cidList == null || cidList.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "joinChannelList cidList is null！");
            return;
        }

        // The ids are serialized to a JSON array string, the same format `getChannelInfo` sends.
        String cid = JsonHelper.toJson(cidList);
        Logger.d(TAG, "joinChannelList cids = " + cid);
        Native.pwim_channel_enter_multi_channels(session, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "joinChannelList instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<MXJoinChannelCallbackResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXJoinChannelCallbackResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Sends the mark-all-read request even when `callBack` is null; the null check only affects
     * how the reply is handled.
     */
    @Override
    public void markAllChannelMessageAsRead(int session, final MXCallBack callBack) {
        Native.pwim_channel_request_set_all_hasread(session, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                if (callBack == null) {
                    Logger.e(TAG, "markAllChannelMessageAsRead callback is null");
                    return;
                }
                // Unlike the quit methods, this logs only after the callback check, so replies
                // with no callback leave only the error line in the log.
                Logger.d(TAG, "markAllChannelMessageAsRead instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Marks one message read by its client id; the id is not checked here and goes to the native
     * layer as given.
     */
    @Override
    public void markChannelMessageAsRead(int session, String clientMsgId, final MXCallBack callBack) {
        Native.pwim_channel_set_message_hasread(session, clientMsgId, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                if (callBack == null) {
                    Logger.e(TAG, "markChannelMessageAsRead callback is null");
                    return;
                }
                Logger.d(TAG, "markChannelMessageAsRead instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Leaves every channel of the session with one request. The reply is logged before the
     * callback check, so it is still logged when there is no callback.
     */
    @Override
    public void quitAllChannels(int session, final MXCallBack callBack) {
        Native.pwim_channel_exit_all_channels(session, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "quitAllChannels instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "quitAllChannels callback is null");
                    return;
                }
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * A null `cid` is reported with -3 through `onError` before the callback itself is checked. A
     * null callback is only detected later, inside `onResponse`.
     */
    @Override
    public void quitChannel(int session, String cid, final MXCallBack callBack) {
        if (cid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "quitChannel cid is null！");
            return;
        }
        Native.pwim_channel_exit_channel(session, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "quitChannel instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "quitChannel callback is null");
                    return;
                }
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Returns as soon as the native layer accepts or rejects the message. The caller gets the
     * client id, sequence and time synchronously, and the final send outcome later through the
     * callback that `messageCallBack` registers.
     */
    @Override
    public MXMessageResult sendChannelMessage(int session, String cid, boolean atAll, List<String> atUserList, MXChannelMessage channelMessage, String localExt, final MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (channelMessage == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            // A null message gets an empty result bean rather than null, so callers can read
            // fields without a null check, along with the -3 error.
            return new MXMessageResult();
        }
        // The body is serialized according to the message's own type, so the type must be set
        // before sending for the right body fields to be written.
        String json = MessageUtils.messageBodyToJson(channelMessage, channelMessage.getMsgType());
        String atUserListJson = JsonHelper.toJson(atUserList);
        Logger.d(TAG, "sendChannelMessage atUserList = " + atUserListJson);
        // This native call is synchronous and returns the core result directly; unlike the other
        // requests it takes no response handler or context.
        com.sdk.mxsdk.im.core.MXMessageResult result = Native.pwim_channel_send_message(session,
                cid, atAll, atUserListJson, channelMessage.getMsgType(), json,
                localExt, channelMessage.getQuoteMsgId());
        Logger.d(TAG, "sendChannelMessage nativeResult = " + JsonHelper.toJson(result));
        // The caller's callback is either stored for later delivery or failed immediately here,
        // depending on the native code.
        return messageCallBack(callBack, result);
    }

    /**
     * Installs a handler for channel events; a null listener is logged and nothing is registered
     * with the native layer.
     */
    @Override
    public void setChannelEventListener(int session, final MXListener.MXChannelEventListener resultListener) {
        if (resultListener == null) {
            Logger.e(TAG, "setChannelEventListener eventListener is null");
            return;
        }
        Native.pwim_channel_set_event_listener(session, new MXSessionEvent() {
            @Override
            public void OnSessionEvent(final int session, String cid, int result, final int eventId, int from, final String obj, Object obj1) {
                Logger.d(TAG, "setChannelEventListener instanceId = " + session + " target = " + cid + " type = " + result
                        + " eventId = " + eventId + " cmd = " + from + " eventObject = " + obj);
                // The listener is always called on the main thread, never on the native callback
                // thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        MXEvent event = new MXEvent(eventId,
                                obj);
                        resultListener.onChannelEvent(event);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Forwards audit results for sent channel messages to the listener's failure method, posting
     * each one to the main thread.
     */
    @Override
    public void setChannelMessageAuditResultListener(final int session, final MXListener.MXChannelMessageAuditListener resultListener) {
        if (resultListener == null) {
            Logger.e(TAG, "setChannelMessageAuditResultListener resultListener is null");
            return;
        }
        Native.pwim_channel_set_audit_result_listener(session, new MXAuditEvent() {
            @Override
            public void onAuditEvent(int instanceId, final String clientMsgId, final long msgId, final int code, final String message, Object obj) {
                Logger.d(TAG, "setChannelMessageAuditResultListener instanceId = " + instanceId + " clientMsgId = " + clientMsgId
                        + " msgId = " + msgId + " code = " + code + " message = " + message + " obj = " + obj);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onChannelMessageAuditFailed(clientMsgId, msgId, code, message);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Each incoming native message is rebuilt as an `MXChannelMessage` from its separate fields,
     * then handed to the listener on the main thread.
     */
    @Override
    public void setChannelMessageListener(int session, final MXListener.MXChannelMessageListener messageListener) {
        if (messageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }
        Native.pwim_channel_set_message_listener(session, new MXChannelMessageEvent() {
            @Override
            public void onMessageEvent(int session, long msgId, String clientMsgId, String msgSeq, long msgTime,
                                       boolean fromMe, String from, String cid,
                                       boolean atall, boolean atme, int type, String body,
                                       boolean auditFailed, String ext,
                                       int sendStatus, long quoteMsgID, int quoteMsgStatus,
                                       String quoteMsgContent, Object cb_ctx) {
                Logger.d(TAG,
                        "instanceId = " + session + " id = " + msgId + " clientMsgId= " + clientMsgId + " msgSeq= "
                                + msgSeq + " msgTime= " + msgTime + " isFromMe= " + fromMe + " from= " + from
                                + " channelId= " + cid + " atAll= " + atall + " atMe= " + atme + " msgType= " + type
                                + " msgBody = " + body + " isAuditFailed = " + auditFailed + " ext = " + ext
                                + " sendStatus = " + sendStatus + " ctx = " + cb_ctx);
                // The header fields are copied on the native callback thread; the body string is
                // decoded later, inside the runnable.
                final MXChannelMessage message = new MXChannelMessage();
                message.setCid(cid);
                message.setFromMe(fromMe);
                message.setMsgId(msgId);
                message.setMsgSeq(msgSeq);
                message.setClientMsgId(clientMsgId);

                message.setAtMe(atme);
                message.setAtAll(atall);

                message.setFrom(from);
                message.setMsgTime(msgTime);
                message.setExt(ext);
                message.setMsgType(type);
                message.setSendStatus(sendStatus);
                message.setAuditFailed(auditFailed);


                message.setQuoteMsgId(quoteMsgID);
                message.setQuoteMsgStatus(quoteMsgStatus);
                // The quoted message arrives as JSON and is parsed into a nested
                // `MXChannelMessage`; its body is not decoded by type the way the outer message's
                // body is.
                message.setQuoteMsgContent(JsonHelper.fromJson(quoteMsgContent, MXChannelMessage.class));
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // `jsonToMessageBody` fills in the type-specific body from `body` using
                        // `type`, and the result is cast back because the listener expects a
                        // channel message.
                        messageListener.onRecvNewChannelMessage((MXChannelMessage) MessageUtils
                                .jsonToMessageBody(message, body, type));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Sets the same local extension string on every listed message in one request. The list is
     * sent as a JSON array, and neither it nor `ext` is checked here.
     */
    @Override
    public void setChannelMessagesLocalExt(int session, List<String> clientMsgIdList, String ext, final MXCallBack callBack) {
        String clientMsgIdListJson = JsonHelper.toJson(clientMsgIdList);
        Logger.d(TAG, "setChannelMessagesLocalExt clientMsgIdListJson = " + clientMsgIdListJson);
        // The request is sent even with a null callback; the reply is then only dropped inside
        // `onResponse`.
        Native.pwim_channel_request_set_message_info(session, clientMsgIdListJson, ext, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                if (callBack == null) {
                    Logger.e(TAG, "setChannelMessagesLocalExt callback is null");
                    return;
                }
                Logger.d(TAG, "setChannelMessagesLocalExt request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Turns do-not-disturb on or off for one channel, as `noDisStatus` says. `cid` is not checked
     * before the native call.
     */
    @Override
    public void setChannelNotDisturb(int session, String cid, boolean noDisStatus, final MXCallBack callBack) {
        Native.pwim_channel_request_channel_notdisturb(session, cid, noDisStatus, new MXResponseEvent() {
            @Override
            public void onResponse(int session, int requestId, int errorCode, String result, Object obj) {
                Logger.d(TAG, "setChannelNotDisturb onResponse instanceId = " + session + " request = " + requestId + " code = " + errorCode + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                // The reply is parsed with an `MXSessionResult` payload, but the caller's
                // `MXCallBack` takes no value.
                StandardBaseResult<MXSessionResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSessionResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }
}
