/*
 * Bridges group operations to native request functions and turns their asynchronous JSON replies
 * into typed callback results. Each request method first drops the call if its callback is null.
 * It then builds an anonymous MXResponseEvent that parses the reply with a Gson TypeToken into a
 * StandardBaseResult and hands it to CorePlatform.callBack. Finally it passes the instance id, its
 * arguments, that event and the shared MXCoreImpl.sContext to a Native function. The two listener
 * setters register native event objects whose handlers post the user's listener call to the main
 * thread. As an InvocationHandler, the class can also sit behind a dynamic proxy that logs each
 * call on entry and exit before running it on this instance.
 */
package com.sdk.mxsdk.im.core.impl;

import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchResult;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXGroupAnnouncementEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSessionEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXGroupAPI;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Implements the group API directly and doubles as the proxy handler, so a proxy built over
 * MXGroupAPI with this handler routes every interface call back into these same methods.
 */
public class MXGroupImpl implements MXGroupAPI, InvocationHandler {
    /**
     * Log tag for every message in this class; for this top-level class the canonical name is the
     * fully qualified class name.
     */
    private static final String TAG = MXGroupImpl.class.getCanonicalName();

    @Override
    public void getGroupList(final int instanceId, final List<String> gids, final MXValueCallBack<List<MXGroupInfo>> callBack) {
        // With no callback there is nowhere to deliver a result or an error, so the request is
        // only logged and no native call is made.
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // A null or empty id list is reported through the callback with code -3 and never reaches
        // the native layer.
        if (gids == null || gids.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "gidList is null！");
            return;
        }
        // The native side takes the ids as one string, so the list is serialized as a JSON array,
        // for example two ids g1 and g2 become ["g1","g2"].
        String strGids = JsonHelper.toJson(gids);
        Logger.d(TAG, "gids = " + strGids);
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int errorCode, String result, Object tag) {
                Logger.d(TAG, "getGroupList" + " onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + errorCode + " result = " + result);
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // MXGroupInfo elements inside the list instead of untyped maps. The errorCode
                // parameter is only logged; what the caller receives depends on the parsed result
                // alone.
                StandardBaseResult<List<MXGroupInfo>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXGroupInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };

        // The event object is handed to native code, which invokes onResponse later, so this
        // method returns before any result is available.
        Native.pwim_request_groupinfos(instanceId, strGids, event, MXCoreImpl.sContext);
    }

    @Override
    public void getGroupMemberList(final int instanceId, final String gid, final int type, final long fromId, final int limit, final MXValueCallBack<MXGroupMemberResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int errorCode, String result, Object tag) {
                Logger.d(TAG, "getGroupMemberList" + " onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<MXGroupMemberResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupMemberResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // The native function takes type after fromId and limit, so the argument order here
        // differs from this method's own parameter order.
        Native.pwim_request_groupmembers(instanceId, gid, fromId, limit, type, event, MXCoreImpl.sContext);
    }

    @Override
    public void getGroupMemberList(final int instanceId, final String gid, final List<String> users, final MXValueCallBack<List<MXGroupMember>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // Like the group ids above, the user ids travel to native code as a single JSON array
        // string.
        String strUsers = JsonHelper.toJson(users);
        Logger.d(TAG, "users = " + strUsers);
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int errorCode, String result, Object tag) {
                Logger.d(TAG, "getGroupMemberList" + " onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<List<MXGroupMember>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXGroupMember>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        Native.pwim_request_groupmember_info(instanceId, gid, strUsers, event, MXCoreImpl.sContext);
    }

    @Override
    public void getGroupMemberOnlineList(final int instanceId, final String gid, final long fromId, final int limit, final MXValueCallBack<MXGroupMemberResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int errorCode, String result, Object tag) {
                Logger.d(TAG, "getGroupMemberOnlineList" + " onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<MXGroupMemberResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupMemberResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        Native.pwim_request_groupOnlineMembers(instanceId, gid, fromId, limit, event, MXCoreImpl.sContext);
    }

    @Override
    public void getJoinedGroupList(final int instanceId, final int pageNo, final int pageSize, final MXValueCallBack<List<MXGroupInfo>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int errorCode, String result, Object tag) {
                Logger.d(TAG, "getJoinedGroupList" + " onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + errorCode + " result = " + result);
                StandardBaseResult<List<MXGroupInfo>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXGroupInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        Native.pwim_request_groupList(instanceId, pageNo, pageSize, event, MXCoreImpl.sContext);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, args, "in");
        Object object = method.invoke(MXGroupImpl.this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return object;
    }

    @Override
    public void searchGroupMembers(final int instanceId, final MXGroupMemberSearchParam searchParam, final MXValueCallBack<MXGroupMemberSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // A null parameter is reported through the callback with code -3, since the search needs
        // the gid and keywords it carries.
        if (searchParam == null) {
            Logger.e(TAG, "searchParam is null");
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            return;
        }
        // Keywords are sent to native code as a JSON array string, in the same way as the id lists
        // above.
        String json = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + json);
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int code, String result, Object tag) {
                Logger.d(TAG, "searchGroupMembers onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + code + " result = " + result);
                StandardBaseResult<MXGroupMemberSearchResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupMemberSearchResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // Passes gid, keyword JSON, the three match flags, then fromId and count for paging, in
        // the order the native function expects.
        Native.pwim_request_search_groupmember(instanceId, searchParam.getGid(), json, searchParam.isSearchMemberUserID(), searchParam.isSearchMemberNickName(),
                searchParam.isSearchMemberGroupNickName(), searchParam.getFromId(), searchParam.getCount(), event, MXCoreImpl.sContext);
    }

    @Override
    public void searchGroups(int instanceId, final MXGroupSearchParam searchParam, final MXValueCallBack<MXGroupSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        if (searchParam == null) {
            Logger.e(TAG, "searchParam is null");
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            return;
        }
        String json = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + json);
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int code, String result, Object tag) {
                Logger.d(TAG, "searchGroups onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + code + " result = " + result);
                StandardBaseResult<MXGroupSearchResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupSearchResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // Unlike the member search, no gid is passed, because the search runs across groups.
        Native.pwim_request_search_groupinfo(instanceId, json, searchParam.isSearchGroupID(), searchParam.isSearchGroupName(), searchParam.getPageIndex(),
                searchParam.getPageSize(), event, MXCoreImpl.sContext);
    }

    @Override
    public void searchGroupsByNickName(int instanceId, final MXGroupSearchByNickNameParam searchParam, final MXValueCallBack<MXGroupSearchByNickNameResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        if (searchParam == null) {
            Logger.e(TAG, "searchParam is null");
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            return;
        }
        String json = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + json);
        MXResponseEvent event = new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int code, String result, Object tag) {
                Logger.d(TAG, "searchGroupsByNickName onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + code + " result = " + result);
                StandardBaseResult<MXGroupSearchByNickNameResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupSearchByNickNameResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        };
        // The argument order is keyword JSON, the three member-field flags, then page index and
        // size.
        Native.pwim_request_search_groupinfo_by_member(instanceId, json, searchParam.isSearchMemberUserID(), searchParam.isSearchMemberNickName(),
                searchParam.isSearchMemberGroupNickName(), searchParam.getPageIndex(), searchParam.getPageSize(), event, MXCoreImpl.sContext);
    }

    @Override
    public void setGroupAnnouncementListener(final int instanceId, final MXListener.MXGroupAnnouncementListener announcementListener) {
        if (announcementListener == null) {
            Logger.e(TAG, "announcementListener is null");
            return;
        }
        MXGroupAnnouncementEvent announcementEvent = new MXGroupAnnouncementEvent() {
            @Override
            public void OnGroupAnnouncement(int instanceId, final String gid, final String announcement, Object tag) {
                Logger.d(TAG, "instanceId = " + instanceId + " gid = " + gid + " announcement = " + announcement + " obj = " + tag);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        announcementListener.onGroupAnnouncement(gid, announcement);
                    }
                };
                // Delivery to the listener happens on the main thread, so the listener can touch
                // UI state directly; the native thread does not wait for it.
                CorePlatform.getInstance().runOnMainThread(task);
            }
        };
        Native.pwim_set_group_announcement_listener(instanceId, announcementEvent, MXCoreImpl.sContext);
    }

    @Override
    public void setGroupEventListener(int instanceId, final MXListener.MXGroupEventListener eventListener) {
        if (eventListener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }

        MXSessionEvent mxGroupEvent = new MXSessionEvent() {
            @Override
            public void OnSessionEvent(final int instanceId, final String target, final int type, final int eventId, final int cmd, final String eventObject, Object tag) {
                // Target, type and cmd are only logged here; the listener receives just eventId
                // and the raw eventObject string.
                Logger.d(TAG, "OnGroupEvent instanceId = " + instanceId + "target = " + target + " type = " + type + " eventId = "
                        + eventId + " cmd = " + cmd + " eventObject = " + eventObject);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // A new MXEvent is built for each event inside the task, so every delivery
                        // carries its own id and payload.
                        eventListener.onGroupEvent(new MXEvent(eventId, eventObject));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(task);
            }
        };

        // Registration goes through the same shared MXCoreImpl.sContext as the request methods.
        Native.pwim_set_group_event_listener(instanceId, mxGroupEvent, MXCoreImpl.sContext);
    }
}
