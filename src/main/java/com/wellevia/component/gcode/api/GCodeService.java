/*
 * Retrofit-style interface for the two redemption endpoints. @POST() is left empty, so each call
 * posts the map as form fields to the full URL given in the @Url parameter. The networking SDK's
 * Timeout annotation sets 10000 in all three of its slots.
 */
package com.wellevia.component.gcode.api;

import com.belnofen.networksdk.annotations.Timeout;
import com.wellevia.component.gcode.model.BaseResponse;
import com.wellevia.component.gcode.model.RoleListResponse;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.http.FieldMap;
import com.wellevia.retrofit2.http.FormUrlEncoded;
import com.wellevia.retrofit2.http.POST;
import com.wellevia.retrofit2.http.Url;

import java.util.Map;

@Timeout({10000, 10000, 10000})
public interface GCodeService {
    /**
     * 兑换礼品码接口
     */
    @FormUrlEncoded
    @POST()
    Call<BaseResponse> redeemCode(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 获取角色接口
     */
    @FormUrlEncoded
    @POST()
    Call<RoleListResponse> queryRoles(@Url String url, @FieldMap Map<String, String> map);
}
