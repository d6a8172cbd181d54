package com.evdavan.sdk.util;

import android.content.Context;

import com.evdavan.sdk.bean.Account;

/**
 * The account list's wording, the same as AccountDisplayUtil's.
 */
public class AccountFormatter {

    /**
     * Every method here only passes the call on to AccountDisplayUtil, so a change in wording
     * belongs there.
     */
    public static String getDisplayName(Account account) {
        return AccountDisplayUtil.getDisplayName(account);
    }

    public static String getNickname(Account account) {
        return AccountDisplayUtil.getNickname(account);
    }

    public static String getLoginTime(Account account) {
        return AccountDisplayUtil.getLastLoginTimeText(account);
    }

    public static int getPlatformIcon(Context context, Account account) {
        return AccountDisplayUtil.getPlatformIconRes(context, account);
    }
}
