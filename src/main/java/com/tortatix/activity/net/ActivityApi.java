/*
 * Declares the HTTP calls used by the activity module as a Retrofit-style interface: ten
 * form-encoded POST endpoints and one streaming GET. Each POST takes a map of request headers and
 * a map of form fields and yields a Call whose body is a BaseHttpResponse wrapping that endpoint's
 * payload type; checkVoice and checkText share the GMECheckTextResult payload. downloadFile
 * instead fetches an absolute URL given at call time and maps the body straight to
 * ActivityMaterialConfigBean.
 */
package com.tortatix.activity.net;

import com.belnofen.networksdk.annotations.Interceptors;
import com.belnofen.networksdk.annotations.Timeout;
import com.tortatix.activity.bean.ActivityMaterialConfigBean;
import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.AlbumLicenseResult;
import com.tortatix.activity.bean.open.CosUploadPathRule;
import com.tortatix.activity.bean.open.DownloadResult;
import com.tortatix.activity.bean.open.GMEAudioConfig;
import com.tortatix.activity.bean.open.GMEAudioRoomInfo;
import com.tortatix.activity.bean.open.GMECheckTextResult;
import com.tortatix.activity.bean.open.MomentPublish;
import com.tortatix.activity.bean.open.MomentUserInfo;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.FieldMap;
import com.wellevia.retrofit2.http.FormUrlEncoded;
import com.wellevia.retrofit2.http.GET;
import com.wellevia.retrofit2.http.HeaderMap;
import com.wellevia.retrofit2.http.POST;
import com.wellevia.retrofit2.http.Streaming;
import com.wellevia.retrofit2.http.Url;

import java.util.Map;

@Interceptors(RequestInterceptor.class)
@Timeout({10000, 10000, 10000})
public interface ActivityApi {

    /** /api/asset/put */
    @FormUrlEncoded
    @POST("/api/asset/put")
    Call<BaseHttpResponse<Object>> putAsset(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** 语音检测类 /api/gme/checkVoice */
    @FormUrlEncoded
    @POST("/api/gme/checkVoice")
    Call<BaseHttpResponse<GMECheckTextResult>> checkVoice(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** /api/license/getLicense */
    @FormUrlEncoded
    @POST("/api/license/getLicense")
    Call<BaseHttpResponse<AlbumLicenseResult>> getLicense(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** 发表朋友圈接口 /api/moment/publish */
    @FormUrlEncoded
    @POST("/api/moment/publish")
    Call<BaseHttpResponse<MomentPublish>> publishMoment(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** /api/app/pathRule */
    @FormUrlEncoded
    @POST("/api/app/pathRule")
    Call<BaseHttpResponse<CosUploadPathRule>> getPathRule(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** 文本检测接口 /api/gme/checkText */
    @FormUrlEncoded
    @POST("/api/gme/checkText")
    Call<BaseHttpResponse<GMECheckTextResult>> checkText(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** /api/asset/get */
    @FormUrlEncoded
    @POST("/api/asset/get")
    Call<BaseHttpResponse<DownloadResult>> getAsset(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** /api/gme/roomInfo */
    @FormUrlEncoded
    @POST("/api/gme/roomInfo")
    Call<BaseHttpResponse<GMEAudioRoomInfo>> getRoomInfo(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** /api/gme/config */
    @FormUrlEncoded
    @POST("/api/gme/config")
    Call<BaseHttpResponse<GMEAudioConfig>> getGmeConfig(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** 登录接口 /api/login */
    @FormUrlEncoded
    @POST("/api/login")
    Call<BaseHttpResponse<MomentUserInfo>> login(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> args);

    /** 下载素材文件 */
    @Streaming
    @GET
    Call<ActivityMaterialConfigBean> downloadFile(@Url String url);


}
