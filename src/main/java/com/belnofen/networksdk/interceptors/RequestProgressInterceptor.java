package com.belnofen.networksdk.interceptors;

import com.belnofen.networksdk.progress.ProgressListener;
import com.wellevia.okhttp3.Interceptor;
import com.wellevia.okhttp3.MediaType;
import com.wellevia.okhttp3.Request;
import com.wellevia.okhttp3.RequestBody;
import com.wellevia.okhttp3.Response;
import com.wellevia.okio.Buffer;
import com.wellevia.okio.BufferedSink;
import com.wellevia.okio.ForwardingSink;
import com.wellevia.okio.Okio;

import java.io.IOException;

/**
 * 上传进度：请求带 ProgressListener 标签且有请求体时，写出请求体的同时回调进度
 */
public class RequestProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        ProgressListener listener = request.tag(ProgressListener.class);
        // Without a listener tag or a body there is nothing to report, so the request passes
        // through unchanged.
        if (listener == null || request.body() == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .method(request.method(), new ProgressRequestBody(request.body(), listener))
                .build());
    }

    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write. It is -1 when the delegate does not know its length.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                // A fresh counter on every writeTo, so a body written again starts from 0.
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted only after the write returns, so a failing write reports no
                    // progress.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            // Pushes the last buffered bytes through the counting sink, so the final progress
            // (written equal to total) is reported before returning.
            counting.flush();
        }
    }
}
