/*
 * Asks the user to confirm logging a PC client in with a QR code scanned on this device. The game
 * name, QR value and PC app id come in as fragment arguments; onResume fills in the current
 * account's nick and icon, or reopens login when no account exists. The confirm button runs
 * PcLoginTask, which sends the account and QR value to ApiClient.confirmQrLogin and, on success,
 * broadcasts a local intent and finishes the activity. A countdown started with the view shows an
 * expiry dialog when it ends.
 */
package com.evdavan.sdk.ui.scanCode;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.StringTriple;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.util.AccountTypeUtil;
import com.evdavan.sdk.util.CountdownTimer;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class PcLoginConfirmFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_login_type")
    private ImageView loginTypeView;

    @ViewMapping(str_ID = "lib_login_username")
    private TextView usernameView;

    @ViewMapping(str_ID = "lib_login_game_name")
    private TextView gameNameView;

    @ViewMapping(str_ID = "lib_change_account")
    private TextView changeAccountView;

    @ViewMapping(str_ID = "lib_login_layout")
    private View loginLayout;

    /**
     * Icon drawable id cached by onResume so restoreDataFromLastConfiguration can set it again on
     * the rebuilt view; 0 means no icon is known.
     */
    private int accountIconRes;

    private String gameName = "";
    private String qrValue = "";
    private String pcAppId = "";

    private CountdownTimer countdownTimer;

    @Override
    protected void onInitData() {
        setIsSameLayoutBetweenLandAndPort(false);
        setFragmentSize(2);
        // Without arguments, or with a key missing, the fields keep or fall back to empty strings.
        if (getArguments() != null) {
            gameName = getArguments().getString("scan_code_gamename", "");
            qrValue = getArguments().getString("scan_code_qrvalue", "");
            pcAppId = getArguments().getString("scan_code_pcappid", "");
        }
    }

    @Override
    protected View onInitView(View v) {
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_pc_login_confirm"), null);
        // Must run before the helpers below, which use the @ViewMapping fields it fills from
        // contentView.
        ViewInjector.inject(this, contentView);

        setupGameName();
        bindClickListeners();
        startCountdown();
        return contentView;
    }

    @Override
    protected void onInitTitle(boolean isFullScreen) {
        // Passes true whatever isFullScreen holds, forcing the full-screen title style here.
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_login_confirm_title"));
        mTitleLayout.showSolidLine();
        mTitleLayout.setSolidLineBackgroundColor(getSkinResColor("evdavan_full_title_layout_divider_color"));
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        super.restoreDataFromLastConfiguration();
        if (accountIconRes != 0) {
            loginTypeView.setImageResource(accountIconRes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Account account = mCorePlatform.getAccount(mContext);
        if (account != null) {
            usernameView.setText(account.getNick());
            accountIconRes = AccountTypeUtil.getLoginTypeIcon(mContext, account);
            loginTypeView.setImageResource(accountIconRes);
        } else {
            accountIconRes = 0;
            ToastUtil2.show(mContext, getResString("lib_current_account_been_deleted"));
            SdkUiManager.getInstance().closeAll();
            LoginManager.getInstance().startLoginUi(mContext);
            CorePlatform.getInstance().dispatchLoginCode(mContext, 5);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the expiry dialog from appearing while paused; the timer is started
        // only from onInitView, not again by onResume.
        countdownTimer.cancel();
    }

    private void startCountdown() {
        // QR login expires after ten minutes
        countdownTimer = new CountdownTimer(600000L, 10000L) {
            @Override
            public void onFinish() {
                // The timer may end after the fragment is detached; then no dialog is shown.
                if (getActivity() != null) {
                    String str = getResString("lib_refresh_and_rescan");
                    showErrorDialog(str);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        countdownTimer.start();

    }

    private void showErrorDialog(String str) {
        if (getActivity() == null) {
            return;
        }
        // Not cancelable: the OK button, which calls onBackPressed, is the only way out of the
        // dialog.
        showAlertDialog(str,
                getResString("zxing_button_ok"),
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        ).setCancelable(false);
    }

    private void setupGameName() {
        String content = String
                .format(getResString("lib_game_name"), gameName);
        // Highlights the first occurrence of gameName in the formatted text. Example: with a
        // template "Login to %s" and gameName "Foo", content is "Login to Foo", start is 9 and end
        // is 12. An empty gameName gives start and end 0, a zero-length span.
        int start = content.indexOf(gameName);
        int end = start + gameName.length();
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getSkinResColor("evdavan_pc_login_name_highlight_text_color"));
        // INCLUSIVE_EXCLUSIVE: text inserted at start takes the colour, text inserted at end does
        // not.
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        gameNameView.setText(spannableString);
        if (mCorePlatform.getAccount(mContext) != null) {
            usernameView.setText(mCorePlatform.getAccount(mContext).getNick());
        }
    }

    private void bindClickListeners() {
        changeAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored on CorePlatform before logoutSilently and closeAll, so the three scan
                // values outlive this fragment.
                StringTriple info = new StringTriple();
                info.first = gameName;
                info.second = qrValue;
                info.third = pcAppId;
                CorePlatform.getInstance().setScanCodeInfo(info);
                CorePlatform.getInstance().logoutSilently(mContext);
                SdkUiManager.getInstance().closeAll();
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploaded before the account check, so the click counts even when the activity
                // just finishes.
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickScanLoginConfirmButton", AccountParams.getCommonParams());
                Account account = mCorePlatform.getAccount(mContext);
                if (account != null) {
                    new PcLoginTask(account, qrValue).execute();
                } else {
                    finishActivity();
                }
            }
        });
    }

    /**
     * Confirms the QR login for one account and QR value, built with the loading-wait string; the
     * overrides below react to each outcome.
     */
    private class PcLoginTask extends ResultDialogHandler {

        private Account account;
        private String qrValue;

        private PcLoginTask(Account account, String qrValue) {
            super(PcLoginConfirmFragment.this.mContext, PcLoginConfirmFragment.this.getResString("lib_loading_wait_msg"));
            this.account = account;
            this.qrValue = qrValue;
        }

        @Override
        protected BaseResult<Object> runInBackground(Object... params) {
            // Uses the account captured at click time, not the one current when this runs.
            return new ApiClient(mContext).confirmQrLogin(account, qrValue);
        }

        @Override
        protected void onSuccess3(BaseResult<?> result) {
            LogUtil2.debug(TAG, "PCLoginTask: onSuccess");

            Intent intent = new Intent();
            // A LocalBroadcastManager broadcast only reaches receivers in this process registered
            // for this exact action string.
            intent.setAction("evdavan.intent.action.PCLOIGN_SUCCESS");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            HashMap<String, String> params = AccountParams.getCommonParams();
            params.put("appid", pcAppId);
            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "scanLoginConfirmSuccess", params);
            finishActivity();
        }

        @Override
        protected void onFailed(BaseResult<?> result) {
            LogUtil2.debug(TAG, "PCLoginTask: onFail, result: " + result.getCode());

            // Code 102 gets the lib_qrexpired_try_again text; other codes show the server message,
            // or no dialog when it is null or empty.
            if (result.getCode() == 102) {
                showErrorDialog(getResString("lib_qrexpired_try_again"));
            } else {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    showErrorDialog(result.getMessage());
                }
            }

            // Runs for every failure, dialog or not.
            logErrorCode(result.getCode());
        }

        @Override
        protected void onInvalidToken(BaseResult<?> result) {
            logErrorCode(result.getCode());
        }

        private void logErrorCode(int errorCode) {
            // Holds only the error code, without the common account parameters used by the other
            // events.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("errorcode", String.valueOf(errorCode));
            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "scanLoginConfirmFail", params);
        }

        @Override
        protected void showErrorMessage(BaseResult<?> result) {
        }
    }
}
