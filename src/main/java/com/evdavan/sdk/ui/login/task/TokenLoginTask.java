/*
 * Logs an account in again from a stored user id and token in a background task, then turns the
 * outcome into navigation or callbacks. onPreExecute may show a cancellable loading dialog,
 * doInBackground picks autoLoginAccount or loginWithToken from withExtra, and onPostExecute
 * dismisses the dialog and branches on the result code and the returned PrivacyInfo. A privacy
 * agreement value of 2 opens the terms settings and defers the remaining checks until the app
 * returns to the foreground, when runTokenTask reports the source and then runs them. The setters
 * are read during execution, so they must be called before execute.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evdavan.pay.http.AsyncTaskCompat;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.setting.ActivityPersonCenter;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;

import java.lang.ref.WeakReference;

public class TokenLoginTask extends AsyncTaskCompat<Integer, Integer, BaseResult<PrivacyInfo>> {
    private final long userId;
    private final String token;
    /**
     * Held weakly so a pending task does not keep the context alive; each lifecycle step returns
     * early once the context has been collected.
     */
    private final WeakReference<Context> contextRef;
    private Dialog loadingDialog;
    private String loadingText;
    /**
     * By default a loading dialog is shown, the extra-data login path is used and phone binding is
     * requested, while forceRefresh starts false.
     */
    private boolean showLoading = true;
    private boolean forceRefresh;
    private boolean withExtra = true;
    private boolean needBind = true;
    private LoginCallback callback;

    /**
     * token自动登录帐号
     *
     * @param context
     * @param userId
     * @param token
     */
    public TokenLoginTask(Context context, long userId, String token) {
        this.contextRef = new WeakReference<>(context);
        this.userId = userId;
        this.token = token;
    }

    /**
     * token自动登录帐号
     *
     * @param context  context
     * @param userId   帐号id
     * @param token    帐号access token
     * @param showDlg  是否显示loading对话框
     * @param callback 登录成功失败回调
     */
    public TokenLoginTask(Context context, long userId, String token, boolean showDlg, boolean refresh, LoginCallback callback) {
        this(context, userId, token);
        this.showLoading = showDlg;
        this.forceRefresh = refresh;
        this.callback = callback;
    }

    /**
     * 设置登录提示文字
     *
     * @param loadingText 登录提示文字
     */
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setWithExtra(boolean enabled) {
        this.withExtra = enabled;
    }

    /**
     * 设置是否需要绑定，默认为true
     *
     * @param needBind 是否需要绑定
     */
    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();
        if (context == null) return;
        // A dialog that already exists is not rebuilt, and the text falls back to
        // lib_auto_logining only when no text was set.
        if (loadingDialog == null && showLoading) {
            loadingText = loadingText == null ? ResourceUtil.getString(context, "lib_auto_logining") : loadingText;
            // Only a live Activity can host the dialog, so a plain context or a finishing activity
            // runs the login with no dialog.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (ActivityUtils.isActivityAlive(activity)) {
                    this.loadingDialog = DialogUtil.createLoadingDialog(activity, loadingText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's click listener closes it and cancels the task with
                            // interruption allowed, so the background login can be cut short.
                            loadingDialog.dismiss();
                            cancel(true);
                        }
                    });
                }
            }
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    @Override
    protected BaseResult<PrivacyInfo> doInBackground(Integer... params) {
        Context context = contextRef.get();
        if (context == null) return null;
        // forceRefresh reaches only the autoLoginAccount path; loginWithToken receives just the id
        // and token.
        if (withExtra) {
            return LoginManager.getInstance().autoLoginAccount(context, userId, token, forceRefresh);
        } else {
            return LoginManager.getInstance().loginWithToken(context, userId, token);
        }
    }

    @Override
    protected void onPostExecute(final BaseResult<PrivacyInfo> result) {
        super.onPostExecute(result);
        final Context context = contextRef.get();
        // A collected context, or the null that doInBackground returns in that case, ends here
        // with no callback.
        if (context == null || result == null) return;
        // After the dialog is dismissed, code 0 counts as success; any other code goes straight to
        // onFailure with the whole result.
        dismissDialog();
        // login success
        if (result.getCode() == 0) {
            LogUtil2.debug("CheckTokenTask", "token login success");
            final PrivacyInfo privacyInfo = result.getResult();
            // With no PrivacyInfo there is nothing to check, so success is reported at once.
            if (privacyInfo == null) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (privacyInfo.getPrivacyAgreement() == 2) {
                // report once the app is back in the foreground after the terms page
                CorePlatform.getInstance().setLifecycleCallback(new CorePlatform.LifecycleCallback() {
                    @Override
                    public void onForeground() {
                        // The callback is unregistered before the report starts, so the report
                        // runs only on the first return to the foreground.
                        CorePlatform.getInstance().setLifecycleCallback(null);
                        runTokenTask(userId, token, privacyInfo);
                    }

                    @Override
                    public void onBackground() {
                    }
                });
                // The lifecycle callback is registered before the terms page starts, so the
                // foreground event that follows is caught.
                ActivityPersonCenter.startTermsSetting(context, 0);
            } else {
                if (privacyInfo.getAccount() != null) {
                    Account account = privacyInfo.getAccount();
                    // An account that still needs its phone goes to the binding, any other reports success.
                    if (account.isNeedBindMobile()) {
                        ActivityPersonCenter.startBindPhone(context, account, true, needBind);
                    } else if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(result);
            }
        }
    }

    private void runTokenTask(final long userId, final String token, final PrivacyInfo privacyInfo) {
        final Context context = contextRef.get();
        if (context == null) return;
        // The provider calls OpenApiClient.reportSource with the id, the token and 1; when the
        // dispatcher calls onFinish on the error listener, the same account checks as in
        // onPostExecute choose between phone binding and onSuccess.
        ApiRequest apiRequest = new ApiRequest.Builder()
                .withErrorListener(new RequestDispatcher.SimpleCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (privacyInfo.getAccount() != null) {
                            Account account = privacyInfo.getAccount();
                            if (account.isNeedBindMobile()) {
                                ActivityPersonCenter.startBindPhone(context, account, true, needBind);
                            } else if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }
                })
                .withListener(new RequestDispatcher.ResponseProvider() {
                    @Override
                    public BaseResult getResponse() {
                        return new OpenApiClient(context).reportSource(userId, token, 1);
                    }
                })
                .build();
        RequestDispatcher.getInstance().execute(context, apiRequest);
    }

    protected void dismissDialog() {
        // Only a showing dialog whose activity is still alive is dismissed; any exception thrown
        // by dismiss is printed and swallowed.
        if (loadingDialog != null && loadingDialog.isShowing() && ActivityUtils.isActivityAlive((Activity) contextRef.get())) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onFailure gets the whole non-zero result; onSuccess is not called when the phone binding
     * page opens, and on the terms path it waits for the report's onFinish.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(BaseResult<PrivacyInfo> result);
    }

}
