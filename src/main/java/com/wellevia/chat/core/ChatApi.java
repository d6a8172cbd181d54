/*
 * Sends signed form requests from the chat SDK to its backend and turns the JSON replies into
 * callback results. Each public call fills a string map with identity fields from the
 * ChatSdkContext singleton, a millisecond timestamp and a JSON device description. It then adds a
 * "sign" that generateSign computes over all non-null entries. getChatConfig and getImToken queue
 * a RequestTask on the TaskExecutor, while the profile and group calls go through postForm, which
 * percent-encodes the map and sends the context's token as a header. Replies are read as
 * HttpResponse envelopes where code 0 means success; updateUserInfo and getImToken need role info
 * in the context first, and getImToken stores the returned token back into it.
 */
package com.wellevia.chat.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.brimemex.framework.base.device.DeviceUtils;
import com.brimemex.google.gson.reflect.TypeToken;
import com.tortatix.vipimsdk.core.bean.HttpResponse;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChatConfig;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatToken;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.net.Callback;
import com.wellevia.chat.net.FormBody;
import com.wellevia.chat.net.HttpClient;
import com.wellevia.chat.net.Request;
import com.wellevia.chat.task.RequestTask;
import com.wellevia.chat.task.TaskExecutor;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.chat.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method is static and reads shared state only from ChatSdkContext and
 * MxChatDelegate at call time.
 */
public class ChatApi {

    /**
     * 获取聊天配置
     * @param callback 返回聊天配置
     */
    public static void getChatConfig(WMChatValueCallBack<ChatConfig> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("deviceInfo", buildDeviceInfo());
        // The sign is computed only after every other parameter is in the map, so it is not part
        // of its own input.
        String sign = generateSign(map);
        map.put("sign", sign);
        TaskExecutor.getInstance().addTask(new RequestTask("https://pwim.evdavan.com/app/config/get", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                // Transport failures reach the caller as -1 whatever code the task reported; only
                // the message is passed on.
                callback.onFail(-1, message);
            }

            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // ChatConfig for the result field rather than a plain map.
                HttpResponse<ChatConfig> response = GsonUtil.fromJson(result, new TypeToken<HttpResponse<ChatConfig>>(){}.getType());
                if (response != null) {
                    // Code 0 is the only success; any other server code and message are passed
                    // through unchanged.
                    if (response.getCode() == 0) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onFail(response.getCode(), response.getMessage());
                    }
                } else {
                    // A null from GsonUtil.fromJson, meaning the body could not be parsed, is
                    // reported as -1.
                    callback.onFail(-1, "json convert failed");
                }
            }
        }));
    }

    /**
     * 更新用户信息
     * @param name     昵称
     * @param avatar   头像
     * @param gameExt  游戏额外字段，为空时不上报
     * @param callback 更新结果回调
     */
    public static void updateUserInfo(String name, String avatar, String extra, String gameExt, WMChatCallBack callback) {
        // Role info is dereferenced several times below for roleId and serverId, so without this
        // guard a call before login would throw a NullPointerException; it fails with -1 instead.
        if(ChatSdkContext.getInstance().getRoleInfo() == null){
            if(callback!=null){
                callback.onFail(-1,"please call the login method first");
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("deviceInfo", buildDeviceInfo());
        map.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        map.put("avatar", avatar);
        map.put("nickname", name);
        try {
            // The ext key is added only when gameExt is non-empty, so otherwise it is neither
            // signed nor sent; a JSONException from put also leaves ext out.
            if(!TextUtils.isEmpty(gameExt)){
                // 游戏的ext
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gameExt", gameExt);
                jsonObject.put("serverId", ChatSdkContext.getInstance().getRoleInfo().getServerId());
                map.put("ext",jsonObject.toString());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        String sign = generateSign(map);
        map.put("sign", sign);
        // Logs the full signed request map, sign included.
        ChatLogUtils.debug("UpdateUserInfo :request: "+ GsonUtil.toJson(map));

        ChatApi.postForm("https://pwim.evdavan.com/im/update/user/info", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                if(callback!=null){
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String body) {
                ChatLogUtils.debug("UpdateUserInfo :response: "+body);
                // The body is handed to the shared envelope check, which reports success or the
                // server's code and message.
                handleBaseResponse(body, callback);
            }
        });
    }

    /**
     * 获取用户对应的im token，用户登录后调用
     * @param returnCallback 返回im token
     */
    public static void getImToken(WMChatValueCallBack<ChatToken> returnCallback) {
        // Same login precondition as updateUserInfo; avatar and nickname here come from the stored
        // role info rather than from parameters.
        if(ChatSdkContext.getInstance().getRoleInfo() == null){
            returnCallback.onFail(-1,"please call the login method first");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("deviceInfo", buildDeviceInfo());
        map.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        map.put("avatar", ChatSdkContext.getInstance().getRoleInfo().getAvatar());
        map.put("nickname", ChatSdkContext.getInstance().getRoleInfo().getRoleName());
        // Unlike updateUserInfo, ext is always built here, carrying the role's gameExt and
        // serverId even when gameExt is empty.
        try{
            // 游戏的ext
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameExt", ChatSdkContext.getInstance().getRoleInfo().getGameExt());
            jsonObject.put("serverId", ChatSdkContext.getInstance().getRoleInfo().getServerId());
            map.put("ext",jsonObject.toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        String sign = generateSign(map);
        map.put("sign", sign);
        ChatLogUtils.debug("imTokenGetV2 :request: "+GsonUtil.toJson(map));
        TaskExecutor.getInstance().addTask(new RequestTask("https://pwim.evdavan.com/im/user/getToken/v2", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                ChatLogUtils.debug("imTokenGetV2  失败 : code"+code +" msg "+message);
                // Reports -1 for every transport failure, discarding the task's code.
                returnCallback.onFail(-1, message);
            }

            @Override
            public void onSuccess(String result) {
                ChatLogUtils.debug("imTokenGetV2 :response : "+result);
                HttpResponse<ChatToken> response = GsonUtil.fromJson(result, new TypeToken<HttpResponse<ChatToken>>(){}.getType());
                if (response != null) {
                    // Success also needs a non-null result: a reply with code 0 and no result goes
                    // to onFail with code 0 and the server message.
                    if (response.getCode() == 0 && response.getResult() != null) {
                        // The token is stored in the context before the callback runs, so code in
                        // onSuccess already sees it there.
                        ChatSdkContext.getInstance().setToken(response.getResult());
                        returnCallback.onSuccess(response.getResult());
                    } else {
                        returnCallback.onFail(response.getCode(), response.getMessage());
                    }
                } else {
                    returnCallback.onFail(-1, "json convert to bean failed");
                }
            }
        }));
    }

    /**
     * 增加群聊成员
     * @param gid            群ID
     * @param groupName      群名字
     * @param isInvited      是否为邀请入群
     * @param groupMemberArr 新增成员信息
     * @param callback       增加群聊成员回调
     */
    public static void addGroupMembers(String gid, String groupName, boolean isInvited, List<ChatGroupMember> groupMemberArr, WMChatCallBack callback) {
        // params
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("groupName", groupName);
        // Booleans travel as the strings "1" and "0" because the map holds only strings.
        map.put("isInvited", isInvited? "1":"0");
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        // The whole member list is sent as one JSON text field, and that exact string is what gets
        // signed.
        map.put("groupMembers", GsonUtil.toJson(groupMemberArr));
        String sign = generateSign(map);
        map.put("sign", sign);

        ChatApi.postForm("https://pwim.evdavan.com/im/add/group/member", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                if(callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String httpResponse) {
                handleBaseResponse(httpResponse, callback);
            }
        });
    }

    /**
     * 更新群名字
     * @param gid       群ID
     * @param groupName 新群名
     * @param callback  更新群名回调
     */
    public static void updateGroupName(String gid, String groupName, WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("groupName", groupName);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        String sign = generateSign(map);
        map.put("sign", sign);

        ChatApi.postForm("https://pwim.evdavan.com/im/update/group/name", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                if(callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String httpResponse) {
                handleBaseResponse(httpResponse, callback);
            }
        });
    }

    /**
     * Bridges the HTTP layer and the public callbacks: onSuccess receives the raw body before any
     * envelope parsing.
     */
    public interface ChatCallback{
        void onFail(int code, String msg);
        void onSuccess(String httpResponse);
    }

    /**
     * 移除群聊成员
     * @param gid     群ID
     * @param roleArr 移除成员的角色ID
     * @param isLeave true: 主动离会，false: 被动离会
     */
    public static void removeGroupMembers(String gid, String[] roleArr, boolean isLeave, WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        // roleIds
        JSONArray jsonArray = new JSONArray();
        // roleArr must be non-null; an empty array is sent as "[]".
        for (int i = 0; i < roleArr.length; i++) {
            jsonArray.put(roleArr[i]);
        }
        map.put("roleIds", jsonArray.toString());
        // The flag is inverted for the server: isLeave true sends isKicked "0", false sends "1".
        map.put("isKicked", isLeave? "0":"1");
        String sign = generateSign(map);
        map.put("sign", sign);

        ChatApi.postForm("https://pwim.evdavan.com/im/remove/group/member", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                if(callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String httpResponse) {
                handleBaseResponse(httpResponse, callback);
            }
        });
    }

    /**
     * 解散群
     * @param gid 群ID
     */
    public static void dismissGroup(String gid, WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        String sign = generateSign(map);
        map.put("sign", sign);

        ChatApi.postForm("https://pwim.evdavan.com/im/dismiss/group", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                if(callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String httpResponse) {
                handleBaseResponse(httpResponse, callback);
            }
        });
    }

    /**
     * 更新群主
     * @param gid         群ID
     * @param ownerRoleId 新群主角色ID
     */
    public static void updateGroupOwner(String gid, String ownerRoleId, WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("ownerRoleId", ownerRoleId);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatSdkContext.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        String sign = generateSign(map);
        map.put("sign", sign);

        ChatApi.postForm("https://pwim.evdavan.com/im/update/group/owner", map, new ChatCallback() {
            @Override
            public void onFail(int code, String message) {
                if(callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String httpResponse) {
                handleBaseResponse(httpResponse, callback);
            }
        });
    }

    /**
     * @param url      request url
     * @param map      单个请求的参数
     * @param callback 收到返回数据的回调
     */
    public static void postForm(String url, Map<String, String> map, ChatCallback callback) {

        FormBody.Builder formBody = new FormBody.Builder();
        // Keys with null values are skipped here, matching generateSign, which drops the same
        // keys, so the signed fields equal the sent fields apart from sign itself.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (map.get(key) == null) {
                continue;
            }
            try {
                // Each value is percent-encoded as UTF-8 and handed to addEncoded, while the
                // signature was computed over the raw values. UTF-8 is always supported, so the
                // catch does not fire in practice; if it did, the field would be dropped.
                formBody.addEncoded(key, URLEncoder.encode(map.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The token header is read from the context at send time, so a token set later affects
        // only later requests.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token",ChatSdkContext.getInstance().getOneSdkToken())
                .post(formBody.build())
                .build();
        ChatLogUtils.debug("url = %s", request.url());
        // A new client is built for each request, and the call is enqueued rather than run on the
        // calling thread.
        new HttpClient.Builder().build().newCall(request).enqueue(new Callback() {

            @Override
            public void onError(Exception e) {
                // -100 marks transport errors, separating them from -1 parse failures and from
                // server codes.
                callback.onFail(-100, e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                ChatLogUtils.debug("response : " + response);
                callback.onSuccess(response);
            }
        });
    }

    private static void handleBaseResponse(String httpResponse, WMChatCallBack callback) {
        // With no callback there is nothing to report, so the body is not parsed.
        if (callback == null) {
            return;
        }
        // Parsed as a raw HttpResponse because only the code and message are used, never the
        // result.
        HttpResponse<Object> response = GsonUtil.fromJson(httpResponse, new TypeToken<HttpResponse>(){}.getType());

        if (response != null) {
            if (response.getCode() == 0) {
                callback.onSuccess();
            } else {
                callback.onFail(response.getCode(), response.getMessage());
            }
        } else {
            callback.onFail(-1, "json convert failed");
        }
    }


    private static String buildDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If any put throws a JSONException, the later fields are skipped and the object holds
            // only what was added before the failure.
            jsonObject.put("deviceId", DeviceUtils.getDeviceUUID(ChatSdkContext.getInstance().getContext()));
            jsonObject.put("subAppId", MxChatDelegate.getDefault().getSubAppId());
            jsonObject.put("version", "1.6.3");
            jsonObject.put("packageName", ChatSdkContext.getInstance().getContext().getPackageName());
            jsonObject.put("phoneSystemVersion",  Build.VERSION.RELEASE);
            jsonObject.put("device_type", ChatSdkContext.getInstance().getPlatform());
            jsonObject.put("channelId",  ChatSdkContext.getInstance().getChannelId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    private static String generateSign(Map<String, String> map) {
        // Works on a copy of the key set so that dropping null-valued keys does not change the
        // request map.
        List<String> arrayList = new ArrayList<>(map.keySet());
        for (Iterator<String> it = arrayList.iterator(); it.hasNext(); ) {
            if (map.get(it.next()) == null) {
                it.remove();
            }
        }
        // Ascending String.compareTo order compares char by char: "oneAppId" comes before
        // "ownerRoleId" since 'n' < 'w', "roleId" comes before "roleIds", and uppercase letters
        // sort before lowercase.
        Collections.sort(arrayList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return (o1.compareTo(o2));
            }
        });

        StringBuilder data = new StringBuilder();
        for (int i = 0, len = arrayList.size(); i < len; i++) {
            String key = arrayList.get(i);
            String value = map.get(key);
            // Example: {userId=u1, gid=g1, timestamp=100} becomes
            // "gid=g1&timestamp=100&userId=u1"; values are joined raw, with no URL encoding.
            data.append((i != 0 ? "&" : "") + key + "=" + value);
        }
        ChatLogUtils.debug(data.toString());
        // 签名密钥由 openId 的若干片段拼接而成
        String openId = ChatSdkContext.getInstance().getOpenId();
        // openId must be non-null and at least 31 characters long, or substring throws; the four
        // fragments have lengths 2, 5, 3 and 6, giving a 16-character prefix.
        String key = openId.substring(1, 3) + openId.substring(7, 12) + openId.substring(15, 18) + openId.substring(25, 31);
        // The key is prefixed to the canonical string, so changing the key order, the separators
        // or the field set changes every signature.
        String ssss = key + data;
        // Flag 2 is Base64.NO_WRAP, so the sign has no line breaks and fits in a single form
        // value.
        String sign = Base64.encodeToString(Md5Util.sha256Byte(ssss), 2);
        ChatLogUtils.debug("sign = %s", sign);
        return sign;
    }
}
