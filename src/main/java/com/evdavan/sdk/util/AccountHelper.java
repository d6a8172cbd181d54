package com.evdavan.sdk.util;

import android.content.Context;

import com.evdavan.sdk.bean.Account;

/**
 * What follows a completed login on the game's screen: the welcome-back message, unless another
 * message is already showing.
 */
public class AccountHelper {

    /**
     * Nothing at all is shown while another toast is up, so the welcome-back toast is dropped
     * rather than queued.
     */
    public static void handleAccount(Context context, Account account, boolean toastShowing) {
        if (toastShowing) {
            return;
        }
        // An empty or null nick falls back to the display name; account must not be null.
        String name = StringUtil.isEmpty(account.getNick()) ? AccountDisplayUtil.getDisplayName(account) : account.getNick();
        ToastUtil2.show(context, String.format(ResourceUtil.getString(context, "lib_welcome_back"), name));
    }
}
