package com.belnofen.networksdk.interceptors;

import com.belnofen.networksdk.utils.Logger;
import com.wellevia.okhttp3.Interceptor;
import com.wellevia.okhttp3.Response;
import com.wellevia.okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;

/**
 * 请求日志：BODY 时打印请求与响应的行、头和内容（OkHttp 的 logging-interceptor，输出到 Logger）
 */
public class OneNetHttpLoggingInterceptor implements Interceptor {

    /**
     * Looked up by name in HttpLoggingInterceptor.Level, so each constant here must exist there
     * too.
     */
    public enum Level {
        NONE,
        BODY
    }

    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Logger.d("OneNetHttp", message);
        }
    });

    public void setLevel(Level level) {
        // valueOf throws IllegalArgumentException for a name the OkHttp enum lacks.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
