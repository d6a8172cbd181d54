/*
 * Shows the account settings screen, with rows for nickname, avatar, phone or contact info, email,
 * passport, password and account closing. Each row opens another fragment, a web page or a
 * request. onInitView inflates the layout and injects the view fields, and only then are click
 * listeners bound. onResume paints from the cached platform account, then starts two network loads
 * whose callbacks repaint with fresh data. The fragment is registered as an EventManager account
 * listener from onInitData until onDetach, so account changes made elsewhere also repaint it. The
 * wmBound flag, set only by the passport load, decides whether a tap on the passport row unbinds
 * or binds.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ActivityWmPassport;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.RebindTimesInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.floatwindow.FloatView;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.BaseRequest;
import com.evdavan.sdk.net.ImageLoader;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.login.task.AccountRefresher;
import com.evdavan.sdk.ui.setting.account.SendAuthCodeTask;
import com.evdavan.sdk.ui.setting.account.WmPassportTasks;
import com.evdavan.sdk.ui.view.CircleImageView;
import com.evdavan.sdk.util.LogUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class AccountManagerFragment extends  BaseFragment implements EventManager.AccountListener {

    /* ***********************************
     *************** inject ***************
     *************************************/
    @ViewMapping(str_ID = "lib_rl_nickname")
    private RelativeLayout nicknameLayout; // 昵称

    @ViewMapping(str_ID = "lib_nickname")
    private TextView nicknameText;

    @ViewMapping(str_ID = "lib_rl_avatar")
    private RelativeLayout avatarLayout;

    @ViewMapping(str_ID = "lib_account_avatar")
    private CircleImageView avatarImage;

    @ViewMapping(str_ID = "lib_rl_email")
    private RelativeLayout emailLayout; // 邮箱

    @ViewMapping(str_ID = "lib_rl_phone_number")
    private RelativeLayout phoneLayout; // 手机号

    @ViewMapping(str_ID = "lib_rl_tortatix_pass")
    private RelativeLayout wmPassportLayout; // 万魅通行证

    /**
     * showAccountInfo switches this label between the phone-number text and the contact-info text.
     */
    @ViewMapping(str_ID = "lib_phone_num_textview")
    private TextView phoneLabel; // 手机行标签
    @ViewMapping(str_ID = "lib_phone_number")
    private TextView phoneText; // 手机号码

    @ViewMapping(str_ID = "lib_email")
    private TextView emailText; // 邮箱

    @ViewMapping(str_ID = "lib_wm_passport")
    private TextView wmPassportText; // 万魅通行证

    @ViewMapping(str_ID = "lib_rl_modify_pwd")
    private RelativeLayout modifyPwdLayout; // 修改密码

    @ViewMapping(str_ID = "lib_set_or_modify_pwd")
    private TextView pwdText; // 修改密码文本

    @ViewMapping(str_ID = "lib_rl_close_account")
    private RelativeLayout closeAccountLayout; // 注销账号

    /**
     * Both arrows are given a gray drawable whenever their row is disabled.
     */
    @ViewMapping(str_ID = "lib_phone_number_arrow_right")
    private ImageView phoneArrow;

    @ViewMapping(str_ID = "lib_email_arrow_right")
    private ImageView emailArrow;

    /* ***********************************
     ************ super class **************
     *************************************/
    @Override
    protected void onInitData() {
        LogUtil.info(FRAGMENT_NAME, "onInitData");
        setIsSameLayoutBetweenLandAndPort(false);
        // Paired with removeListener in onDetach. Without that pairing, EventManager would keep
        // calling a detached fragment.
        EventManager.getInstance().addListener(this);
        // This field is set only here. onInitViewData and the rebind request use it, while the
        // later refreshes read a fresh account into locals.
        account = mCorePlatform.getAccount(mContext);
    }

    @Override
    protected void onInitTitle(boolean created) {
        // The base is always given true, whatever created says.
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_account_manager"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    private ScrollView scrollView;

    @Override
    protected View onInitView(View parent) {
        LogUtil.info(FRAGMENT_NAME, "onInitView");
        setBackgroundTransparent();
        // The layout root must be a ScrollView, or this cast throws. It is inflated with no parent
        // and returned as the fragment's whole view.
        scrollView = (ScrollView) mActivity.getLayoutInflater().inflate(this.getResLayoutId("lib_fragment_account_manager"), null);
        // Injection must come before bindClickListeners, which sets listeners on the injected
        // fields.
        ViewInjector.inject(this, scrollView);
        bindClickListeners();
        scrollToTop();
        return scrollView;
    }

    private Account account;

    @Override
    protected void onInitViewData() {
        // For a GM account the phone and email rows are disabled and grayed, so taps on them do
        // not reach their click listeners.
        if (account != null && account.isGMAccount()) {
            phoneLayout.setEnabled(false);
            emailLayout.setEnabled(false);
            phoneArrow.setBackground(getSkinResDrawable("evdavan_arrow_right_gray"));
            emailArrow.setBackground(getSkinResDrawable("evdavan_arrow_right_gray"));
            phoneText.setTextColor(getSkinResColor("evdavan_person_center_disable_text_color"));
            emailText.setTextColor(getSkinResColor("evdavan_person_center_disable_text_color"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view is scrolled back to the top after each configuration change.
        scrollToTop();
    }

    private void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    private static final String FRAGMENT_NAME = "AccountManagerFragment";

    @Override
    protected void restoreDataFromLastConfiguration() {
        super.restoreDataFromLastConfiguration();
        LogUtil.debug(FRAGMENT_NAME, "restoreDataFromLastConfiguration: ");
        refreshAccountState();
    }

    /* ***********************************
     ************* class method ***********
     *************************************/
    private void showAccountInfo(Account account) {
        // A null account leaves every field showing whatever it showed before.
        if (account != null) {
            nicknameText.setText(account.getNick());
            // A stored email is shown masked. An empty email leaves the previous text in place.
            if (!StringUtil.isEmpty(account.getEmail())) {
                emailText.setText(StringUtil.maskEmail(account.getEmail()));
            }
            // The phone row shows the first one available: a cellphone with the phone label;
            // otherwise contact info with the contact label; otherwise the phone label with a bind
            // prompt.
            if (!StringUtil.isEmpty(account.getShowCellphone())) {
                phoneLabel.setText(getResString("lib_my_phone_number"));
                phoneText.setText(account.getShowCellphone());
            } else if (!StringUtil.isEmpty(account.getShowContactInfo())) {
                phoneLabel.setText(getResString("lib_bind_contact_info"));
                phoneText.setText(account.getShowContactInfo());
            } else {
                // 显示绑定
                phoneLabel.setText(getResString("lib_my_phone_number"));
                phoneText.setText(getResString("lib_bind_phone_num"));
            }
            if (!StringUtil.isEmpty(account.getAvatar())) {
                ImageLoader.getInstance(mContext).loadHeadImage(avatarImage, account.getAvatar());
            }
            // The passport text comes from the CorePlatform cache, which loadWmPassport updates.
            if (!StringUtil.isEmpty(CorePlatform.getInstance().getWmAccount())) {
                wmPassportText.setText(CorePlatform.getInstance().getWmAccount());
            }
        }
    }

    private void refreshAccountState() {
        // This local shadows the field, so the cached account from onInitData is not changed here.
        Account account = mCorePlatform.getAccount(mContext);

        // With no password and no bound email or phone, the row is hidden. With no password but a
        // binding, it offers to set one. With a password, or with no account, it offers to change
        // it.
        if (account != null && !account.isHasPwd()) {
            pwdText.setText(getResString("SettingFragment_set_pwd"));
            if (!account.isHasBindEmailOrPhone()) {
                modifyPwdLayout.setVisibility(View.GONE);
            } else {
                modifyPwdLayout.setVisibility(View.VISIBLE);
            }
        } else {
            modifyPwdLayout.setVisibility(View.VISIBLE);
            pwdText.setText(getResString("SettingFragment_modify_pwd"));
        }
        // The email row is only ever disabled here and never re-enabled, once an email exists.
        if (account != null && !StringUtil.isEmpty(account.getEmail())) {
            emailLayout.setEnabled(false);
            emailArrow.setBackground(getSkinResDrawable("evdavan_arrow_right_gray"));
            emailText.setTextColor(getSkinResColor("evdavan_person_center_disable_text_color"));
        }
        showAccountInfo(account);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(FRAGMENT_NAME, "onResume");
        // The cached state is painted first so the screen is filled at once. The two loads below
        // then repaint asynchronously.
        refreshAccountState();
        loadUserInfo(); // 重新加载下帐号信息
        loadWmPassport();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.info(FRAGMENT_NAME, "onDetach");
        EventManager.getInstance().removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* ***********************************
     ************* interface **************
     *************************************/

    @Override
    public void onAccountChanged(Account account) {
        // Only the info fields are repainted. The password row stays as refreshAccountState last
        // set it.
        showAccountInfo(account);
    }

    /* ***********************************
     *************** wrapper **************
     *************************************/
    private boolean wmBound;

    private void bindClickListeners() {

        // Runs each time the view is created, because bindClickListeners is called from
        // onInitView.
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                "openAccountSetView", CommonParams.build(mContext));

        // Only the config flag decides whether the passport row is visible.
        if (ConfigManager.getInstance().isWmPassportEnabled(mContext)) {
            wmPassportLayout.setVisibility(View.VISIBLE);
        } else {
            wmPassportLayout.setVisibility(View.GONE);
        }

        avatarLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 账号设置 - 修改头像
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickUpdateIconButton",
                        AccountParams.build(mContext));

                // A tap on the avatar only records an event and shows a tip; nothing is edited.
                ToastUtil.show(mContext, getResString("lib_tips_change_avatar"));
            }
        });

        nicknameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                        "pressName", CommonParams.build(mContext));
                // The event is recorded even when no account exists, but the nickname screen opens
                // only for a logged-in account.
                if (mCorePlatform.getAccount(mContext) == null) {
                    return;
                }
                switchFragment(ModifyNickFragment.class, null);
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Account account = mCorePlatform.getAccount(mContext);
                if (account == null) {
                    return;
                }
                HashMap<String, String> cntParams = CommonParams.build(mContext);
                // The branches follow the same priority as showAccountInfo: a cellphone starts the
                // rebind request, contact info opens unbinding, and nothing opens phone binding.
                if (!StringUtil.isEmpty(account.getShowCellphone())) {
                    cntParams.put("account", "1");
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickUpdatePhoneButton", cntParams);
                    startRebindPhone();
                } else if (!StringUtil.isEmpty(account.getShowContactInfo())) {
                    // 解绑
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickLinkPhoneButton",
                            AccountParams.build(mContext));

                    Bundle bundle = new Bundle();
                    // CancelBindFragment gets type 1 here, type 0 from startRebindPhone and type 2
                    // from the passport row.
                    bundle.putShort("extra_cancel_bind_type", (short) 1);
                    switchFragment(CancelBindFragment.class, bundle);
                } else {
                    // 绑定
                    cntParams.put("account", "0");
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickUpdatePhoneButton", cntParams);

                    Bundle bundle = new Bundle();
                    bundle.putString("source", CommonParams.SOURCE_BIND_PHONE_ACCOUNT_MANAGER);
                    bundle.putString("dfgaAuthCodeType", "12-2");
                    switchFragment(BindPhoneFragment.class, bundle);
                }
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 账号设置 - 设置邮箱
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                        "clickSetEmailButton", CommonParams.build(mContext));

                Account account = mCorePlatform.getAccount(mContext);
                if (account == null) {
                    return;
                }
                // The bind-email screen opens only while no email is stored. A stored email also
                // disables this row in refreshAccountState.
                if (StringUtil.isEmpty(account.getEmail()))
                    switchFragment(BindEmailFragment.class, null);
            }
        });

        closeAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickDeleteAccountButton", AccountParams.build(mContext));

                Account account = CorePlatform.getInstance().getAccount(mContext);
                if (account == null) {
                    return;
                }

                // The user id is turned into a String by concatenation. Role and server details
                // come from FloatView.KEFUINFO, and the page is opened in the SDK web container.
                String refpu = new ApiClient(mContext).
                    buildGameRoleUrl(account.getUserId() + "", account.getToken(), FloatView.KEFUINFO.getRoleId(), FloatView.KEFUINFO.getRoleName(),
                            FloatView.KEFUINFO.getServerId(), FloatView.KEFUINFO.getServerName());
                mContext.startActivity(ActivityContainer.createWebIntent(mContext, refpu));
            }
        });

        modifyPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
                        "clickAccountPwdButton", CommonParams.build(mContext));

                Account account = mCorePlatform.getAccount(mContext);
                if (account == null) {
                    return;
                }
                // The password flow starts with an auth-code request for the current account, not
                // with a fragment switch.
                new SendAuthCodeTask(mContext, account).execute();
            }
        });

        wmPassportLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 账号设置 - 绑定万魅
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickLinkTortatixPassportButton",
                        AccountParams.build(mContext));

                Bundle bundle = new Bundle();
                // When bound, the unbind screen gets the text currently shown in the passport row
                // as show_account.
                if (wmBound) {
                    bundle.putShort("extra_cancel_bind_type", (short) 2);
                    bundle.putString("show_account", wmPassportText.getText().toString());
                    switchFragment(CancelBindFragment.class, bundle);
                } else {
                    bundle.putShort("wm_passport_from", (short) 1);
                    switchFragment(BindTortatixFragment.class, bundle);
                }
            }
        });
    }


    /* ***********************************
     **************** class ***************
     *************************************/

    private void startRebindPhone() {
        // The provider fetches rebind times for the account field cached in onInitData. If that
        // result is null, nothing opens. A failure shows the server message as a toast.
        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider() {
            @Override
            public BaseResult<RebindTimesInfo> getResponse() {
                return new OpenApiClient(mActivity).getRebindTimes(account);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<RebindTimesInfo>() {
            @Override
            public void onSuccess(BaseResult<RebindTimesInfo> baseResult) {
                super.onSuccess(baseResult);
                RebindTimesInfo rebindTimesInfo = baseResult.getResult();
                if (rebindTimesInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("rebind_times_info", rebindTimesInfo);
                    // Type 0 marks the unbind screen as the phone-rebind case, with the rebind
                    // info passed as a Parcelable.
                    bundle.putShort("extra_cancel_bind_type", (short) 0);
                    switchFragment(CancelBindFragment.class, bundle);
                }
            }

            @Override
            public void onFailure(BaseResult<RebindTimesInfo> baseResult) {
                super.onFailure(baseResult);
                ToastUtil.show(mActivity, baseResult.getMessage());
            }
        }).withUrl(ResourceUtil.getString(mActivity, "lib_getting_info"));
        // The request is run by the shared RequestDispatcher against the hosting activity.
        RequestDispatcher.getInstance().executeRequest((Context) mActivity, (BaseRequest) builder.build());
    }


    private void loadUserInfo() {
        Account account = mCorePlatform.getAccount(mContext);
        // Without a logged-in account no request is made; the miss is only logged.
        if (account == null) {
            Log.e(FRAGMENT_NAME, "getUserInfo: current Account is null");
            return;
        }
        AccountRefresher.fetchAccountInfo(mContext, account.getUserId(), account.getToken(), new RequestCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                // Fresh data repaints only the info fields, not the password row.
                showAccountInfo(account);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.warn(FRAGMENT_NAME, "getUserInfo onFail: " + errorCode + errorMsg);
            }
        });
    }


    private void loadWmPassport() {
        WmPassportTasks.fetchWmPassport(mContext, new RequestCallback<ActivityWmPassport>() {
            @Override
            public void onSuccess(ActivityWmPassport passport) {
                // A non-null passport shows its account, or its uid when the account is empty. If
                // both are empty, nothing changes and wmBound keeps its old value. A null passport
                // clears the bound state, shows the bind prompt and clears the platform cache.
                if (passport != null) {
                    String wmNo = passport.getWmAccount();
                    if (TextUtils.isEmpty(wmNo)) {
                        wmNo = passport.getWmUid();
                    }
                    if (!TextUtils.isEmpty(wmNo)) {
                        wmBound = true;
                        wmPassportText.setText(wmNo);
                        CorePlatform.getInstance().setWmAccount(wmNo);
                    }
                } else {
                    wmBound = false;
                    wmPassportText.setText(getResString("lib_bind_tortatix_account"));
                    CorePlatform.getInstance().setWmAccount((String) null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error the row and wmBound keep their current state.
                LogUtil.warn(FRAGMENT_NAME, "queryWmPassport onFail: " + errorCode + errorMsg);
            }
        });
    }

}
