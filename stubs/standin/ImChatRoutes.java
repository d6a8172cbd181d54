/*
 * STAND-IN, not part of the product: the game chat server (https://pwim.evdavan.com: app config, IM
 * token, profile and group administration) and the VIP customer-service servers
 * (https://api.vipchat.example: VIP query and IM token; http://player.vipchat.example: the chat
 * session id), with the customer-service agent. Answers are computed from the requests: a chat
 * request is signed with the app's key (the registered app of stubs/game/game.properties), an IM
 * token is issued by the IM core stand-in (com.sdk.mxsdk.im.core.Native) for the role, and group
 * changes are made there. Every role is VIP (level 1) unless it is in NOT_VIP; a role's IM id is
 * "vip_<serverId>_<roleId>" and its agent is "gs_<appId>", an IM user on the server side that
 * answers the client's heartbeat pass messages (wmkefusdk://heartBeat[_login]) with
 * wmkefusdk://kefu_status_online[_login], keeps evaluations (custom type 4) and acknowledges a text
 * message with a text reply.
 */
package standin;

import android.util.Base64;

import com.sdk.mxsdk.im.core.Native;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import game.GameExample;

public final class ImChatRoutes {
    /** Roles (roleId) that are not VIP. */
    public static final Set<String> NOT_VIP = ConcurrentHashMap.newKeySet();
    /** Evaluations the agents received, as sent (custom message data). */
    public static final List<String> EVALUATIONS = Collections.synchronizedList(new ArrayList<>());
    /** roleId -> its customer-service session id. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private ImChatRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/app/config/get", request -> chat(request, ImChatRoutes::config));
        server.route("/im/user/getToken/v2", request -> chat(request, ImChatRoutes::imToken));
        server.route("/im/update/user/info", request -> chat(request, p -> {
            Native.serverUpdateUser(p.get("roleId"), p.get("nickname"), p.get("avatar"), p.get("ext"));
            return reply(0, "success", null);
        }));
        server.route("/im/add/group/member", request -> chat(request, ImChatRoutes::addGroupMembers));
        server.route("/im/remove/group/member", request -> chat(request, p -> {
            List<String> roles = new ArrayList<>();
            JSONArray ids = new JSONArray(p.get("roleIds"));
            for (int i = 0; i < ids.length(); i++) {
                roles.add(ids.getString(i));
            }
            return done(Native.serverRemoveGroupMembers(p.get("gid"), roles), "no group " + p.get("gid"));
        }));
        server.route("/im/update/group/name", request -> chat(request,
                p -> done(Native.serverRenameGroup(p.get("gid"), p.get("groupName")), "no group " + p.get("gid"))));
        server.route("/im/update/group/owner", request -> chat(request,
                p -> done(Native.serverChangeGroupOwner(p.get("gid"), p.get("ownerRoleId")), "no such group or member")));
        server.route("/im/dismiss/group", request -> chat(request, p -> done(Native.serverDismissGroup(p.get("gid")), "no group " + p.get("gid"))));
        server.route("/new/kefu/query", ImChatRoutes::vipQuery);
        server.route("/new/im/token", ImChatRoutes::vipToken);
        server.route("/gsPlayerInfo/getImChatSessionId", ImChatRoutes::sessionId);
    }

    // ------------------------------------------------------------------ game chat

    private interface ChatHandler {
        String handle(Map<String, String> params) throws Exception;
    }

    /**
     * Checks a chat request: POST, the OneSDK token header (the app config needs none), a registered
     * app, and the sign:
     * Base64(SHA-256(K + "k=v&..." over the sorted keys)), K sliced out of the app key.
     */
    private static StandInServer.Response chat(StandInServer.Request request, ChatHandler handler) throws Exception {
        Map<String, String> p = request.params();
        String token = request.path.equals("/app/config/get") ? "app" : request.headers.getFirst("token");
        if (!"POST".equals(request.method) || token == null || token.isEmpty()) {
            return StandInServer.Response.json(reply(401, "no token", null));
        }
        if (!String.valueOf(p.get("oneAppId")).equals(GameExample.setting("onesdk.appId"))) {
            return StandInServer.Response.json(reply(1002, "unknown app " + p.get("oneAppId"), null));
        }
        String sign = p.remove("sign");
        if (sign == null || !sign.equals(chatSign(p, GameExample.setting("onesdk.appKey")))) {
            return StandInServer.Response.json(reply(1001, "sign error", null));
        }
        return StandInServer.Response.json(handler.handle(p));
    }

    private static String chatSign(Map<String, String> p, String openId) throws Exception {
        String data = sorted(p);
        String k = openId.substring(1, 3) + openId.substring(7, 12) + openId.substring(15, 18) + openId.substring(25, 31);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((k + data).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /** The chat settings of the app: its IM app id and key, pushes and message exchange on. */
    private static String config(Map<String, String> p) throws Exception {
        int oneAppId = Integer.parseInt(p.get("oneAppId"));
        JSONObject result = new JSONObject();
        result.put("pushOn", 1);
        result.put("isReceiveGameMsg", 1);
        result.put("imMsgExchange", 1);
        result.put("imAppid", 20000 + oneAppId);
        result.put("imSecretKey", md5("im" + GameExample.setting("onesdk.appKey")));
        result.put("oneAppId", oneAppId);
        result.put("isSynUnRead", 1);
        result.put("isSyncOfflineMessage", 1);
        return reply(0, "success", result);
    }

    /** An IM token for the role (its IM uid is the role id); the role's profile is updated. */
    private static String imToken(Map<String, String> p) throws Exception {
        String roleId = p.get("roleId");
        if (roleId == null || roleId.isEmpty()) {
            return reply(1003, "roleId is empty", null);
        }
        Native.serverUpdateUser(roleId, p.get("nickname"), p.get("avatar"), p.get("ext"));
        JSONObject result = new JSONObject();
        result.put("token", Native.serverIssueToken(roleId));
        result.put("imUid", roleId);
        result.put("refreshToken", UUID.randomUUID().toString());
        result.put("expire", System.currentTimeMillis() + 24 * 3600 * 1000L);
        return reply(0, "success", result);
    }

    private static String addGroupMembers(Map<String, String> p) throws Exception {
        JSONArray members = new JSONArray(p.get("groupMembers"));
        if (members.length() == 0) {
            return reply(1003, "no members", null);
        }
        Map<String, JSONObject> added = new LinkedHashMap<>();
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            JSONObject info = new JSONObject();
            info.put("nickname", m.optString("nickname"));
            info.put("role", m.optInt("type"));
            info.put("ext", m.optString("gameExt"));
            added.put(m.getString("roleId"), info);
        }
        Native.serverAddGroupMembers(p.get("gid"), p.get("groupName"), added);
        return reply(0, "success", null);
    }

    private static String done(boolean ok, String failure) throws JSONException {
        return ok ? reply(0, "success", null) : reply(1004, failure, null);
    }

    // ------------------------------------------------------------------ VIP customer service

    private static StandInServer.Response vipQuery(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.query;
        String roleId = p.get("roleId");
        if (roleId == null || p.get("sign") == null || p.get("sdkToken") == null || p.get("sdkToken").isEmpty()) {
            return StandInServer.Response.json(reply(401, "not logged in", null));
        }
        String gsImId = "gs_" + p.get("appId");
        Native.serverAddUser(gsImId, new Agent(gsImId));
        JSONObject vip = new JSONObject();
        vip.put("roleServiceLevel", NOT_VIP.contains(roleId) ? 0 : 1);
        vip.put("roleImId", roleImId(p));
        vip.put("gsImId", gsImId);
        vip.put("gsUid", gsImId);
        vip.put("serverId", p.get("serverId"));
        vip.put("heartInter", 30000);
        vip.put("heartLimitSendCount", 3);
        vip.put("platGameId", p.get("appId"));
        vip.put("cool", 0);
        vip.put("roleNickname", roleId);
        vip.put("serviceManagerName", "客服经理");
        vip.put("gsGameAvatar", StandInServer.BASE + "/download/64/" + gsImId + ".png");
        vip.put("gsGameMood", "在线为您服务");
        vip.put("gsGameDefaultMsg", "您好，客服经理暂时不在，稍后回复您。");
        long now = System.currentTimeMillis();
        vip.put("experienceStartTime", now);
        vip.put("experienceEndTime", now + 7 * 24 * 3600 * 1000L);
        vip.put("ext", "");
        return StandInServer.Response.json(reply(0, "success", vip));
    }

    private static String roleImId(Map<String, String> p) {
        return "vip_" + p.get("serverId") + "_" + p.get("roleId");
    }

    private static StandInServer.Response vipToken(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.query;
        if (p.get("roleImId") == null || !p.get("roleImId").equals(roleImId(p))) {
            return StandInServer.Response.json(reply(1003, "roleImId does not match the role", null));
        }
        JSONObject result = new JSONObject();
        result.put("token", Native.serverIssueToken(p.get("roleImId")));
        return StandInServer.Response.json(reply(0, "success", result));
    }

    /** The role's chat session id; signed md5("k=v&..." over the sorted keys + secret); success is code 1. */
    private static StandInServer.Response sessionId(StandInServer.Request request) throws Exception {
        Map<String, String> p = new LinkedHashMap<>(request.query);
        String sign = p.remove("sign");
        JSONObject reply = new JSONObject();
        if (!md5(sorted(p) + "YOUR_SIGN_SECRET").equals(sign)) {
            reply.put("code", 2);
            reply.put("msg", "sign error");
        } else {
            String id = SESSIONS.computeIfAbsent(p.get("roleId"), role -> p.get("platGameId") + "_" + UUID.randomUUID().toString().replace("-", ""));
            reply.put("code", 1);
            reply.put("data", id);
            reply.put("msg", "success");
        }
        return StandInServer.Response.json(reply.toString());
    }

    /** The customer-service agent: an IM user on the server side. */
    private static final class Agent implements Native.ServerUser {
        private final String uid;

        Agent(String uid) {
            this.uid = uid;
        }

        @Override
        public void onMessage(String from, int msgType, String body) {
            try {
                JSONObject b = new JSONObject(body);
                if (msgType == 9) {
                    String command = new String(Base64.decode(b.optString("data"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                    if ("wmkefusdk://heartBeat".equals(command)) {
                        pass(from, "wmkefusdk://kefu_status_online");
                    } else if ("wmkefusdk://heartBeat_login".equals(command)) {
                        pass(from, "wmkefusdk://kefu_status_online_login");
                    }
                } else if (msgType == 100) {
                    String data = new String(Base64.decode(b.optString("data"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                    if (new JSONObject(data).optInt("type") == 4) {
                        EVALUATIONS.add(data);
                    }
                } else if (msgType == 1) {
                    Native.serverSend(uid, from, 1, new JSONObject().put("text", "收到: " + b.optString("text")).toString(), "");
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private void pass(String to, String command) throws JSONException {
            String data = Base64.encodeToString(command.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            Native.serverSend(uid, to, 9, new JSONObject().put("data", data).toString(), "");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** "k=v&..." over the sorted keys: what both servers sign. */
    private static String sorted(Map<String, String> p) {
        List<String> keys = new ArrayList<>(p.keySet());
        Collections.sort(keys);
        StringBuilder data = new StringBuilder();
        for (String key : keys) {
            data.append(data.length() == 0 ? "" : "&").append(key).append('=').append(p.get(key));
        }
        return data.toString();
    }

    private static String reply(int code, String message, Object result) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        if (result != null) {
            reply.put("result", result);
        }
        return reply.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
