/*
 * STAND-IN, not part of the product: the OneSDK server (sdkapi login, pre-billing and user-info
 * upload; newapi account cancellation and the minors' recharge check), at the domain that the
 * manifest meta-data ONESDK_DOMAINS points at. Answers are computed from the requests: a channel
 * user gets the OneSDK uid "<channelId>_<channelUid>" and a fresh token at each login; an account
 * with a cancellation applied for (POST /newapi/cancellation/apply {userId}, the account centre's
 * action) logs in with code 9009 and a temporary token until the cancellation is withdrawn.
 * Legacy replies are {code, msg, ...}, newapi replies {code, message, result}; code 0 is success.
 */
package standin;

import com.brimemex.google.gson.JsonElement;
import com.brimemex.google.gson.JsonObject;
import com.brimemex.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class OneSdkRoutes {
    /** A minor's single recharge above this (in fen) is refused. */
    private static final int MINOR_SINGLE_LIMIT = 5000;

    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);
    /** uid -> token of its last login. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** uid -> time of its last login. */
    private static final Map<String, Long> LAST_LOGIN = new ConcurrentHashMap<>();
    /** uid -> the temporary token of a login refused because of a pending cancellation. */
    private static final Map<String, String> CANCELLATIONS = new ConcurrentHashMap<>();
    /** uid -> the last user info a channel uploaded. */
    public static final Map<String, JsonObject> USER_INFO = new ConcurrentHashMap<>();

    private OneSdkRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/sdkapi/v2/user/login", OneSdkRoutes::login);
        server.route("/sdkapi/v2/bill/preBilling", OneSdkRoutes::preBilling);
        server.route("/sdkapi/v2/user/otherInfo", OneSdkRoutes::otherInfo);
        server.route("/newapi/cancellation/apply", OneSdkRoutes::applyCancellation);
        server.route("/newapi/cancellation/check", OneSdkRoutes::checkCancellation);
        server.route("/newapi/cancellation/cancel", OneSdkRoutes::withdrawCancellation);
        server.route("/newapi/recharge/check", OneSdkRoutes::rechargeCheck);
    }

    private static StandInServer.Response login(StandInServer.Request request) {
        JsonObject body = body(request);
        String channelUid = str(body, "channelUid");
        if (channelUid.isEmpty() || str(body, "channelToken").isEmpty()) {
            return legacy(1001, "缺少渠道账号", new JsonObject());
        }
        String uid = str(body, "channelId") + "_" + channelUid;
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", uid);
        JsonObject extraOne = new JsonObject();
        JsonObject extra = body.has("extraJson") ? body.getAsJsonObject("extraJson") : new JsonObject();
        extraOne.addProperty("userIp", extra.has("userIp") ? extra.get("userIp").getAsString() : "127.0.0.1");
        if (CANCELLATIONS.containsKey(uid)) {
            String tempToken = UUID.randomUUID().toString();
            CANCELLATIONS.put(uid, tempToken);
            extraOne.addProperty("oneTempToken", tempToken);
            reply.add("extraOne", extraOne);
            return legacy(9009, "该账号正在注销中", reply);
        }
        Long last = LAST_LOGIN.put(uid, System.currentTimeMillis());
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(uid, token);
        extraOne.addProperty("oneNewUserFlag", last == null ? 1 : 0);
        extraOne.addProperty("prevLoginTime", last == null ? 0 : last);
        reply.addProperty("token", token);
        reply.add("extraOne", extraOne);
        return legacy(0, "ok", reply);
    }

    private static StandInServer.Response preBilling(StandInServer.Request request) {
        JsonObject body = body(request);
        String uid = str(body, "uid");
        if (!loggedIn(uid, str(body, "token"))) {
            return legacy(9001, "登录状态已失效，请重新登录", new JsonObject());
        }
        if (!body.has("amount") || body.get("amount").getAsInt() <= 0 || str(body, "appOrder").isEmpty()) {
            return legacy(1002, "订单参数错误", new JsonObject());
        }
        String orderId = "OS" + System.currentTimeMillis() + NEXT_ORDER.getAndIncrement();
        JsonObject extraOne = new JsonObject();
        extraOne.addProperty("appOrder", str(body, "appOrder"));
        JsonObject extra = body.has("extraJson") ? body.getAsJsonObject("extraJson") : new JsonObject();
        if (extra.has("evdavanPurchaseToken")) {
            // A simulator (QR) login pays with a token that ties the order to its role.
            extraOne.addProperty("evdavanPurchaseToken", Integer.toHexString((orderId + str(extra, "roleId")).hashCode()));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", orderId);
        reply.add("extraOne", extraOne);
        return legacy(0, "ok", reply);
    }

    private static StandInServer.Response otherInfo(StandInServer.Request request) {
        JsonObject body = body(request);
        String uid = str(body, "uid");
        if (!TOKENS.containsKey(uid)) {
            return legacy(1003, "用户不存在", new JsonObject());
        }
        USER_INFO.put(uid, body);
        return legacy(0, "ok", new JsonObject());
    }

    private static StandInServer.Response applyCancellation(StandInServer.Request request) {
        String uid = str(body(request), "userId");
        CANCELLATIONS.put(uid, "");
        TOKENS.remove(uid);
        return newApi(0, "注销申请已提交", new JsonObject());
    }

    private static StandInServer.Response checkCancellation(StandInServer.Request request) {
        JsonObject body = body(request);
        String uid = str(body, "userId");
        String tempToken = CANCELLATIONS.get(uid);
        if (tempToken == null || tempToken.isEmpty() || !tempToken.equals(str(body, "tempToken"))) {
            return newApi(0, "ok", new JsonObject());
        }
        JsonObject result = new JsonObject();
        result.addProperty("cancellationId", String.valueOf(Math.abs(uid.hashCode())));
        result.addProperty("userId", uid);
        result.addProperty("msg", "账号" + uid + "正在注销中，注销完成前可撤回。是否撤回注销？");
        result.addProperty("cancelable", "1");
        return newApi(0, "ok", result);
    }

    private static StandInServer.Response withdrawCancellation(StandInServer.Request request) {
        JsonObject body = body(request);
        String uid = str(body, "userId");
        String tempToken = CANCELLATIONS.get(uid);
        if (tempToken == null || !tempToken.equals(str(body, "tempToken"))
                || !String.valueOf(Math.abs(uid.hashCode())).equals(str(body, "cancellationId"))) {
            return newApi(1, "注销申请不存在", new JsonObject());
        }
        CANCELLATIONS.remove(uid);
        return newApi(0, "已撤回注销，请重新登录", new JsonObject());
    }

    private static StandInServer.Response rechargeCheck(StandInServer.Request request) {
        JsonObject body = body(request);
        String uid = str(body, "userId");
        if (!loggedIn(uid, str(body, "token"))) {
            return newApi(9001, "登录状态已失效，请重新登录", new JsonObject());
        }
        int amount = body.has("amount") ? body.get("amount").getAsInt() : 0;
        JsonObject result = new JsonObject();
        result.addProperty("userId", uid);
        if (amount > MINOR_SINGLE_LIMIT) {
            result.addProperty("status", "1");
            result.addProperty("tips", "根据规定，未成年人单笔充值不得超过" + MINOR_SINGLE_LIMIT / 100 + "元。");
        } else {
            result.addProperty("status", "0");
            result.addProperty("tips", "您是未成年人，请在监护人同意后充值。");
        }
        return newApi(0, "ok", result);
    }

    private static boolean loggedIn(String uid, String token) {
        return !token.isEmpty() && token.equals(TOKENS.get(uid));
    }

    private static JsonObject body(StandInServer.Request request) {
        String text = request.text();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static StandInServer.Response legacy(int code, String msg, JsonObject reply) {
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return StandInServer.Response.json(reply.toString());
    }

    private static StandInServer.Response newApi(int code, String message, JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("result", result);
        return StandInServer.Response.json(reply.toString());
    }
}
