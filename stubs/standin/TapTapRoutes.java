/*
 * STAND-IN, not part of the product: the TapTap services that the TapTap stand-in SDK calls, on
 * the sign-in host that the SDK fixes (stubs/standin/hosts). /authorize is the sign-in page: for a
 * registered client it offers the authorization link tapoauth://authorize?code=..&state=.. (what a
 * user who agrees follows), else the link carries error=invalid_client. /oauth2/token exchanges a
 * code and its PKCE verifier (S256) for the account's MAC token. /update/check answers a client's
 * version code with its latest release. The registered client and its latest release are the
 * taptap.* entries of stubs/game/game.properties.
 */
package standin;

import com.brimemex.google.gson.JsonArray;
import com.brimemex.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TapTapRoutes {
    /** code -> {client id, code challenge}. */
    private static final Map<String, String[]> CODES = new ConcurrentHashMap<>();

    private TapTapRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/authorize", TapTapRoutes::authorize);
        server.route("/oauth2/token", TapTapRoutes::token);
        server.route("/update/check", TapTapRoutes::updateCheck);
    }

    private static String clientId() {
        return game.GameExample.setting("taptap.clientId");
    }

    private static StandInServer.Response authorize(StandInServer.Request request) {
        Map<String, String> q = request.query;
        String state = q.getOrDefault("state", "");
        String link;
        if (!clientId().equals(q.get("client_id")) || !"code".equals(q.get("response_type"))
                || !"S256".equals(q.get("code_challenge_method")) || q.getOrDefault("code_challenge", "").isEmpty()) {
            link = q.getOrDefault("redirect_uri", "tapoauth://authorize") + "?error=invalid_client&state=" + state;
        } else {
            String code = UUID.randomUUID().toString().replace("-", "");
            CODES.put(code, new String[]{q.get("client_id"), q.get("code_challenge")});
            link = q.get("redirect_uri") + "?code=" + code + "&state=" + state;
        }
        String page = "<html><body><p>TapTap 授权登录</p><a id=\"authorize\" href=\"" + link + "\">同意授权</a></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Response token(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        String[] grant = CODES.remove(p.getOrDefault("code", ""));
        JsonObject reply = new JsonObject();
        String verifier = p.getOrDefault("code_verifier", "");
        String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        if (grant == null || !grant[0].equals(p.get("client_id")) || !grant[1].equals(challenge)) {
            reply.addProperty("error", "invalid_grant");
            return new StandInServer.Response(400, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
        reply.addProperty("kid", UUID.randomUUID().toString().replace("-", ""));
        reply.addProperty("mac_key", UUID.randomUUID().toString().replace("-", ""));
        reply.addProperty("token_type", "mac");
        reply.addProperty("mac_algorithm", "hmac-sha-1");
        return StandInServer.Response.json(reply.toString());
    }

    private static StandInServer.Response updateCheck(StandInServer.Request request) {
        if (!clientId().equals(request.query.get("client_id"))) {
            return StandInServer.Response.status(404);
        }
        int installed = Integer.parseInt(request.query.getOrDefault("version_code", "0"));
        int latest = Integer.parseInt(game.GameExample.setting("taptap.latestVersionCode"));
        String latestName = game.GameExample.setting("taptap.latestVersionName");
        JsonObject info = new JsonObject();
        info.addProperty("version_code", latest);
        info.addProperty("version_name", latestName);
        info.addProperty("whats_new", "新版本 " + latestName);
        JsonObject download = new JsonObject();
        download.addProperty("version_name", latestName);
        download.addProperty("url", StandInServer.BASE + "/download/game-" + latest + ".apk?sid={SID}");
        JsonObject reply = new JsonObject();
        reply.add("latest_info", info);
        reply.addProperty("app_id", Math.abs(clientId().hashCode()));
        reply.addProperty("update_url", StandInServer.BASE + "/download/game-" + latest + ".apk?sid={SID}");
        reply.addProperty("developer_name", "示例开发商");
        reply.add("links", new JsonArray());
        reply.add("download", download);
        reply.addProperty("update_type", installed < latest ? 1 : 0);
        return StandInServer.Response.json(reply.toString());
    }
}
