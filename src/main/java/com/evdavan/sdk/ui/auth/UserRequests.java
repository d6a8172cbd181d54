/*
 * Static helpers, each sending one server call through RequestDispatcher and reporting the outcome
 * to an optional RequestCallback. Each method builds an ApiRequest with a ResponseProvider whose
 * getResponse makes one OpenApiClient call, and a SimpleCallback that runs its base handling and
 * then forwards the result. A success passes result.getResult() to onSuccess, a failure passes the
 * server code and message to onError, and a network error passes -1 with a localized network-error
 * text. All methods but getUserAuthResult set their URL from the same string resource.
 */
package com.evdavan.sdk.ui.auth;

import android.content.Context;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.FacialInitInfo;
import com.evdavan.sdk.bean.FacialTicketBean;
import com.evdavan.sdk.bean.UserAuthResult;
import com.evdavan.sdk.bean.UserAuthTypesInfo;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.BaseRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.net.RequestDispatcher.ResponseProvider;
import com.evdavan.sdk.net.RequestDispatcher.SimpleCallback;
import com.evdavan.sdk.util.ResourceUtil;

public class UserRequests {

    /**
     * Fetches the result of OpenApiClient.getConfigInfo and delivers it as UserAuthTypesInfo; the
     * method's name does not reflect that call.
     */
    public static void getUserInfo(final Context context,
            final RequestCallback<UserAuthTypesInfo> callback) {
        // The builder's result is cast to BaseRequest because executeRequest takes that type, so
        // the cast holds only while build() returns a BaseRequest.
        BaseRequest request = (BaseRequest) new ApiRequest.Builder()
                .withListener(new ResponseProvider() {
                    @Override
                    public BaseResult<UserAuthTypesInfo> getResponse() {
                        // The network call is deferred until the dispatcher asks the provider for
                        // a response, not made at request build time.
                        return new OpenApiClient(context).getConfigInfo();
                    }
                })
                .withErrorListener(new SimpleCallback<UserAuthTypesInfo>() {
                    @Override
                    public void onSuccess(BaseResult<UserAuthTypesInfo> result) {
                        super.onSuccess(result);
                        // The callback is optional; a null one still sends the request, and the
                        // result is dropped.
                        if (callback != null) {
                            callback.onSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(BaseResult<UserAuthTypesInfo> result) {
                        super.onFailure(result);
                        if (callback != null) {
                            // Server failures pass the result's own code and message unchanged, so
                            // the message can be null or empty.
                            callback.onError(result.getCode(),
                                    result.getMessage());
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        if (callback != null) {
                            // A -1 code marks a network-level error, so callers can tell it from
                            // server codes, which come from the result.
                            callback.onError(-1,
                                    ResourceUtil.getString(context, "lib_login_network_error"));
                        }
                    }
                })
                .withUrl(ResourceUtil.getString(context, "lib_getting_info")).build();
        // Returns right after handing off the request, so results arrive only through the
        // callback.
        RequestDispatcher.getInstance().executeRequest(context, request);
    }

    /**
     * Starts facial authentication for the account through initFacialAuth and returns the
     * FacialTicketBean it yields.
     */
    public static void getAccountDetail(final Context context,
            final Account account, final RequestCallback<FacialTicketBean> callback) {
        BaseRequest request = (BaseRequest) new ApiRequest.Builder()
                .withListener(new ResponseProvider() {
                    @Override
                    public BaseResult<FacialTicketBean> getResponse() {
                        return new OpenApiClient(context).initFacialAuth(account);
                    }
                })
                .withErrorListener(new SimpleCallback<FacialTicketBean>() {
                    @Override
                    public void onSuccess(BaseResult<FacialTicketBean> result) {
                        super.onSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(BaseResult<FacialTicketBean> result) {
                        super.onFailure(result);
                        if (callback != null) {
                            callback.onError(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        if (callback != null) {
                            callback.onError(-1,
                                    ResourceUtil.getString(context, "lib_login_network_error"));
                        }
                    }
                })
                .withUrl(ResourceUtil.getString(context, "lib_getting_info")).build();
        RequestDispatcher.getInstance().executeRequest(context, request);
    }

    /**
     * 上传相片
     */
    public static void uploadAvatar(final Context context, final Account account, final String ticket, final String identifier, final String ocrToken, final byte[] data,
            final RequestCallback<Void> callback) {
        // Submits the image bytes through submitFacialAuth with the fixed "avatar" kind and the
        // given ticket, identifier and OCR token; success delivers the Void result, so callers
        // should ignore its value.
        BaseRequest request = (BaseRequest) new ApiRequest.Builder()
                .withListener(new ResponseProvider() {

                    @Override
                    public BaseResult<Void> getResponse() {
                        return new OpenApiClient(context).submitFacialAuth(account, identifier, ocrToken, "avatar", data, ticket);
                    }
                }).withErrorListener(new SimpleCallback<Void>() {
                    @Override
                    public void onSuccess(BaseResult<Void> result) {
                        super.onSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(BaseResult<Void> result) {
                        super.onFailure(result);
                        if (callback != null) {
                            callback.onError(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        if (callback != null) {
                            callback.onError(-1,
                                    ResourceUtil.getString(context, "lib_login_network_error"));
                        }
                    }
                })
                .withUrl(ResourceUtil.getString(context, "lib_getting_info")).build();
        RequestDispatcher.getInstance().executeRequest(context, request);
    }

    /**
     * Loads a FacialInitInfo for the account through fetchOrder.
     */
    public static void getSecurityInfo(final Context context, final Account account, final RequestCallback<FacialInitInfo> callback) {
        BaseRequest request = (BaseRequest) new ApiRequest.Builder()
            .withListener(new ResponseProvider() {
                @Override
                public BaseResult<FacialInitInfo> getResponse() {
                    return new OpenApiClient(context).fetchOrder(account);
                }
            })
            .withErrorListener(new SimpleCallback<FacialInitInfo>() {

                @Override
                public void onSuccess(BaseResult<FacialInitInfo> result) {
                    super.onSuccess(result);
                    if (callback != null) {
                        callback.onSuccess(result.getResult());
                    }
                }

                @Override
                public void onFailure(BaseResult<FacialInitInfo> result) {
                    super.onFailure(result);
                    if (callback != null) {
                        callback.onError(result.getCode(), result.getMessage());
                    }
                }

                @Override
                public void onNetworkError() {
                    super.onNetworkError();
                    if (callback != null) {
                        callback.onError(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                    }
                }
            })
            .withUrl(ResourceUtil.getString(context, "lib_getting_info")).build();
        RequestDispatcher.getInstance().executeRequest(context, request);
    }

    /**
     * Sends a FacialInitInfo and its encrypt string through submitOrderQr, and reports only
     * success or failure.
     */
    public static void saveSecurityInfo(final Context context, final Account account, final FacialInitInfo info,
        final String encrypt, final RequestCallback<Void> callback) {
        BaseRequest request = (BaseRequest) new ApiRequest.Builder()
            .withListener(new ResponseProvider() {
                @Override
                public BaseResult<Void> getResponse() {
                    // The info and encrypt values are captured and sent at request time, so later
                    // changes to the info object can still be seen.
                    return new OpenApiClient(context).submitOrderQr(account, info, encrypt);
                }
            })
            .withErrorListener(new SimpleCallback<Void>() {

                @Override
                public void onSuccess(BaseResult<Void> result) {
                    super.onSuccess(result);
                    if (callback != null) {
                        callback.onSuccess(result.getResult());
                    }
                }

                @Override
                public void onFailure(BaseResult<Void> result) {
                    super.onFailure(result);
                    if (callback != null) {
                        callback.onError(result.getCode(), result.getMessage());
                    }
                }

                @Override
                public void onNetworkError() {
                    super.onNetworkError();
                    if (callback != null) {
                        callback.onError(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                    }
                }
            })
            .withUrl(ResourceUtil.getString(context, "lib_getting_info")).build();
        RequestDispatcher.getInstance().executeRequest(context, request);
    }

    /**
     * Authorizes a QR login for the given token and returns the UserAuthResult. Unlike the other
     * helpers it sets no URL, and takes its account from CorePlatform instead of a parameter.
     */
    public static void getUserAuthResult(final Context context, final String token, final RequestCallback<UserAuthResult> callback) {
        BaseRequest request = (BaseRequest) new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<UserAuthResult> getResponse() {
                // Read inside getResponse, so the account is the one stored when the dispatcher
                // runs the request, not when this method was called.
                Account account = CorePlatform.getInstance().getAccount(context);
                return new OpenApiClient(context).authorizeQrLogin(account, token);
            }
        }).withErrorListener(new SimpleCallback<UserAuthResult>() {
            @Override
            public void onSuccess(BaseResult<UserAuthResult> result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<UserAuthResult> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onError(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                if (callback != null) {
                    callback.onError(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                }
            }
        }).build();
        // Sent through the same dispatcher singleton as every other helper here.
        RequestDispatcher.getInstance().executeRequest(context, request);
    }
}
