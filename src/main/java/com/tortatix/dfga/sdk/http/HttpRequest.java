/*
 * Wraps one HttpURLConnection per request: the constructor opens and configures it, callers add
 * headers or a body, then execute runs it on the calling thread or executeAsync runs it on a
 * shared pool and posts the result to the main thread. doRequest picks GET, raw-body POST or
 * multipart POST, reads the response and disconnects in every case, so an instance serves one
 * call. With a Context set, failures and non-200 responses are reported through EventRecorder.
 */
package com.tortatix.dfga.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.tortatix.dfga.sdk.event.EventRecorder;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.StringUtils;
import com.wellevia.dfga.sdk.utils.GzipUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpRequest {

    public enum HttpMethod {POST, GET}

    /**
     * Two core threads plus unbounded extra ones; a SynchronousQueue holds no tasks, so each task
     * takes an idle thread or starts a new one, and extra idle threads end after 60 seconds.
     */
    private static Executor executor = new ThreadPoolExecutor(
            2, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new NamedThreadFactory("DfgaHttp-Thread")
    );

    private List<Pair<String, String>> params = new ArrayList<>();

    private List<Pair<String, String>> multipartParams = new ArrayList<>();

    private HttpURLConnection connection;

    private boolean logEnabled = true;

    /**
     * Bound to the main looper so callbacks and error reporting posted from pool threads run on
     * the UI thread.
     */
    private Handler handler;

    private String body;

    private Callback<String> callback;

    private Context context;

    /**
     * Opening a URLConnection does not connect yet, so headers can still be set afterwards. Any
     * exception is only logged and leaves connection null, and doRequest then returns "" without
     * sending.
     */
    public HttpRequest(String url, HttpMethod method) {
        try {
            handler = new Handler(Looper.getMainLooper());
            connection = openConnection5(url);
            if (method == HttpMethod.GET) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                // Output must be enabled for getOutputStream to be usable for the POST body.
                connection.setDoOutput(true);
            }
            connection.setUseCaches(false);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
        }
    }

    public HttpRequest(UrlBuilder builder, HttpMethod method) {
        this(builder.build(), method);
    }

    public HttpRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The Content-Encoding header set here is what writeBody later reads to decide whether to gzip
     * the body; without compress the form-urlencoded type is used.
     */
    public HttpRequest(String url, HttpMethod method, boolean compress) {
        this(url, method);
        if (compress) {
            connection.setRequestProperty("Content-Encoding", "gzip");
        }
        connection.setRequestProperty("Content-Type", compress ? "application/x-gzip;charset=UTF-8;" : "application/x-www-form-urlencoded;charset=UTF-8;json");
    }

    /**
     * addHeader appends another value for the key while setHeader replaces existing ones; both
     * must be called before execute.
     */
    public HttpRequest addHeader(String key, String value) {
        connection.addRequestProperty(key, value);
        return this;
    }

    public HttpRequest setHeader(String key, String value) {
        connection.setRequestProperty(key, value);
        return this;
    }


    public HttpRequest setBody(String data) {
        this.body = data;
        return this;
    }

    public String execute() {
        return doRequest();
    }

    /**
     * The callback gets onSuccess on the main thread with whatever doRequest returned; on failure
     * doRequest posts onError first and then returns "", so the main thread runs onError and
     * afterwards onSuccess with "".
     */
    public void executeAsync(final Callback<String> callback) {
        this.callback = callback;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = doRequest();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequest.this.callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * A POST with neither body nor params skips sending and falls through to return "".
     */
    private String doRequest() {
        if (connection == null) {
            return "";
        }
        try {
            if (logEnabled) {
                Logger.logVerboseFormat("request %s sent:%s", connection.getRequestMethod(), connection.getURL().toString());
            }
            if (connection.getRequestMethod().equals("GET")) {
                return sendGet();
            } else if (connection.getRequestMethod().equals("POST")) {
                if (!TextUtils.isEmpty(body)) {
                    return writeBody();
                } else if (params.size() > 0 || multipartParams.size() > 0) {
                    return sendMultipart();
                }
            }

        } catch (final Exception ex) {
            ex.printStackTrace();
            Logger.logWarn("dfga http error :" + ex.getMessage());
            // Errors are delivered on the main thread; the stack trace is reported through
            // monitor, with an empty HTTP code, only when a Context was set.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ex);
                    }
                    if (context != null) {
                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put("stackTrace", StringUtils.getStackTrace(ex));
                        monitor("", infoMap);
                    }
                }
            });
        } finally {
            // Runs on every path, including early returns, so the connection cannot be reused and
            // each instance sends once.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }


    private String logRequestProperties() {
        if (!logEnabled)
            return "";
        Map<String, List<String>> mapRequest = connection
                .getRequestProperties();
        Set<String> keySetRequest = mapRequest.keySet();
        Object[] array1 = keySetRequest.toArray();
        for (Object anArray1 : array1) {
            String headerKey = (String) anArray1;
            List<String> valueList = mapRequest.get(headerKey);
            for (String value : valueList) {
                Logger.logInfoFormat("%s: %s", headerKey, value);
            }
        }
        return String.valueOf(mapRequest);
    }

    private String logResponseHeaders() {
        if (!logEnabled)
            return "";
        Map<String, List<String>> map = connection.getHeaderFields();
        if (map != null) {
            Set<String> keySet = map.keySet();
            Object[] array = keySet.toArray();
            for (Object anArray : array) {
                String headerKey = (String) anArray;
                Map<String, List<String>> mapResp = connection
                        .getHeaderFields();
                List<String> lisResp = mapResp.get(headerKey);
                for (String value : lisResp) {
                    Logger.logDebugFormat("%s: %s", headerKey, value);
                }
            }
        }
        return String.valueOf(map);
    }

    private String writeBody() throws IOException {
        String log = logRequestProperties();
        OutputStream out = connection.getOutputStream();
        String contEncodeString = connection
                .getRequestProperty("Content-Encoding");
        boolean isCompress = false;
        if (contEncodeString != null) {
            if (contEncodeString.equals("gzip")) {
                isCompress = true;
            }
        }
        if (isCompress) {
            byte[] compressByte = GzipUtils.gzipCompress(body);
            if (compressByte == null) {
                Logger.logError("null");
                return "";
            }
            out.write(compressByte);
        } else {
            out.write(body.getBytes());
        }
        return readResponse(log);
    }

    /**
     * Status 400 and above is read from getErrorStream, lower codes from getInputStream, and the
     * body is returned either way. For example a 500 reply yields its error text as the result
     * and, with a Context, is reported as "500"; any other non-200 code, such as 204, is reported
     * too.
     */
    private String readResponse(String log) throws IOException {
        InputStream stream = null;
        int code = connection.getResponseCode();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (code >= 400) {
            stream = connection.getErrorStream();
        } else {
            stream = connection.getInputStream();
        }

        if (stream == null) {
            Logger.logError("inputStream is null and code is " + code);
            return "";
        }

        byte[] buf = new byte[2048];
        int len;
        // Copies in 2048-byte chunks until read returns -1, then decodes all collected bytes as
        // UTF-8 at once, so multi-byte characters split across chunks stay intact.
        while ((len = stream.read(buf, 0, 2048)) != -1) {
            baos.write(buf, 0, len);
        }
        String respHeaders = logResponseHeaders();
        byte[] bytes = baos.toByteArray();
        String resultString = new String(bytes, "utf8");
        String url = connection.getURL().toString();
        if (code != 200 && context != null) {
            monitor(String.valueOf(code), null);
        }
        Logger.logVerbose("httpCode = " + code + ", url = " + url);

        return resultString;
    }

    // Reports a failed request, unless it went to one of the log hosts.
    private void monitor(String httpCode, Map<String, String> extend) {
        int taskId = PreferenceStore.getTaskId(context);
        String clEve = "";
        String url = "";
        if (connection != null) {
            clEve = connection.getRequestProperty("CL-Eve");
            url = connection.getURL().toString();
        }
        if (extend == null) {
            extend = new HashMap<>();
        }
        // The CL-Eve request header, when present, is attached to the report with backslashes
        // removed.
        if (!TextUtils.isEmpty(clEve)) {
            extend.put("CL-Eve", clEve.replace("\\", ""));
        }
        if (!TextUtils.isEmpty(url) && !containsHost(url, HostConfig.log1Host) && !containsHost(url, HostConfig.log2Host)) {
            EventRecorder.getInstance().reportNetError(context, taskId, url,
                    String.valueOf(httpCode), "", "", "", extend);
            return;
        }
        Logger.logError("monitor fail, url = " + url);
    }

    /**
     * The empty check matters because url.contains("") is true for any URL; without it an empty
     * log2Host would match every request and suppress all reports.
     */
    private static boolean containsHost(String url, String host) {
        return !TextUtils.isEmpty(host) && url.contains(host);
    }

    /**
     * Sets the multipart Content-Type with a fresh boundary, replacing any type set by the
     * compress constructor, then writes the parts and the closing "--boundary--" before reading
     * the response.
     */
    private String sendMultipart() throws IOException {
        boolean isMultipart = params.size() > 0 || multipartParams.size() > 0;
        if (isMultipart) {
            String boundary = generateBoundary();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            writeMultipartParams(boundary, dataOutputStream);
            writeString(dataOutputStream, "--" + boundary + "--");
            dataOutputStream.flush();
        }
        String log = logRequestProperties();
        String respinse = readResponse(log);
        return respinse;
    }

    private String sendGet() throws IOException {
        String log = logRequestProperties();
        String respinse = readResponse(log);
        return respinse;
    }

    /**
     * Each part is "--boundary", a Content-Disposition line naming the field, a blank line, the
     * UTF-8 value and CRLF; only multipartParams is written here.
     */
    private void writeMultipartParams(String boundary, DataOutputStream dataOutputStream) throws IOException {
        for (int i = 0; i < multipartParams.size(); i++) {
            Pair<String, String> data = multipartParams.get(i);
            writeString(dataOutputStream, "--" + boundary + "\r\n");
            writeString(dataOutputStream, "Content-Disposition: form-data; name=\"" + data.first + "\"\r\n");
            writeString(dataOutputStream, "\r\n");
            writeString(dataOutputStream, data.second);
            writeString(dataOutputStream, "\r\n");
            dataOutputStream.flush();
        }
    }

    /**
     * 16 random bytes encode to a 24-character Base64 string with no line breaks, keeping the
     * boundary on one header line.
     */
    private static String generateBoundary() {
        Random rand = new Random();
        byte[] randBytes = new byte[16];
        rand.nextBytes(randBytes);
        return Base64.encodeToString(randBytes, Base64.NO_WRAP);
    }

    private void postToMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    private void writeString(DataOutputStream out, String str) throws IOException {
        byte[] bytes = str.getBytes("utf8");
        out.write(bytes);
    }

    /**
     * The 5-second connect and read timeouts make a slow server surface as an IOException caught
     * in doRequest.
     */
    private HttpURLConnection openConnection5(final String url)
            throws IOException {
        URL mUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
        conn.setDoInput(true);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(5 * 1000);
        return conn;
    }

}
