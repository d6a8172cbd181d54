package com.wellevia.push.network.http;

import com.wellevia.push.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs a request on the calling thread and returns the body of a 200 answer, or "" on any other
 * answer or error.
 */
public class HttpExecutor {

    public String execute(HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            // An encoder must be set first. A null one throws here and the request returns "".
            String query = request.encoder.encode(request.params);
            // Type 0 is POST. Any other type, not just 1, is sent as GET.
            boolean post = request.type == 0;
            // Only a GET carries the params in the URL, and no "?" is added when there are none.
            String url = post || query == null || query.isEmpty() ? request.url : request.url + "?" + query;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // The body must be fully written and closed before getResponseCode. A POST with
                // null params still sends an empty body.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, including 201 or 204, is treated as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.error("push http " + connection.getResponseCode() + " " + request.url);
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Callers cannot tell an error from an empty 200 body, because both give "".
            LogUtils.error("push http error " + request.url + " " + e);
            return "";
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return and the catch.
                connection.disconnect();
            }
        }
    }
}
