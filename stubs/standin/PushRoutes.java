/*
 * STAND-IN, not part of the product: the push server (https://push.vendor.example/push/...). The app
 * registry is the game's settings (stubs/game/game.properties): the game's app (onesdk.appId/appKey)
 * maps to the push app (push.appId, whose client secret push.appSecret is an RSA private key), and
 * push.channel.<platform>.* are the vendor channels' ids. The mapping query is checked with the
 * game's key (MD5 over the derived key and the sorted params); every other request with the push
 * app's RSA key (SHA1withRSA over the sorted non-empty params). The state of each device (token,
 * switch, user, push types, do-not-disturb) is kept in memory; clicked message ids are recorded.
 */
package standin;

import com.wellevia.google.gson.Gson;
import com.wellevia.google.gson.JsonArray;
import com.wellevia.google.gson.JsonElement;
import com.wellevia.google.gson.JsonObject;
import com.wellevia.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import game.GameExample;

public final class PushRoutes {
    /** One device of one push app, keyed "appId:deviceId". */
    public static final class Device {
        public volatile String token;
        public volatile String platform;
        public volatile int tokenReports;
        public volatile int pushStatus = 1;
        public volatile String userId;
        public volatile String serverId;
        public volatile String roleId;
        public final Map<String, Boolean> pushTypes = new ConcurrentHashMap<>();
        public volatile boolean notDisturb;
        public volatile String notDisturbStartTime;
        public volatile String notDisturbEndTime;
    }

    public static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();
    /** The message ids of the clicks reported. */
    public static final List<String> CLICKS = new CopyOnWriteArrayList<>();

    private PushRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/push/", PushRoutes::handle);
    }

    private static StandInServer.Response handle(StandInServer.Request request) throws Exception {
        String path = request.path.substring("/push/".length());
        Map<String, String> p = request.params();
        if (path.equals("user/getMappingApp")) {
            if (!p.getOrDefault("appId", "").equals(GameExample.setting("onesdk.appId"))) {
                return result(200, "appId invalid", null);
            }
            if (!md5(deriveKey(GameExample.setting("onesdk.appKey")) + content(p)).equals(p.get("sign"))) {
                return result(300, "sign invalid", null);
            }
            JsonObject key = new JsonObject();
            key.addProperty("appId", GameExample.setting("push.appId"));
            key.addProperty("appKey", GameExample.setting("push.appSecret"));
            return result(0, "ok", key);
        }
        if (!p.getOrDefault("appId", "").equals(GameExample.setting("push.appId"))) {
            return result(200, "appId invalid", null);
        }
        if (!rsaVerify(content(p), p.get("sign"))) {
            return result(300, "sign invalid", null);
        }
        Device device = DEVICES.computeIfAbsent(p.get("appId") + ":" + p.get("deviceId"), k -> new Device());
        switch (path) {
            case "app/androidSecretConfig": {
                JsonObject channel = pair(p.get("platform"));
                if (channel == null) {
                    return result(1023, "config not exists", null);
                }
                JsonObject config = new JsonObject();
                config.add("channelSecretPair", channel);
                config.add("xiaomiSecretPair", pair("2"));
                return result(0, "ok", config);
            }
            case "device/save":
                if (p.getOrDefault("deviceToken", "").isEmpty()) {
                    return result(100, "deviceToken missing", null);
                }
                device.token = p.get("deviceToken");
                device.platform = p.get("platform");
                device.tokenReports++;
                return result(0, "ok", true);
            case "device/pushOption":
                device.pushStatus = Integer.parseInt(p.get("status"));
                return result(0, "ok", true);
            case "user/bind":
                device.userId = p.get("uid");
                device.serverId = p.get("serverId");
                device.roleId = p.get("roleId");
                return result(0, "ok", device.userId != null);
            case "user/unbind": {
                boolean bound = device.userId != null;
                device.userId = null;
                device.serverId = null;
                device.roleId = null;
                return result(0, "ok", bound);
            }
            case "user/pushTypeList": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> type : pushTypes().entrySet()) {
                    JsonObject info = new JsonObject();
                    info.addProperty("typeId", type.getKey());
                    info.addProperty("typeName", type.getValue());
                    info.addProperty("open", device.pushTypes.getOrDefault(type.getKey(), true));
                    list.add(info);
                }
                JsonObject types = new JsonObject();
                types.add("list", list);
                return result(0, "ok", types);
            }
            case "user/userPushTypeTrigger": {
                Map<String, Boolean> changes = new LinkedHashMap<>();
                for (JsonElement element : JsonParser.parseString(p.getOrDefault("pushTypeList", "[]")).getAsJsonArray()) {
                    JsonObject info = element.getAsJsonObject();
                    String typeId = info.has("typeId") ? info.get("typeId").getAsString() : "";
                    if (!pushTypes().containsKey(typeId)) {
                        return result(1, "unknown push type " + typeId, null);
                    }
                    changes.put(typeId, info.has("open") && info.get("open").getAsBoolean());
                }
                device.pushTypes.putAll(changes);
                return result(0, "ok", true);
            }
            case "device/getPushNotDisturb": {
                JsonObject info = new JsonObject();
                info.addProperty("notDisturb", device.notDisturb);
                info.addProperty("notDisturbStartTime", device.notDisturbStartTime);
                info.addProperty("notDisturbEndTime", device.notDisturbEndTime);
                return result(0, "ok", info);
            }
            case "device/pushNotDisturb":
                device.notDisturb = Boolean.parseBoolean(p.get("notDisturb"));
                device.notDisturbStartTime = p.get("notDisturbStartTime");
                device.notDisturbEndTime = p.get("notDisturbEndTime");
                return result(0, "ok", true);
            case "device/clickMsg":
                if (p.getOrDefault("msgId", "").isEmpty()) {
                    return result(100, "msgId missing", null);
                }
                CLICKS.add(p.get("msgId"));
                return result(0, "ok", true);
            default:
                return StandInServer.Response.status(404);
        }
    }

    /** The channel ids registered for a platform (2 Xiaomi, 3 Vivo, 4 Oppo, 5 Huawei), or null. */
    private static JsonObject pair(String platform) {
        String appId = GameExample.setting("push.channel." + platform + ".appId");
        if (appId == null) {
            return null;
        }
        JsonObject pair = new JsonObject();
        pair.addProperty("channelAppId", appId);
        pair.addProperty("channelSecret", GameExample.setting("push.channel." + platform + ".appKey"));
        return pair;
    }

    /** push.types: "id:name,id:name". */
    private static Map<String, String> pushTypes() {
        Map<String, String> types = new LinkedHashMap<>();
        for (String type : GameExample.setting("push.types").split(",")) {
            types.put(type.substring(0, type.indexOf(':')), type.substring(type.indexOf(':') + 1));
        }
        return types;
    }

    /** The sorted non-empty params but "sign", "k=v" joined by '&'. */
    private static String content(Map<String, String> params) {
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign") && !entry.getValue().isEmpty()) {
                parts.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        return String.join("&", parts);
    }

    private static String deriveKey(String key) {
        return key.substring(2, 5) + key.substring(10, 16) + key.substring(18, 20) + key.substring(14, 19);
    }

    private static boolean rsaVerify(String content, String sign) throws Exception {
        if (sign == null) {
            return false;
        }
        KeyFactory factory = KeyFactory.getInstance("RSA");
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) factory.generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(GameExample.setting("push.appSecret"))));
        PublicKey publicKey = factory.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(publicKey);
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        try {
            return signature.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    private static StandInServer.Response result(int code, String message, Object result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("result", new Gson().toJsonTree(result));
        return StandInServer.Response.json(body.toString());
    }
}
