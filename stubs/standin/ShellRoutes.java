/*
 * STAND-IN, not part of the product: the app shell's server paths.
 * GET /download/<N>/<name> serves N bytes whose i-th byte is (i % 251), so a download can be
 * checked against its path; POST /crash/upload?name=<file> takes one crash file and keeps it in
 * CRASH_UPLOADS (an empty upload is refused).
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShellRoutes {
    /** Crash files received, by name. */
    public static final Map<String, byte[]> CRASH_UPLOADS = new ConcurrentHashMap<>();

    private ShellRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/download/", request -> {
            String[] parts = request.path.split("/");
            int size;
            try {
                size = Integer.parseInt(parts[2]);
            } catch (RuntimeException e) {
                return StandInServer.Response.status(404);
            }
            byte[] body = new byte[size];
            for (int i = 0; i < size; i++) {
                body[i] = (byte) (i % 251);
            }
            return StandInServer.Response.bytes(body);
        });
        server.route("/crash/upload", request -> {
            String name = request.query.get("name");
            if (!"POST".equals(request.method) || name == null || request.body.length == 0) {
                return StandInServer.Response.status(400);
            }
            CRASH_UPLOADS.put(name, request.body);
            return StandInServer.Response.json("{\"name\":\"" + name + "\",\"size\":" + request.body.length + "}");
        });
    }
}
