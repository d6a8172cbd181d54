/*
 * Declares the backend's form-encoded POST endpoints for temporary storage credentials, anti-spam
 * configuration, app rules and encryption rules. Each method takes caller-built header and
 * form-field maps and returns a Call whose payload is wrapped in BaseHttpResponse. The networksdk
 * annotations on the interface supply the base URL and the three 20000 timeout values.
 */
package com.wellevia.cos.net.service;

import com.belnofen.networksdk.annotations.BaseUrl;
import com.belnofen.networksdk.annotations.Timeout;
import com.wellevia.cos.antispam.DataCheckConfig;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.EncryptRule;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.FieldMap;
import com.wellevia.retrofit2.http.FormUrlEncoded;
import com.wellevia.retrofit2.http.HeaderMap;
import com.wellevia.retrofit2.http.POST;

import java.util.Map;

@BaseUrl(value = "https://storage-api.example")
@Timeout({20000, 20000, 20000})
public interface CosApiService {

    // The tencent and aws endpoints below both deserialize into CosConfig, so the caller chooses
    // the provider only by which method it calls.
    @FormUrlEncoded
    @POST("api/tencent/tmpSecret")
    Call<BaseHttpResponse<CosConfig>> getTmpSecret(@HeaderMap Map<String, String> header,
                                                     @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/aws/tmpSecret")
    Call<BaseHttpResponse<CosConfig>> getTmpAWSSecret(@HeaderMap Map<String, String> header,
                                                   @FieldMap Map<String, String> params);


    // Retrofit resolves a path with a leading slash against the host root, and a path without one
    // against the base URL's path; with this base URL the two forms reach the same location.
    @FormUrlEncoded
    @POST("/api/antispam/config")
    Call<BaseHttpResponse<DataCheckConfig>> getCheckConfig(@HeaderMap Map<String, String> header,
                                                     @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/app/rule")
    Call<BaseHttpResponse<RuleConfig>> getRuleConfig(@HeaderMap Map<String, String> header,
                                                           @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/rule/encryptRule")
    Call<BaseHttpResponse<EncryptRule>> getEncryptRule(@HeaderMap Map<String, String> header,
                                                     @FieldMap Map<String, String> params);
}
