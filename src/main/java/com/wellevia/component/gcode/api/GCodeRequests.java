/*
 * Sends the two form-encoded POSTs through a shared networking service and turns each reply into a
 * success or failure callback. Each request first calls init, which configures the service once
 * per process. Debug mode is switched on when a developer config file is present. A reply counts
 * as success only when it has a body carrying code 0. Otherwise the failure reports the body's
 * code and message, or the HTTP status and reason when there is no body. Transport errors report
 * -1 with the throwable's message.
 */
package com.wellevia.component.gcode.api;

import android.content.Context;

import com.belnofen.networksdk.ApiServiceManager;
import com.belnofen.networksdk.InitConfig;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;
import com.wellevia.component.gcode.model.BaseResponse;
import com.wellevia.component.gcode.model.RoleListResponse;
import com.wellevia.component.gcode.util.ConsoleLog;
import com.wellevia.component.gcode.util.StorageUtils;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

import java.util.Map;

public class GCodeRequests {
    /**
     * Records that the shared service has been configured, so later calls skip the setup.
     */
    private static boolean initialized = false;
    public static void init(Context context) {
        if (initialized) return;
        InitConfig.Builder builder = new InitConfig.Builder().setDebugMode(StorageUtils.hasDevConfigFile());
        // Passes the application context, so the service is not handed an Activity supplied by the
        // caller.
        ApiServiceManager.getInstance().init(context.getApplicationContext(), builder.build());
        initialized = true;
    }

    public static void redeemCode(Context context, String url, Map<String, String> map, final OnRedeemListener callback) {
        init(context);
        // enqueue runs the request asynchronously, so redeemCode returns before either callback
        // fires.
        ApiServiceManager.getInstance().obtainService(GCodeService.class)
                .redeemCode(url,map)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        BaseResponse bean = response.body();
                        if (bean!= null && bean.getCode() == 0) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                // Example: a reply whose body has code 7 reports 7 and the body's
                                // message. A 500 reply with no parsable body reports 500 and the
                                // status message.
                                callback.onFail(bean!=null ? bean.getCode() : response!=null ? response.code() :-1 , bean!=null ? bean.getMessage():response!=null? response.message():"");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        ConsoleLog.debug("onFailure call="+ (call != null ? call.toString():""));
                        t.printStackTrace();
                        if (callback != null) {
                            // -1 marks a transport error. The message may be null.
                            callback.onFail(-1,t.getMessage() );
                        }
                    }
                });
    }

    public static void queryRoles(Context context, String url, Map<String, String> map, final OnRolesListener callback) {
        init(context);
        ApiServiceManager.getInstance().obtainService(GCodeService.class)
                .queryRoles(url,map)
                .enqueue(new Callback<RoleListResponse>() {
                    @Override
                    public void onResponse(Call<RoleListResponse> call, Response<RoleListResponse> response) {
                        RoleListResponse bean = response.body();
                        // Same success rule as redeemCode. The role list from the body is passed
                        // on unchanged.
                        if (bean!= null && bean.getCode() == 0) {
                            if (callback != null) {
                                callback.onSuccess(bean.getResult());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(bean!=null ? bean.getCode() : response!=null ?
                                        response.code() : -1, bean!=null ? bean.getMessage():
                                        response!=null? response.message():"");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RoleListResponse> call, Throwable t) {
                        ConsoleLog.debug("onFailure call="+ (call != null ? call.toString():""));
                        t.printStackTrace();
                        if (callback != null) {
                            callback.onFail(-1,t.getMessage() );
                        }
                    }
                });
    }
}
