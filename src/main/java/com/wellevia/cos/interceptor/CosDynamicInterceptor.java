/*
 * Turns requests that carry marker query parameters into signed storage requests. intercept checks
 * the URL for COSuniqueID first and COSuniqueAuth second. With an ID, it strips that parameter,
 * reads configs registered under the ID from CosConfigCache and CosConfigStore, computes an
 * Authorization header and adds a session-token header. With only an auth value, it strips the
 * auth and token parameters, decodes the auth from URL-safe Base64 into Authorization and adds
 * x-cos-security-token if a token was given. Requests with neither parameter pass through
 * unchanged.
 */
package com.wellevia.cos.interceptor;

import android.util.Base64;

import com.belnofen.networksdk.utils.Logger;
import com.wellevia.cos.core.ClientFactory;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.CosConfigStore;
import com.wellevia.cos.config.CosConfigCache;
import com.wellevia.okhttp3.HttpUrl;
import com.wellevia.okhttp3.Interceptor;
import com.wellevia.okhttp3.Request;
import com.wellevia.okhttp3.Response;
import com.wellevia.qcloud.a.a.c;
import com.wellevia.qcloud.a.a.f;

import java.io.IOException;

public class CosDynamicInterceptor implements Interceptor {

    private static final String TAG = "CosDynamicInterceptor";

    /**
     * Query parameter that selects the first branch of intercept; its value is the lookup key for
     * both config sources.
     */
    public static final String UNIQUE_KEY = "COSuniqueID";
    /**
     * Query parameter holding a URL-safe Base64 Authorization value, honoured only when UNIQUE_KEY
     * is absent.
     */
    public static final String UNIQUE_AUTH = "COSuniqueAuth";
    /**
     * Optional companion to UNIQUE_AUTH; its raw value becomes the x-cos-security-token header.
     */
    public static final String UNIQUE_TOKEN = "COSuniqueToken";


    /**
     * Looks the config up in CosConfigCache and hands it to ClientFactory; the result supplies the
     * credentials used for signing in intercept.
     */
    private f getCredentialByUniqueId(String uniqueKey){

        CosConfig cosConfig = CosConfigCache.getInstance().getConfig(uniqueKey);
        return ClientFactory.getInstance().getCredentialProvider(cosConfig);
    }

    /**
     * Strips every occurrence of both UNIQUE_AUTH and UNIQUE_TOKEN; it is used only in the
     * auth-only branch.
     */
    private HttpUrl getUrlRemoveUniQueId(Request request){

        HttpUrl url = request.url().newBuilder()
                .removeAllQueryParameters(CosDynamicInterceptor.UNIQUE_AUTH)
                .removeAllQueryParameters(CosDynamicInterceptor.UNIQUE_TOKEN)
                .build();

        return url;
    }

    /**
     * Strips only UNIQUE_KEY, so any UNIQUE_AUTH or UNIQUE_TOKEN in the same URL stays in the
     * signed request.
     */
    private HttpUrl getUrlRemoveUniQueKey(Request request){

        HttpUrl url = request.url().newBuilder()
                .removeAllQueryParameters(CosDynamicInterceptor.UNIQUE_KEY)
                .build();

        return url;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();

        // queryParameter returns the first value only, so with ?COSuniqueID=a&COSuniqueID=b the
        // key used is "a".
        String uniqueID = originalRequest.url().queryParameter(CosDynamicInterceptor.UNIQUE_KEY);

        String uniqueAuth = originalRequest.url().queryParameter(CosDynamicInterceptor.UNIQUE_AUTH);

        Logger.d(TAG, "uniqueID="+uniqueID);
        Logger.d(TAG, "url="+originalRequest.url().toString());

        // The ID branch takes priority: a URL carrying both markers is signed here and its
        // UNIQUE_AUTH value is ignored.
        if (uniqueID != null){

            HttpUrl url = getUrlRemoveUniQueKey(originalRequest);

            f qCloudCredentialProvider = getCredentialByUniqueId(uniqueID);

            com.wellevia.qcloud.a.a.b authorization = new com.wellevia.qcloud.a.a.b();

            c signHeader = new c();

            CosConfig cosConfig = CosConfigStore.getInstance().getConfig(uniqueID);

            //url里面的host，service请求，一般和baseUrl的host是一致的
            String host = url.host();

            // the host header is added explicitly so that it is part of the signed request
            Request secondHttRequest = originalRequest.newBuilder()
                    .url(url)
                    .addHeader("Host".toLowerCase(), host)
                    .build();

            try {

                // The request being signed already has the stripped URL and the host header, while
                // the token and Authorization headers are added only after signing.
                String auth = authorization.a(secondHttRequest, qCloudCredentialProvider.b(), signHeader);

                Logger.d(TAG, "secondHttUrl="+url.url());

                // addHeader appends rather than replaces, so any Authorization header already on
                // the request is kept alongside the new one.
                secondHttRequest =  secondHttRequest.newBuilder()
                        .addHeader(authorization.a(), cosConfig.getSessionToken())
                        .addHeader("Authorization", auth)
                        .build();

                Logger.d(TAG, "request.header="+secondHttRequest.headers().names());

                return chain.proceed(secondHttRequest);

            } catch (com.wellevia.qcloud.a.b.b e) {
                // After this exception, control falls through to the final proceed, which sends
                // the original request with its marker parameter still in place.
                e.printStackTrace();

            }

        }else if (uniqueAuth != null){

            String uniqueToken = originalRequest.url().queryParameter(CosDynamicInterceptor.UNIQUE_TOKEN);

            HttpUrl url = getUrlRemoveUniQueId(originalRequest);

            //url里面的host，service请求，一般和baseUrl的host是一致的
            String host = url.host();

            Request secondHttRequest = originalRequest.newBuilder()
                    .url(url)
                    .addHeader("Host".toLowerCase(), host)
                    .build();

            // Decodes with the URL-safe alphabet ('-' and '_'), and new String uses the platform
            // default charset.
            String auth = new String(Base64.decode(uniqueAuth, Base64.URL_SAFE));

            Logger.d(TAG, "after sign decoded");
            Logger.d(TAG, "after url="+secondHttRequest.url().toString());

            Request.Builder builder = secondHttRequest.newBuilder();

            if (uniqueToken != null){

                builder.addHeader("x-cos-security-token", uniqueToken);
            }

            // The api_service_name header is removed only in this branch.
            secondHttRequest = builder.addHeader("Authorization", auth)
                    .removeHeader("api_service_name")
                    .build();

            return chain.proceed(secondHttRequest);


        }


        // Reached when neither marker is present or when signing threw in the ID branch.
        return chain.proceed(originalRequest);

    }
}
