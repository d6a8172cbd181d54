package com.evdavan.sdk.net;

import android.content.Context;

import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Sends an HttpRequest over HttpURLConnection: method 0 is GET (params in the query string), 1 is
 * POST (params as a form body); uploads are multipart POSTs. Any failure gives null.
 */
public class HttpTransport {
    private static final String TAG = "HttpTransport";

    private final Context context;

    public HttpTransport(Context context) {
        this.context = context;
    }

    public String execute(HttpRequest request) {
        byte[] bytes = executeForBytes(request);
        // Null means failure (an IO error or a status other than 200). An empty body gives an
        // empty string.
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public byte[] executeForBytes(HttpRequest request) {
        HttpURLConnection conn = null;
        try {
            // Encoded once and used as the query string of a GET or as the body of a POST.
            String query = request.encodeParams();
            String url = request.getUrl();
            // Any method value other than 0 is sent as POST.
            boolean get = request.getMethod() == 0;
            if (get && query != null && query.length() > 0) {
                // Appends with & when the URL already has a query: "a?x=1" plus "y=2" gives
                // "a?x=1&y=2".
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            conn = open(url, request);
            conn.setRequestMethod(get ? "GET" : "POST");
            if (!get) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // A POST with no params still sends an empty body.
                byte[] body = (query == null ? "" : query).getBytes("UTF-8");
                conn.getOutputStream().write(body);
            }
            return read(conn);
        } catch (IOException e) {
            // Only an IOException (a malformed URL included) becomes null; a RuntimeException
            // reaches the caller.
            LogUtil2.e(TAG, "request failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Uploads the file at filePath under the field fileName, with params as form fields. */
    public String upload(String url, Map<String, String> params, boolean addToken, String fileName, String filePath) {
        // The whole file is read into memory before upload. The part's file name is the file's own
        // name, and fileName is used as the field name.
        try (InputStream in = new FileInputStream(new File(filePath))) {
            return uploadFile(url, params, new File(filePath).getName(), StreamUtils.readBytes(in), fileName);
        } catch (IOException e) {
            LogUtil2.e(TAG, "upload failed: " + e);
            return null;
        }
    }

    /** Uploads data as the multipart field fileKey (file name fileName), with params as form fields. */
    public String uploadFile(String url, Map<String, String> params, String fileName, byte[] data, String fileKey) {
        // A random UUID makes it unlikely that the boundary appears inside the form values or the
        // file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            // This HttpRequest only supplies the proxy, timeouts, user agent and headers; the
            // params are written below as multipart fields.
            conn = open(url, new HttpRequest(context, url, (short) 1, params));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null values are skipped rather than sent as the text "null".
                    if (entry.getValue() == null) {
                        continue;
                    }
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
                    + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // Null data uploads an empty file part.
            out.write(data == null ? new byte[0] : data);
            // The closing boundary ends with "--", as multipart requires.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            byte[] bytes = read(conn);
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (IOException e) {
            LogUtil2.e(TAG, "upload failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url, HttpRequest request) throws IOException {
        URL target = new URL(url);
        // With no proxy on the request, the system's default proxy selection applies.
        HttpURLConnection conn = (HttpURLConnection) (request.getProxy() != null
                ? target.openConnection(request.getProxy()) : target.openConnection());
        conn.setConnectTimeout(request.getConnectTimeout());
        conn.setReadTimeout(request.getReadTimeout());
        if (request.getUserAgent() != null) {
            conn.setRequestProperty("User-Agent", request.getUserAgent());
        }
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // Headers are set after the User-Agent, so a User-Agent entry in this map
                // overrides it.
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    private byte[] read(HttpURLConnection conn) throws IOException {
        // Any status other than 200 counts as failure, including other 2xx codes such as 201 or
        // 204.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            LogUtil2.e(TAG, "http status " + conn.getResponseCode());
            return null;
        }
        try (InputStream in = conn.getInputStream()) {
            return StreamUtils.readBytes(in);
        }
    }
}
