/*
 * STAND-IN, not part of the product: the game's servers. One local HTTP server on 127.0.0.1.
 * The settings (manifest meta-data, config assets, raw files) point at http://127.0.0.1:18080;
 * the hosts that the code fixes are mapped to 127.0.0.1 by the run's jdk.net.hosts.file
 * (stubs/standin/hosts) and answered here on 443 (https, with the certificate the build makes)
 * and 80. Each part registers its paths in its own *Routes class; every answer is computed from
 * the request.
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Headers headers;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> query, Headers headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query and, for a url-encoded body, the form fields. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = headers.getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                all.putAll(parse(text()));
            }
            return all;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(byte[] body) {
            return new Response(200, "application/octet-stream", body);
        }

        public static Response status(int status) {
            return new Response(status, "text/plain", new byte[0]);
        }
    }

    private static StandInServer instance;

    /** Path (exact, or a prefix ending in '/') to its handler. */
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    /** Starts the server once (the start command and the tests that need it call this). */
    public static synchronized StandInServer start() {
        if (instance != null) {
            return instance;
        }
        StandInServer server = new StandInServer();
        ShellRoutes.register(server);
        ComplianceRoutes.register(server);
        AnalyticsRoutes.register(server);
        PayRoutes.register(server);
        OneSdkRoutes.register(server);
        TapTapRoutes.register(server);
        ActivityRoutes.register(server);
        ImChatRoutes.register(server);
        PushRoutes.register(server);
        StorageRoutes.register(server);
        AccountRoutes.register(server);
        server.listen();
        instance = server;
        return instance;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void listen() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            serve(http);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: port " + PORT, e);
        }
        try {
            serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
            String store = System.getProperty("standin.keystore");
            if (store != null) {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keyStore.load(in, "standin".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, "standin".toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                serve(https);
            }
        } catch (Exception e) {
            System.out.println("[stand-in server] fixed hosts not served: " + e);
        }
    }

    private void serve(HttpServer server) {
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler handler = find(path);
            Response response;
            if (handler == null) {
                response = Response.status(404);
            } else {
                byte[] body = readAll(ex.getRequestBody());
                String host = ex.getRequestHeaders().getFirst("Host");
                Request request = new Request(ex.getRequestMethod(), host == null ? "" : host.replaceFirst(":\\d+$", ""),
                        path, parse(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
                try {
                    response = handler.handle(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
            ex.getResponseHeaders().set("Content-Type", response.contentType);
            ex.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            if (response.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Handler find(String path) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
