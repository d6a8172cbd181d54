/*
 * Performs one HTTP request with HttpURLConnection on the client's worker pool and hands the
 * outcome to the Android main thread. enqueue submits requestAndCallback to the pool. That method
 * configures the connection from the Request and the HttpClient timeouts, writes any body, and
 * reads a 2xx response as text. It then posts onSuccess or onError through runOnUiThread.
 */
package com.wellevia.chat.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求的实现类
 */
public class RealCall implements Call {
    private Request mRequest;
    private HttpClient mHttpClient;

    RealCall(HttpClient httpClient, Request request) {
        mHttpClient = httpClient;
        mRequest = request;
    }

    public static Call newCall(HttpClient client, Request request) {
        return new RealCall(client, request);
    }


    /**
     * Runs on a pool thread. Any exception from URL parsing through body reading lands in the
     * catch, which posts it to onError. The finally disconnects in every case, even though the
     * callback may only run later on the main thread.
     */
    private void requestAndCallback(final Callback callback) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(mRequest.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            if (HttpMethod.isPost(mRequest.method)) {
                connection.setDoOutput(true);
            }
            for (int i = 0; i < mRequest.headers.names().size(); i++) {
                connection.addRequestProperty(mRequest.headers.name(i), mRequest.headers.value(i));
            }
            // The body's media type replaces any Content-Type copied from the request headers,
            // because setRequestProperty overwrites while addRequestProperty appends.
            if (mRequest.body != null && mRequest.body.contentType() != null) {
                connection.setRequestProperty("Content-Type", mRequest.body.contentType().toString());
            }
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setUseCaches(false);
            connection.setConnectTimeout(mHttpClient.connectTimeout());
            connection.setReadTimeout(mHttpClient.readTimeout());
            connection.setRequestMethod(mRequest.method);
            connection.connect();
            // The body is sent after connect(), and only when the method permits one and a body
            // exists; the stream is closed even if writeTo throws.
            if (HttpMethod.permitsRequestBody(mRequest.method) && mRequest.body != null) {
                OutputStream outputStream = null;
                try {
                    outputStream = connection.getOutputStream();
                    mRequest.body.writeTo(outputStream);
                    outputStream.flush();
                } finally {
                    Util.closeQuietly(outputStream);
                }
            }
            final int responseCode = connection.getResponseCode();
            final String responseMsg = connection.getResponseMessage();
            InputStream inputStream = null;
            // Only 2xx codes count as success; any other code becomes an IOException such as
            // "code:404 message:Not Found".
            if (responseCode >= 200 && responseCode < 300) {
                try {
                    inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Util.UTF_8));
                    String line = null;
                    final StringBuilder response = new StringBuilder();
                    // readLine strips line breaks and nothing re-adds them, so a body "a\nb" is
                    // delivered as "ab".
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response.toString());
                        }
                    });
                } finally {
                    Util.closeQuietly(inputStream);
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new IOException(String.format("code:%s message:%s", responseCode, responseMsg)));
                    }
                });
            }
        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Every result goes through here, so Callback methods always run on the main looper whatever
     * the worker thread.
     */
    private void runOnUiThread(Runnable runnable) {
        mHttpClient.getMainHandler().post(runnable);
    }

    @Override
    public void enqueue(final Callback callback) {
        // If the pool refuses the task, execute throws here on the caller's thread and no callback
        // is posted.
        mHttpClient.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                requestAndCallback(callback);
            }
        });
    }
}
