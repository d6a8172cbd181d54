/*
 * Sends avatar and nickname changes for an account through RequestDispatcher. A successful change
 * is copied into the local AccountDao, into the in-memory current account held by CorePlatform,
 * and out to EventManager listeners. Each public method validates its input, builds an ApiRequest
 * whose ResponseProvider makes the ApiClient call and whose SimpleCallback handles the outcome,
 * then dispatches it. The caller's Context is held only weakly, so callbacks re-read it and stop
 * if it has been collected. Outcomes reach the optional listener through notifyListener as 0 for
 * success, 1 for failure and 2 for an invalid token.
 */
package com.evdavan.sdk.ui.setting.account;

import android.content.Context;
import android.text.TextUtils;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.net.RequestDispatcher.ResponseProvider;
import com.evdavan.sdk.net.RequestDispatcher.SimpleCallback;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;

/**
 * 账号管理相关的异步任务
 */
public class AccountManagerTasks {

    /**
     * Weak so that a pending request does not keep the caller's Context alive. Every method and
     * callback must re-check get() for null before using it.
     */
    private final WeakReference<Context> contextRef;

    public AccountManagerTasks(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * 修改头像
     */
    public void updateHeadImg(final Account account, final String avatarPath, final boolean showProgressDialog,
                              final EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        // A null account, a collected context or a rejected avatar path ends the call silently:
        // nothing is sent and the listener is never called.
        if (account == null) {
            LogUtil2.error("AccountManagerTasks", "account is null");
            return;
        }

        if (contextRef.get() == null) {
            return;
        }

        LogUtil2.info("AccountManagerTasks", "updateHeadImg: new avatar path is " + avatarPath);

        boolean isValidAvatar = EventManager.isValidAvatarPath(avatarPath);
        if (!isValidAvatar) {
            LogUtil2.error("AccountManagerTasks", "avatarPath is invalid");
            return;
        }

        // Captured strongly here so the ResponseProvider can build its ApiClient even if the weak
        // reference clears before the request runs.
        final Context appContext = contextRef.get();

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
                    @Override
                    public BaseResult<String> getResponse() {
                        ApiClient client = new ApiClient(appContext);
                        return client.uploadAvatar(account, avatarPath);
                    }
                })
                .withErrorListener(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(BaseResult<String> arg) {
                        if (contextRef.get() == null) {
                            return;
                        }
                        Context context = contextRef.get();
                        // The upload result is the new avatar string. A success response carrying
                        // an empty string is still treated as a failure, with the failed toast and
                        // listener code 1.
                        String avatar = arg.getResult();
                        if (!StringUtil.isEmpty(avatar)) {
                            // The stored row is updated by the edited account's user id, whether
                            // or not that account is the one currently signed in.
                            AccountDao.getInstance(context).updateAvatar(account.getUserId(), avatar);
                            Account currentAccount = CorePlatform.getInstance().getAccount(context);
                            // Compares user ids as primitives; a signed-out user has no current
                            // account, so nothing in memory is changed.
                            if (currentAccount != null && account.getUserId() == currentAccount.getUserId()) {
                                currentAccount.setAvatar(avatar);
                                CorePlatform.getInstance().setAccount(currentAccount);
                                EventManager.getInstance().notifyAccountChanged(currentAccount);
                            }

                            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_uploading_succeed"));
                            notifyListener(listener, 0);
                        } else {
                            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_uploading_failed"));
                            notifyListener(listener, 1);
                        }
                    }

                    @Override
                    public void onFailure(BaseResult<String> arg) {
                        Context context = contextRef.get();
                        // The generic failed toast is shown only when the response message is
                        // empty and the context is still alive. The listener receives 1 in every
                        // case, even when the context is gone.
                        if (context != null && arg != null && TextUtils.isEmpty(arg.getMessage())) {
                            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_uploading_failed"));
                        }
                        notifyListener(listener, 1);
                    }

                    @Override
                    public void onInvalidToken(BaseResult<String> arg) {
                        notifyListener(listener, 2);
                    }

                });
        // The loading text resource is attached through withUrl only when showProgressDialog is
        // set; otherwise the request carries none.
        if (showProgressDialog) {
            request.withUrl(ResourceUtil.getString(appContext, "lib_uploading_head_img"));
        }
        RequestDispatcher.getInstance().execute(appContext, request.build());
    }

    /**
     * 修改昵称
     */
    public void updateNickname(final Account account, final String nickname, final boolean showProgressDialog,
                               final EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        if (account == null) {
            LogUtil2.error("AccountManagerTasks", "account is null");
            return;
        }
        if (contextRef.get() == null) {
            return;
        }

        final Context appContext = contextRef.get();

        // Validation compares the new nickname with the account's current one. An invalid value
        // returns silently without a listener call.
        boolean isValid = EventManager.isValidNickname(appContext, nickname, account.getNick());
        if (!isValid) {
            LogUtil2.error("AccountManagerTasks", "nickname is invalid");
            return;
        }

        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
                    @Override
                    public BaseResult<Object> getResponse() {
                        ApiClient client = new ApiClient(appContext);
                        // The account's own token is passed explicitly alongside the account
                        // object.
                        return client.updateNickname(account, nickname, account.getToken());
                    }
                })
                .withErrorListener(new SimpleCallback<Object>() {
                    @Override
                    public void onSuccess(BaseResult<Object> arg) {
                        if (contextRef.get() == null) {
                            return;
                        }
                        Context context = contextRef.get();

                        // The success toast is shown before the local copies change. The nickname
                        // written locally is the one that was sent, not a value read back from the
                        // response.
                        ToastUtil2.show(context, ResourceUtil.getString(context, "lib_updating_nickname_succeed"));

                        AccountDao.getInstance(context).updateNickname(account.getUserId(), nickname);
                        Account currentAccount = CorePlatform.getInstance().getAccount(context);
                        if (currentAccount != null && account.getUserId() == currentAccount.getUserId()) {
                            currentAccount.setNick(nickname);
                            CorePlatform.getInstance().setAccount(currentAccount);
                            EventManager.getInstance().notifyAccountChanged(currentAccount);
                        }
                        notifyListener(listener, 0);
                    }

                    @Override
                    public void onFailure(BaseResult<Object> arg) {
                        // Unlike the avatar flow, nickname failures show no toast here and only
                        // report code 1.
                        notifyListener(listener, 1);
                    }

                    @Override
                    public void onInvalidToken(BaseResult<Object> arg) {
                        notifyListener(listener, 2);
                    }

                });
        if (showProgressDialog) {
            request.withUrl(ResourceUtil.getString(appContext, "lib_updating_nickname"));
        }
        RequestDispatcher.getInstance().execute(appContext, request.build());
    }


    /**
     * A null listener is allowed; the code is forwarded unchanged to onComplete.
     */
    private void notifyListener(EvdavanPlatform.OnAccountInfoUpdateListener listener, int code) {
        if (listener != null) {
            listener.onComplete(code);
        }
    }

}
