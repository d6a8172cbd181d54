/*
 * Holds settings shared by all requests: connect and read timeouts in milliseconds (10000 each by
 * default), a worker pool and a main-thread Handler. Builder sets the timeouts and an optional
 * pool, and newCall wraps a Request in a RealCall. That call reads the timeouts, runs on the pool
 * and posts its results through the handler. The pool and handler are created lazily under the
 * instance lock.
 */
package com.wellevia.chat.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP请求的管理类
 */
public class HttpClient {

    private int mConnectTimeout;
    private int mReadTimeout;
    private ExecutorService mExecutorService;
    private Handler mMainHandler;

    HttpClient(Builder builder) {
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mExecutorService = builder.mExecutorService;
    }

    public int connectTimeout() {
        return mConnectTimeout;
    }

    public int readTimeout() {
        return mReadTimeout;
    }

    /**
     * Without a supplied pool, this builds one with no core threads and at most ten, each ending
     * after 60 s idle. The SynchronousQueue buffers nothing, so a task submitted while all ten
     * threads are busy is rejected.
     */
    public synchronized ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            mExecutorService = new ThreadPoolExecutor(0, 10, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("IMSDK Thread", false));
        }
        return mExecutorService;
    }

    public Call newCall(Request request) {
        return RealCall.newCall(this, request);
    }

    synchronized Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    public static class Builder {
        private int mConnectTimeout = 10000;
        private int mReadTimeout = 10000;
        private ExecutorService mExecutorService;

        public Builder setConnectTimeout(int connectTimeout) {
            mConnectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            mReadTimeout = readTimeout;
            return this;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            mExecutorService = executorService;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
