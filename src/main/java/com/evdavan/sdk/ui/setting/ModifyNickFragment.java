/*
 * Lets the user edit the current account's nickname. onInitData reads the account and its nick,
 * and onInitView fills and focuses the field with the cursor at the end. The confirm button sends
 * a changed value through AccountManagerTasks. The save and restore hooks keep the typed text in
 * the nick field across configuration changes.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.setting.account.AccountManagerTasks;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ViewInjector;

public class ModifyNickFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_nick")
    private EditText nickEdit;

    @ViewMapping(str_ID = "lib_confirm")
    private Button confirmButton;

    private String nick;
    private Account account;

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        // Stores an empty string when the field is empty, so the restore step leaves the field
        // untouched.
        if (!TextUtils.isEmpty(nickEdit.getText())) {
            nick = nickEdit.getText().toString();
        } else {
            nick = "";
        }
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        if (!TextUtils.isEmpty(nick)) {
            nickEdit.setText(nick);
        }
        nickEdit.requestFocus();
    }

    @Override
    protected void onInitData() {
        account = mCorePlatform.getAccount(mContext);
        if (account != null) {
            nick = account.getNick();
        }
    }

    @Override
    protected void onInitTitle(boolean isDialog) {
        // Calls the base title setup with true regardless of the isDialog argument.
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("evdavan_modify_nick_title"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected View onInitView(View contentView) {
        View rootView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_modify_nick"), null);
        ViewInjector.inject(this, rootView);

        if (!TextUtils.isEmpty(nick)) {
            nickEdit.setText(nick);
            nickEdit.requestFocus();
            nickEdit.setSelection(nick.length());
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an account the button does nothing; the trimmed text is compared with
                // the stored nick, so an unchanged name closes the screen with no request.
                if (account == null) {
                    return;
                }
                final String tempNick = nickEdit.getText().toString().trim();
                if (tempNick.equals(account.getNick())) {
                    goBack();
                } else {
                    updateNick(mContext, tempNick, new EvdavanPlatform.OnAccountInfoUpdateListener() {
                        @Override
                        public void onComplete(int resultCode) {
                            // Only result code 0 closes the screen; any other code leaves the user
                            // on it.
                            if (resultCode == 0) {
                                goBack();
                            }
                        }
                    });
                }
            }
        });

        return rootView;
    }

    /**
     * Reads the account again from the CorePlatform instance. With no account or no network it
     * returns without calling the listener, so the caller's callback never fires in those cases.
     */
    public void updateNick(Context context, String nick, EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            return;
        }

        NetworkUtil networkUtil = NetworkUtil.getInstance(context);
        if (networkUtil.isNetworkAvailable()) {
            new AccountManagerTasks(context).updateNickname(account, nick, true, listener);
        }
    }
}
