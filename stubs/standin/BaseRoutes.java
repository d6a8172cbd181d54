/*
 * STAND-IN, not part of the product: server paths for the base network module (OneNet). A service's
 * requests are answered from what they carry: /base/echo tells back the method, path, form fields,
 * body size and the header that per-service interceptors add; /base/slow answers after the given
 * delay; /base/bytes sends the given number of bytes.
 */
package standin;

import java.util.Map;

final class BaseRoutes {
    private BaseRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/base/echo", request -> {
            StringBuilder fields = new StringBuilder();
            for (Map.Entry<String, String> e : request.params().entrySet()) {
                fields.append(fields.length() == 0 ? "" : ",").append('"').append(e.getKey()).append("\":\"")
                        .append(e.getValue()).append('"');
            }
            String marker = request.headers.getFirst("X-Interceptor");
            return StandInServer.Response.json("{\"method\":\"" + request.method + "\",\"path\":\"" + request.path
                    + "\",\"fields\":{" + fields + "},\"length\":" + request.body.length
                    + ",\"interceptor\":" + (marker == null ? "null" : "\"" + marker + "\"") + "}");
        });
        server.route("/base/slow", request -> {
            long ms = Long.parseLong(request.params().get("ms"));
            Thread.sleep(ms);
            return StandInServer.Response.text("slept " + ms);
        });
        server.route("/base/bytes", request -> {
            byte[] body = new byte[Integer.parseInt(request.params().get("size"))];
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) i;
            }
            return StandInServer.Response.bytes(body);
        });
    }
}
