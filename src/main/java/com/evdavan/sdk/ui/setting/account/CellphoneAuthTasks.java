/*
 * Runs phone and contact-info verification and binding requests. A successful bind is pushed into
 * local storage, the in-memory account, EventManager and a local broadcast. Most methods are
 * static and share one shape: reject an empty key argument, build an ApiRequest whose
 * ResponseProvider calls ApiClient or OpenApiClient, adapt the SimpleCallback outcome to a
 * RequestCallback or ResultCallback, and dispatch it. The binding paths call saveBoundPhone before
 * the caller's callback, so callers already see the updated account in their onSuccess. Only
 * sendAuthCodeAndOpenPage uses the weakly held context given to the constructor.
 */
package com.evdavan.sdk.ui.setting.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.net.RequestDispatcher.ResponseProvider;
import com.evdavan.sdk.net.RequestDispatcher.SimpleCallback;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.setting.BindOrVerifyPhoneFragment;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;

import java.lang.ref.WeakReference;

/**
 * 手机/邮箱验证和绑定
 *
 */
public class CellphoneAuthTasks {

    /**
     * Read only by sendAuthCodeAndOpenPage; the static methods take their Context as an argument
     * instead.
     */
    private final WeakReference<Context> contextRef;

    public CellphoneAuthTasks(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * 检查用户名可用性
     */
    public static void checkUserName(final Context context, final String userName, final boolean showProgressDialog,
                                     final RequestCallback<Object> callback) {

        // An empty name returns before any request is built and the callback is never invoked, so
        // callers get no reply in this case.
        if (StringUtil.isEmpty(userName)) {
            LogUtil2.error("CellphoneAuthTasks", "checkUserName: userName is empty");
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.checkUsername(userName);
            }
        }).withErrorListener(new SimpleCallback<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> arg) {
                // The base SimpleCallback handling runs first, then the result payload is passed
                // on. Failures forward the server code and message untouched.
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Object> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }
        });
        // The dispatcher flag is the inverse of showProgressDialog: passing false for
        // showProgressDialog sends true.
        RequestDispatcher.getInstance().executeWithFlag(context, request.build(), !showProgressDialog);
    }


    /**
     * 发送验证码
     */
    public static void sendPhoneCaptcha(final Context context, final long userId, final String token,
                                        final String cellphone, final String countryCode, final int codeType,
                                        final boolean showProgressDialog,
                                        final RequestCallback<Object> callback) {

        if (StringUtil.isEmpty(cellphone)) {
            LogUtil2.error("CellphoneAuthTasks", "sendPhoneCaptcha: cellphone is empty");
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                // The user id is sent as its decimal string, e.g. 1024 becomes "1024", together
                // with the session token, country code and the caller's codeType.
                return client.sendCaptchaWithSession(String.valueOf(userId), token, countryCode, cellphone, codeType);
            }
        }).withErrorListener(new SimpleCallback<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> arg) {
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Object> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }

        });
        RequestDispatcher.getInstance().executeWithFlag(context, request.build(), !showProgressDialog);
    }


    /**
     * Overload that takes the user id and token from the account. A null account is logged and the
     * method returns without calling the callback.
     */
    public static void sendPhoneCaptchaForAccount(Context context, Account account, String cellphone,
                                                  String countryCode,
                                                  int codeType, boolean showProgressDialog,
                                                  RequestCallback<Object> callback) {
        if (account == null) {
            LogUtil2.error("CellphoneAuthTasks", "sendPhoneCaptcha: account is null");
            return;
        }
        sendPhoneCaptcha(context, account.getUserId(), account.getToken(), cellphone, countryCode,
                codeType, showProgressDialog, callback);
    }

    /**
     * 检查并绑定手机/邮箱
     */
    public static void checkPhoneCaptchaAndBind(final Context context, final long userId, final String token,
                                                final String cellphone, final String countryCode,
                                                final String code, final String verifyCode,
                                                final boolean showProgressDialog,
                                                final RequestCallback<Object> callback) {
        if (StringUtil.isEmpty(cellphone)) {
            LogUtil2.error("CellphoneAuthTasks", "checkPhoneCaptchaAndBind: cellphone is empty");
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                // verifyCode is passed before code here, the reverse of this method's parameter
                // order.
                return client.changeCellphoneBySession(String.valueOf(userId), token,
                        countryCode, cellphone, verifyCode, code);
            }
        }).withErrorListener(new SimpleCallback<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> arg) {
                super.onSuccess(arg);
                // Local state is updated before the caller hears of success, so the callback
                // observes the new phone number.
                saveBoundPhone(context, cellphone);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Object> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }
        });
        RequestDispatcher.getInstance().executeWithFlag(context, request.build(), !showProgressDialog);
    }

    /**
     * save bind phone in local and broadcast the change
     */
    private static void saveBoundPhone(Context context, String cellphone) {
        // Requires a signed-in account, because the current account is dereferenced without a null
        // check. The raw number is stored as the phone, and a masked form is stored for display.
        Account currentAccount = CorePlatform.getInstance().getAccount(context);
        currentAccount.setPhone(cellphone);
        currentAccount.setShowCellphone(StringUtil.maskCellphone(cellphone));
        AccountDao.getInstance(context).saveAccount(currentAccount);
        CorePlatform.getInstance().setAccount(currentAccount);

        // The secure score is stored as a string and must parse as a decimal integer, or parseInt
        // throws; e.g. "60" becomes "80". The raise is made on the same object after it was saved
        // and set, and that object is then passed to notifyAccountChanged.
        int secureScore = Integer.parseInt(currentAccount.getSecureScore());
        currentAccount.setSecureScore("" + (secureScore + 20));
        EventManager.getInstance().notifyAccountChanged(currentAccount);

        // Receivers of the BIND_OR_VERIFY_PHONE local broadcast read the extra
        // bind_or_verify_phone, which this class sets to 1 at both send sites.
        Intent intent = new Intent();
        intent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
        intent.putExtra("bind_or_verify_phone", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 检查验证码
     */
    public static void checkPhoneCaptcha(final Context context, final Account account, final String cellphone,
                                         final String code, final boolean showProgressDialog,
                                         final RequestCallback<Object> callback) {
        if (StringUtil.isEmpty(cellphone)) {
            LogUtil2.error("CellphoneAuthTasks", "checkPhoneCaptcha: cellphone is empty");
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                // Unlike the session-based calls, this one sends the whole account object along
                // with the phone and code.
                return client.bindCellphone(account, cellphone, code);
            }
        }).withErrorListener(new SimpleCallback<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> arg) {
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Object> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }
        });
        RequestDispatcher.getInstance().executeWithFlag(context, request.build(), !showProgressDialog);
    }

    /**
     * 发送验证码，成功后打开手机验证页面
     */
    public void sendAuthCodeAndOpenPage(final Account account) {
        // The context is read once here and used by both the request and the success handler, with
        // no null check.
        final Context context = contextRef.get();
        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                // The request made before opening the page is checkAppVersion with the account.
                // Its payload is not read; only success leads to navigation.
                return client.checkAppVersion(account);
            }
        }).withErrorListener(new SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> arg) {
                super.onSuccess(arg);
                Intent intent = ActivityContainer.createIntent(context, BindOrVerifyPhoneFragment.class);
                // The page receives the raw phone when one is set, otherwise the account's display
                // contact info. auth_code_type is fixed at 6.
                intent.putExtra("account", (StringUtil.isEmpty(account.getPhone())) ? account.getShowContactInfo() : account
                        .getPhone());
                intent.putExtra("auth_code_type", 6);
                context.startActivity(intent);
            }
        }).withUrl(ResourceUtil.getString(context, "lib_sending_auth_code"));
        // Progress text was attached unconditionally above, unlike the static methods where it
        // depends on showProgressDialog. This method uses execute, not executeWithFlag.
        RequestDispatcher.getInstance().execute(context, request.build());
    }

    /**
     * 检查验证码并更换绑定
     */
    public static void checkPhoneCaptchaAndChangeBind(final Context context, final long userId, final String token,
                                                      final String cellphone, final String countryCode,
                                                      final String code, final boolean showProgressDialog,
                                                      final RequestCallback<Object> callback) {
        if (StringUtil.isEmpty(cellphone)) {
            LogUtil2.error("CellphoneAuthTasks", "checkPhoneCaptchaAndChangeBind: cellphone is empty");
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                // Same flow as checkPhoneCaptchaAndBind, but through the verify-change call and
                // without a separate verify code.
                return client.verifyCellphoneChangeBySession(String.valueOf(userId), token,
                        countryCode, cellphone, code);
            }
        }).withErrorListener(new SimpleCallback<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> arg) {
                super.onSuccess(arg);
                saveBoundPhone(context, cellphone);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Object> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }
        });
        RequestDispatcher.getInstance().executeWithFlag(context, request.build(), !showProgressDialog);
    }


    /**
     * 绑定手机/邮箱联系方式
     */
    public static void bindContactInfo(final Context context, final String userName, final String username,
                                       final String verify, final boolean showProgressDialog,
                                       final ResultCallback callback) {
        // Only username is checked for emptiness; userName may be empty. When the network is
        // reported unavailable, the method returns without invoking the callback.
        if (StringUtil.isEmpty(username)) {
            LogUtil2.error("CellphoneAuthTasks", "bindContactInfo: cellphone is empty");
            return;
        }
        if (!NetworkUtil.getInstance(context).isNetworkAvailable()) {
            return;
        }

        // The current account is read on the calling thread before dispatch and captured for the
        // request.
        final Account account = CorePlatform.getInstance().getAccount(context);
        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.resetPasswordCaptcha(account, userName, username, verify);
            }
        }).withErrorListener(new SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> arg) {
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess2();
                }
            }

            @Override
            public void onFailure(BaseResult<Void> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onFailure(arg.getCode(), arg.getMessage());
                }
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                if (callback != null) {
                    // Network errors reach the ResultCallback as code -1 with a localized message,
                    // so callers handle them in onFailure like server failures.
                    callback.onFailure(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                }
            }
        });
        if (showProgressDialog) {
            request.withUrl(ResourceUtil.getString(context, "lib_send_auth_code_verifying"));
        }
        RequestDispatcher.getInstance().execute(context, request.build());
    }



    /**
     * save the contact info in local
     */
    public static void saveContactInfo(Context context, String contactInfo) {
        // Like saveBoundPhone, this requires a current account and a numeric secure score, to
        // which it adds 20. Here the score is raised before setAccount, and the account is written
        // through EventManager.syncAccount rather than AccountDao.
        Account currentAccount = CorePlatform.getInstance().getAccount(context);
        currentAccount.setShowContactInfo(StringUtil.maskContactInfo(contactInfo));
        int secureScore = Integer.parseInt(currentAccount.getSecureScore());
        currentAccount.setSecureScore("" + (secureScore + 20));
        CorePlatform.getInstance().setAccount(currentAccount);
        EventManager.getInstance().syncAccount(context, currentAccount);
        EventManager.getInstance().notifyAccountChanged(currentAccount);
    }

    /**
     * broadcast that cellphone/email has been bound and notify the bind phone listener
     */
    public static void notifyBindSuccess(Context context) {
        // The account is read before broadcasting. It is dereferenced only if a bind phone
        // listener is registered, and that listener then receives the display contact info.
        Account currentAccount = CorePlatform.getInstance().getAccount(context);

        Intent intent = new Intent();
        intent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
        intent.putExtra("bind_or_verify_phone", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (CorePlatform.getInstance().getBindPhoneListener() != null) {
            CorePlatform.getInstance().getBindPhoneListener().onSuccess(currentAccount.getShowContactInfo());
        }
    }



    /**
     * request activity reward info.
     */
    public static void fetchSecurityInfo(final Context context, final RequestCallback<Void> callback) {
        // The call made is getActivityReward. No network-level handler is overridden, so the
        // callback hears only success or failure.
        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.getActivityReward();
            }
        }).withErrorListener(new SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> arg) {
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }
        });
        RequestDispatcher.getInstance().execute(context, request.build());
    }



    /**
     * Outcome interface for bindContactInfo. onSuccess2 carries no data; onFailure carries the
     * server code, or -1 for a network error.
     */
    public interface ResultCallback {

        void onSuccess2();

        void onFailure(int code, String message);
    }


    /**
     * 仅当临时账号与 userId 一致时使用其票据发起请求，否则直接回调错误
     */
    public static void verifyCurrentUid(final Context context, final long userId, final boolean showProgressDialog,
                                        final RequestCallback<Object> callback) {
        // The pending temporary account from LoginManager must exist and match userId. For
        // example, a temp account for 42 with userId 42 sends logoutByTicket with its ticket,
        // while userId 7 skips the request.
        final AccountTemp accountTemp = LoginManager.getInstance().getAccountTemp();
        if (accountTemp != null && accountTemp.getUserId() == userId) {
            ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
                @Override
                public BaseResult<?> getResponse() {
                    OpenApiClient client = new OpenApiClient(context);
                    return client.logoutByTicket(userId, accountTemp.getTicket());
                }
            }).withErrorListener(new SimpleCallback<Object>() {
                @Override
                public void onSuccess(BaseResult<Object> arg) {
                    super.onSuccess(arg);
                    if (callback != null) {
                        callback.onSuccess(arg.getResult());
                    }
                }

                @Override
                public void onFailure(BaseResult<Object> arg) {
                    super.onFailure(arg);
                    if (callback != null) {
                        callback.onError(arg.getCode(), arg.getMessage());
                    }
                }
            });
            RequestDispatcher.getInstance().executeWithFlag(context, request.build(), !showProgressDialog);

        } else {
            if (callback != null) {
                // The mismatch case reports error code 1 on the calling thread, without any
                // network request.
                callback.onError(1, "无当前UId的安全认证流程");
            }
        }

    }


}
