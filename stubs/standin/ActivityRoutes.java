/*
 * STAND-IN, not part of the product: the activity platform's servers. The activity lists, awards
 * and data (/activity/mobile/), the material and preload configs (the fixed event-storage and
 * preload hosts), the SDK server (/api/: voice, album licence, COS path rules and assets, moments)
 * and the activity pages with their offline packages (/activity/page/). Signed requests are
 * checked with the app key of game.properties; every answer is made from the request.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ActivityRoutes {
    private static final Map<String, String> ASSETS = new ConcurrentHashMap<>();

    private ActivityRoutes() {
    }

    private static String appKey() {
        return game.GameExample.setting("activity.appKey");
    }

    static String md5(String text) {
        return md5bytes(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The activity and moments signature: sorted "k=v&" of the non-empty fields, then "key=" and the key. */
    private static boolean signedWithKey(Map<String, String> params) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(b.append("key=").append(appKey()).toString()).equals(params.get("sign"));
    }

    /** The SDK server signature: the values sorted by name, then the key. */
    private static boolean signedValues(Map<String, String> params) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                b.append(e.getValue());
            }
        }
        return md5(b.append(appKey()).toString()).equals(params.get("sign"));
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

    private static String activity(String appId, String type) {
        return "{\"activityId\":" + Math.abs((appId + type).hashCode() % 100000) + ",\"activityType\":" + type
                + ",\"appId\":" + q(appId) + ",\"activityName\":" + q("activity " + type)
                + ",\"activityInfo\":{\"redDot\":1,\"url\":" + q(StandInServer.BASE + "/activity/page/index.html?type=" + type) + "}}";
    }

    static void register(StandInServer server) {
        server.route("/activity/mobile/", request -> {
            Map<String, String> p = request.params();
            if (!signedWithKey(p)) {
                return fail(1001, "sign error");
            }
            String appId = p.get("appId");
            String name = request.path.substring("/activity/mobile/".length());
            List<String> types = new ArrayList<>();
            for (String t : p.getOrDefault("activityType", "1").split(",")) {
                types.add(t.trim());
            }
            StringBuilder list = new StringBuilder("[");
            for (String t : types) {
                list.append(list.length() == 1 ? "" : ",").append(activity(appId, t));
            }
            list.append("]");
            switch (name) {
                case "getActivityList":
                case "getActivityListByType":
                case "getActListByTypeAndScene":
                case "getActivityListHavePrize":
                    return ok(list.toString());
                case "getActivityById":
                    return ok(activity(appId, p.getOrDefault("activityId", "0")));
                case "getActivityListPrizeStatus":
                    return ok("{\"uid\":" + q(p.get("uid")) + ",\"types\":" + q(p.get("activityType")) + ",\"prize\":0}");
                case "prize/send":
                    return ok("{\"activityId\":" + q(p.get("activityId")) + ",\"uid\":" + q(p.get("uid")) + ",\"sent\":1}");
                default:
                    return StandInServer.Response.status(404);
            }
        });
        // event-storage.example: the board material of an app, ids and boards made from its app id.
        server.route("/activities/material/prod/", request -> {
            String[] parts = request.path.split("/");
            String appId = parts[4];
            String file = parts[5];
            String details;
            if ("serverBoardMaterialConfig.json".equals(file)) {
                details = "[{\"boardType\":3,\"isProd\":1,\"osType\":\"1,2\",\"serverIds\":\"0\",\"actId\":\"" + appId + "1\","
                        + "\"serverBoardInfo\":{\"serverBoardContent\":\"maintenance of app " + appId + "\",\"errorContent\":\"\",\"serverStatus\":1}}]";
            } else {
                details = "[{\"boardType\":8,\"isProd\":1,\"osType\":\"1,2\",\"actId\":\"" + appId + "1\"},"
                        + "{\"boardType\":8,\"isProd\":0,\"osType\":\"1,2\",\"actId\":\"" + appId + "2\"}]";
            }
            return StandInServer.Response.json("{\"details\":" + details + "}");
        });
        // preload.example: the preload config names this game's app and its page.
        server.route("/activities/sdk/sdkaccelerate.json", request -> StandInServer.Response.json(
                "[{\"appId\":" + q(game.GameExample.setting("activity.appId")) + ",\"url\":"
                        + q(StandInServer.BASE + "/activity/page/index.html?loadType=2") + ",\"zipUrls\":[],\"imageUrl\":[]}]"));
        server.route("/api/", request -> {
            Map<String, String> p = request.params();
            if (!p.containsKey("sign")) {
                return fail(1001, "no sign");
            }
            String path = request.path;
            boolean moments = path.equals("/api/login") || path.equals("/api/moment/publish");
            if (moments ? !signedWithKey(p) : !signedValues(p)) {
                return fail(1001, "sign error");
            }
            switch (path) {
                case "/api/gme/config":
                    return ok("{\"openId\":" + q(p.get("roleId")) + ",\"authBuffer\":"
                            + q(Base64.getEncoder().encodeToString((p.get("appId") + ":" + p.get("roomId") + ":" + p.get("roleId")).getBytes(StandardCharsets.UTF_8)))
                            + ",\"secretId\":" + q("14" + p.get("appId")) + ",\"currentTime\":" + System.currentTimeMillis() / 1000
                            + ",\"expiredTime\":" + (System.currentTimeMillis() / 1000 + 3600) + ",\"voice\":1,\"isSpamVoice\":0,\"isSpam\":0}");
                case "/api/gme/roomInfo":
                    return ok("{\"roomId\":" + q(p.get("roomId")) + ",\"userNumber\":1}");
                case "/api/gme/checkText":
                    return ok("{\"result\":" + (p.getOrDefault("content", "").contains("forbidden") ? 1 : 0) + ",\"content\":" + q(p.get("content")) + "}");
                case "/api/gme/checkVoice":
                    return ok("{\"result\":0,\"content\":" + q(p.get("url")) + "}");
                case "/api/license/getLicense":
                    return ok("{\"id\":" + q(p.get("appId")) + ",\"license\":" + q("license-" + p.get("appId")) + ",\"licenseKey\":" + q(md5(p.get("appId") + appKey())) + "}");
                case "/api/app/pathRule":
                    // The store's upload and CDN names (https, /cos/ on any host); the uploads go to host/path,
                    // which the CDN name stands for in the returned addresses.
                    String folder = p.get("appId") + "/" + p.get("businessType");
                    return ok("{\"host\":\"cos.storage.example/cos/standin\",\"cdnHost\":" + q("cdn.storage.example/cos/standin/" + folder)
                            + ",\"path\":" + q(folder) + ",\"bucket\":\"standin\",\"region\":\"local\",\"bucketAcl\":0,\"cloudType\":1,\"isMustUpload\":0,\"isSpam\":0}");
                case "/api/asset/put":
                    ASSETS.put(p.get("uuid"), p.get("url"));
                    return ok("{\"uuid\":" + q(p.get("uuid")) + ",\"url\":" + q(p.get("url")) + "}");
                case "/api/asset/get":
                    String url = ASSETS.get(p.get("uuid"));
                    return url == null ? fail(404, "no asset " + p.get("uuid")) : ok("{\"url\":" + q(url) + "}");
                case "/api/login":
                    return ok("{\"userId\":" + q(p.get("uid")) + ",\"nickName\":" + q("player " + p.get("uid"))
                            + ",\"avatar\":\"\",\"token\":" + q(md5(p.get("uid") + p.get("token"))) + "}");
                case "/api/moment/publish":
                    return p.getOrDefault("content", "").isEmpty() ? fail(1002, "empty moment")
                            : ok("{\"momentId\":" + q(md5(p.get("token") + p.get("content")).substring(0, 12)) + "}");
                default:
                    return StandInServer.Response.status(404);
            }
        });
        // The activity page and its offline package: offline.json describes offline.zip, which holds the page.
        server.route("/activity/page/", request -> {
            String name = request.path.substring("/activity/page/".length());
            if (name.equals("offline.json")) {
                byte[] zip = pagePackage();
                return StandInServer.Response.json("{\"fileversion\":\"" + md5(page()).substring(0, 6) + "\",\"fileurl\":"
                        + q(StandInServer.BASE + "/activity/page/offline.zip") + ",\"filemd5\":" + q(md5bytes(zip)) + "}");
            }
            if (name.equals("offline.zip")) {
                return StandInServer.Response.bytes(pagePackage());
            }
            // emoji/<group>.zip: the keyboard's emoji group, <group>.json listing its codes and images
            if (name.startsWith("emoji/") && name.endsWith(".zip")) {
                return StandInServer.Response.bytes(emojiPackage(name.substring("emoji/".length(), name.length() - ".zip".length())));
            }
            return new StandInServer.Response(200, "text/html; charset=utf-8", page().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A page that answers the game through the bridge: it asks for the device info and closes on a button. */
    private static String page() {
        return "<html><body><h3>activity</h3><button onclick=\"WebViewJavascriptBridge.callHandler('callWmNative',"
                + "JSON.stringify({funcname:'close'}))\">close</button><script>document.addEventListener('WebViewJavascriptBridgeReady',"
                + "function(){WebViewJavascriptBridge.callHandler('callWmNative',JSON.stringify({funcname:'getDeviceInfo'}),"
                + "function(r){document.body.appendChild(document.createTextNode(r));});});</script></body></html>";
    }

    private static byte[] pagePackage() {
        return zip(Collections.singletonMap("index.html", page().getBytes(StandardCharsets.UTF_8)));
    }

    /** An emoji group: three codes "[<group>_n]" with a 1x1 PNG each, and the group's JSON list. */
    private static byte[] emojiPackage(String group) {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        Map<String, byte[]> entries = new LinkedHashMap<>();
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 3; i++) {
            String image = group + "_" + i + ".png";
            json.append(i == 1 ? "" : ",").append("{\"code\":").append(q("[" + group + "_" + i + "]"))
                    .append(",\"imageName\":").append(q(image)).append('}');
            entries.put(image, png);
        }
        entries.put(group + ".json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        return zip(entries);
    }

    /** A zip of the entries, in their order, with fixed times (the same bytes on every call). */
    private static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    ZipEntry entry = new ZipEntry(e.getKey());
                    entry.setTime(0);
                    zip.putNextEntry(entry);
                    zip.write(e.getValue());
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5bytes(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
