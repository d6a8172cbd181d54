package com.wellevia.dfga.sdk.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.bean.ServerResult;
import com.wellevia.dfga.sdk.bean.UploadInfo;
import com.wellevia.dfga.sdk.core.upload.processor.UploadEventManager;
import com.wellevia.dfga.sdk.manager.DeviceInfoManager;
import com.wellevia.dfga.sdk.manager.ScenarioTracker;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.dfga.sdk.utils.GzipUtils;
import com.wellevia.dfga.sdk.utils.HashUtils;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.dfga.sdk.utils.ThreadUtils;
import com.wellevia.dfga.sdk.utils.easyprotector.EmulatorInfoCollector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The SDK's HTTP layer: event batches go gzip-compressed to the client log domain or to a logx
 * domain, SDK errors to a logx domain, and settings and the emulator verdict are read from the
 * client log domain.
 */
public abstract class EventUploader {

    /**
     * Applied separately to connecting and to reading, so one request can take about twice this.
     */
    private static final int TIMEOUT_MS = 5 * 1000;

    /**
     * Sends the events with the device block. Client log batches go to the client domain, every
     * other type to a logx domain. Returns null when the request or the reply fails.
     */
    public static ServerResult upload(Context context, UploadEventManager.UploadType type, List<Event> events) {
        // A null list sends nothing; an empty list is still posted.
        if (events == null) {
            return null;
        }
        UploadInfo uploadInfo = new UploadInfo(null, events);
        uploadInfo.setDeviceInfo(DeviceInfoManager.getInstance().getDeviceInfo(context));
        String body = JsonUtils.toJson(uploadInfo);
        // Only DB_CLIENT_LOG goes to the client domain.
        String url = type == UploadEventManager.UploadType.DB_CLIENT_LOG ? ApiUrls.getClientLogUrl() : ApiUrls.getLogxUrl();
        // Batches are gzip-compressed; a failed request or a malformed reply gives null.
        return post(url, body, true);
    }

    /**
     * Sends one SDK error report, already in JSON, to a logx domain.
     */
    public static ServerResult uploadLog(Context context, String json) {
        // Sent uncompressed.
        return post(ApiUrls.getSdkLogUrl(), json, false);
    }

    /**
     * Reads the client log settings on the calling thread.
     */
    public static void fetchAppConfig(Context context, String url, int appId, ScenarioTracker.ResponseCallback callback) {
        get(Uri.parse(url).buildUpon().appendQueryParameter("appId", String.valueOf(appId)).build().toString(), callback);
    }

    /**
     * Reads the logx settings of one task on the calling thread.
     */
    public static void fetchConfigByIds(Context context, String url, int appId, int taskId, ScenarioTracker.ResponseCallback callback) {
        get(Uri.parse(url).buildUpon().appendQueryParameter("appId", String.valueOf(appId))
                .appendQueryParameter("taskId", String.valueOf(taskId)).build().toString(), callback);
    }

    /**
     * Sends the local emulator scan and hands the server's reply text to the callback on the main
     * thread.
     */
    public static void checkEmulator(final Context context, final ResponseCallback callback) {
        // Bound to the main looper whatever thread calls this, so both callbacks run on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map scan = EmulatorInfoCollector.collect(context);
                // Adds the udid to the scan before it is sent.
                scan.put("udid", CommonUtils.getDfgaUdid(context, CommonUtils.getAdId(context), CommonUtils.getAfId(context)));
                try {
                    // Only an IOException reaches onFailure; a non-200 reply is turned into one.
                    final String result = request("POST", ApiUrls.getEmulatorUrl(), JsonUtils.mapToJson(scan), false);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private static void get(String url, ScenarioTracker.ResponseCallback callback) {
        try {
            // The callback runs on the calling thread; a non-200 reply goes to onError.
            callback.onResult(request("GET", url, null, false));
        } catch (IOException e) {
            callback.onError(e);
        }
    }

    private static ServerResult post(String url, String body, boolean gzip) {
        try {
            // Parsed with plain Gson, so ServerResult fields need no Expose mark here.
            return JsonUtils.fromJson(request("POST", url, body, gzip), ServerResult.class);
        } catch (IOException e) {
            Logger.w("---EventUploader---" + url + " failed: " + e);
            return null;
        }
    }

    /**
     * A reply other than 200 counts as a failure. A POST carries the time and a key made from the
     * time and the length of the body as sent.
     */
    private static String request(String method, String url, String body, boolean gzip) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            if (body != null) {
                // The body is compressed before the key is made, so the key uses the length of the
                // bytes actually sent.
                byte[] bytes = gzip ? GzipUtils.gzipCompress(body) : body.getBytes(StandardCharsets.UTF_8);
                String time = String.valueOf(System.currentTimeMillis());
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                if (gzip) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                connection.setRequestProperty("time", time);
                // The key hashes the time string with the length appended: time "1000" and 512
                // bytes hash "1000512".
                connection.setRequestProperty("key", HashUtils.hash(time + bytes.length));
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            // A non-200 code throws before the body is read, so callers never get an error page as
            // a result.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // The reply is read as UTF-8 whatever charset the server declares.
                String result = out.toString("UTF-8");
                Logger.v("---EventUploader---" + method + " " + url + " -> " + result);
                return result;
            }
        } finally {
            // Runs on every path, including a non-200 reply that threw.
            connection.disconnect();
        }
    }
}
