/*
 * Applies a service's registered config to each outgoing request before passing the request down
 * the chain. The service name comes from an "api_service_name" header, or else from the Retrofit
 * Invocation tag. When a config is registered, the interceptor rewrites the URL's scheme, host and
 * port from the base URL unless the request is dynamic. It then sets the call timeout, inserts the
 * business interceptors and overrides the chain's connect, read and write timeouts. Last, a
 * "change_base_url" header rewrites the URL again, so it takes effect after the config's base URL,
 * and the header is removed.
 */
package com.belnofen.networksdk.interceptors;

import android.text.TextUtils;

import com.belnofen.networksdk.config.ApiConfigInfo;
import com.belnofen.networksdk.config.ApiConfigRegistry;
import com.belnofen.networksdk.config.TimeoutInfo;
import com.belnofen.networksdk.utils.ReflectUtils;
import com.wellevia.okhttp3.HttpUrl;
import com.wellevia.okhttp3.Interceptor;
import com.wellevia.okhttp3.Request;
import com.wellevia.okhttp3.Response;
import com.wellevia.okio.AsyncTimeout;
import com.wellevia.okio.Timeout;
import com.wellevia.retrofit2.Invocation;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RequestCustomizingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String service_name = request.header("api_service_name");
        // Without the header, the service is the interface of the Retrofit method that built the
        // request: the name obtainService registered its config under.
        Invocation invocation = request.tag(Invocation.class);
        if (TextUtils.isEmpty(service_name) && invocation != null) {
            service_name = invocation.method().getDeclaringClass().getCanonicalName();
        }
        // configInfo cannot be null inside this branch, because shouldChangeConfig only returns
        // true for a registered name.
        if (shouldChangeConfig(service_name)) {
            ApiConfigInfo configInfo = ApiConfigRegistry.getInstance().getConfig(service_name);
            if (!configInfo.isDynamicRequest() && !TextUtils.isEmpty(configInfo.getBaseUrl())) {
                request = updateBaseUrl(request, configInfo);
            }
            // All chain changes happen before chain.proceed, so they take effect for this call
            // only from this point on.
            updateChain(chain, configInfo);
        }
        return chain.proceed(changeBaseUrl(request));
    }

    private void updateChain(Chain chain, ApiConfigInfo configInfo) {
        updateCallTimeout(chain, configInfo);
        updateInterceptor(chain, configInfo);
        updateTimeout(chain, configInfo);
    }

    private void updateCallTimeout(Chain chain, ApiConfigInfo configInfo) {
        int callTimeout = configInfo.getTimeoutInfo().getCallTimeout();
        // A zero call timeout, the default when there is no annotation, leaves the call's current
        // timeout as it is.
        if (callTimeout > 0) {
            Timeout timeout = chain.call().timeout();
            timeout.timeout(callTimeout, TimeUnit.MILLISECONDS);
            // Setting the value alone does not start a countdown on an AsyncTimeout; enter()
            // starts timing with the new value.
            if (timeout instanceof AsyncTimeout) {
                ((AsyncTimeout) timeout).enter();
            }
        }
    }

    private void updateInterceptor(Chain chain, ApiConfigInfo configInfo) {
        List<Class<? extends Interceptor>> bizInterceptors = configInfo.getBizInterceptors();
        List<Interceptor> interceptors = new ArrayList<>();
        try {
            // Each class needs a no-argument constructor, and setAccessible lets a private one be
            // used. The first failure stops the loop, so for classes [A, B, C] where B has no such
            // constructor, only A is inserted. New instances are created on every request.
            for (Class<? extends Interceptor> clz : bizInterceptors) {
                Constructor<? extends Interceptor> constructor = clz.getDeclaredConstructor();
                constructor.setAccessible(true);
                interceptors.add(constructor.newInstance());
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (interceptors.size() > 0) {
            // insert the business interceptors right after the current position of the chain
            List value = (List) ReflectUtils.getFieldValue(chain, "interceptors");
            int index = (int) ReflectUtils.getFieldValue(chain, "index");
            // The created interceptors are inserted together, in the order they were declared.
            value.addAll(index, interceptors);
        }
    }

    private void updateTimeout(Chain chain, ApiConfigInfo configInfo) {
        TimeoutInfo timeoutInfo = configInfo.getTimeoutInfo();
        // Each value is applied only when it is positive; the default annotation values {0, 0, 0}
        // override nothing.
        if (timeoutInfo.getConnectTimeout() > 0)
            ReflectUtils.setFieldValue(chain, "connectTimeout", timeoutInfo.getConnectTimeout());
        if (timeoutInfo.getReadTimeout() > 0)
            ReflectUtils.setFieldValue(chain, "readTimeout", timeoutInfo.getReadTimeout());
        if (timeoutInfo.getWriteTimeout() > 0)
            ReflectUtils.setFieldValue(chain, "writeTimeout", timeoutInfo.getWriteTimeout());
    }

    private boolean shouldChangeConfig(String service_name) {
        ApiConfigInfo config = ApiConfigRegistry.getInstance().getConfig(service_name);
        // True only for a non-empty name that has a registered config.
        return !TextUtils.isEmpty(service_name) && config != null;
    }

    private Request updateBaseUrl(Request request, ApiConfigInfo configInfo) {
        Request.Builder builder = request.newBuilder();
        // HttpUrl.parse returns null for an unparseable URL: the request then keeps its URL, as
        // with no base URL.
        HttpUrl baseHttpUrl = HttpUrl.parse(configInfo.getBaseUrl());
        if (baseHttpUrl == null) {
            return request;
        }
        // Only scheme, host and port are replaced, so path and query stay. A base with scheme
        // https, host b, port 8443 and path /v2 turns an http request for host a, path /users into
        // https b:8443 /users, and the base path /v2 is dropped.
        HttpUrl newUrl = request.url().newBuilder()
                .scheme(baseHttpUrl.scheme())
                .host(baseHttpUrl.host())
                .port(baseHttpUrl.port())
                .build();
        return builder.url(newUrl).build();
    }

    /**
     * Runs for every request, including requests whose service has no config.
     */
    private Request changeBaseUrl(Request request) {
        String change_base_url = request.header("change_base_url");
        if (!TextUtils.isEmpty(change_base_url)) {
            Request.Builder builder = request.newBuilder();
            HttpUrl baseHttpUrl = HttpUrl.parse(change_base_url);
            // When the header value does not parse, the request is returned with the header still
            // on it and its URL unchanged.
            if (baseHttpUrl == null) {
                return request;
            }
            HttpUrl newUrl = request.url().newBuilder()
                    .scheme(baseHttpUrl.scheme())
                    .host(baseHttpUrl.host())
                    .port(baseHttpUrl.port())
                    .build();
            // The header is only an instruction to this interceptor, so it is removed before the
            // request leaves.
            builder.removeHeader("change_base_url");
            return builder.url(newUrl).build();
        }
        return request;
    }
}
