/*
 * Submits data to a content-check service in one of two ways: as form fields, or as a caller-built
 * request body with a progress listener attached as a tag. Both calls decode the reply as a
 * BaseHttpResponse holding a list of AsImageResult.
 */
package com.wellevia.cos.net.service;

import com.belnofen.networksdk.annotations.BaseUrl;
import com.belnofen.networksdk.annotations.Timeout;
import com.belnofen.networksdk.progress.ProgressListener;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.bean.as.AsImageResult;
import com.wellevia.okhttp3.RequestBody;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.Body;
import com.wellevia.retrofit2.http.FieldMap;
import com.wellevia.retrofit2.http.FormUrlEncoded;
import com.wellevia.retrofit2.http.HeaderMap;
import com.wellevia.retrofit2.http.POST;
import com.wellevia.retrofit2.http.Tag;

import java.util.List;
import java.util.Map;

/**
 * Both paths lack a leading slash, so they are appended to any path in this base URL instead of
 * replacing it.
 */
@BaseUrl("https://content-check.example")
@Timeout({20000, 20000, 20000})
public interface DataCheckService {

    @FormUrlEncoded
    @POST("image/online/check")
    Call<BaseHttpResponse<List<AsImageResult>>> checkData(@HeaderMap Map<String, String> header,
                                                          @FieldMap Map<String, String> params);

    // There is no @FormUrlEncoded here because the caller supplies the whole body, including its
    // content type. The listener is passed as a request tag for the networksdk progress handling.
    @POST("image/online/multipart/check")
    Call<BaseHttpResponse<List<AsImageResult>>> checkMultipartData(@HeaderMap Map<String, String> header,
                                                                 @Body RequestBody body,
                                                                 @Tag ProgressListener listener);
}
