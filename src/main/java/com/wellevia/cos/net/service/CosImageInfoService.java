/*
 * Fetches image information with a GET on a complete URL, signed by CosDynamicInterceptor. The
 * body is streamed rather than buffered, so the caller must consume and close it.
 */
package com.wellevia.cos.net.service;

import com.belnofen.networksdk.annotations.Interceptors;
import com.belnofen.networksdk.annotations.Timeout;
import com.wellevia.cos.interceptor.CosDynamicInterceptor;
import com.wellevia.okhttp3.ResponseBody;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.GET;
import com.wellevia.retrofit2.http.Streaming;
import com.wellevia.retrofit2.http.Url;

@Interceptors(CosDynamicInterceptor.class)
@Timeout({20000, 20000, 20000})
public interface CosImageInfoService {

    @GET
    @Streaming
    Call<ResponseBody> getImageInfo(@Url String url);

}
