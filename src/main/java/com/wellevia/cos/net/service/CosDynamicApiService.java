/*
 * Downloads from a complete URL given at call time, routed through CosDynamicInterceptor so that
 * marker query parameters become signing headers. The ProgressListener travels as a request tag.
 */
package com.wellevia.cos.net.service;

import com.belnofen.networksdk.annotations.Interceptors;
import com.belnofen.networksdk.annotations.Timeout;
import com.belnofen.networksdk.progress.ProgressListener;
import com.wellevia.cos.interceptor.CosDynamicInterceptor;
import com.wellevia.okhttp3.ResponseBody;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.GET;
import com.wellevia.retrofit2.http.Streaming;
import com.wellevia.retrofit2.http.Tag;
import com.wellevia.retrofit2.http.Url;

@Interceptors(CosDynamicInterceptor.class)
@Timeout({20000, 20000, 20000})
public interface CosDynamicApiService {

    // With @Streaming the body is not buffered in memory, so the caller must read and close the
    // ResponseBody.
    @GET
    @Streaming
    Call<ResponseBody> downLoadByUrl(@Url String url, @Tag ProgressListener listener);

}
