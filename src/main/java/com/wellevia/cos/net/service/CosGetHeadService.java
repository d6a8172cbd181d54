/*
 * Sends a HEAD request to a caller-supplied URL through CosDynamicInterceptor, which signs it. The
 * result type is Void because only the response headers matter.
 */
package com.wellevia.cos.net.service;

import com.belnofen.networksdk.annotations.Interceptors;
import com.belnofen.networksdk.annotations.Timeout;
import com.wellevia.cos.interceptor.CosDynamicInterceptor;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.HEAD;
import com.wellevia.retrofit2.http.Streaming;
import com.wellevia.retrofit2.http.Url;

@Interceptors(CosDynamicInterceptor.class)
@Timeout({20000, 20000, 20000})
public interface CosGetHeadService {

    @HEAD
    @Streaming
    Call<Void> getHeadsInfoByUrl(@Url String url);
}
