/*
 * Shows, read-only, the real name and ID number already verified on the current account.
 * onInitData takes the source from the arguments, falling back to the default, and reads the
 * oversea flag and the identification from the account. showAuthInfo then logs an open event with
 * those values and fills both fields, or shows a toast when no identification is present.
 */
package com.evdavan.sdk.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class RealNameAuthenticatedFragment extends BaseFragment {
    @ViewMapping(str_ID = "lib_real_name_confirmed_text_view")
    private TextView realNameView;

    @ViewMapping(str_ID = "lib_ID_number_confirmed_text_view")
    private TextView idNumberView;

    private String source;
    private boolean overseas;
    private UserIdentification identification;
    private Account account;

    @Override
    protected void onInitTitle(boolean isDialog) {
        super.onInitTitle(true);
        this.mTitleLayout.setTitle(getResString("lib_real_name"));
        this.mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        if (getArguments() != null) {
            // The default is used both when the arguments are missing and when they lack a source
            // key.
            this.source = getArguments().getString("source", CommonParams.DEFAULT_SOURCE);
        } else
            this.source = CommonParams.DEFAULT_SOURCE;

        this.account = mCorePlatform.getAccount(mContext);
        // With no account, overseas stays false and identification stays null, so the view shows
        // the failure toast.
        if (this.account != null) {
            this.overseas = this.account.isOversea();
            this.identification = loadIdentification();
        }
    }

    @Override
    protected View onInitView(View contentView) {
        View rootView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_realname_authenticated"), null);
        ViewInjector.inject(this, rootView);
        showAuthInfo();
        return rootView;
    }

    /**
     * Only called after the account has been checked as non-null.
     */
    private UserIdentification loadIdentification() {
        return this.account.getIdentification() != null ? this.account.getIdentification() : null;
    }

    private void showAuthInfo() {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("type", this.overseas ? CommonParams.TYPE_OVERSEA : CommonParams.TYPE_DOMESTIC);
        params.put("source", this.source);
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(this.mContext, 1, "openRealNameView", params);

        if (identification != null) {
            // Each label is joined to its value with a fullwidth colon.
            realNameView.setText(getResString("lib_real_name_authenticate_real_name") + "\uff1a" + identification.getRealName());
            idNumberView.setText(getResString("lib_real_name_authenticate_card_id") + "\uff1a" + identification.getIdNumber());
        } else {
            ToastUtil2.show(mContext, getResString("lib_real_name_get_info_failed"));
        }
    }
}
