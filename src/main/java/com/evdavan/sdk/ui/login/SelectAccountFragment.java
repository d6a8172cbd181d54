/*
 * Shows the fast-login screen, where the user picks a saved account and logs in again with its
 * stored token. onInitData takes the last logged-in account from EventManager. onInitView injects
 * the views, and bindClicks shows that account, configures the HiddenPopUp dropdown and attaches
 * the close, dropdown, login and other-login handlers. onResume loads saved accounts from
 * AccountDao whenever the list is marked stale and appends a create-new placeholder, and choosing
 * that placeholder routes to LoginFragment. Deleting through the adapter removes the account from
 * the database and the shared list, then marks the list stale for the next onResume.
 */
package com.evdavan.sdk.ui.login;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.alert.TitleAlertDialog;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.login.handler.PlainCallback;
import com.evdavan.sdk.ui.login.task.TokenLoginTask;
import com.evdavan.sdk.ui.view.HiddenPopUp;
import com.evdavan.sdk.util.AccountDisplayUtil;
import com.evdavan.sdk.util.ClickUtil;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.List;

/**
 * 登录界面
 */
public class SelectAccountFragment extends LoginOptionsFragment {

    private static final String TAG = "com.evdavan.sdk.ui.login.o";

    // 关闭按钮
    @ViewMapping(str_ID = "login_close")
    private View closeView;

    @ViewMapping(str_ID = "login_logo")
    private View loginLogo;

    // 账号显示区
    @ViewMapping(str_ID = "lib_selected_account_layout")
    private View selectedAccountLayout;

    @ViewMapping(str_ID = "lib_platform_tip")
    private ImageView platformTip;

    @ViewMapping(str_ID = "lib_name")
    private TextView nameText;

    @ViewMapping(str_ID = "lib_login_nickname")
    private TextView nicknameText;

    @ViewMapping(str_ID = "lib_last_login_time")
    private TextView lastLoginTime;

    @ViewMapping(str_ID = "lib_popup_window_anchor")
    private View popupAnchor;

    // 按钮区
    @ViewMapping(str_ID = "lib_login_layout")
    private View loginLayout;

    @ViewMapping(str_ID = "lib_other_login_method_layout")
    private View otherLoginLayout;

    /**
     * Created once in refreshAccountList, and it shares the accounts list object with this
     * fragment.
     */
    private AccountListAdapter accountAdapter;

    /**
     * After onResume it holds the saved accounts followed by one create-new placeholder. The
     * dropdown's item positions index directly into this list.
     */
    private List<Account> accounts;

    private Account currentAccount;
    protected HiddenPopUp accountPopUp;
    /**
     * Flipped on every tap of the account area. It only decides whether the dropdown-open event is
     * reported.
     */
    private boolean listShown;
    /**
     * Starts true so the first onResume loads accounts. Deleting an account sets it true again.
     */
    private boolean accountsStale = true;

    @Override
    protected void onInitData() {
        super.onInitData();
        setIsSameLayoutBetweenLandAndPort(false);
        setFragmentSize(3);
        accountPopUp = new HiddenPopUp(mContext);
        // This may be null when there is no previous login. showAccount then shows the
        // select-account prompt.
        currentAccount = EventManager.getInstance().getLastLoginAccount(mContext);
        listShown = false;
    }

    @Override
    protected View onInitView(View currentView) {
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_select_account"), null);
        // The views must be injected before bindClicks, which writes into them right away.
        ViewInjector.inject(this, contentView, 2);
        bindClicks();
        return contentView;
    }

    // 绑定点击事件
    private void bindClicks() {
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openFastLoginView", CommonParams.getEventExtra());

        // If the last account is the create-new placeholder, this switches straight to
        // LoginFragment.
        selectDefaultAccount();
        setupPopUp();

        setupDebugToggle(loginLogo);

        // 关闭登录界面
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CorePlatform.getInstance().monitorLoginCancel();
                SdkUiManager.getInstance().closeAll();
            }
        });

        selectedAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // togglePopUp is called in both branches. Only opening uploads the list-view
                // event.
                if (listShown) {
                    listShown = false;
                } else {
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openFastLoginListView", CommonParams.getEventExtra());
                    listShown = true;
                }
                togglePopUp();
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithSelectedAccount();
            }
        });

        // 其他登录方式
        otherLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickFastOtherLoginButton", CommonParams.getEventExtra());
                // When fast login is available, one-click login runs first, and LoginFragment
                // opens only after it completes. Otherwise LoginFragment opens at once.
                boolean showFastLogin = ConfigManager.getInstance().isFastLoginAvailable(mContext);
                LogUtil2.debug(TAG, "restore: showFastLogin = "+showFastLogin);
                if (showFastLogin) {
                    // This cast requires the host activity to implement LoginManager.Condition.
                    LoginManager.Condition condition = (LoginManager.Condition) getActivity();
                    boolean needBind = condition.check();
                    LoginManager.getInstance().startOneClickLogin(mActivity, needBind, 2, new PlainCallback() {
                        @Override
                        public void onComplete() {
                            Bundle bundle = null;
                            // A bundle is created only when the screen is translucent, so that
                            // flag is forwarded. Otherwise null is passed.
                            if (isTranslucent) {
                                bundle = new Bundle();
                                bundle.putBoolean("login_translucent", isTranslucent);
                            }
                            switchFragment(LoginFragment.class, bundle, 1);
                        }
                    });
                } else {
                    Bundle bundle = null;
                    if (isTranslucent) {
                        bundle = new Bundle();
                        bundle.putBoolean("login_translucent", isTranslucent);
                    }
                    switchFragment(LoginFragment.class, bundle, 1);
                }
            }
        });
    }

    /** 显示所选帐号，选中新建帐号时进入登录界面 */
    private void selectDefaultAccount() {
        // The placeholder counts as a request to create a new account, so it opens the full login
        // screen instead of being displayed.
        if (currentAccount != null && currentAccount.isCreateNew()) {
            DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickNewLoginButton", CommonParams.getEventExtra());
            switchFragment(LoginFragment.class, null);
        } else {
            showAccount(currentAccount);
        }
    }

    /** 在下拉框上显示帐号 */
    private void showAccount(Account account) {
        // A null account shows the select-account prompt and hides the last-login time. A null
        // nickname hides the nickname row.
        if (account != null) {
            platformTip.setImageResource(AccountDisplayUtil.getPlatformIconRes(mContext, account));
            nameText.setText(AccountDisplayUtil.getDisplayName(account));
            String nickname = AccountDisplayUtil.getNickname(account);
            if (nickname == null) {
                nicknameText.setVisibility(View.GONE);
            } else {
                nicknameText.setVisibility(View.VISIBLE);
                nicknameText.setText(nickname);
            }
            lastLoginTime.setText(AccountDisplayUtil.getLastLoginTimeText(account));
        } else {
            nameText.setText(getResString("lib_select_account"));
            lastLoginTime.setVisibility(View.GONE);
        }
    }

    private void setupPopUp() {
        accountPopUp.setListView(getResLayoutId("lib_listview_select_account"));
        accountPopUp.setBackground(getResDrawableId("evdavan_account_manage_bg"));
        accountPopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the adapter and popup share this list, the clicked position maps
                // straight to an account. Selecting the placeholder switches screens through
                // selectDefaultAccount.
                if (accounts != null) {
                    currentAccount = accounts.get(position);
                    selectDefaultAccount();
                    accountPopUp.hidePopupWindow();
                }
            }
        });
        accountPopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The height is reset on dismiss because togglePopUp sets a fixed height only for
                // long lists. Without this reset, a shorter list shown later would keep the old
                // height.
                accountPopUp.setPopupWindowHeight(0);
            }
        });
    }

    private void togglePopUp() {
        if (accounts != null && !accounts.isEmpty()) {
            accountPopUp.setPopupWindowWidth(selectedAccountLayout.getWidth() + DensityUtil.dip2px(mContext, 0));

            // The height is capped at 4 rows in portrait and 3 otherwise. For example, with 100 px
            // items in portrait the popup is set to 400 px, but only when the list, placeholder
            // included, has at least 4 entries.
            int displayCount = 4;
            if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
                displayCount = 3;
            }
            int accountInfoHeight = ResourceUtil.getDimenPixelSize(mContext, "evdavan_item_account_info_height");
            int popRealHeight = accountInfoHeight * displayCount;

            if (accounts != null && accounts.size() >= displayCount) {
                accountPopUp.setPopupWindowHeight(popRealHeight);
            }
            accountPopUp.showAndHideInMiddle(popupAnchor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If getAccounts returns null, the flag stays true, so the load is retried on the next
        // resume.
        if (accountsStale) {
            List<Account> accounts = AccountDao.getInstance(mContext).getAccounts();
            if (accounts != null) {
                // An existing list object is refilled rather than replaced, so the adapter and the
                // item-click handler keep pointing at the same instance.
                if (this.accounts == null) {
                    this.accounts = accounts;
                } else {
                    this.accounts.clear();
                    this.accounts.addAll(accounts);
                }
                // Appended last so the saved accounts keep the order AccountDao returned.
                Account newAccount = new Account();
                newAccount.setIsCreateNew(true);
                this.accounts.add(newAccount);

                refreshAccountList();
                accountsStale = false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's width and row count were computed for the old layout, so it is hidden rather
        // than left stale.
        if (accountPopUp != null && accountPopUp.isShowing()) {
            accountPopUp.hidePopupWindow();
        }
    }

    @Override
    protected void showConfirmDialog(String tipStr, View.OnClickListener onClickListener) {
        // Builds the dialog used to confirm a deletion and keeps it in mConfirmDialog. The
        // negative button has an empty listener.
        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(mContext, getResStyleId("LibDialog"));
        builder.setMessage(tipStr);
        builder.setPositiveButton(getResString("lib_dialog_confirm"), onClickListener);
        builder.setNegativeButton(getResString("lib_dialog_cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mConfirmDialog = builder.create();
        DensityUtil.adaptWindow(mConfirmDialog.getWindow());
        mConfirmDialog.show();
    }

    private void refreshAccountList() {
        // The adapter and its delete listener are built only once. Later refreshes hand the same
        // list to setAccounts.
        if (accountAdapter == null) {
            accountAdapter = new AccountListAdapter(mContext, accounts);
            accountAdapter.setOnAccountDeleteListener(new AccountListAdapter.OnAccountDeleteListener() {
                @Override
                public void onDeleteAccount(final Account deletedAccount) {
                    // Repeated fast taps are ignored, so only one confirm dialog opens.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    showConfirmDialog(getResString("lib_AccountAdapter_dialog_alert1") + AccountDisplayUtil.getDisplayName(deletedAccount) + getResString("lib_AccountAdapter_dialog_alert2"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "deleteAccount", CommonParams.getEventExtra());
                            // 如果当前删除用户是登录用户，则执行静默登出账号栈
                            Account account = mCorePlatform.getAccount(mContext);
                            // Deleting the account that is currently signed in first logs it out
                            // silently.
                            if (account != null && account.getUserId() == deletedAccount.getUserId()) {
                                CorePlatform.getInstance().logoutSilently(mContext);
                            }
                            // The record is removed from the database, then from the shared list,
                            // and then the adapter is refreshed. Only after that does
                            // onAccountDeleted see the shortened list. The stale flag makes the
                            // next onResume reload from the database.
                            AccountDao.getInstance(mContext).deleteAccount(deletedAccount.getUserId());
                            accounts.remove(deletedAccount);
                            accountAdapter.notifyDataSetChanged();
                            onAccountDeleted(deletedAccount);
                            accountsStale = true;
                        }
                    });
                }
            });
            accountPopUp.setAdapter(accountAdapter);
        } else {
            accountAdapter.setAccounts(accounts);
        }
    }

    /**
     * If the deleted account was selected, the first remaining entry becomes selected. togglePopUp
     * then runs once, and runs a second time if the popup is still not showing. When only the
     * placeholder is left, for example after deleting the last of one saved account, the popup is
     * hidden and LoginFragment opens with login_go_back.
     */
    private void onAccountDeleted(Account deletedAccount) {
        if (currentAccount != null && currentAccount.getUserId() == deletedAccount.getUserId()) {
            if (!accounts.isEmpty()) {
                currentAccount = accounts.get(0);
                showAccount(currentAccount);
            }
        }
        togglePopUp();
        if (!accountPopUp.isShowing()) {
            togglePopUp();
        }
        if (accounts == null || accounts.size() == 1) {
            accountPopUp.hidePopupWindow();
            Bundle bundle = new Bundle();
            bundle.putBoolean("login_go_back", true);
            switchFragment(LoginFragment.class, bundle);
        }
    }

    private void loginWithSelectedAccount() {
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(mContext, "clickFastLoginButton", CommonParams.getEventExtra());
        // With no selected account, a prompt toast is shown and nothing is sent.
        if (currentAccount == null) {
            ToastUtil2.show(mContext, getResString("lib_select_account"));
            return;
        }

        // Without network, the login attempt stops here.
        if (!NetworkUtil.getInstance(mContext).checkNetwork()) return;

        TokenLoginTask task = new TokenLoginTask(mContext, currentAccount.getUserId(),
                currentAccount.getToken(), true, true, new TokenLoginTask.LoginCallback() {
            @Override
            public void onSuccess() {
                // 登录成功
                finishLogin(CommonParams.FAST_LOGIN);
            }

            @Override
            public void onFailure(BaseResult<PrivacyInfo> baseResult) {
                // Any server message is toasted before the failure is handled.
                if (!StringUtil.isEmpty(baseResult.getMessage())) {
                    ToastUtil2.show(mContext, baseResult.getMessage());
                }
                // Result code 9 returns to LoginFragment with login_go_back. Every other code is
                // tracked as a failure and then routed by the account's platform.
                if (baseResult.getCode() != 9) {
                    LoginManager.getInstance().trackLoginFailure(mContext, AccountParams.getAccountData(currentAccount), CommonParams.FAST_LOGIN, baseResult);

                    // The fragment may have been detached while the task ran, so the method
                    // returns here before the activity is used.
                    if (getActivity() == null) {
                        return;
                    }
                    // This cast requires the host to be ActivityStartAccount, whose check result
                    // is passed on as the bind-cellphone flag.
                    ActivityStartAccount activity = (ActivityStartAccount) getActivity();
                    boolean bindCellphone = activity.check();
                    // Platform -1 only shows a toast. Platforms 1, 2, 13 and 19 retry through
                    // loginWithPlatform with that same value. Platform 3 opens
                    // NativeLoginFragment. Any other platform opens LocalLoginFragment with the
                    // phone when one is stored, and EmailLoginFragment with the user name
                    // otherwise.
                    if (currentAccount.getPlatform() == -1) {
                        ToastUtil2.show(mContext, getResString("lib_login_failed"));
                    } else if (currentAccount.getPlatform() == 1) {
                        loginWithPlatform((short) 1);
                    } else if (currentAccount.getPlatform() == 2) {
                        loginWithPlatform((short) 2);
                    } else if (currentAccount.getPlatform() == 13) {
                        loginWithPlatform((short) 13);
                    } else if (currentAccount.getPlatform() == 19) {
                        loginWithPlatform((short) 19);
                    } else if (currentAccount.getPlatform() == 3) {
                        ActivityLogin.startWithEmptyBundle(mContext, NativeLoginFragment.class, (short) 93);
                    } else if (!StringUtil.isEmpty(currentAccount.getPhone())) {
                        ActivityLogin.startWithPlatform(mContext, LocalLoginFragment.class, currentAccount.getPlatform(), currentAccount.getPhone(), bindCellphone);
                    } else {
                        ActivityLogin.startWithPlatform(mContext, EmailLoginFragment.class, currentAccount.getPlatform(), currentAccount.getUserName(), bindCellphone);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("login_go_back", true);
                    switchFragment(LoginFragment.class, bundle);
                }
            }

            // Reports the success first. When the fragment is still attached, the Condition check
            // then chooses between refreshing the current account and switching accounts.
            private void finishLogin(String loginType) {
                LoginManager.getInstance().reportLoginSuccess(mContext, loginType);
                if (getActivity() != null) {
                    if (((LoginManager.Condition) getActivity()).check()) {
                        LoginManager.getInstance().refreshAccount(mContext);
                    } else {
                        LoginManager.getInstance().switchAccount(mContext);
                    }
                }
            }
        });

        // needBind is set only when the host implements Condition. Otherwise the task keeps its
        // default.
        if (getActivity() instanceof LoginManager.Condition) {
            task.setNeedBind(((LoginManager.Condition) getActivity()).check());
        }
        task.execute(new Integer[0]);
    }
}
