/*
 * Serves as the SDK entry point. init builds one shared OkHttpClient and Retrofit, once per
 * instance. obtainService reads a service interface's annotations into an ApiConfigInfo, registers
 * it under the interface's canonical name and returns a Retrofit proxy.
 * RequestCustomizingInterceptor derives that same name from the Invocation tag, which is how each
 * request finds its config. init must run before obtainService, because retrofit and
 * loggingInterceptor are null until then.
 */
package com.belnofen.networksdk.service;

import android.content.Context;
import android.text.TextUtils;

import com.belnofen.networksdk.IOneNet;
import com.belnofen.networksdk.InitConfig;
import com.belnofen.networksdk.annotations.BaseUrl;
import com.belnofen.networksdk.annotations.CallTimeout;
import com.belnofen.networksdk.annotations.DNSTimeout;
import com.belnofen.networksdk.annotations.Interceptors;
import com.belnofen.networksdk.annotations.PreferIpv4;
import com.belnofen.networksdk.annotations.Timeout;
import com.belnofen.networksdk.config.ApiConfigInfo;
import com.belnofen.networksdk.config.ApiConfigRegistry;
import com.belnofen.networksdk.config.TimeoutInfo;
import com.belnofen.networksdk.event.EventListenerProvider;
import com.belnofen.networksdk.interceptors.OneNetHttpLoggingInterceptor;
import com.belnofen.networksdk.interceptors.RequestCustomizingInterceptor;
import com.belnofen.networksdk.interceptors.RequestProgressInterceptor;
import com.belnofen.networksdk.interceptors.ResponseProgressInterceptor;
import com.belnofen.networksdk.utils.Logger;
import com.belnofen.networksdk.utils.SdkContext;
import com.wellevia.google.gson.Gson;
import com.wellevia.google.gson.GsonBuilder;
import com.wellevia.okhttp3.Cache;
import com.wellevia.okhttp3.OkHttpClient;
import com.wellevia.retrofit2.Retrofit;
import com.wellevia.retrofit2.converter.gson.GsonConverterFactory;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class OneNetImpl implements IOneNet {
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private Retrofit retrofit;
    private OneNetHttpLoggingInterceptor loggingInterceptor;

    private <T> ApiConfigInfo buildConfigInfo(final Class<T> type) {
        ApiConfigInfo.Builder builder = new ApiConfigInfo.Builder();
        builder.setBaseUrl(getBaseUrl(type));

        // preferIpv4
        PreferIpv4 preferIpv4 = type.getAnnotation(PreferIpv4.class);
        if (preferIpv4 != null) {
            builder.isPreferIpv4(preferIpv4.value());
        }

        // interceptors
        Interceptors interceptors = type.getAnnotation(Interceptors.class);
        if (interceptors != null) {
            builder.setBizInterceptors(Arrays.asList(interceptors.value()));
        }

        // timeouts
        Timeout timeout = type.getAnnotation(Timeout.class);
        int[] timeouts = (timeout != null ? timeout.value() : new int[]{0, 0, 0});
        CallTimeout callTimeout = type.getAnnotation(CallTimeout.class);
        int callTimeoutValue = (callTimeout != null ? callTimeout.value() : 0);
        DNSTimeout dnsTimeout = type.getAnnotation(DNSTimeout.class);
        int dnsTimeoutValue = (dnsTimeout != null ? dnsTimeout.value() : 0);
        builder.setTimeout(new TimeoutInfo(callTimeoutValue, dnsTimeoutValue, timeouts));
        return builder.build();
    }

    private void initOnce(Context context, InitConfig config) {
        // compareAndSet lets only the first init call build the client; later calls skip this
        // block but still update the debug and log level.
        if (initialized.compareAndSet(false, true)) {
            SdkContext.init(context);

            // init client
            initClient(config);
        }
    }

    private void initClient(InitConfig config) {
        loggingInterceptor = new OneNetHttpLoggingInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestCustomizingInterceptor())
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new RequestProgressInterceptor())
                .addNetworkInterceptor(new ResponseProgressInterceptor())
                .cache(new Cache(SdkContext.getContext().getExternalCacheDir(), 100 * 1024 * 1024))
                .eventListenerFactory(EventListenerProvider.factory)
                .build();

        // Gson reads and writes only the fields marked with @Expose.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        // Retrofit requires a base URL to build; a request reaches another host only when the
        // interceptor rewrites its scheme, host and port.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://invalid_url.com")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private <T> String getBaseUrl(Class<T> clazz) {
        String baseUrl = "";
        if (TextUtils.isEmpty(baseUrl)) {
            BaseUrl annotation = clazz.getAnnotation(BaseUrl.class);
            if (annotation != null)
                baseUrl = annotation.value();
        }
        return baseUrl;
    }

    @Override
    public void init(Context context, InitConfig config) {
        // This call must come before the log level is set, because the logging interceptor is
        // created inside initClient; config must not be null.
        initOnce(context, config);
        Logger.setDebug(config.isDebugMode());
        loggingInterceptor.setLevel(config.isDebugMode() ? OneNetHttpLoggingInterceptor.Level.
                BODY : OneNetHttpLoggingInterceptor.Level.NONE);
    }

    /**
     * 获取 service 实例
     *
     * @param apiService api接口
     */
    @Override
    public <T> T obtainService(Class<T> apiService) {
        try {
            // Annotations are read once per interface. Two threads that race past this check both
            // build the same config, and the later put replaces the earlier one.
            if (!ApiConfigRegistry.getInstance().contains(apiService.getCanonicalName())) {
                ApiConfigInfo apiConfigInfo = buildConfigInfo(apiService);

                ApiConfigRegistry.getInstance().
                        register(apiService.getCanonicalName(), apiConfigInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit.create(apiService);
    }
}
