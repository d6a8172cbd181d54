/*
 * STAND-IN, not part of the product: the closed native IM core behind this JNI class (its .so is not
 * here). Written from the Java callers (com.sdk.mxsdk.im.core.impl.*): it keeps users, clients,
 * sessions, messages, groups, channels, notifications and uploaded files in memory, delivers a
 * message to the receiving clients in this process, and answers in the JSON and event codes the Java
 * layer reads: {"code","message","result"} replies, client events 5/6 (login), 7/14 (logout), 4
 * (logged in again after the network came back), 9 (network lost), 10/16 (send receipt), 11/17
 * (recall), 15 (signal), and core event 0 with the connection state in cmd (0 connecting,
 * 1 connected, 2 failed). Answers and events are posted to the main looper, as the native thread
 * would hand them on. The server side (tokens, group administration, the customer-service agent)
 * is reached through the server* methods, which stubs/standin/ImChatRoutes calls.
 */
package com.sdk.mxsdk.im.core;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Native {
    /** Codes of this core. */
    public static final int NOT_LOGGED_IN = 6013;
    public static final int TOKEN_INVALID = 6206;
    public static final int NOT_FOUND = 6014;
    public static final int IN_BLACKLIST = 20007;
    public static final int NOT_GROUP_MEMBER = 2010401;
    public static final int NOT_CHANNEL_MEMBER = 2020401;
    public static final int CANNOT_UNSEND = 6223;
    /** A message can be recalled for two minutes. */
    private static final long UNSEND_WINDOW = 2 * 60 * 1000L;

    private static final int SINGLE = 1, GROUP = 2, CHANNEL = 3;
    private static final int SENT = 2, FAILED = 3;
    /** Pass (transparent) messages are handed on and kept nowhere. */
    private static final int PASS = 9;

    /** A server-side user that is not a client in this process (the customer-service agent). */
    public interface ServerUser {
        void onMessage(String from, int msgType, String body);
    }

    // ------------------------------------------------------------------ server state

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean sdkInit;
    private static MXImSDKEvent sdkEvent;
    private static Object sdkCtx;
    private static boolean networkUp = true;
    private static int nextClientId = 1;
    private static long nextMsgId = 1000;
    private static long nextSeq = 1;
    private static long nextSessionId = 1;
    private static long nextMemberId = 1;
    private static final Map<Integer, Client> CLIENTS = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, JSONObject> USERS = new HashMap<>();
    private static final Map<String, ServerUser> SERVER_USERS = new HashMap<>();
    private static final Map<String, Set<String>> BLACKLISTS = new HashMap<>();
    private static final List<Msg> MESSAGES = new ArrayList<>();
    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static final Map<String, Channel> CHANNELS = new LinkedHashMap<>();
    private static final Map<String, byte[]> COS = new HashMap<>();
    private static final Map<String, List<Msg>> NOTICES = new HashMap<>();

    private static final class Msg {
        long msgId;
        String clientMsgId;
        String seq;
        long time;
        String from;
        String peer;
        int kind;
        int msgType;
        String body;
        String ext;
        int pushType;
        boolean atAll;
        List<String> atUsers = new ArrayList<>();
        boolean cancel;
        long quoteMsgId;
        int sendStatus = SENT;
        boolean read;
        String localExt;

        Msg copy() {
            Msg m = new Msg();
            m.msgId = msgId;
            m.clientMsgId = clientMsgId;
            m.seq = seq;
            m.time = time;
            m.from = from;
            m.peer = peer;
            m.kind = kind;
            m.msgType = msgType;
            m.body = body;
            m.ext = ext;
            m.pushType = pushType;
            m.atAll = atAll;
            m.atUsers = new ArrayList<>(atUsers);
            m.cancel = cancel;
            m.quoteMsgId = quoteMsgId;
            m.sendStatus = sendStatus;
            return m;
        }

        long seqNumber() {
            return Long.parseLong(seq);
        }
    }

    private static final class Group {
        String gid;
        String name;
        String owner;
        String ext = "";
        String announcement = "";
        long createTime = System.currentTimeMillis();
        long memberUpdateTime = createTime;
        final Map<String, JSONObject> members = new LinkedHashMap<>();
    }

    private static final class Channel {
        String cid;
        long updateTime = System.currentTimeMillis();
        final Map<String, Long> members = new LinkedHashMap<>();
    }

    private static final class Session {
        long id = nextSessionId++;
        int type;
        String to;
        boolean top;
        boolean dnd;
        String draft = "";
        String appExt = "";
        long updateTime;
        long readSeq;
    }

    private static final class Client {
        int id;
        int appId;
        String uid;
        int status = 3;
        boolean syncOffline;
        MXImEvent imEvent;
        Object ctx;
        MXMessageEvent single;
        MXGroupMessageEvent group;
        MXChannelMessageEvent channel;
        MXSessionEvent sessionEvent;
        MXSessionEvent groupEvent;
        MXSessionEvent channelEvent;
        MXSyncUnreadAndHistoryMessageEvent syncEvent;
        MXNoticeMessageEvent notice;
        MXNoticeSessionEvent noticeEvent;
        boolean pushReceive = true;
        final List<Msg> local = new ArrayList<>();
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final Map<String, Long> channelRead = new HashMap<>();
        final Set<String> channelDnd = new HashSet<>();
        final List<Msg> notices = new ArrayList<>();
        final Map<String, Session> noticeSessions = new LinkedHashMap<>();
        final Set<String> cancelledDownloads = new HashSet<>();
    }

    // ------------------------------------------------------------------ core

    public static synchronized String pwim_version() {
        // Always this fixed string here, where the native core reports the version of its own
        // library.
        return "standin-1.0";
    }

    public static synchronized int pwim_init_sdk(String subAppId, int logLevel, String logDir, String dbDir, String cacheDir, int os,
                                                 String deviceId, String deviceInfo, MXImSDKEvent event, Object ctx) {
        if (deviceId == null || subAppId == null) {
            return -3;
        }
        sdkInit = true;
        sdkEvent = event;
        sdkCtx = ctx;
        return 0;
    }

    public static synchronized int pwim_uninit_sdk() {
        if (!sdkInit) {
            return -1;
        }
        for (Client c : CLIENTS.values()) {
            leaveAllChannels(c);
        }
        CLIENTS.clear();
        sdkInit = false;
        sdkEvent = null;
        return 0;
    }

    /** 1 = mobile, 2 = Wi-Fi, 0 = other; connected false drops every logged-in client. */
    public static synchronized void pwim_client_set_network_info(int type, boolean connected) {
        if (connected == networkUp) {
            return;
        }
        networkUp = connected;
        for (Client c : CLIENTS.values()) {
            if (c.status != 1) {
                continue;
            }
            if (!connected) {
                for (Channel ch : CHANNELS.values()) {
                    if (ch.members.remove(c.uid) != null) {
                        channelEvent(c, ch.cid, 10, obj("cid", ch.cid, "reason", "offline").toString());
                    }
                }
                connState(2, -1, "network lost");
                clientEvent(c, 9, 0, result(0, "network lost"));
            } else {
                connState(0, 0, "");
                connState(1, 0, "");
                clientEvent(c, 4, 0, result(0, ""));
            }
        }
    }

    public static synchronized int pwim_create_client(int appId, String appKey, String uid) {
        for (Client c : CLIENTS.values()) {
            if (c.appId == appId && c.uid.equals(uid)) {
                return c.id;
            }
        }
        Client c = new Client();
        c.id = nextClientId++;
        c.appId = appId;
        c.uid = uid;
        CLIENTS.put(c.id, c);
        return c.id;
    }

    public static synchronized int pwim_init(int id, boolean syncOffline, boolean syncUnread, MXImEvent event, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c == null) {
            return NOT_FOUND;
        }
        c.syncOffline = syncOffline || syncUnread;
        c.imEvent = event;
        c.ctx = ctx;
        return 0;
    }

    public static synchronized void pwim_destroy_client(int id) {
        Client c = CLIENTS.remove(id);
        if (c != null) {
            leaveAllChannels(c);
        }
    }

    // ------------------------------------------------------------------ account

    public static synchronized int pwim_login(int id, String uid, String token) {
        final Client c = CLIENTS.get(id);
        if (c == null || !sdkInit) {
            return NOT_FOUND;
        }
        connState(0, 0, "");
        if (!networkUp) {
            connState(2, -1, "network lost");
            clientEvent(c, 6, 0, result(-1, "network lost"));
            return 0;
        }
        if (token == null || !c.uid.equals(uid) || !uid.equals(TOKENS.get(token))) {
            connState(2, TOKEN_INVALID, "token invalid");
            clientEvent(c, 6, 0, result(TOKEN_INVALID, "token invalid"));
            return 0;
        }
        c.status = 1;
        user(uid);
        connState(1, 0, "");
        clientEvent(c, 5, 0, result(0, ""));
        if (c.syncOffline) {
            syncEvent(c, 1);
            for (Msg m : MESSAGES) {
                if (involves(c, m)) {
                    storeLocal(c, m.copy());
                }
            }
            syncEvent(c, 2);
        }
        return 0;
    }

    public static synchronized int pwim_logout(int id) {
        Client c = CLIENTS.get(id);
        if (c == null) {
            return NOT_FOUND;
        }
        if (c.status != 1) {
            clientEvent(c, 14, 0, result(NOT_LOGGED_IN, "not logged in"));
            return 0;
        }
        c.status = 3;
        leaveAllChannels(c);
        clientEvent(c, 7, 0, result(0, ""));
        return 0;
    }

    /** 1 = logged in, 3 = logged out. */
    public static synchronized int pwim_get_login_status(int id) {
        Client c = CLIENTS.get(id);
        return c == null ? 3 : c.status;
    }

    public static synchronized void pwim_request_report_push_token(int id, int platformId, int tokenType, String token, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            put(user(c.uid).optJSONObject("push"), String.valueOf(platformId), token);
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_request_user_info(int id, String uidsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            JSONArray list = new JSONArray();
            for (String uid : strings(uidsJson)) {
                if (USERS.containsKey(uid)) {
                    list.put(USERS.get(uid));
                }
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    public static synchronized void pwim_request_user_online(int id, String uidsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            JSONArray list = new JSONArray();
            for (String uid : strings(uidsJson)) {
                list.put(obj("uid", uid, "isOnline", online(uid)));
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    public static synchronized void pwim_request_add_blacklist(int id, String uid, String remark, boolean addTime, boolean addReceive,
                                                               boolean addCustomize, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            blacklist(c.uid).add(uid);
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_request_delete_blacklist(int id, String uid, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            boolean removed = blacklist(c.uid).remove(uid);
            respond(c, ev, ctx, removed ? 0 : NOT_FOUND, removed ? "" : "not in black list", null);
        }
    }

    public static synchronized void pwim_request_blacklist(int id, int offset, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            JSONArray list = new JSONArray();
            for (String uid : page(new ArrayList<>(blacklist(c.uid)), offset, count)) {
                list.put(obj("uid", uid));
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    public static synchronized void pwim_request_push_receive_status(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            respond(c, ev, ctx, 0, "", c.pushReceive);
        }
    }

    public static synchronized void pwim_request_set_push_receive_status(int id, boolean allow, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            c.pushReceive = allow;
            respond(c, ev, ctx, 0, "", null);
        }
    }

    // ------------------------------------------------------------------ sending

    public static synchronized MXMessageResult pwim_send_message(int id, String to, int msgType, String body, int pushType, String ext,
                                                                 String pushInfo, long quoteMsgId) {
        return send(id, SINGLE, to, false, null, msgType, body, pushType, ext, quoteMsgId);
    }

    public static synchronized MXMessageResult pwim_send_group_message(int id, String gid, boolean atAll, String atUsersJson, int msgType,
                                                                       String body, int pushType, String ext, String pushInfo, long quoteMsgId) {
        return send(id, GROUP, gid, atAll, atUsersJson, msgType, body, pushType, ext, quoteMsgId);
    }

    public static synchronized MXMessageResult pwim_channel_send_message(int id, String cid, boolean atAll, String atUsersJson, int msgType,
                                                                         String body, String ext, long quoteMsgId) {
        return send(id, CHANNEL, cid, atAll, atUsersJson, msgType, body, 0, ext, quoteMsgId);
    }

    public static synchronized MXMessageResult pwim_send_local_message(int id, String to, int msgType, String body, int pushType, String ext) {
        return insertLocal(id, SINGLE, to, msgType, body, ext);
    }

    public static synchronized MXMessageResult pwim_send_group_local_message(int id, String gid, int msgType, String body, int pushType, String ext) {
        return insertLocal(id, GROUP, gid, msgType, body, ext);
    }

    /** Sends a message of this client again, under its client id; only one that did not go out. */
    public static synchronized MXMessageResult pwim_resend_message(int id, String clientMsgId) {
        Client c = CLIENTS.get(id);
        Msg m = c == null ? null : findLocal(c, clientMsgId);
        if (m == null || m.sendStatus == SENT) {
            return error(m == null ? NOT_FOUND : -3, m == null ? "message not found" : "message already sent");
        }
        c.local.remove(m);
        Msg again = newMessage(c.uid, m.kind, m.peer, m.msgType, m.body, m.ext);
        again.clientMsgId = m.clientMsgId;
        again.pushType = m.pushType;
        again.atAll = m.atAll;
        again.atUsers = m.atUsers;
        again.quoteMsgId = m.quoteMsgId;
        return dispatch(c, again);
    }

    private static MXMessageResult send(int id, int kind, String to, boolean atAll, String atUsersJson, int msgType, String body,
                                        int pushType, String ext, long quoteMsgId) {
        Client c = CLIENTS.get(id);
        if (c == null || c.status != 1) {
            return error(NOT_LOGGED_IN, "not logged in");
        }
        if (to == null || to.isEmpty() || body == null) {
            return error(-3, "target or body is empty");
        }
        Msg m = newMessage(c.uid, kind, to, msgType, body, ext);
        m.clientMsgId = UUID.randomUUID().toString();
        m.pushType = pushType;
        m.atAll = atAll;
        m.atUsers = strings(atUsersJson);
        m.quoteMsgId = quoteMsgId;
        return dispatch(c, m);
    }

    private static Msg newMessage(String from, int kind, String peer, int msgType, String body, String ext) {
        Msg m = new Msg();
        m.kind = kind;
        m.from = from;
        m.peer = peer;
        m.msgType = msgType;
        m.body = body;
        m.ext = ext == null ? "" : ext;
        m.seq = String.valueOf(nextSeq++);
        m.time = System.currentTimeMillis();
        return m;
    }

    /** Uploads the files of the body, checks the target, stores and delivers, and posts the receipt. */
    private static MXMessageResult dispatch(Client c, Msg m) {
        String failure = null;
        int code = 0;
        try {
            m.body = upload(c.uid, m.msgType, m.body);
        } catch (IOException e) {
            code = -1;
            failure = "upload failed: " + e.getMessage();
        }
        if (code == 0 && m.kind == SINGLE && blacklist(m.peer).contains(c.uid)) {
            code = IN_BLACKLIST;
            failure = "in the receiver's black list";
        } else if (code == 0 && m.kind == GROUP && (!GROUPS.containsKey(m.peer) || !GROUPS.get(m.peer).members.containsKey(c.uid))) {
            code = NOT_GROUP_MEMBER;
            failure = "not a member of group " + m.peer;
        } else if (code == 0 && m.kind == CHANNEL && (!CHANNELS.containsKey(m.peer) || !CHANNELS.get(m.peer).members.containsKey(c.uid))) {
            code = NOT_CHANNEL_MEMBER;
            failure = "not a member of channel " + m.peer;
        }
        Msg mine = m.copy();
        mine.read = true;
        int event = m.kind == GROUP ? 16 : 10;
        if (code != 0) {
            mine.sendStatus = FAILED;
            storeLocal(c, mine);
            clientEvent(c, event, 1, receipt(m.clientMsgId, 0, code, failure));
        } else {
            m.msgId = nextMsgId++;
            mine.msgId = m.msgId;
            if (m.msgType != PASS) {
                MESSAGES.add(m);
                storeLocal(c, mine);
            }
            clientEvent(c, event, 0, receipt(m.clientMsgId, m.msgId, 0, ""));
            deliver(m);
        }
        MXMessageResult result = new MXMessageResult();
        result.clientMsgId = m.clientMsgId;
        result.msgSeq = m.seq;
        result.time = m.time;
        return result;
    }

    private static MXMessageResult insertLocal(int id, int kind, String peer, int msgType, String body, String ext) {
        Client c = CLIENTS.get(id);
        if (c == null || c.status != 1) {
            return error(NOT_LOGGED_IN, "not logged in");
        }
        Msg m = newMessage(c.uid, kind, peer, msgType, body, ext);
        m.clientMsgId = UUID.randomUUID().toString();
        m.read = true;
        storeLocal(c, m);
        clientEvent(c, kind == GROUP ? 16 : 10, 0, receipt(m.clientMsgId, 0, 0, ""));
        MXMessageResult result = new MXMessageResult();
        result.clientMsgId = m.clientMsgId;
        result.msgSeq = m.seq;
        result.time = m.time;
        return result;
    }

    private static MXMessageResult error(int code, String message) {
        MXMessageResult result = new MXMessageResult();
        result.code = code;
        result.message = message;
        return result;
    }

    /** Hands a stored message to the logged-in clients (and server users) it is for. */
    private static void deliver(Msg m) {
        if (m.kind == SINGLE) {
            ServerUser serverUser = SERVER_USERS.get(m.peer);
            if (serverUser != null) {
                post(() -> serverUser.onMessage(m.from, m.msgType, m.body));
            }
        }
        for (Client r : CLIENTS.values()) {
            if (r.status != 1 || r.uid.equals(m.from) || !involves(r, m)) {
                continue;
            }
            Msg copy = m.copy();
            if (m.msgType != PASS) {
                storeLocal(r, copy);
            }
            fire(r, copy);
        }
    }

    private static boolean involves(Client c, Msg m) {
        if (m.kind == SINGLE) {
            return c.uid.equals(m.peer) || c.uid.equals(m.from);
        }
        if (m.kind == GROUP) {
            Group g = GROUPS.get(m.peer);
            return g != null && g.members.containsKey(c.uid);
        }
        Channel ch = CHANNELS.get(m.peer);
        return ch != null && ch.members.containsKey(c.uid);
    }

    private static void fire(final Client r, final Msg m) {
        final boolean atMe = m.atUsers.contains(r.uid);
        final boolean fromMe = r.uid.equals(m.from);
        if (m.kind == SINGLE && r.single != null) {
            final MXMessageEvent l = r.single;
            post(() -> l.onMessageEvent(r.id, m.msgId, m.clientMsgId, m.seq, m.time, fromMe, m.from, m.peer, m.msgType, m.body, m.cancel,
                    false, m.pushType, m.ext, m.sendStatus, m.quoteMsgId, 0, quoted(r, m), r.ctx));
        } else if (m.kind == GROUP && r.group != null) {
            final MXGroupMessageEvent l = r.group;
            post(() -> l.onMessageEvent(r.id, m.msgId, m.clientMsgId, m.seq, m.time, fromMe, m.from, m.peer, m.atAll, atMe, m.msgType,
                    m.body, m.cancel, false, m.pushType, m.ext, m.sendStatus, m.quoteMsgId, 0, quoted(r, m), r.ctx));
        } else if (m.kind == CHANNEL && r.channel != null) {
            final MXChannelMessageEvent l = r.channel;
            post(() -> l.onMessageEvent(r.id, m.msgId, m.clientMsgId, m.seq, m.time, fromMe, m.from, m.peer, m.atAll, atMe, m.msgType,
                    m.body, false, m.ext, m.sendStatus, m.quoteMsgId, 0, quoted(r, m), r.ctx));
        }
    }

    private static String quoted(Client c, Msg m) {
        if (m.quoteMsgId == 0) {
            return null;
        }
        for (Msg q : c.local) {
            if (q.msgId == m.quoteMsgId) {
                return json(c, q).toString();
            }
        }
        return null;
    }

    /** Keeps a copy in the client's store (replacing one with the same client id) and updates its session. */
    private static void storeLocal(Client c, Msg m) {
        for (Iterator<Msg> it = c.local.iterator(); it.hasNext(); ) {
            Msg old = it.next();
            if (old.clientMsgId.equals(m.clientMsgId)) {
                m.read = m.read || old.read;
                m.localExt = old.localExt;
                it.remove();
            }
        }
        c.local.add(m);
        if (m.kind != CHANNEL) {
            Session s = session(c, m.kind, m.kind == SINGLE && !m.from.equals(c.uid) ? m.from : m.peer);
            s.updateTime = Math.max(s.updateTime, m.time);
            sessionEvent(c, s, 1);
        }
    }

    // ------------------------------------------------------------------ files (COS)

    /** Uploads each local file that the body names and fills in its uuid, file name and size. */
    private static String upload(String uid, int msgType, String body) throws IOException {
        if (msgType != 3 && msgType != 5 && msgType != 6 && msgType != 7) {
            return body;
        }
        JSONObject b = parse(body);
        if (msgType == 3) {
            File f = file(b.optString("path"));
            String uuid = store(uid, f);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            for (String p : new String[]{"originImg", "bigImg", "thumbnail"}) {
                put(b, p + "Uuid", uuid);
                put(b, p + "FileName", f.getName());
                put(b, p + "Width", Math.max(o.outWidth, b.optInt("originImgWidth")));
                put(b, p + "Height", Math.max(o.outHeight, b.optInt("originImgHeight")));
            }
            put(b, "originSize", (int) f.length());
        } else if (msgType == 6) {
            File video = file(b.optString("videoPath"));
            put(b, "videoUuid", store(uid, video));
            put(b, "videoFileName", video.getName());
            put(b, "videoSize", (int) video.length());
            File snapshot = new File(b.optString("snapshotPath"));
            if (snapshot.isFile()) {
                put(b, "snapshotUuid", store(uid, snapshot));
                put(b, "snapshotFileName", snapshot.getName());
                put(b, "snapshotSize", (int) snapshot.length());
            }
        } else {
            File f = file(b.optString("path"));
            put(b, "uuid", store(uid, f));
            put(b, "fileName", f.getName());
            put(b, "size", (int) f.length());
        }
        return b.toString();
    }

    private static File file(String path) throws IOException {
        File f = new File(path);
        if (!f.isFile()) {
            throw new IOException("no file " + path);
        }
        return f;
    }

    private static String store(String uid, File f) throws IOException {
        String uuid = "im/" + uid + "/" + UUID.randomUUID().toString().replace("-", "") + "/" + f.getName();
        COS.put(uuid, Files.readAllBytes(f.toPath()));
        return uuid;
    }

    public static synchronized void pwim_request_cloudfile(final int id, String fileId, int biz, int subBiz, final String uuid, final String dir,
                                                           final MXResponseEvent ev, final MXHttpProgress progress, final Object ctx) {
        final Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        c.cancelledDownloads.remove(uuid);
        post(() -> {
            final byte[] data;
            synchronized (Native.class) {
                if (c.cancelledDownloads.remove(uuid)) {
                    answer(ev, id, ctx, -2, "download cancelled", null);
                    return;
                }
                data = COS.get(uuid);
            }
            if (data == null) {
                answer(ev, id, ctx, NOT_FOUND, "no such file " + uuid, null);
                return;
            }
            File target = new File(dir, uuid.substring(uuid.lastIndexOf('/') + 1));
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                int half = data.length / 2;
                out.write(data, 0, half);
                progress.onProgress(id, uuid, half, data.length, "", half, data.length, ctx);
                out.write(data, half, data.length - half);
                progress.onProgress(id, uuid, data.length, data.length, "", data.length, data.length, ctx);
            } catch (IOException e) {
                answer(ev, id, ctx, -1, e.getMessage(), null);
                return;
            }
            answer(ev, id, ctx, 0, "", obj("path", target.getPath()));
        });
    }

    public static synchronized void pwim_channel_request_cloudfile(final int id, final String cid, int type, String uuid, String dir,
                                                                   final MXResponseEvent ev, final MXChannelDownloadProgress progress, Object ctx) {
        pwim_request_cloudfile(id, cid, 3, type, uuid, dir, ev,
                (i, r, received, total, results, download, all, x) -> progress.onProgress(i, cid, 0, uuid, download, all, x), ctx);
    }

    /** Stops a download that has not run yet. */
    public static synchronized int pwim_cancel_download(int id, String fileId, int biz, int subBiz, String uuid, String dir) {
        Client c = CLIENTS.get(id);
        if (c == null || !COS.containsKey(uuid)) {
            return NOT_FOUND;
        }
        c.cancelledDownloads.add(uuid);
        return 0;
    }

    public static synchronized int pwim_channel_cancel_download(int id, String cid, int type, String uuid, String dir) {
        return pwim_cancel_download(id, cid, 3, type, uuid, dir);
    }

    // ------------------------------------------------------------------ message queries

    /** The last count messages of the conversation from the server; they are kept locally too. */
    public static synchronized void pwim_request_history_message(int id, String peer, int type, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            respond(c, ev, ctx, 0, "", list(c, serverHistory(c, type, peer, count, null)));
        }
    }

    private static List<Msg> serverHistory(Client c, int kind, String peer, int count, Set<Integer> excluded) {
        List<Msg> found = new ArrayList<>();
        for (Msg m : MESSAGES) {
            if (m.kind == kind && involves(c, m) && conversation(c, m, peer) && (excluded == null || !excluded.contains(m.msgType))) {
                found.add(m.copy());
            }
        }
        found = last(found, count);
        for (Msg m : found) {
            Msg known = findLocal(c, m.clientMsgId);
            if (known == null) {
                storeLocal(c, m);
            } else {
                m.read = known.read;
                m.localExt = known.localExt;
            }
        }
        return found;
    }

    private static boolean conversation(Client c, Msg m, String peer) {
        if (m.kind != SINGLE) {
            return m.peer.equals(peer);
        }
        return (m.from.equals(c.uid) && m.peer.equals(peer)) || (m.from.equals(peer) && m.peer.equals(c.uid));
    }

    /** The count local messages before the anchor (a sequence or a client id; empty = the newest). */
    public static synchronized void pwim_request_local_message(int id, String anchor, int type, String peer, int count, MXResponseEvent ev, Object ctx) {
        localMessages(id, anchor, type, peer, count, null, false, ev, ctx);
    }

    /** The count local messages after the anchor. */
    public static synchronized void pwim_request_local_message_reverse(int id, String anchor, int type, String peer, int count, MXResponseEvent ev, Object ctx) {
        localMessages(id, anchor, type, peer, count, null, true, ev, ctx);
    }

    private static void localMessages(int id, String anchor, int type, String peer, int count, Set<Integer> excluded, boolean after,
                                      MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        long anchorSeq = after ? 0 : Long.MAX_VALUE;
        if (anchor != null && !anchor.isEmpty()) {
            Msg a = findLocal(c, anchor);
            try {
                anchorSeq = a != null ? a.seqNumber() : Long.parseLong(anchor);
            } catch (NumberFormatException e) {
                respond(c, ev, ctx, NOT_FOUND, "no message " + anchor, null);
                return;
            }
        }
        List<Msg> found = new ArrayList<>();
        for (Msg m : sorted(c.local)) {
            long seq = m.seqNumber();
            if (m.kind == type && conversation(c, m, peer) && (after ? seq > anchorSeq : seq < anchorSeq)
                    && (excluded == null || !excluded.contains(m.msgType))) {
                found.add(m);
            }
        }
        found = after ? found.subList(0, Math.min(count, found.size())) : last(found, count);
        respond(c, ev, ctx, 0, "", list(c, found));
    }

    public static synchronized void pwim_request_sync_message(int id, String anchor, String peer, int count, MXResponseEvent ev, Object ctx) {
        sync(id, SINGLE, anchor, peer, count, ev, ctx);
    }

    public static synchronized void pwim_request_sync_group_message(int id, String anchor, String gid, int count, MXResponseEvent ev, Object ctx) {
        sync(id, GROUP, anchor, gid, count, ev, ctx);
    }

    /** Brings the server messages of the conversation before the anchor into the local store. */
    private static void sync(int id, int kind, String anchor, String peer, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        long before = anchor == null || anchor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(anchor);
        List<Msg> older = new ArrayList<>();
        for (Msg m : MESSAGES) {
            if (m.kind == kind && involves(c, m) && conversation(c, m, peer) && m.seqNumber() < before) {
                older.add(m);
            }
        }
        List<Msg> got = new ArrayList<>();
        for (Msg m : last(older, count)) {
            Msg copy = m.copy();
            if (findLocal(c, m.clientMsgId) == null) {
                storeLocal(c, copy);
            }
            got.add(copy);
        }
        JSONObject r = new JSONObject();
        put(r, "messageList", list(c, got));
        put(r, "hasMore", older.size() > count);
        respond(c, ev, ctx, 0, "", r);
    }

    public static synchronized void pwim_request_sync_all_messages(final int id, boolean background, MXResponseEvent ev,
                                                                   final MXSyncHistoryMessageProgress progress, final Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        List<Msg> mine = new ArrayList<>();
        for (Msg m : MESSAGES) {
            if (involves(c, m) && findLocal(c, m.clientMsgId) == null) {
                mine.add(m);
            }
        }
        final int total = mine.size();
        int done = 0;
        for (Msg m : mine) {
            storeLocal(c, m.copy());
            final int now = ++done;
            post(() -> progress.onProgress(id, now, total, ctx));
        }
        respond(c, ev, ctx, 0, "", null);
    }

    public static synchronized void pwim_request_unread_count(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            int unread = 0;
            for (Session s : c.sessions.values()) {
                unread += unread(c, s);
            }
            respond(c, ev, ctx, 0, "", obj("unreadCount", unread));
        }
    }

    private static int unread(Client c, Session s) {
        int n = 0;
        for (Msg m : c.local) {
            if (m.kind == s.type && !m.from.equals(c.uid) && conversation(c, m, s.to) && m.seqNumber() > s.readSeq && !m.read) {
                n++;
            }
        }
        return n;
    }

    public static synchronized void pwim_set_hasread(int id, String peer, int type, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            markRead(c, session(c, type, peer));
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_set_all_hasread(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            for (Session s : c.sessions.values()) {
                markRead(c, s);
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    private static void markRead(Client c, Session s) {
        for (Msg m : c.local) {
            if (m.kind == s.type && conversation(c, m, s.to)) {
                m.read = true;
                s.readSeq = Math.max(s.readSeq, m.seqNumber());
            }
        }
    }

    /** 0 when the message is this client's, went out, is not recalled and is young enough. */
    public static synchronized int pwim_check_message_can_unsend(int id, String clientMsgId) {
        Client c = CLIENTS.get(id);
        Msg m = c == null ? null : findLocal(c, clientMsgId);
        if (m == null) {
            return NOT_FOUND;
        }
        boolean can = m.from.equals(c.uid) && m.msgId != 0 && !m.cancel && System.currentTimeMillis() - m.time <= UNSEND_WINDOW;
        return can ? 0 : CANNOT_UNSEND;
    }

    /** Recalls a sent message for everyone; each receiving client gets event 11. */
    public static synchronized void pwim_request_unsend_message(int id, long msgId, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        Msg found = null;
        for (Msg m : MESSAGES) {
            if (m.msgId == msgId) {
                found = m;
            }
        }
        if (found == null || !found.from.equals(c.uid) || pwim_check_message_can_unsend(id, found.clientMsgId) != 0) {
            respond(c, ev, ctx, found == null ? NOT_FOUND : CANNOT_UNSEND, "the message cannot be recalled", null);
            return;
        }
        found.cancel = true;
        for (Client r : CLIENTS.values()) {
            Msg local = findLocal(r, found.clientMsgId);
            if (local != null) {
                local.cancel = true;
                if (r != c) {
                    clientEvent(r, 11, 0, obj("msgId", msgId).toString());
                }
            }
        }
        respond(c, ev, ctx, 0, "", null);
    }

    public static synchronized void pwim_delete_local_message(int id, String clientIdsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            List<String> ids = strings(clientIdsJson);
            int before = c.local.size();
            for (Iterator<Msg> it = c.local.iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().clientMsgId)) {
                    it.remove();
                }
            }
            boolean any = before != c.local.size() || ids.isEmpty();
            respond(c, ev, ctx, any ? 0 : NOT_FOUND, any ? "" : "no such message", null);
        }
    }

    public static synchronized void pwim_request_clearSessionMessages(int id, String peer, int type, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            for (Iterator<Msg> it = c.local.iterator(); it.hasNext(); ) {
                Msg m = it.next();
                if (m.kind == type && conversation(c, m, peer)) {
                    it.remove();
                }
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_request_set_message_info(int id, String clientIdsJson, String localExt, MXResponseEvent ev, Object ctx) {
        setLocalExt(id, clientIdsJson, localExt, ev, ctx);
    }

    public static synchronized void pwim_channel_request_set_message_info(int id, String clientIdsJson, String localExt, MXResponseEvent ev, Object ctx) {
        setLocalExt(id, clientIdsJson, localExt, ev, ctx);
    }

    private static void setLocalExt(int id, String clientIdsJson, String localExt, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            int changed = 0;
            for (String clientMsgId : strings(clientIdsJson)) {
                Msg m = findLocal(c, clientMsgId);
                if (m != null) {
                    m.localExt = localExt;
                    changed++;
                }
            }
            respond(c, ev, ctx, changed > 0 ? 0 : NOT_FOUND, changed > 0 ? "" : "no such message", null);
        }
    }

    /** The text of a voice message is the text its sender attached (attachText); there is no speech recognition here. */
    public static synchronized void pwim_request_sound_message_to_text(int id, long msgId, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        for (Msg m : c.local) {
            if (m.msgId == msgId && m.msgType == 5) {
                String text = parse(m.body).optString("attachText");
                respond(c, ev, ctx, text.isEmpty() ? -1 : 0, text.isEmpty() ? "no speech recognised" : "", text.isEmpty() ? null : obj("text", text));
                return;
            }
        }
        respond(c, ev, ctx, NOT_FOUND, "no voice message " + msgId, null);
    }

    public static synchronized void pwim_channel_request_channel_sound_message_to_text(int id, long msgId, MXResponseEvent ev, Object ctx) {
        pwim_request_sound_message_to_text(id, msgId, ev, ctx);
    }

    /** Local messages whose text has the keywords (matchType 0: any of them, 1: all). */
    public static synchronized void pwim_request_search_local_message(int id, String peer, int sessionType, String keywordsJson, int matchType,
                                                                      String typesJson, long newTime, long oldTime, String fromSeq, int count,
                                                                      MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        List<Msg> found = search(c, keywordsJson, matchType, typesJson, newTime, oldTime);
        for (Iterator<Msg> it = found.iterator(); it.hasNext(); ) {
            Msg m = it.next();
            if (peer != null && (m.kind != sessionType || !conversation(c, m, peer))) {
                it.remove();
            }
        }
        int from = 0;
        for (int i = 0; fromSeq != null && !fromSeq.isEmpty() && i < found.size(); i++) {
            if (found.get(i).seq.equals(fromSeq)) {
                from = i + 1;
            }
        }
        JSONObject r = new JSONObject();
        put(r, "totalCount", found.size());
        put(r, "messageList", list(c, found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))));
        respond(c, ev, ctx, 0, "", r);
    }

    public static synchronized void pwim_request_search_session_by_message(int id, String keywordsJson, int matchType, String typesJson,
                                                                           long newTime, long oldTime, int page, int pageSize,
                                                                           MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        Map<String, JSONObject> sessions = new LinkedHashMap<>();
        for (Msg m : search(c, keywordsJson, matchType, typesJson, newTime, oldTime)) {
            if (m.kind != CHANNEL) {
                String peer = m.kind == GROUP || !m.peer.equals(c.uid) ? m.peer : m.from;
                sessions.put(m.kind + ":" + peer, obj("to", peer, "type", m.kind));
            }
        }
        JSONObject r = new JSONObject();
        put(r, "totalCount", sessions.size());
        put(r, "sessionList", new JSONArray(page(new ArrayList<>(sessions.values()), page * pageSize, pageSize)));
        respond(c, ev, ctx, 0, "", r);
    }

    private static List<Msg> search(Client c, String keywordsJson, int matchType, String typesJson, long newTime, long oldTime) {
        List<String> keywords = strings(keywordsJson);
        List<String> types = strings(typesJson);
        List<Msg> found = new ArrayList<>();
        for (Msg m : sorted(c.local)) {
            if (!types.isEmpty() && !types.contains(String.valueOf(m.msgType))) {
                continue;
            }
            if ((newTime > 0 && m.time > newTime) || (oldTime > 0 && m.time < oldTime)) {
                continue;
            }
            String text = m.msgType == 1 ? parse(m.body).optString("text") : "";
            int hits = 0;
            for (String k : keywords) {
                if (text.contains(k)) {
                    hits++;
                }
            }
            if (keywords.isEmpty() || (matchType == 1 ? hits == keywords.size() : hits > 0)) {
                found.add(m);
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ listeners

    public static synchronized void pwim_set_message_listener(int id, MXMessageEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.single = l;
        }
    }

    public static synchronized void pwim_set_group_message_listener(int id, MXGroupMessageEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.group = l;
        }
    }

    public static synchronized void pwim_channel_set_message_listener(int id, MXChannelMessageEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.channel = l;
        }
    }

    /** This core runs no content audit, so no message fails one. */
    public static synchronized void pwim_set_audit_result_listener(int id, MXAuditEvent l, Object ctx) {
    }

    public static synchronized void pwim_channel_set_audit_result_listener(int id, MXAuditEvent l, Object ctx) {
    }

    public static synchronized void pwim_set_sync_unread_and_history_envet_listener(int id, MXSyncUnreadAndHistoryMessageEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.syncEvent = l;
        }
    }

    public static synchronized void pwim_set_session_listener(int id, MXSessionEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.sessionEvent = l;
        }
    }

    public static synchronized void pwim_set_group_event_listener(int id, MXSessionEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.groupEvent = l;
        }
    }

    /** Announcements are set by no call of this core. */
    public static synchronized void pwim_set_group_announcement_listener(int id, MXGroupAnnouncementEvent l, Object ctx) {
    }

    public static synchronized void pwim_channel_set_event_listener(int id, MXSessionEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.channelEvent = l;
        }
    }

    public static synchronized void pwim_notice_set_notice_listener(int id, MXNoticeMessageEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.notice = l;
        }
    }

    public static synchronized void pwim_notice_set_notice_event_listener(int id, MXNoticeSessionEvent l, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c != null) {
            c.noticeEvent = l;
        }
    }

    // ------------------------------------------------------------------ sessions

    private static Session session(Client c, int type, String to) {
        String key = type + ":" + to;
        Session s = c.sessions.get(key);
        if (s == null) {
            s = new Session();
            s.type = type;
            s.to = to;
            c.sessions.put(key, s);
        }
        return s;
    }

    private static JSONObject sessionJson(Client c, Session s) {
        JSONObject j = obj("sessionId", s.id, "type", s.type, "to", s.to, "showName", showName(s), "appExt", s.appExt, "draft", s.draft,
                "unreadCount", unread(c, s), "updateTime", s.updateTime, "isTop", s.top, "notDisturb", s.dnd);
        Msg last = null;
        boolean atMe = false, atAll = false;
        for (Msg m : sorted(c.local)) {
            if (m.kind == s.type && conversation(c, m, s.to)) {
                last = m;
                if (!m.read && m.seqNumber() > s.readSeq) {
                    atMe |= m.atUsers.contains(c.uid);
                    atAll |= m.atAll;
                }
            }
        }
        if (last != null) {
            put(j, "lastMsg", json(c, last));
            put(j, "lastMsgId", last.msgId);
            put(j, "lastMsgSeq", last.seq);
        }
        put(j, "atMe", atMe);
        put(j, "atAll", atAll);
        return j;
    }

    private static String showName(Session s) {
        if (s.type == GROUP) {
            Group g = GROUPS.get(s.to);
            return g == null ? s.to : g.name;
        }
        JSONObject u = USERS.get(s.to);
        return u == null ? s.to : u.optString("nickname", s.to);
    }

    public static synchronized void pwim_request_createSession(int id, String to, int bizId, boolean isGroup, boolean isTemp, Object unused,
                                                               String ext, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Session s = session(c, isGroup ? GROUP : SINGLE, to);
            if (ext != null) {
                s.appExt = ext;
            }
            s.updateTime = Math.max(s.updateTime, System.currentTimeMillis());
            sessionEvent(c, s, 1);
            respond(c, ev, ctx, 0, "", obj("sessionId", s.id, "type", s.type, "to", s.to));
        }
    }

    public static synchronized void pwim_request_deleteSession(int id, String to, int type, boolean deleteMessages, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        Session s = c.sessions.remove(type + ":" + to);
        if (s == null) {
            respond(c, ev, ctx, NOT_FOUND, "no session " + to, null);
            return;
        }
        if (deleteMessages) {
            for (Iterator<Msg> it = c.local.iterator(); it.hasNext(); ) {
                Msg m = it.next();
                if (m.kind == type && conversation(c, m, to)) {
                    it.remove();
                }
            }
        }
        sessionEvent(c, s, 2);
        respond(c, ev, ctx, 0, "", null);
    }

    public static synchronized void pwim_request_sessionInfo(int id, String to, int type, boolean autoCreate, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        Session s = c.sessions.get(type + ":" + to);
        if (s == null && autoCreate) {
            s = session(c, type, to);
        }
        respond(c, ev, ctx, s == null ? NOT_FOUND : 0, s == null ? "no session " + to : "", s == null ? null : sessionJson(c, s));
    }

    /** Sessions by offset, newest (descending) or oldest first, top ones first. */
    public static synchronized void pwim_request_allSessionList(int id, int offset, int count, boolean descending, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            List<Session> all = sessionsByTime(c, descending);
            JSONArray list = new JSONArray();
            for (Session s : page(all, offset, count)) {
                list.put(sessionJson(c, s));
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    /** Sessions changed after the given time, newest first. */
    public static synchronized void pwim_request_sessionList(int id, long since, boolean a, boolean b, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            JSONArray list = new JSONArray();
            for (Session s : sessionsByTime(c, true)) {
                if (s.updateTime > since && list.length() < count) {
                    list.put(sessionJson(c, s));
                }
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    private static List<Session> sessionsByTime(Client c, boolean descending) {
        List<Session> all = new ArrayList<>(c.sessions.values());
        Collections.sort(all, (x, y) -> x.top != y.top ? (x.top ? -1 : 1)
                : (descending ? Long.compare(y.updateTime, x.updateTime) : Long.compare(x.updateTime, y.updateTime)));
        return all;
    }

    public static synchronized void pwim_request_save_draft(int id, String to, int type, String draft, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Session s = session(c, type, to);
            s.draft = draft == null ? "" : draft;
            sessionEvent(c, s, 1);
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_request_setSessionAppExt(int id, String to, int type, String appExt, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Session s = session(c, type, to);
            s.appExt = appExt;
            changedSession(c, s, ev, ctx);
        }
    }

    public static synchronized void pwim_request_setSessionDND(int id, String to, int type, boolean dnd, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Session s = session(c, type, to);
            s.dnd = dnd;
            changedSession(c, s, ev, ctx);
        }
    }

    public static synchronized void pwim_request_setSessionTop(int id, String to, int type, boolean top, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Session s = session(c, type, to);
            s.top = top;
            changedSession(c, s, ev, ctx);
        }
    }

    private static void changedSession(Client c, Session s, MXResponseEvent ev, Object ctx) {
        sessionEvent(c, s, 1);
        respond(c, ev, ctx, 0, "", obj("sessionId", s.id, "type", s.type, "to", s.to));
    }

    /** eventId 1: the session was created or changed (info: the session), 2: deleted. */
    private static void sessionEvent(final Client c, Session s, final int eventId) {
        final MXSessionEvent l = c.sessionEvent;
        if (l != null) {
            final String to = s.to;
            final int type = s.type;
            final String info = eventId == 2 ? obj("sessionId", s.id, "to", s.to, "type", s.type).toString() : sessionJson(c, s).toString();
            post(() -> l.OnSessionEvent(c.id, to, type, eventId, 0, info, c.ctx));
        }
    }

    // ------------------------------------------------------------------ groups

    public static synchronized void pwim_request_groupinfos(int id, String gidsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            JSONArray list = new JSONArray();
            for (String gid : strings(gidsJson)) {
                if (GROUPS.containsKey(gid)) {
                    list.put(groupJson(GROUPS.get(gid)));
                }
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    public static synchronized void pwim_request_groupList(int id, int offset, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            List<Group> mine = new ArrayList<>();
            for (Group g : GROUPS.values()) {
                if (g.members.containsKey(c.uid)) {
                    mine.add(g);
                }
            }
            JSONArray list = new JSONArray();
            for (Group g : page(mine, offset, count)) {
                list.put(groupJson(g));
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    /** Members after fromId (member ids ascend), of one role when role is not 0. */
    public static synchronized void pwim_request_groupmembers(int id, String gid, long fromId, int count, int role, MXResponseEvent ev, Object ctx) {
        members(id, gid, fromId, count, role, false, ev, ctx);
    }

    public static synchronized void pwim_request_groupOnlineMembers(int id, String gid, long fromId, int count, MXResponseEvent ev, Object ctx) {
        members(id, gid, fromId, count, 0, true, ev, ctx);
    }

    private static void members(int id, String gid, long fromId, int count, int role, boolean onlineOnly, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        Group g = c == null ? null : member(c, gid, ev, ctx);
        if (g == null) {
            return;
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : g.members.values()) {
            if (m.optLong("id") > fromId && (role == 0 || m.optInt("role") == role) && (!onlineOnly || online(m.optString("uid")))) {
                all.add(m);
            }
        }
        List<JSONObject> got = page(all, 0, count);
        JSONObject r = new JSONObject();
        put(r, "userList", new JSONArray(got));
        put(r, "hasMore", all.size() > got.size());
        put(r, "nextFromId", got.isEmpty() ? fromId : got.get(got.size() - 1).optLong("id"));
        respond(c, ev, ctx, 0, "", r);
    }

    public static synchronized void pwim_request_groupmember_info(int id, String gid, String uidsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        Group g = c == null ? null : member(c, gid, ev, ctx);
        if (g != null) {
            JSONArray list = new JSONArray();
            for (String uid : strings(uidsJson)) {
                if (g.members.containsKey(uid)) {
                    list.put(g.members.get(uid));
                }
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    private static Group member(Client c, String gid, MXResponseEvent ev, Object ctx) {
        Group g = GROUPS.get(gid);
        if (g == null || !g.members.containsKey(c.uid)) {
            respond(c, ev, ctx, NOT_GROUP_MEMBER, "not a member of group " + gid, null);
            return null;
        }
        return g;
    }

    public static synchronized void pwim_request_search_groupinfo(int id, String keywordsJson, boolean byId, boolean byName, int pageIndex, int pageSize,
                                                                  MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        List<JSONObject> found = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (g.members.containsKey(c.uid) && ((byId && matches(g.gid, keywordsJson)) || (byName && matches(g.name, keywordsJson)))) {
                found.add(groupJson(g));
            }
        }
        JSONObject r = obj("totalCount", found.size());
        put(r, "groupList", new JSONArray(page(found, pageIndex * pageSize, pageSize)));
        respond(c, ev, ctx, 0, "", r);
    }

    public static synchronized void pwim_request_search_groupinfo_by_member(int id, String keywordsJson, boolean byUid, boolean byNick, boolean byGroupNick,
                                                                            int pageIndex, int pageSize, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        List<JSONObject> found = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (!g.members.containsKey(c.uid)) {
                continue;
            }
            for (JSONObject m : g.members.values()) {
                if (memberMatches(m, keywordsJson, byUid, byNick, byGroupNick)) {
                    found.add(groupJson(g));
                    break;
                }
            }
        }
        JSONObject r = obj("totalCount", found.size());
        put(r, "groupList", new JSONArray(page(found, pageIndex * pageSize, pageSize)));
        respond(c, ev, ctx, 0, "", r);
    }

    public static synchronized void pwim_request_search_groupmember(int id, String gid, String keywordsJson, boolean byUid, boolean byNick, boolean byGroupNick,
                                                                    long fromId, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        Group g = c == null ? null : member(c, gid, ev, ctx);
        if (g == null) {
            return;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : g.members.values()) {
            if (m.optLong("id") > fromId && memberMatches(m, keywordsJson, byUid, byNick, byGroupNick)) {
                found.add(m);
            }
        }
        List<JSONObject> got = page(found, 0, count);
        JSONObject r = obj("hasMore", found.size() > got.size(), "nextFromId", got.isEmpty() ? fromId : got.get(got.size() - 1).optLong("id"));
        put(r, "memberList", new JSONArray(got));
        respond(c, ev, ctx, 0, "", r);
    }

    private static boolean memberMatches(JSONObject m, String keywordsJson, boolean byUid, boolean byNick, boolean byGroupNick) {
        return (byUid && matches(m.optString("uid"), keywordsJson)) || (byNick && matches(m.optString("userNickname"), keywordsJson))
                || (byGroupNick && matches(m.optString("groupNickname"), keywordsJson));
    }

    private static boolean matches(String value, String keywordsJson) {
        for (String k : strings(keywordsJson)) {
            if (!k.isEmpty() && value.contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject groupJson(Group g) {
        return obj("gid", g.gid, "name", g.name, "ownerUid", g.owner, "ext", g.ext, "memberCount", g.members.size(),
                "memberUpdateTime", g.memberUpdateTime, "createTime", g.createTime, "announcement", g.announcement, "appExt", "");
    }

    /** Group events: 1 members joined, 2 members left, 3 renamed, 4 new owner, 5 dismissed; info names the group. */
    private static void groupEvent(Group g, Set<String> to, int eventId, JSONObject info) {
        put(info, "gid", g.gid);
        final String text = info.toString();
        for (final Client c : CLIENTS.values()) {
            final MXSessionEvent l = c.groupEvent;
            if (c.status == 1 && l != null && to.contains(c.uid)) {
                post(() -> l.OnSessionEvent(c.id, g.gid, GROUP, eventId, 0, text, c.ctx));
            }
        }
    }

    // ------------------------------------------------------------------ channels

    public static synchronized void pwim_channel_enter_channel(int id, String cid, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            respond(c, ev, ctx, 0, "", channelJson(c, join(c, cid)));
        }
    }

    public static synchronized void pwim_channel_enter_multi_channels(int id, String cidsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        JSONArray joined = new JSONArray();
        JSONArray failed = new JSONArray();
        for (String cid : strings(cidsJson)) {
            if (cid.trim().isEmpty()) {
                failed.put(obj("cid", cid, "code", -3, "message", "channel id is empty"));
            } else {
                joined.put(channelJson(c, join(c, cid)));
            }
        }
        JSONObject r = new JSONObject();
        put(r, "channelList", joined);
        put(r, "failedList", failed);
        respond(c, ev, ctx, 0, "", r);
    }

    private static Channel join(Client c, String cid) {
        Channel ch = CHANNELS.get(cid);
        if (ch == null) {
            ch = new Channel();
            ch.cid = cid;
            CHANNELS.put(cid, ch);
        }
        if (!ch.members.containsKey(c.uid)) {
            ch.members.put(c.uid, System.currentTimeMillis());
        }
        return ch;
    }

    public static synchronized void pwim_channel_exit_channel(int id, String cid, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Channel ch = CHANNELS.get(cid);
            boolean left = ch != null && ch.members.remove(c.uid) != null;
            respond(c, ev, ctx, left ? 0 : NOT_CHANNEL_MEMBER, left ? "" : "not a member of channel " + cid, null);
        }
    }

    public static synchronized void pwim_channel_exit_all_channels(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            leaveAllChannels(c);
            respond(c, ev, ctx, 0, "", null);
        }
    }

    private static void leaveAllChannels(Client c) {
        for (Channel ch : CHANNELS.values()) {
            ch.members.remove(c.uid);
        }
    }

    public static synchronized void pwim_channel_request_channel_list(int id, int offset, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            List<Channel> mine = new ArrayList<>();
            for (Channel ch : CHANNELS.values()) {
                if (ch.members.containsKey(c.uid)) {
                    mine.add(ch);
                }
            }
            JSONArray list = new JSONArray();
            for (Channel ch : page(mine, offset, count)) {
                list.put(channelJson(c, ch));
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    public static synchronized void pwim_channel_request_channel_info(int id, String cidsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            JSONArray list = new JSONArray();
            for (String cid : strings(cidsJson)) {
                if (CHANNELS.containsKey(cid)) {
                    list.put(channelJson(c, CHANNELS.get(cid)));
                }
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    public static synchronized void pwim_channel_request_channel_total_member(int id, String cid, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Channel ch = CHANNELS.get(cid);
            respond(c, ev, ctx, ch == null ? NOT_FOUND : 0, ch == null ? "no channel " + cid : "", ch == null ? null : obj("total", ch.members.size()));
        }
    }

    /** Members from the cursor (a position) on; nextFromCursor is the position after the page. */
    public static synchronized void pwim_channel_request_channel_member(int id, String cid, long cursor, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        Channel ch = CHANNELS.get(cid);
        if (ch == null || !ch.members.containsKey(c.uid)) {
            respond(c, ev, ctx, NOT_CHANNEL_MEMBER, "not a member of channel " + cid, null);
            return;
        }
        List<String> uids = new ArrayList<>(ch.members.keySet());
        JSONArray list = new JSONArray();
        for (String uid : page(uids, (int) cursor, count)) {
            JSONObject u = user(uid);
            list.put(obj("uid", uid, "nickname", u.optString("nickname"), "avatar", u.optString("avatar"), "ext", u.optString("ext"),
                    "joinTime", ch.members.get(uid)));
        }
        long next = cursor + list.length();
        JSONObject r = obj("nextFromCursor", next, "hasMore", next < uids.size());
        put(r, "userList", list);
        respond(c, ev, ctx, 0, "", r);
    }

    public static synchronized void pwim_channel_request_history(int id, String cid, int count, String excludedJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        if (!CHANNELS.containsKey(cid) || !CHANNELS.get(cid).members.containsKey(c.uid)) {
            respond(c, ev, ctx, NOT_CHANNEL_MEMBER, "not a member of channel " + cid, null);
            return;
        }
        respond(c, ev, ctx, 0, "", list(c, serverHistory(c, CHANNEL, cid, count, types(excludedJson))));
    }

    public static synchronized void pwim_channel_request_local_message(int id, String anchor, String cid, int count, String excludedJson,
                                                                       MXResponseEvent ev, Object ctx) {
        localMessages(id, anchor, CHANNEL, cid, count, types(excludedJson), false, ev, ctx);
    }

    public static synchronized void pwim_channel_set_message_hasread(int id, String cid, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            markChannelRead(c, cid);
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_channel_request_set_all_hasread(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            for (Channel ch : CHANNELS.values()) {
                markChannelRead(c, ch.cid);
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    private static void markChannelRead(Client c, String cid) {
        for (Msg m : c.local) {
            if (m.kind == CHANNEL && m.peer.equals(cid)) {
                m.read = true;
            }
        }
    }

    public static synchronized void pwim_channel_request_channel_totalunread(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            int n = 0;
            for (Msg m : c.local) {
                if (m.kind == CHANNEL && !m.read && !m.from.equals(c.uid) && !c.channelDnd.contains(m.peer)) {
                    n++;
                }
            }
            respond(c, ev, ctx, 0, "", obj("unreadCount", n));
        }
    }

    public static synchronized void pwim_channel_request_channel_notdisturb(int id, String cid, boolean dnd, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            if (dnd) {
                c.channelDnd.add(cid);
            } else {
                c.channelDnd.remove(cid);
            }
            respond(c, ev, ctx, 0, "", obj("to", cid, "type", CHANNEL));
        }
    }

    public static synchronized void pwim_channel_request_clear_messages(int id, String cid, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            for (Iterator<Msg> it = c.local.iterator(); it.hasNext(); ) {
                Msg m = it.next();
                if (m.kind == CHANNEL && m.peer.equals(cid)) {
                    it.remove();
                }
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    private static JSONObject channelJson(Client c, Channel ch) {
        int unread = 0;
        Msg last = null;
        for (Msg m : sorted(c.local)) {
            if (m.kind == CHANNEL && m.peer.equals(ch.cid)) {
                last = m;
                if (!m.read && !m.from.equals(c.uid)) {
                    unread++;
                }
            }
        }
        JSONObject j = obj("cid", ch.cid, "name", ch.cid, "isSilence", false, "isTemp", false, "needHistoryMessage", true,
                "maxHistoryMessageCount", 100, "maxHistoryMessageHour", 24, "appExt", "", "unreadCount", unread,
                "updateTime", ch.updateTime, "notDisturb", c.channelDnd.contains(ch.cid));
        if (last != null) {
            put(j, "lastMsg", json(c, last));
            put(j, "lastMsgId", last.msgId);
            put(j, "lastMsgSeq", last.seq);
        }
        return j;
    }

    /** Channel event 10: the client was dropped from the channel (info: {"cid"}). */
    private static void channelEvent(final Client c, final String cid, final int eventId, final String info) {
        final MXSessionEvent l = c.channelEvent;
        if (l != null) {
            post(() -> l.OnSessionEvent(c.id, cid, CHANNEL, eventId, 0, info, c.ctx));
        }
    }

    // ------------------------------------------------------------------ notifications

    public static synchronized void pwim_notice_request_local_notice(int id, String sessionId, String anchor, int count, MXResponseEvent ev, Object ctx) {
        notices(id, sessionId, anchor, count, false, ev, ctx);
    }

    public static synchronized void pwim_notice_request_local_notice_reverse(int id, String sessionId, String anchor, int count, MXResponseEvent ev, Object ctx) {
        notices(id, sessionId, anchor, count, true, ev, ctx);
    }

    private static void notices(int id, String from, String anchor, int count, boolean after, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        long a = anchor == null || anchor.isEmpty() ? (after ? 0 : Long.MAX_VALUE) : Long.parseLong(anchor);
        List<Msg> found = new ArrayList<>();
        for (Msg m : c.notices) {
            if (m.from.equals(from) && (after ? m.seqNumber() > a : m.seqNumber() < a)) {
                found.add(m);
            }
        }
        found = after ? found.subList(0, Math.min(count, found.size())) : last(found, count);
        respond(c, ev, ctx, 0, "", noticeList(found));
    }

    public static synchronized void pwim_notice_request_totalunread(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            int n = 0;
            for (Msg m : c.notices) {
                n += m.read ? 0 : 1;
            }
            respond(c, ev, ctx, 0, "", obj("unreadCount", n));
        }
    }

    public static synchronized void pwim_notice_request_set_hasread(int id, String from, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            for (Msg m : c.notices) {
                m.read |= m.from.equals(from);
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_request_set_all_hasread(int id, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            for (Msg m : c.notices) {
                m.read = true;
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_request_session(int id, String from, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            Session s = c.noticeSessions.get(from);
            respond(c, ev, ctx, s == null ? NOT_FOUND : 0, s == null ? "no session " + from : "", s == null ? null : noticeSessionJson(c, s));
        }
    }

    public static synchronized void pwim_notice_request_sessionlist(int id, int offset, int count, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            List<Session> all = new ArrayList<>(c.noticeSessions.values());
            Collections.sort(all, (x, y) -> x.top != y.top ? (x.top ? -1 : 1) : Long.compare(y.updateTime, x.updateTime));
            JSONArray list = new JSONArray();
            for (Session s : page(all, offset, count)) {
                list.put(noticeSessionJson(c, s));
            }
            respond(c, ev, ctx, 0, "", list);
        }
    }

    public static synchronized void pwim_notice_setSessionTop(int id, String from, boolean top, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        Session s = c == null ? null : noticeSession(c, from, ev, ctx);
        if (s != null) {
            s.top = top;
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_setSessionDND(int id, String from, boolean dnd, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        Session s = c == null ? null : noticeSession(c, from, ev, ctx);
        if (s != null) {
            s.dnd = dnd;
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_setSessionAppExt(int id, String from, String appExt, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        Session s = c == null ? null : noticeSession(c, from, ev, ctx);
        if (s != null) {
            s.appExt = appExt;
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_deleteSession(int id, String from, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        Session s = c == null ? null : noticeSession(c, from, ev, ctx);
        if (s != null) {
            c.noticeSessions.remove(from);
            noticeEvent(c, from, 2, obj("sessionId", from).toString());
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_request_clear_messages(int id, String from, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            for (Iterator<Msg> it = c.notices.iterator(); it.hasNext(); ) {
                if (it.next().from.equals(from)) {
                    it.remove();
                }
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_request_delete_local_notice(int id, String msgIdsJson, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c != null) {
            List<String> ids = strings(msgIdsJson);
            for (Iterator<Msg> it = c.notices.iterator(); it.hasNext(); ) {
                Msg m = it.next();
                if (ids.contains(String.valueOf(m.msgId)) || ids.contains(m.seq)) {
                    it.remove();
                }
            }
            respond(c, ev, ctx, 0, "", null);
        }
    }

    public static synchronized void pwim_notice_request_search_local_notice(int id, String from, String keywordsJson, int matchType, String typesJson,
                                                                            long newTime, long oldTime, String fromSeq, int count,
                                                                            MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        List<Msg> found = searchNotices(c, keywordsJson, matchType, typesJson, newTime, oldTime);
        for (Iterator<Msg> it = found.iterator(); it.hasNext(); ) {
            Msg m = it.next();
            if ((from != null && !from.isEmpty() && !m.from.equals(from))
                    || (fromSeq != null && !fromSeq.isEmpty() && m.seqNumber() <= Long.parseLong(fromSeq))) {
                it.remove();
            }
        }
        JSONObject r = obj("totalCount", found.size());
        put(r, "messageList", noticeList(found.subList(0, Math.min(count, found.size()))));
        respond(c, ev, ctx, 0, "", r);
    }

    public static synchronized void pwim_notice_request_search_session_by_message(int id, String keywordsJson, int matchType, String typesJson,
                                                                                  long newTime, long oldTime, int page, int pageSize,
                                                                                  MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        Set<String> froms = new LinkedHashSet<>();
        for (Msg m : searchNotices(c, keywordsJson, matchType, typesJson, newTime, oldTime)) {
            froms.add(m.from);
        }
        List<JSONObject> sessions = new ArrayList<>();
        for (String from : froms) {
            if (c.noticeSessions.containsKey(from)) {
                sessions.add(noticeSessionJson(c, c.noticeSessions.get(from)));
            }
        }
        JSONObject r = obj("totalCount", sessions.size());
        put(r, "sessionList", new JSONArray(page(sessions, page * pageSize, pageSize)));
        respond(c, ev, ctx, 0, "", r);
    }

    private static List<Msg> searchNotices(Client c, String keywordsJson, int matchType, String typesJson, long newTime, long oldTime) {
        List<String> keywords = strings(keywordsJson);
        List<String> types = strings(typesJson);
        List<Msg> found = new ArrayList<>();
        for (Msg m : c.notices) {
            if ((!types.isEmpty() && !types.contains(String.valueOf(m.msgType))) || (newTime > 0 && m.time > newTime) || (oldTime > 0 && m.time < oldTime)) {
                continue;
            }
            String text = m.msgType == 1 ? parse(m.body).optString("text") : m.body;
            int hits = 0;
            for (String k : keywords) {
                hits += text.contains(k) ? 1 : 0;
            }
            if (keywords.isEmpty() || (matchType == 1 ? hits == keywords.size() : hits > 0)) {
                found.add(m);
            }
        }
        return found;
    }

    private static Session noticeSession(Client c, String from, MXResponseEvent ev, Object ctx) {
        Session s = c.noticeSessions.get(from);
        if (s == null) {
            respond(c, ev, ctx, NOT_FOUND, "no session " + from, null);
        }
        return s;
    }

    private static JSONObject noticeSessionJson(Client c, Session s) {
        int unread = 0;
        Msg last = null;
        for (Msg m : c.notices) {
            if (m.from.equals(s.to)) {
                last = m;
                unread += m.read ? 0 : 1;
            }
        }
        JSONObject j = obj("sessionId", s.to, "unreadCount", unread, "updateTime", s.updateTime, "isTop", s.top, "notDisturb", s.dnd, "appExt", s.appExt);
        if (last != null) {
            put(j, "lastMsg", noticeJson(last));
        }
        return j;
    }

    private static JSONArray noticeList(List<Msg> found) {
        JSONArray list = new JSONArray();
        for (Msg m : found) {
            list.put(noticeJson(m));
        }
        return list;
    }

    private static JSONObject noticeJson(Msg m) {
        JSONObject j = obj("msgId", m.msgId, "msgSeq", m.seq, "msgTime", m.time, "from", m.from, "msgType", m.msgType, "ext", m.ext,
                "isCancel", m.cancel, "isRead", m.read);
        body(j, m.msgType, m.body);
        return j;
    }

    private static void noticeEvent(final Client c, final String from, final int eventId, final String info) {
        final MXNoticeSessionEvent l = c.noticeEvent;
        if (l != null) {
            post(() -> l.onSessionEvent(c.id, from, eventId, info, c.ctx));
        }
    }

    // ------------------------------------------------------------------ signaling

    /** Hands a signal to every logged-in client of the targets (users, type 1, or group members, type 2) as event 15. */
    public static synchronized void pwim_request_send_signaling(int id, String actionId, String targetsJson, String extra, MXResponseEvent ev, Object ctx) {
        Client c = loggedIn(id, ev, ctx);
        if (c == null) {
            return;
        }
        Set<String> to = new LinkedHashSet<>();
        JSONArray targets = array(targetsJson);
        for (int i = 0; i < targets.length(); i++) {
            JSONObject t = targets.optJSONObject(i);
            if (t.optInt("type") == GROUP && GROUPS.containsKey(t.optString("to"))) {
                to.addAll(GROUPS.get(t.optString("to")).members.keySet());
            } else {
                to.add(t.optString("to"));
            }
        }
        to.remove(c.uid);
        String signal = obj("from", c.uid, "actionId", actionId, "extra", extra).toString();
        for (Client r : CLIENTS.values()) {
            if (r.status == 1 && to.contains(r.uid)) {
                clientEvent(r, 15, 0, signal);
            }
        }
        respond(c, ev, ctx, 0, "", null);
    }

    // ------------------------------------------------------------------ server side (ImChatRoutes, the agent, tests)

    /** A new login token for the user (the IM token that the game's server hands out). */
    public static synchronized String serverIssueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, uid);
        user(uid);
        return token;
    }

    public static synchronized void serverUpdateUser(String uid, String nickname, String avatar, String ext) {
        JSONObject u = user(uid);
        if (nickname != null) {
            put(u, "nickname", nickname);
        }
        if (avatar != null) {
            put(u, "avatar", avatar);
        }
        if (ext != null) {
            put(u, "ext", ext);
        }
        put(u, "updateTime", System.currentTimeMillis());
    }

    /** Registers a user served on the server side; it counts as online. */
    public static synchronized void serverAddUser(String uid, ServerUser serverUser) {
        user(uid);
        SERVER_USERS.put(uid, serverUser);
    }

    /** A single message from a server-side user. */
    public static synchronized void serverSend(String from, String to, int msgType, String body, String ext) {
        Msg m = newMessage(from, SINGLE, to, msgType, body, ext);
        m.clientMsgId = UUID.randomUUID().toString();
        m.msgId = nextMsgId++;
        if (msgType != PASS) {
            MESSAGES.add(m);
        }
        deliver(m);
    }

    /** Adds members (uid -> {nickname, role, ext}) to a group, creating it with the first one as owner. */
    public static synchronized void serverAddGroupMembers(String gid, String name, Map<String, JSONObject> added) {
        Group g = GROUPS.get(gid);
        if (g == null) {
            g = new Group();
            g.gid = gid;
            g.name = name == null || name.isEmpty() ? gid : name;
            g.owner = added.keySet().iterator().next();
            GROUPS.put(gid, g);
        }
        for (Map.Entry<String, JSONObject> e : added.entrySet()) {
            if (!g.members.containsKey(e.getKey())) {
                JSONObject info = e.getValue();
                long now = System.currentTimeMillis();
                g.members.put(e.getKey(), obj("id", nextMemberId++, "gid", gid, "uid", e.getKey(), "role", info.optInt("role"),
                        "showname", info.optString("nickname"), "groupNickname", info.optString("nickname"),
                        "userNickname", user(e.getKey()).optString("nickname", info.optString("nickname")),
                        "avatar", user(e.getKey()).optString("avatar"), "ext", info.optString("ext"), "createTime", now, "updateTime", now));
            }
        }
        g.memberUpdateTime = System.currentTimeMillis();
        JSONObject info = new JSONObject();
        put(info, "uids", new JSONArray(added.keySet()));
        groupEvent(g, g.members.keySet(), 1, info);
    }

    /** Removes members; false when the group does not exist. */
    public static synchronized boolean serverRemoveGroupMembers(String gid, List<String> uids) {
        Group g = GROUPS.get(gid);
        if (g == null) {
            return false;
        }
        Set<String> told = new HashSet<>(g.members.keySet());
        g.members.keySet().removeAll(uids);
        g.memberUpdateTime = System.currentTimeMillis();
        JSONObject info = new JSONObject();
        put(info, "uids", new JSONArray(uids));
        groupEvent(g, told, 2, info);
        return true;
    }

    public static synchronized boolean serverRenameGroup(String gid, String name) {
        Group g = GROUPS.get(gid);
        if (g == null) {
            return false;
        }
        g.name = name;
        groupEvent(g, g.members.keySet(), 3, obj("name", name));
        return true;
    }

    /** Gives the group to another member; false when there is no such group or member. */
    public static synchronized boolean serverChangeGroupOwner(String gid, String owner) {
        Group g = GROUPS.get(gid);
        if (g == null || !g.members.containsKey(owner)) {
            return false;
        }
        g.owner = owner;
        groupEvent(g, g.members.keySet(), 4, obj("ownerUid", owner));
        return true;
    }

    public static synchronized boolean serverDismissGroup(String gid) {
        Group g = GROUPS.remove(gid);
        if (g == null) {
            return false;
        }
        groupEvent(g, g.members.keySet(), 5, new JSONObject());
        return true;
    }

    /** A notification (system message) from a sender to a user. */
    public static synchronized void serverNotify(String from, String to, int msgType, String body) {
        Msg m = newMessage(from, 0, to, msgType, body, "");
        m.msgId = nextMsgId++;
        m.clientMsgId = UUID.randomUUID().toString();
        List<Msg> box = NOTICES.get(to);
        if (box == null) {
            box = new ArrayList<>();
            NOTICES.put(to, box);
        }
        box.add(m);
        for (final Client c : CLIENTS.values()) {
            if (c.status != 1 || !c.uid.equals(to)) {
                continue;
            }
            final Msg copy = m.copy();
            c.notices.add(copy);
            Session s = c.noticeSessions.get(from);
            if (s == null) {
                s = new Session();
                s.to = from;
                c.noticeSessions.put(from, s);
            }
            s.updateTime = m.time;
            noticeEvent(c, from, 1, noticeSessionJson(c, s).toString());
            final MXNoticeMessageEvent l = c.notice;
            if (l != null) {
                post(() -> l.onMessageEvent(c.id, copy.msgId, copy.seq, copy.time, copy.from, copy.msgType, copy.body, copy.ext, false, c.ctx));
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    private static Client loggedIn(int id, MXResponseEvent ev, Object ctx) {
        Client c = CLIENTS.get(id);
        if (c == null || c.status != 1) {
            answer(ev, id, ctx, NOT_LOGGED_IN, "not logged in", null);
            return null;
        }
        return c;
    }

    private static void respond(Client c, MXResponseEvent ev, Object ctx, int code, String message, Object result) {
        answer(ev, c.id, ctx, code, message, result);
    }

    private static int nextRequest = 1;

    private static synchronized void answer(final MXResponseEvent ev, final int id, final Object ctx, final int code, String message, Object result) {
        if (ev == null) {
            return;
        }
        JSONObject j = obj("code", code, "message", message);
        if (result != null) {
            put(j, "result", result);
        }
        final String text = j.toString();
        final int request = nextRequest++;
        post(() -> ev.onResponse(id, request, code, text, ctx));
    }

    private static void clientEvent(final Client c, final int event, final int cmd, final String param) {
        final MXImEvent l = c.imEvent;
        if (l != null) {
            post(() -> l.onEvent(c.id, event, cmd, param, c.ctx));
        }
    }

    private static void syncEvent(final Client c, final int event) {
        final MXSyncUnreadAndHistoryMessageEvent l = c.syncEvent;
        if (l != null) {
            post(() -> l.onSyncUnreadAndHistoryMessageEvent(c.id, event, c.ctx));
        }
    }

    private static void connState(final int cmd, int code, String message) {
        final MXImSDKEvent l = sdkEvent;
        if (l != null) {
            final String param = result(code, message);
            final Object ctx = sdkCtx;
            post(() -> l.onEvent(0, cmd, param, ctx));
        }
    }

    private static String result(int code, String message) {
        return obj("code", code, "message", message).toString();
    }

    private static String receipt(String clientMsgId, long msgId, int code, String message) {
        return obj("clientMsgId", clientMsgId, "msgId", msgId, "code", code, "message", message, "replaceContent", "").toString();
    }

    private static Msg findLocal(Client c, String clientMsgId) {
        for (Msg m : c.local) {
            if (m.clientMsgId.equals(clientMsgId) || m.seq.equals(clientMsgId)) {
                return m;
            }
        }
        return null;
    }

    private static List<Msg> sorted(List<Msg> msgs) {
        List<Msg> copy = new ArrayList<>(msgs);
        Collections.sort(copy, (x, y) -> Long.compare(x.seqNumber(), y.seqNumber()));
        return copy;
    }

    private static <T> List<T> last(List<T> list, int count) {
        return new ArrayList<>(list.subList(Math.max(0, list.size() - Math.max(count, 0)), list.size()));
    }

    private static <T> List<T> page(List<T> list, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(count, 0))));
    }

    private static boolean online(String uid) {
        if (SERVER_USERS.containsKey(uid)) {
            return true;
        }
        for (Client c : CLIENTS.values()) {
            if (c.status == 1 && c.uid.equals(uid) && networkUp) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject user(String uid) {
        JSONObject u = USERS.get(uid);
        if (u == null) {
            long now = System.currentTimeMillis();
            u = obj("uid", uid, "nickname", uid, "avatar", "", "ext", "", "createTime", now, "updateTime", now);
            put(u, "push", new JSONObject());
            USERS.put(uid, u);
        }
        return u;
    }

    private static Set<String> blacklist(String uid) {
        Set<String> set = BLACKLISTS.get(uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            BLACKLISTS.put(uid, set);
        }
        return set;
    }

    /** The MXMessage / MXChannelMessage JSON of a stored message as this client sees it. */
    private static JSONObject json(Client c, Msg m) {
        JSONObject j = obj("msgId", m.msgId, "clientMsgId", m.clientMsgId, "msgSeq", m.seq, "msgTime", m.time, "isFromMe", m.from.equals(c.uid),
                "from", m.from, "atAll", m.atAll, "atUserList", new JSONArray(m.atUsers), "atMe", m.atUsers.contains(c.uid),
                "msgType", m.msgType, "ext", m.ext, "sendStatus", m.sendStatus, "isRead", m.read || m.from.equals(c.uid),
                "localExt", m.localExt, "isAuditFailed", false, "quoteMsgId", m.quoteMsgId, "quoteMsgStatus", 0);
        if (m.kind == CHANNEL) {
            put(j, "cid", m.peer);
        } else {
            put(j, "type", m.kind);
            put(j, "isCancel", m.cancel);
            put(j, "pushType", m.pushType);
            if (m.kind == GROUP) {
                put(j, "gid", m.peer);
            } else {
                put(j, "to", m.peer);
            }
        }
        body(j, m.msgType, m.body);
        return j;
    }

    private static final String[] BODY_KEYS = {null, "textMsg", "faceMsg", "imageMsg", "locationMsg", "soundMsg", "videoMsg", "fileMsg", null,
            "passMsg", "announcementMsg"};

    private static void body(JSONObject j, int msgType, String body) {
        if (msgType == 8) {
            put(j, "eventMsg", body);
        } else if (msgType == 100) {
            put(j, "customMsg", parse(body));
        } else if (msgType > 0 && msgType < BODY_KEYS.length && BODY_KEYS[msgType] != null) {
            put(j, BODY_KEYS[msgType], parse(body));
        }
    }

    private static JSONArray list(Client c, List<Msg> msgs) {
        JSONArray list = new JSONArray();
        for (Msg m : msgs) {
            list.put(json(c, m));
        }
        return list;
    }

    private static Set<Integer> types(String json) {
        Set<Integer> set = new HashSet<>();
        for (String s : strings(json)) {
            set.add(Integer.parseInt(s));
        }
        return set;
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(j, (String) keyValues[i], keyValues[i + 1]);
        }
        return j;
    }

    private static void put(JSONObject j, String key, Object value) {
        try {
            j.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject parse(String json) {
        try {
            return json == null || json.isEmpty() || "null".equals(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONArray array(String json) {
        try {
            return json == null || json.isEmpty() || "null".equals(json) ? new JSONArray() : new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static List<String> strings(String json) {
        JSONArray a = array(json);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            list.add(a.optString(i));
        }
        return list;
    }
}
