/*
 * Shows one bound or linked contact of the current account (bound phone, linked phone, linked
 * passport account or email) and sets the single action button for it, chosen by the
 * `extra_cancel_bind_type` argument. `onInitData` reads the arguments first; then `onInitView`
 * injects the views and calls `dispatchByType`, which runs one setup method. `onInitTitle` picks
 * the title with the same switch and the same fallback to the bound-phone case. When
 * `bindInfoState` is true the button mostly confirms and leaves. Otherwise it starts a change or
 * unlink flow. Changing the bound phone goes through `SendCodeTask`, which requests a code and
 * then opens `CancelBindAuthFragment`.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.RebindTimesInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.setting.account.CellphoneAuthTasks;
import com.evdavan.sdk.ui.setting.account.WmPassportTasks;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ViewInjector;

/**
 * @Description 取消绑定
 */
public class CancelBindFragment extends BaseFragment {

    /**
     * 绑定的信息
     */
    @ViewMapping(str_ID = "lib_bind_account")
    private TextView bindAccountView;

    /**
     * Hint text under the shown account; each setup method fills it with the resource for its own
     * case.
     */
    @ViewMapping(str_ID = "lib_bind_tips")
    private TextView bindTipsView;

    /**
     * 换绑次数提示
     */
    @ViewMapping(str_ID = "lib_bind_times_tips_warn")
    private TextView rebindWarnView;

    /**
     * The only action button; its label and click listener are replaced by whichever setup method
     * `dispatchByType` runs.
     */
    @ViewMapping(str_ID = "lib_change_bind")
    private Button changeButton;

    /**
     * Raw account name from the arguments; only the email case reads it, passing it through
     * `StringUtil.toDisplayAccount`.
     */
    private String accountName;
    /**
     * From `bindInfoState`: when true the button becomes a plain confirm, when false it starts a
     * change or unlink flow.
     */
    private boolean bindState;

    /**
     * Current account, read once in `onInitData`; supplies the masked phone, the contact info and
     * the phone number the code is sent to.
     */
    private Account account;

    // 0 绑定手机, 1 关联手机, 2 完美账号, 3 邮箱
    private int cancelBindType;

    /**
     * Only the linked passport case reads it; it is both the label shown and the value passed to
     * the bind listener.
     */
    private String showAccount; // 显示账号名

    /**
     * Decides how the linked passport flow exits: 2 finishes the whole activity, any other value
     * goes back to `AccountManagerFragment`.
     */
    private short wmPassportFrom; // wm passport 的来源

    @Override
    protected void onInitData() {
        // Passing false lets landscape and portrait use different layouts.
        setIsSameLayoutBetweenLandAndPort(false);

        account = mCorePlatform.getAccount(mContext);

        // Without arguments every field keeps its Java default, so `cancelBindType` is 0 and the
        // bound-phone screen is shown.
        if (getArguments() != null) {
            accountName = getArguments().getString("account");
            bindState = getArguments().getBoolean("bindInfoState");
            // Stored as a short in the bundle but widened to int here, so the switches compare
            // against 0 to 3.
            cancelBindType = getArguments().getShort("extra_cancel_bind_type");
            showAccount = getArguments().getString("show_account");
            // Defaults to 1 when the key is missing, which makes the passport flow go back rather
            // than finish the activity.
            wmPassportFrom = getArguments().getShort("wm_passport_from", (short) 1);
        }
    }

    @Override
    protected View onInitView(View rootView) {

        // The host activity must implement `LoginManager.Condition`, or this cast throws
        // `ClassCastException`; the background turns half transparent only when `check()` returns
        // false.
        if (!((LoginManager.Condition) getActivity()).check()) {
            setBackgroundHalfTransparent();
        }

        // Inflated with a null parent, so the layout is not attached here; the returned view is
        // handed back to the base class.
        final View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_cancel_bind"), null);

        // Injection must come before `dispatchByType`, because every setup method writes to the
        // annotated view fields.
        ViewInjector.inject(this, contentView);

        dispatchByType();

        return contentView;
    }

    @Override
    protected void onInitTitle(boolean isHideLeft) {
        // Always passes true whatever the caller asked, so the left side of the title bar follows
        // that setting on this screen.
        super.onInitTitle(true);
        switch (cancelBindType) {
            case 3:
                mTitleLayout.setTitle(getResString("BindAuthFragment_1"));
                break;
            case 0:
                mTitleLayout.setTitle(getResString("BindAuthFragment_2"));
                break;
            case 2:
                mTitleLayout.setTitle(getResString("lib_bind_tortatix_account"));
                break;
            case 1:
                mTitleLayout.setTitle(getResString("lib_bind_link_phone"));
                break;
            default:
                // An unknown type is logged and then treated like the bound-phone case, matching
                // the fallback in `dispatchByType`.
                LogUtil2.log("CancelBindFragment", "onInitTitle: " + cancelBindType);
                mTitleLayout.setTitle(getResString("BindAuthFragment_2"));
                break;
        }

        // The close button ends the whole activity instead of returning to the account manager as
        // `goBack` does.
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * Must use the same mapping as `onInitTitle`, so the title and the body describe the same
     * case; unknown values fall back to the bound-phone view.
     */
    private void dispatchByType() {
        switch (cancelBindType) {
            case 3:
                setupEmailView();
                break;
            case 0:
                setupBindPhoneView();
                break;
            case 2:
                setupLinkTortatixView();
                break;
            case 1:
                setupLinkPhoneView();
                break;
            default:
                LogUtil2.log("CancelBindFragment", "setViewDataAndAction: " + cancelBindType);
                setupBindPhoneView();
                break;
        }
    }

    private void setupBindPhoneView() {
        // Reports the screen opening with task id 1 and the base parameters before the view is
        // filled.
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext,
                1,
                "openBindPhoneView",
                CommonParams.buildBaseParams(mContext));

        // A bound phone gets only a confirm button back to the account manager; otherwise the
        // rebind-limit check decides the button.
        if (bindState) {
            changeButton.setText(getResString("lib_confirm"));
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchFragment(AccountManagerFragment.class, null, 2);
                }
            });
        } else {
            setupRebindTimesView();
        }
        // Shows the masked phone from the account rather than the `account` argument.
        bindAccountView.setText(account.getShowCellphone());
        bindTipsView.setText(getResString("lib_bind_phone_tips"));
    }

    /**
     * Reads the `rebind_times_info` parcelable; if the arguments or the info are missing, the
     * warning and the button keep their layout state.
     */
    private void setupRebindTimesView() {
        if (getArguments() != null) {
            RebindTimesInfo rebindTimesInfo = (RebindTimesInfo) getArguments().getParcelable("rebind_times_info");
            if (rebindTimesInfo != null) {
                rebindWarnView.setVisibility(View.VISIBLE);
                // Remaining changes are limit minus used: limit 3 and used 1 give 2, so the counts
                // are shown and the change button is set up; limit 3 and used 3 give 0, so the
                // limit message and a confirm button appear instead.
                int remain = rebindTimesInfo.getLimitTimes() - rebindTimesInfo.getRebindTimes();
                if (remain > 0) {
                    rebindWarnView.setText(String.format(getResString("lib_rebind_times_remain"), rebindTimesInfo.getLimitTimes(), rebindTimesInfo.getRebindTimes()));
                    setupChangePhoneButton();
                } else {
                    rebindWarnView.setText(String.format(getResString("lib_rebind_times_remain_limit"), rebindTimesInfo.getLimitTimes()));
                    changeButton.setText(getResString("lib_confirm"));
                    changeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switchFragment(AccountManagerFragment.class, null, 2);
                        }
                    });
                }
            }
        }
    }

    /**
     * 更改绑定手机，跳转获取验证码
     */
    private void setupChangePhoneButton() {
        // Sets up changing the bound phone: a click sends a code to the current phone and, on
        // success, moves on to the code screen.
        changeButton.setText(getResString("lib_change_phone"));
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext,
                        1,
                        "clickChangePhoneButton",
                        CommonParams.buildBaseParams(mContext));
                // When offline the click only uploads the event; no code request is made.
                if (NetworkUtil.getInstance(mContext).isConnected()) {
                    // The current phone number, not the new one, is what the code is sent to.
                    new SendCodeTask(mContext, account.getPhone()).execute();
                }
            }
        });
    }

    private void setupLinkPhoneView() {

        // This case and the two after it report through `uploadEvent2` with `AccountParams`,
        // unlike the bound-phone case.
        DfgaPlatformWrapper.getInstance().uploadEvent2(
                mContext,
                "openLinkPhoneView",
                AccountParams.fromContext(mContext));

        if (bindState) {
            changeButton.setText(getResString("lib_confirm"));
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchFragment(AccountManagerFragment.class, null, 2);
                }
            });
        } else {
            // When not yet confirmed, the button offers to unlink the phone, gated behind a
            // confirm dialog.
            changeButton.setText(getResString("lib_relieve_link"));
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DfgaPlatformWrapper.getInstance().uploadEvent2(
                            mContext,
                            "clickUnlinkPhoneButton",
                            AccountParams.fromContext(mContext));
                    showConfirmDialog(getResString("lib_tips_unbind_link_phone"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.getInstance(mContext).isConnected()) {
                                // Unlinking is done through
                                // `CellphoneAuthTasks.fetchSecurityInfo`; only success returns to
                                // the account manager, and errors leave this screen open.
                                CellphoneAuthTasks.fetchSecurityInfo(mContext, new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        goBack();
                                    }

                                    @Override
                                    public void onError(int errCode, String msg) {
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
        // Shows the account's contact info, and the tip text describes a successful link.
        bindAccountView.setText(account.getShowContactInfo());
        bindTipsView.setText(getResString("lib_tips_bind_link_phone_success"));
    }

    private void setupLinkTortatixView() {
        DfgaPlatformWrapper.getInstance().uploadEvent2(
                mContext,
                "openLinkTortatixPassportView",
                AccountParams.fromContext(mContext));
        // The confirm path hands `showAccount` to the registered bind listener once and then
        // clears it, so a later confirm cannot report it again.
        if (bindState) {
            changeButton.setText(getResString("lib_confirm"));
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CorePlatform.getInstance().getBindWmPassportListener() != null) {
                        CorePlatform.getInstance().getBindWmPassportListener().onSuccess(showAccount);
                        CorePlatform.getInstance().setBindWmPassportListener((EvdavanPlatform.OnBindWmPassportListener) null);
                    }
                    // Same exit rule as after unlinking: source 2 ends the activity, anything else
                    // returns to the account manager.
                    if (wmPassportFrom == 2) {
                        finishActivity();
                    } else {
                        goBack();
                    }
                }
            });
        } else {
            changeButton.setText(getResString("lib_relieve_link"));
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DfgaPlatformWrapper.getInstance().uploadEvent2(
                            mContext,
                            "clickUnlinkTortatixPassportButton",
                            AccountParams.fromContext(mContext));
                    showConfirmDialog(getResString("lib_tips_unbind_wm_passport"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.getInstance(mContext).isConnected()) {
                                // On success the platform token is set to null before leaving.
                                WmPassportTasks.fetchWmPassportStatus(mContext, new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        CorePlatform.getInstance().setToken((String) null);
                                        if (wmPassportFrom == 2) {
                                            finishActivity();
                                        } else {
                                            goBack();
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, String msg) {
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
        // Shows the account name passed in `show_account`, not one read from the stored account.
        bindAccountView.setText(showAccount);
        bindTipsView.setText(getResString("lib_tips_link_tortatix_account_success"));
    }

    private void setupEmailView() {
        // Only the bound state gets a click listener here; otherwise the button keeps whatever the
        // layout gives it.
        if (bindState) {
            changeButton.setText(getResString("lib_confirm"));
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchFragment(AccountManagerFragment.class, null, 2);
                }
            });
        }
        // The raw name passes through `StringUtil.toDisplayAccount` before display.
        bindAccountView.setText(StringUtil.toDisplayAccount(accountName));
        bindTipsView.setText(getResString("lib_bind_email_tips"));
    }

    /**
     * Every back path of this screen returns to `AccountManagerFragment` with 2 as the third
     * argument, rather than popping to the previous fragment.
     */
    @Override
    protected void goBack() {
        switchFragment(AccountManagerFragment.class, null, 2);
    }

    /**
     * Runs the code request behind a `ResultDialogHandler`, showing the `BindEmailFragment_3`
     * string while it works. Inside it, `account` means the phone string, while
     * `CancelBindFragment.this.account` is the `Account` object.
     */
    class SendCodeTask extends ResultDialogHandler {
        final String account;

        public SendCodeTask(Context context, String account) {
            super(context, CancelBindFragment.this.getResString("BindEmailFragment_3"));
            this.account = account;
        }

        @Override
        protected BaseResult<?> runInBackground(Object... params) {
            return requestAuthCode(params);
        }

        protected BaseResult<?> requestAuthCode(Object... params) {
            // Sends both the `Account` object and the phone string with code type 13; the same 13
            // is handed to the next screen so the entered code is checked against this request.
            return new ApiClient(CancelBindFragment.this.mContext).sendBindCaptcha(CancelBindFragment.this.account, this.account, 13);
        }

        @Override
        protected void onSuccess3(BaseResult<?> baseResult) {
            // Passes the phone and the code type on to `CancelBindAuthFragment`, where the user
            // enters the code just sent.
            Bundle b = new Bundle();
            b.putString("account", account);
            b.putInt("auth_code_type", 13);
            b.putString("dfgaAuthCodeType", "13-1");
            CancelBindFragment.this.switchFragment(CancelBindAuthFragment.class, b);
        }
    }
}
