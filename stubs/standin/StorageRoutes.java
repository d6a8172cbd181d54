/*
 * STAND-IN, not part of the product: the cloud-storage SDK's server (temporary secrets, upload
 * rules, encryption keys), the object storage its uploads and downloads reach (any host, paths
 * under /cos/). Requests of the SDK server are checked with the activity platform's app key of
 * game.properties (the key the game gives the activity platform, which hands it to this SDK);
 * object requests with the stand-in signature of com.wellevia.qcloud.a.a.b, whose keys this server
 * derives from its own secret. (The gift-code server that the redeem component calls is the
 * compliance kit's, ComplianceRoutes: the same paths.)
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StorageRoutes {
    /** The bucket the secrets open, and where its objects are reached (upload host and CDN, over https). */
    public static final String BUCKET = "wpcos";
    public static final String UPLOAD_HOST = "cos.storage.example/cos/" + BUCKET;
    public static final String CDN_HOST = "cdn.storage.example/cos/" + BUCKET;
    private static final String SERVER_SECRET = "storage-standin-secret";

    private static final Map<String, Stored> OBJECTS = new ConcurrentHashMap<>();

    private static final class Stored {
        final byte[] body;
        final String type;

        Stored(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private StorageRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/api/tencent/tmpSecret", request -> {
            Map<String, String> p = request.params();
            if (!signed(p)) {
                return fail(1001, "sign error");
            }
            String uid = new String(Base64.getDecoder().decode(p.getOrDefault("uid", "")), StandardCharsets.UTF_8);
            if (uid.isEmpty()) {
                return fail(1002, "uid is empty");
            }
            return ok(secretJson(uid + "|" + p.get("businessType") + "|" + p.get("objectType"), 1800));
        });
        server.route("/api/app/rule", request -> {
            Map<String, String> p = request.params();
            if (!signed(p)) {
                return fail(1001, "sign error");
            }
            // Businesses named "check..." have their uploads checked before use.
            boolean checked = p.getOrDefault("businessType", "").startsWith("check");
            return ok("{\"fileMaxSize\":20971520,\"imageMaxSize\":10485760,\"videoMaxSize\":104857600,\"isUpload\":" + (checked ? 1 : 0) + "}");
        });
        server.route("/api/rule/encryptRule", request -> {
            Map<String, String> p = request.params();
            if (!signed(p)) {
                return fail(1001, "sign error");
            }
            return ok("{\"encryptKey\":" + q(encryptKey(p.get("uid"), p.get("businessType"))) + "}");
        });
        server.route("/cos/", StorageRoutes::object);
    }

    /** Temporary credentials for a holder, valid for the given seconds, as the SDK's CosConfig JSON. */
    public static String secretJson(String holder, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        String secretId = "sak" + (now + seconds) + "x" + hmac(SERVER_SECRET, holder + "|" + now).substring(0, 16);
        return "{\"tmpSecretId\":" + q(secretId) + ",\"tmpSecretKey\":" + q(hmac(SERVER_SECRET, secretId))
                + ",\"sessionToken\":" + q(hmac(SERVER_SECRET, "token:" + secretId)) + ",\"startTime\":" + now
                + ",\"expiredTime\":" + (now + seconds) + ",\"bucket\":" + q(BUCKET) + ",\"region\":\"local\",\"uploadHost\":"
                + q(UPLOAD_HOST) + ",\"cdnHost\":" + q(CDN_HOST) + "}";
    }

    /** The encryption key of a uid (as sent, Base64) and business type. */
    public static String encryptKey(String encodedUid, String businessType) {
        return hmac(SERVER_SECRET, "enc:" + encodedUid + "|" + businessType).substring(0, 32);
    }

    /** PUT stores (signature required), GET and HEAD read (a signature, when sent, must hold). */
    private static StandInServer.Response object(StandInServer.Request request) {
        String auth = request.headers.getFirst("Authorization");
        boolean put = "PUT".equals(request.method);
        if (put || auth != null) {
            String refused = refusal(request, auth);
            if (refused != null) {
                return new StandInServer.Response(403, "text/plain", refused.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (put) {
            String md5 = request.headers.getFirst("Content-MD5");
            if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest("MD5", request.body)))) {
                return new StandInServer.Response(400, "text/plain", "BadDigest".getBytes(StandardCharsets.UTF_8));
            }
            String type = request.headers.getFirst("Content-Type");
            OBJECTS.put(request.path, new Stored(request.body, type == null ? "application/octet-stream" : type));
            return StandInServer.Response.text("\"" + hex(digest("MD5", request.body)) + "\"");
        }
        Stored stored = OBJECTS.get(request.path);
        if (stored == null) {
            return new StandInServer.Response(404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        }
        return new StandInServer.Response(200, stored.type, "HEAD".equals(request.method) ? new byte[0] : stored.body);
    }

    /** Why a signed request is refused, or null when its signature holds. */
    private static String refusal(StandInServer.Request request, String auth) {
        if (auth == null) {
            return "AccessDenied";
        }
        Map<String, String> parts = new TreeMap<>();
        for (String pair : auth.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                parts.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // This stub reads the Authorization fields ak, time, headers and sig. Tencent COS names
        // them q-ak, q-sign-time, q-header-list and q-signature, also sends q-key-time and
        // q-url-param-list, and signs a different string. A real COS Authorization header has no
        // "ak" field, so it is refused here as AccessDenied.
        String ak = parts.getOrDefault("ak", "");
        String[] window = parts.getOrDefault("time", "").split(";");
        if (!ak.startsWith("sak") || !ak.contains("x") || window.length != 2) {
            return "AccessDenied";
        }
        long now = System.currentTimeMillis() / 1000;
        if (now > Long.parseLong(ak.substring(3, ak.indexOf('x'))) || now < Long.parseLong(window[0]) - 60
                || now > Long.parseLong(window[1])) {
            return "Request has expired";
        }
        String token = request.headers.getFirst("x-cos-security-token");
        if (token != null && !token.equals(hmac(SERVER_SECRET, "token:" + ak))) {
            return "InvalidToken";
        }
        StringBuilder text = new StringBuilder(request.method).append('\n').append(request.path).append('\n')
                .append(parts.get("time")).append('\n');
        String names = parts.getOrDefault("headers", "");
        for (String name : names.isEmpty() ? new String[0] : names.split(";")) {
            text.append(name).append('=').append(request.headers.getFirst(name)).append('\n');
        }
        return hmac(hmac(SERVER_SECRET, ak), text.toString()).equals(parts.get("sig")) ? null : "SignatureDoesNotMatch";
    }

    /** The SDK signature: md5 of the sorted "name=value&" pairs with a value, then "key=" and the app key. */
    private static boolean signed(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        String key = game.GameExample.setting("activity.appKey");
        return hex(digest("MD5", text.append("key=").append(key).toString().getBytes(StandardCharsets.UTF_8))).equals(params.get("sign"));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }

    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static StandInServer.Response ok(String result) {
        return StandInServer.Response.json("{\"code\":0,\"message\":\"success\",\"result\":" + result + "}");
    }

    private static StandInServer.Response fail(int code, String message) {
        return StandInServer.Response.json("{\"code\":" + code + ",\"message\":" + q(message) + "}");
    }
}
