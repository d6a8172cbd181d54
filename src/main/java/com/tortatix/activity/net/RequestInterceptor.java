package com.tortatix.activity.net;

import com.tortatix.activity.manager.SdkContext;
import com.wellevia.okhttp3.Interceptor;
import com.wellevia.okhttp3.Request;
import com.wellevia.okhttp3.Response;

import java.io.IOException;

/**
 * Marks the SDK server requests with the SDK version and the app id.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any sdkVersion the request already carries.
        Request.Builder builder = chain.request().newBuilder().header("sdkVersion", "1.26.0");
        String appId = SdkContext.getInstance().getAppId();
        // Without an app id the request goes out with no appId header at all.
        if (appId != null) {
            builder.header("appId", appId);
        }
        return chain.proceed(builder.build());
    }
}
