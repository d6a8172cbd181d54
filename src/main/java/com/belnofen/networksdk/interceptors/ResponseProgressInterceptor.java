package com.belnofen.networksdk.interceptors;

import com.belnofen.networksdk.progress.ProgressListener;
import com.wellevia.okhttp3.Interceptor;
import com.wellevia.okhttp3.MediaType;
import com.wellevia.okhttp3.Request;
import com.wellevia.okhttp3.Response;
import com.wellevia.okhttp3.ResponseBody;
import com.wellevia.okio.Buffer;
import com.wellevia.okio.BufferedSource;
import com.wellevia.okio.ForwardingSource;
import com.wellevia.okio.Okio;

import java.io.IOException;

/**
 * 下载进度：不带请求体、带 ProgressListener 标签的请求，读取响应体的同时回调进度
 */
public class ResponseProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ProgressListener listener = request.tag(ProgressListener.class);
        // Requests with a body belong to the upload interceptor, so a listener gets upload or
        // download progress, never both. Responses without a body pass through.
        if (listener == null || request.body() != null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final ProgressListener listener;
        /**
         * Created on first use and cached, so repeated source() calls share one buffer and one
         * running count.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    private long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        // -1 marks the end of the stream and is not added to the count.
                        if (count != -1) {
                            read += count;
                            // This may be -1 when the length is unknown, which matches the
                            // listener's contract.
                            listener.onProgress(read, contentLength());
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
